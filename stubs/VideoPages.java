package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Vimeo's player pages and Dailymotion's embed pages, which can't be had here: a
 * plain JDK HTTP server on 127.0.0.1 serving the two page shapes that VimeoBuilder and
 * DailymotionBuilder parse. Every URL in a page is computed from the requested id and points back
 * at this server.
 * <ul>
 * <li>GET /video/{digits}: a player page; its last script holds a config with a "progressive"
 * array of streams ("quality", "url"), followed later by a "lang" key.</li>
 * <li>GET /embed/x{six letters or digits}: an embed page; its last script holds a config with
 * "qualities" → "240" → an HLS entry then an MP4 entry ("type", "url"), followed by "reporting".</li>
 * <li>Anything else: a 404 page with no script.</li>
 * </ul>
 * Start: {@code java stubs/VideoPages.java [port]} (port 8090 by default).
 */
public class VideoPages {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Serving on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", VideoPages::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1);
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + id;
        String config = null;
        if (path.matches("/video/[0-9]+")) {
            config = "{\"request\":{\"files\":{\"progressive\":["
                    + "{\"quality\":\"720p\",\"url\":\"" + files + "/720p.mp4\"},"
                    + "{\"quality\":\"360p\",\"url\":\"" + files + "/360p.mp4\"}]},"
                    + "\"lang\":\"en\"},\"video\":{\"id\":" + id + "}}";
        } else if (path.matches("/embed/x[a-z0-9]{6}")) {
            config = "{\"metadata\":{\"id\":\"" + id + "\",\"qualities\":{\"240\":["
                    + "{\"type\":\"application/x-mpegURL\",\"url\":\"" + files + "/240.m3u8\"},"
                    + "{\"type\":\"video/mp4\",\"url\":\"" + files + "/240.mp4\"}]},"
                    + "\"reporting\":{\"id\":\"" + id + "\"}}}";
        }
        String page = config == null ? "<html><body>Not found</body></html>"
                : "<html><head><script src=\"/player.js\"></script></head>"
                + "<body><script>window.config = " + config + ";</script></body></html>";
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(config == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
