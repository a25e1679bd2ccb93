/*
 * Turns a Vimeo page URL into a downloadable file. It builds a player URL from the last path
 * segment, fetches that page with Jsoup and reads the "progressive" stream list from the last
 * script element. The first stream's URL goes into the MyFile, named after the same segment plus
 * ".mp4". Callers run process() and then read getFile().
 */
package com.brinomex.videomaker.cutvideo.downfilter;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class VimeoBuilder extends FileBuilder {

    private MyFile f;
    private String url;


    public VimeoBuilder(String url) {
        this.url = url;
        f = new MyFile();
    }

    @Override
    public MyFile getFile() {
        return f;
    }

    public String cleanUrl() {
        List<String> segments = new ArrayList<>();
        for (String n : url.split("/")) {
            segments.add(n);
        }
        String id = segments.get(segments.size() - 1);

        return System.getProperty("vimeo.player", "https://player.vimeo.com/video/") + id;
    }

    @Override
    public void process() {
        try {
            String playerUrl = cleanUrl();
            Log.d("URL", playerUrl);
            Downloader.download(playerUrl);

            Document doc = null;

            try {
                // If the fetch throws, doc stays null, and the select below throws into the outer
                // catch, leaving the MyFile without a name or URL.
                doc = Jsoup.connect(cleanUrl()).get();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String data = doc.select("script").last().html();

            String pattern = "(\"progressive\".*)\"lang";
            // The pattern spans from the "progressive" key up to the last "lang on the same line.
            // A leading "{" is added so the text can be parsed as a JSON object.
            data = "{" + matchGroup1(pattern, data, 0);

            try {
                JSONArray jArray = new JSONObject(data)
                        .getJSONArray("progressive");

                // Only the first progressive stream is used
                int i = 0;
                // An empty list sets nothing. Otherwise only index 0 is read, and the name is set
                // before the URL.
                if (i < jArray.length()) {

                    f.setName(getFileName() + ".mp4");
                    JSONObject object = jArray.getJSONObject(i);

                    if (object.getString("quality").equals("360p")) {
                        f.setUrl(object.getString("url"));
                    } else if (object.getString("quality").equals("270p")) {
                        f.setUrl(object.getString("url"));
                    } else {
                        f.setUrl(object.getString("url"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same last-segment rule as cleanUrl, so the file name equals the video id.
     */
    public String getFileName() {
        List<String> segments = new ArrayList<>();
        for (String n : url.split("/")) {
            segments.add(n);
        }
        return segments.get(segments.size() - 1);
    }
}
