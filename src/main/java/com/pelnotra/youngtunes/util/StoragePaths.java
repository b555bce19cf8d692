/*
 * Holds app-wide static state, such as a connected ConnectableDevice, the selected song, path
 * lists, playlist items and messages, and builds directory paths for downloads, media, pictures,
 * caches and temporary files. Most path methods pick a base directory, create it with mkdirs if it
 * is missing, often create nomediaFile inside it, and return a path. On an exception they still
 * return a string, built the same way or as defaultDirName alone, so the returned path does not
 * prove that the directory exists. The public* builders return paths relative to the external
 * storage root, while the app* builders return absolute paths under the app's external files
 * directory.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.connectsdk.device.ConnectableDevice;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.data.bean.AdConfigBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
    /**
     * None of these fields are assigned in this class; other code sets and reads them.
     */
    public static ConnectableDevice connectedDevice;
    public static boolean enabled;

    /**
     * Evaluated when the class loads, so App.getInstance() must already return the running
     * application before StoragePaths is first used.
     */
    public static final String packageName = App.getInstance().getPackageName();

    public static final String defaultDirName = StringResolver.resolve("", "");
    public static final String downloadSubDir = StringResolver.resolve("", "");
    public static final String musicDirName = StringResolver.resolve("", "");
    public static final String tempDirName = StringResolver.resolve("", "");
    public static final String tempFolderName = StringResolver.resolve("", "");

    /**
     * These start empty, and no method in this class fills them.
     */
    public static String cacheDirPath = "";
    public static String storageDirPath = "";
    public static String cachePath = "";

    public static String pictureDirName = StringResolver.resolve("", "");
    public static String pictureDirPath = "";

    public static AdConfigBean.DataBean5 selectedSong;

    public static String lastPath;
    public static List<AdConfigBean.DataBean2> playlistItems = new ArrayList<>();

    public static List<MessageBean.DataBean> dataList = new ArrayList<>();

    public static List<String> pathList = new ArrayList<>();
    public static List<String> otherPathList = new ArrayList<>();
    /** Words the search page doesn't keep in its recent-keyword list. */
    public static List<String> filteredWords = new ArrayList<>();

    /**
     * True only for MEDIA_MOUNTED; a read-only mount (MEDIA_MOUNTED_READ_ONLY) counts as not
     * mounted.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
         return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalCachePath(Context context) {
        File cacheDir = context.getExternalCacheDir();

        try {
            if (!cacheDir.exists())
                cacheDir.mkdirs();

            return cacheDir.getAbsolutePath();

        } catch (Exception e) {
            // Repeats the same lookup, so an exception from exists or mkdirs still yields the
            // cache directory's path.
            return context.getExternalCacheDir().getAbsolutePath();
        }
    }

    /**
     * Returns a path relative to the external storage root, for example "/Download" followed by
     * downloadSubDir, not the absolute dataDir. The same string comes back whether or not creation
     * succeeds.
     */
    public static String getPublicDownloadDir(Context context) {

        String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // downloadSubDir is joined without a separator, so any slash must come from the constant
        // itself.
        File dataDir = new File(externalDirPath + "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubDir);
        File nomediaFile = new File(externalDirPath + "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubDir + StringResolver.resolve("", ""));

        try {
            if (!dataDir.exists())
                dataDir.mkdirs();

            // Runs after mkdirs because createNewFile needs the parent directory to exist; an
            // existing file is left untouched.
            if (!nomediaFile.exists())
                nomediaFile.createNewFile();

            return "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubDir;

        } catch (Exception e) {

            return "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubDir;

        }

    }

    /**
     * Absolute counterpart under the app-specific external Download files directory; the catch
     * returns the same location built by string concatenation.
     */
    public static String getAppDownloadDir(Context context) {

        String externalDirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        File dataDir = new File(externalDirPath + downloadSubDir);
        File nomediaFile = new File(externalDirPath + downloadSubDir + StringResolver.resolve("", ""));

        try {
            if (!dataDir.exists())
                dataDir.mkdirs();

            if (!nomediaFile.exists())
                nomediaFile.createNewFile();

            return dataDir.getAbsolutePath();

        } catch (Exception e) {

            return externalDirPath + downloadSubDir;

        }

    }

    /**
     * Follows the same steps as getPublicDownloadDir, with defaultDirName in place of
     * downloadSubDir.
     */
    public static String getPublicMediaDir(Context context) {

        String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File dataDir = new File(externalDirPath + "/" + Environment.DIRECTORY_DOWNLOADS + defaultDirName);
        File nomediaFile = new File(externalDirPath + "/" + Environment.DIRECTORY_DOWNLOADS + defaultDirName + StringResolver.resolve("", ""));

        try {
            if (!dataDir.exists())
                dataDir.mkdirs();

            if (!nomediaFile.exists())
                nomediaFile.createNewFile();

            return "/" + Environment.DIRECTORY_DOWNLOADS + defaultDirName;

        } catch (Exception e) {

            return "/" + Environment.DIRECTORY_DOWNLOADS + defaultDirName;

        }

    }

    /**
     * Follows the same steps as getAppDownloadDir, with defaultDirName in place of downloadSubDir.
     */
    public static String getAppMediaDir(Context context) {

        String externalDirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        File dataDir = new File(externalDirPath + defaultDirName);
        File nomediaFile = new File(externalDirPath + defaultDirName + StringResolver.resolve("", ""));

        try {
            if (!dataDir.exists())
                dataDir.mkdirs();

            if (!nomediaFile.exists())
                nomediaFile.createNewFile();

            return dataDir.getAbsolutePath();

        } catch (Exception e) {

            return externalDirPath + defaultDirName;

        }

    }


    /**
     * Uses the external cache directory only when external storage is both unmounted and
     * removable, and otherwise the app's external Download files directory. On an exception it
     * returns defaultDirName alone, not an absolute path.
     */
    public static String getPreferredCacheDir(Context context) {
        File cacheDir;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }

        try {
            if (!cacheDir.exists())
                cacheDir.mkdirs();

            return cacheDir.getAbsolutePath();

        } catch (Exception e) {
            return defaultDirName;
        }
    }

    /**
     * Makes the same choice as getPreferredCacheDir, but the usual result is the app's external
     * Movies files directory.
     */
    public static String getPreferredMoviesDir(Context context) {

        File cacheDir;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        }

        try {
            if (!cacheDir.exists())
                cacheDir.mkdirs();

            return cacheDir.getAbsolutePath();

        } catch (Exception e) {
            return defaultDirName;
        }
    }


    /**
     * Creates defaultDirName under the external storage root, yet both branches return only
     * defaultDirName itself.
     */
    public static String getPublicStorageDir(Context context) {

        String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File dataDir = new File(externalDirPath + defaultDirName);

        try {
            if (!dataDir.exists())
                dataDir.mkdirs();
            return defaultDirName;

        } catch (Exception e) {
            return defaultDirName;
        }
    }

    /**
     * Returns the absolute external cache path, or defaultDirName alone if an exception occurs.
     */
    public static String getAppCacheDir(Context context) {

        File cacheDir = context.getExternalCacheDir();

        try {
            if (!cacheDir.exists())
                cacheDir.mkdirs();

            return cacheDir.getAbsolutePath();

        } catch (Exception e) {

            return defaultDirName;

        }

    }

    /**
     * Builds the folder from musicDirName inside the public Download folder, with the same steps
     * and relative return value as getPublicDownloadDir.
     */
    public static String getPublicPicturesDir(Context context) {

        String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File dataDir = new File(externalDirPath + "/" + Environment.DIRECTORY_DOWNLOADS + musicDirName);
        File nomediaFile = new File(externalDirPath + "/" + Environment.DIRECTORY_DOWNLOADS + musicDirName + StringResolver.resolve("", ""));

        try {
            if (!dataDir.exists())
                dataDir.mkdirs();

            if (!nomediaFile.exists())
                nomediaFile.createNewFile();

            return "/" + Environment.DIRECTORY_DOWNLOADS + musicDirName;

        } catch (Exception e) {

            return "/" + Environment.DIRECTORY_DOWNLOADS + musicDirName;

        }

    }

    /**
     * App-specific counterpart using musicDirName, returning an absolute path.
     */
    public static String getAppPicturesDir(Context context) {

        String externalDirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        File dataDir = new File(externalDirPath + musicDirName);
        File nomediaFile = new File(externalDirPath + musicDirName + StringResolver.resolve("", ""));

        try {
            if (!dataDir.exists())
                dataDir.mkdirs();

            if (!nomediaFile.exists())
                nomediaFile.createNewFile();

            return dataDir.getAbsolutePath();

        } catch (Exception e) {

            return externalDirPath + musicDirName;

        }

    }

    /**
     * Creates only the Download files directory, not the tempFolderName child, and returns the
     * child's path joined with File.separator. The fallback joins tempFolderName with no
     * separator.
     */
    public static String getTempDir() {
        File tempDir = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        try {
            if (!tempDir.exists())
                tempDir.mkdirs();

            return tempDir.getAbsolutePath() + File.separator + tempFolderName;

        } catch (Exception e) {
            return externalDirPath + "/" + Environment.DIRECTORY_DOWNLOADS + tempFolderName;
        }
    }

    public static String getCacheDirectory() {
        // Returns the directory directly, without the existence check or mkdirs step used by the
        // other methods.
        return AppContext.getContext().getExternalCacheDir().getAbsolutePath();

    }

    public static String getDownloadDir() {
        File downloadDir = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        try {
            if (!downloadDir.exists())
                downloadDir.mkdirs();

            return downloadDir.getAbsolutePath();

        } catch (Exception e) {
            // The fallback is built from the public Download folder and tempDirName, not from the
            // directory the normal path returns.
            return externalDirPath + "/" + Environment.DIRECTORY_DOWNLOADS + tempDirName;
        }
    }

    /** The suffix shown after the title of a download found in the download folder. */
    public static String getTitleSuffix() {
        return StringResolver.resolve("", "");
    }

    public static String getTempFolderName() {
        // A fixed literal, independent of tempFolderName.
        return ".playTemp";
    }

    /** Suffix of a file that is still being downloaded; dropped when the download completes. */
    public static String getDownloadSuffix() {
        return ".download";
    }

    /**
     * Opens the URL with whatever activity handles ACTION_VIEW. Any failure to parse or launch,
     * such as having no handler, is caught and ignored.
     */
    public static void openUrl(Context context, String url) {

        try {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.getMessage();
        }
    }
    

}
