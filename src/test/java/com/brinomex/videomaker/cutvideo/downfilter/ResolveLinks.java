package com.brinomex.videomaker.cutvideo.downfilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Resolves the links in -Dlinks (comma-separated) through FileDirector and prints each file's
 * name and URL. Not a test: only `mvn test -Dtest=ResolveLinks -Dlinks=...` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResolveLinks {

    @Test
    public void resolve() {
        for (String link : System.getProperty("links", "").split(",")) {
            FileBuilder builder = link.contains("vimeo.com/") ? new VimeoBuilder(link)
                    : link.contains("dailymotion.com/") ? new DailymotionBuilder(link)
                    : new GeneralFileBuilder(link);
            new FileDirector(builder);
            System.out.println(link + " -> " + builder.getFile().getName() + " " + builder.getFile().getUrl());
        }
    }
}
