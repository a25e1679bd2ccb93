package com.brinomex.videomaker.cutvideo.downfilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a link into a MyFile: process() sets its name and download URL, getFile() gives it.
 */
public abstract class FileBuilder {

    public abstract MyFile getFile();

    public abstract void process();

    /**
     * Group 1 of the first match of regex, compiled with the given Pattern flags, in input; null
     * when nothing matches.
     */
    protected String matchGroup1(String regex, String input, int flags) {
        Matcher m = Pattern.compile(regex, flags).matcher(input);
        return m.find() ? m.group(1) : null;
    }
}
