package com.brinomex.videomaker.cutvideo.util;

import android.os.Environment;

import java.io.File;

public class FFmpegUtils {

    /**
     * The app's output directory on external storage. It is made when missing.
     */
    public static String getBrinoMexOutputDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "BrinoMex");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
