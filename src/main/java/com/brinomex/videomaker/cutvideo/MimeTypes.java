package com.brinomex.videomaker.cutvideo;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * MIME types from file names, through Android's MimeTypeMap.
 */
public class MimeTypes {

    /**
     * The lower-case text after the last dot of the file name, or "" when it has none.
     */
    public static String getExtension(String name) {
        String fileName = new File(name).getName();
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The MIME type for the name's extension, or null when Android knows none.
     */
    public static String getMimeType(String name) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(name));
    }
}
