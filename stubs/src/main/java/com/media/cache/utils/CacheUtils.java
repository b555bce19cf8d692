// Stand-in for the video-cache library's com.media.cache.utils.CacheUtils (not served): the root folder it works under.
package com.media.cache.utils;

import java.io.File;

/** Keeps the root folder the cache works under, making it when missing. */
public class CacheUtils {
    private static String rootPath;

    public static synchronized void init(String path) {
        rootPath = path;
        if (path != null) {
            File root = new File(path);
            if (!root.exists()) {
                root.mkdirs();
            }
        }
    }
}
