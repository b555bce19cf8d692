/*
 * Manages one on-disk media cache. getCache builds a single SimpleCache on first use, bounded by
 * maxCacheSize with least-recently-used eviction. It is placed in external cache storage when the
 * SD card is mounted and in internal cache storage otherwise. clearCache empties the cacheDirName
 * folder in both locations and blanks the stored preference, so it clears the data whichever
 * location the cache chose.
 */
package com.pelnotra.youngtunes.util;

import android.os.Environment;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.pelnotra.youngtunes.base.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    /**
     * 500 × 1024 × 1024 = 524,288,000 bytes, the eviction limit handed to
     * LeastRecentlyUsedCacheEvictor.
     */
    public static long maxCacheSize = 500L * 1024 * 1024;
    public static String preferenceKey = StringResolver.resolve("", "");
    public static String cacheDirName = StringResolver.resolve("", "");


    private static Map<String, String> stringValues = new HashMap<>();
    private static Map<String, Integer> integerValues = new HashMap<>();


    public static void clearCache() {
        String extCacheDirPath = App.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + cacheDirName;
        String internalCacheDirPath = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + cacheDirName;
        deleteDirectoryContents(extCacheDirPath);
        deleteDirectoryContents(internalCacheDirPath);
        PrefsHelper.putString(App.getInstance(), CacheManager.preferenceKey, "");
    }


    /**
     * The directory passed in is kept and only its contents go. Returns false only when the path
     * does not exist; results of the individual deletes are ignored.
     */
    private static boolean deleteDirectoryContents(String fileOrDirectory) {
        File fileOrDirectoryFile = new File(fileOrDirectory);
        if (!fileOrDirectoryFile.exists()) {
            return false;
        }

        // sub-directories are emptied, then every entry is removed
        for (String children : fileOrDirectoryFile.list()) {
            File file = new File(fileOrDirectory, children);
            if (file.isDirectory()) {
                deleteDirectoryContents(file.getAbsolutePath());
            }
            // File.delete removes a directory only when it is empty, which is why the recursive
            // call above must run first.
            file.delete();
        }
        return true;
    }

    private static File getCacheDirectory() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在

        String cacheDirPath = "";
        if (sdCardExist) {
            cacheDirPath = App.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + cacheDirName;
        } else {
            cacheDirPath = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + cacheDirName;
        }
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private static SimpleCache cache;

    /**
     * The directory is chosen only on the first call, so a later change in SD card state does not
     * move an existing cache.
     */
    public static SimpleCache getCache() {
        if (cache == null) {
            File cacheDirectory = getCacheDirectory();
            cache = new SimpleCache(cacheDirectory, new LeastRecentlyUsedCacheEvictor(maxCacheSize));
        }
        return cache;
    }

}
