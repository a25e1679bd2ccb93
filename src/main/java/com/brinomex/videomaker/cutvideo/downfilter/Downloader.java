package com.brinomex.videomaker.cutvideo.downfilter;

import org.jsoup.Jsoup;

import java.io.IOException;

public class Downloader {

    /**
     * Fetches url and returns its body, whatever its status. An unreachable address throws.
     */
    public static String download(String url) throws IOException {
        return Jsoup.connect(url).ignoreContentType(true).ignoreHttpErrors(true).execute().body();
    }
}
