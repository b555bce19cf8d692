// Stand-in for the subtitle model of the com.avery.subtitle library (not served): one timed line of a subtitle file.
package com.avery.subtitle.model;

public class Subtitle {
    /** Start and end of the line, in milliseconds. */
    public long start;
    public long end;
    public String content;

    public Subtitle() {
    }

    public Subtitle(long start, long end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }
}
