package com.brinomex.videomaker.cutvideo.downfilter;

/**
 * A file to download: its name and its URL.
 */
public class MyFile {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
