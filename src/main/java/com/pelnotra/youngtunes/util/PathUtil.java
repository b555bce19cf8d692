package com.pelnotra.youngtunes.util;

import android.content.Context;

/** Names of the app's own folders. */
public final class PathUtil {

    private PathUtil() {
    }

    /** The folder (under the temp dir) that holds the app's downloaded text files: the package's name. */
    public static String getDirName(Context context) {
        return context.getPackageName();
    }
}
