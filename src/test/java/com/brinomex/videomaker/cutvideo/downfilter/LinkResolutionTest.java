/*
 * Robolectric tests that resolve links into MyFile values through FileDirector and the three
 * builders, with Vimeo and Dailymotion pages fetched from the local VideoPages server. Each test
 * builds one builder, lets FileDirector drive it and checks the name and URL it set.
 */
package com.brinomex.videomaker.cutvideo.downfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.VideoPages;

@RunWith(RobolectricTestRunner.class)
public class LinkResolutionTest {

    private static HttpServer server;
    private static String host;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, and host is built from the port actually bound.
        server = VideoPages.start(0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    @Before
    public void pointAtStandIn() {
        // Reset before every test, so the unreachable addresses set in one test don't carry over
        // to the next.
        System.setProperty("vimeo.player", host + "/video/");
        System.setProperty("dailymotion.embed", host + "/embed/");
    }

    private static MyFile resolve(FileBuilder builder) {
        new FileDirector(builder);
        return builder.getFile();
    }

    @Test
    public void directLinkKeepsItsNameAndUrl() {
        MyFile file = resolve(new GeneralFileBuilder("https://example.com/clips/a.mkv"));
        assertEquals("a.mkv", file.getName());
        assertEquals("https://example.com/clips/a.mkv", file.getUrl());
    }

    @Test
    public void directLinkWithoutKnownExtensionGetsMp4() {
        // The query stays in the name, and .mp4 is appended after it.
        assertEquals("get?id=5.mp4", resolve(new GeneralFileBuilder("https://example.com/get?id=5")).getName());
    }

    @Test
    public void vimeoLinkGivesTheFirstProgressiveStream() {
        MyFile file = resolve(new VimeoBuilder("https://vimeo.com/123456"));
        assertEquals("123456.mp4", file.getName());
        // The page lists 720p before 360p, so the first progressive entry is the 720p one.
        assertEquals(host + "/files/123456/720p.mp4", file.getUrl());
    }

    @Test
    public void dailymotionLinkGivesTheSecond240Entry() {
        MyFile file = resolve(new DailymotionBuilder("https://www.dailymotion.com/video/x7abc12"));
        assertEquals("x7abc12.mp4", file.getName());
        // The 240 list holds an HLS entry and then the MP4 one, and the expected URL is the
        // second.
        assertEquals(host + "/files/x7abc12/240.mp4", file.getUrl());
    }

    @Test
    public void serverThatDoesNotAnswerLeavesTheFileUnset() {
        // Port 1 on the local host is expected to refuse connections, so each fetch fails and both
        // files keep a null name and URL.
        System.setProperty("vimeo.player", "http://127.0.0.1:1/video/");
        System.setProperty("dailymotion.embed", "http://127.0.0.1:1/embed/");
        MyFile vimeo = resolve(new VimeoBuilder("https://vimeo.com/123456"));
        MyFile dailymotion = resolve(new DailymotionBuilder("https://www.dailymotion.com/video/x7abc12"));
        assertNull(vimeo.getName());
        assertNull(vimeo.getUrl());
        assertNull(dailymotion.getName());
        assertNull(dailymotion.getUrl());
    }

    @Test
    public void pageWithoutConfigLeavesNoUrl() {
        // Neither id matches the server's page patterns ("unknown" isn't digits, and y000000 lacks
        // the x prefix), so both get a 404 page with no config. Dailymotion still names the file
        // from the link's id.
        assertNull(resolve(new VimeoBuilder("https://vimeo.com/unknown")).getUrl());
        MyFile dailymotion = resolve(new DailymotionBuilder("https://www.dailymotion.com/video/y000000"));
        assertEquals("y000000.mp4", dailymotion.getName());
        assertNull(dailymotion.getUrl());
    }
}
