package com.pelnotra.youngtunes.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells a media file's kind from its name.
 */
public final class Utility {

    public enum FileType {
        MUSIC, VIDEO, OTHER
    }

    private static final Set<String> MUSIC = new HashSet<>(Arrays.asList(
            "mp3", "m4a", "aac", "wav", "flac", "ogg", "opus", "wma", "amr"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "mkv", "webm", "3gp", "avi", "mov", "flv", "ts", "m4v"));

    private Utility() {
    }

    /** The kind of a file by the extension of its name or path; OTHER when there is none we know. */
    public static FileType getFileType(String name) {
        if (name == null) {
            return FileType.OTHER;
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return FileType.OTHER;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (MUSIC.contains(ext)) {
            return FileType.MUSIC;
        }
        if (VIDEO.contains(ext)) {
            return FileType.VIDEO;
        }
        return FileType.OTHER;
    }
}
