// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor;

public enum MediaFormat {
    MPEG_4(0x0, "mp4"),
    v3GPP(0x10, "3gp"),
    WEBM(0x20, "webm"),
    M4A(0x100, "m4a"),
    WEBMA(0x200, "webm"),
    MP3(0x300, "mp3"),
    OPUS(0x400, "opus");

    /** The format's id; the app renumbers MP3 (3) for its own downloads. */
    public int id;
    public final String suffix;

    MediaFormat(int id, String suffix) {
        this.id = id;
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    /** The file suffix of the format with this id, or null. */
    public static String getSuffixById(int id) {
        for (MediaFormat format : values()) {
            if (format.id == id) {
                return format.suffix;
            }
        }
        return null;
    }
}
