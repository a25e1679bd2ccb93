package com.brinomex.videomaker.cutvideo.model;

import java.io.File;

/**
 * One row of the video list.
 */
public class VideoPreview {

    private final File file;

    public VideoPreview(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
