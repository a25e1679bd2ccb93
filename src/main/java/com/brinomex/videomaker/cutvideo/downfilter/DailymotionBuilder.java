/*
 * Resolves a Dailymotion video page URL into a downloadable file. process() builds an embed URL
 * from the seven-character video id, fetches that page with Jsoup, cuts the "qualities" section
 * out of the last script element and reads one stream URL from it into the MyFile. The file name
 * is the last path segment of the input URL, with ".mp4" added when it is missing. Callers run
 * process() and then read getFile().
 */
package com.brinomex.videomaker.cutvideo.downfilter;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DailymotionBuilder extends FileBuilder {

    private String url;
    private MyFile f;

    public DailymotionBuilder(String url) {
        this.url = url;
        f = new MyFile();
    }

    public String cleanUrl() {
        String pattern = "video/([a-zA-Z0-9]{7})";
        String u = matchGroup1(pattern, url, 0);
        // The system property "dailymotion.embed" replaces the default base when set, and the id
        // is appended to it with no separator added.
        return System.getProperty("dailymotion.embed", "https://www.dailymotion.com/embed/") + u;
    }

    @Override
    public MyFile getFile() {
        return f;
    }

    public String getFileName() {

        List<String> segments = new ArrayList<>();
        // String.split drops trailing empty strings, so a URL ending in "/" still yields the
        // segment before the slash.
        for (String n : url.split("/")) {
            segments.add(n);
        }
        return segments.get(segments.size() - 1);

    }

    @Override
    public void process() {
        try {
            Downloader.download(cleanUrl());
            Document doc = null;
            try {
                // timeout(0) disables Jsoup's timeout, and ignoreHttpErrors returns error pages as
                // documents. If the fetch throws anyway, doc stays null, and the select below
                // throws into the outer catch after the name has already been set.
                doc = Jsoup.connect(cleanUrl())
                        .userAgent(
                                "Mozilla/5.0 (Linux; Android 5.1; Nexus 5 Build/LMY47I) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.0.0 Mobile Safari/537.36; DailymotionEmbedSDK 1.0")
                        .cookie("auth", "YOUR_DAILYMOTION_AUTH_COOKIE")
                        .timeout(0).ignoreHttpErrors(true).get();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (HttpStatusException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String filename = getFileName();
            if (!filename.endsWith(".mp4")) {
                filename += ".mp4";
            }
            f.setName(filename);

            Log.d("Filename", filename);
            String data = doc.select("script").last().html();

            // Cut the "qualities" part out of the player config and wrap it as a JSON object
            Pattern p = Pattern.compile("\"qualities(.*)\"reporting");
            Matcher m = p.matcher(data);

            // Example: text containing "qualities":{...},"reporting" becomes {"qualities":{...}}.
            // With no match, the raw script text goes to the JSON parser unchanged.
            if (m.find()) {
                data = "{" + m.group() + "}";
                data = data.replace(",\"reporting", "");
            }

            try {
                JSONArray jsonArray = null;
                JSONObject jsonObject = new JSONObject(data);
                jsonArray = jsonObject.getJSONObject("qualities").getJSONArray(
                        "240");
                // Takes the second entry of the "240" list. A missing key or a shorter list throws
                // into the catch below and leaves the URL unset.
                JSONObject object = jsonArray.getJSONObject(1);
                Log.d("Type", object.getString("type"));
                Log.d("URL", object.getString("url"));

                f.setUrl(object.getString("url"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
