package com.brinomex.videomaker.cutvideo;

import android.app.Activity;

import com.brinomex.videomaker.cutvideo.util.FFmpegUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app in Robolectric: copies the files named in -Dvideos (comma-separated) into the
 * output folder, launches the launcher activity and prints the rows that its list shows.
 * Not a test: only `mvn test -Dtest=StartApp -Dvideos=...` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File(FFmpegUtils.getBrinoMexOutputDir());
        for (String path : System.getProperty("videos", "").split(",")) {
            if (!path.isEmpty()) {
                File video = new File(path);
                Files.copy(video.toPath(), new File(dir, video.getName()).toPath());
            }
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getTitle() + ": " + dir);
        for (String name : VideoListTest.names(activity)) {
            System.out.println("  " + name);
        }
    }
}
