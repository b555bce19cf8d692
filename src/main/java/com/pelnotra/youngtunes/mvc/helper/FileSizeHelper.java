package com.pelnotra.youngtunes.mvc.helper;

import java.io.File;

/** Sizes of files on disk. */
public class FileSizeHelper {

    /** Bytes taken by a folder and everything in it (0 for a missing folder). */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
