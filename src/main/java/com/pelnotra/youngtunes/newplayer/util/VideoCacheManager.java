/*
 * Manages an ExoPlayer SimpleCache for video and a JSON index, kept in preferences, of cached
 * videos with their URL and expected byte size. cacheInBackground probes a download URL and
 * records the reported content length through saveCacheEntry. It retries a failed probe with
 * delays and tracks progress in three static maps. verifyCachedVideo compares a recorded size with
 * the bytes the cache holds for that URL, and clearCacheDirectories empties both cache directories
 * and resets the index.
 */
package com.pelnotra.youngtunes.newplayer.util;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.mvc.common.ApiClient;
import com.pelnotra.youngtunes.mvc.common.ObjectResultCallback;
import com.pelnotra.youngtunes.mvc.model.EkpoBean;
import com.pelnotra.youngtunes.newplayer.bean.FigyBean;
import com.pelnotra.youngtunes.newplayer.bean.Xp98Bean;
import com.pelnotra.youngtunes.newplayer.bean.Yn12Bean;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCacheManager {
    public static String baseUrl = StringDecoder.decode("", "");
    /**
     * 500 MiB, that is 524,288,000 bytes; it is both the LRU eviction limit and the length of the
     * DataSpec used to measure cached bytes.
     */
    public static long maxCacheBytes = 500 * 1024 * 1024;
    public static String cacheIndexKey = StringDecoder.decode("", "");
    public static String cacheDirName = StringDecoder.decode("", "");
    private static SimpleCache cache;
    /**
     * Video ids whose probe succeeded; while an id is present, failed probes for it do not
     * schedule retries.
     */
    private static Map<String, String> inProgress = new HashMap<>();
    /**
     * Retry attempts made so far per video id; cleared when a probe succeeds.
     */
    private static Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Time of the last retry per video id, used to space retries apart.
     */
    private static Map<String, FigyBean> retryRecords = new HashMap<>();

    static Map getRetryCounts() {
        return retryCounts;
    }

    static Map getInProgress() {
        return inProgress;
    }

    static Map getRetryRecords() {
        return retryRecords;
    }

    static void addCacheEntry(String fakeVideoID, String downloadUrl, long videoSize) {
        saveCacheEntry(fakeVideoID, downloadUrl, videoSize);
    }

    static void startCaching(boolean first, String fakeVideoID, String downloadUrl) {
        cacheInBackground(first, fakeVideoID, downloadUrl);
    }

    //清空视频缓存文件夹
    public static void clearCacheDirectories() {
        String videoCachePathExt = App.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + cacheDirName;
        String videoCachePathInt = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + cacheDirName;
        deleteDirectoryContents(videoCachePathExt);
        deleteDirectoryContents(videoCachePathInt);
        PrefsHelper.putString(App.getInstance(), cacheIndexKey, "");
    }

    /**
     * Deletes files and subdirectories recursively but leaves the directory itself in place.
     * Returns false only when the path does not exist.
     */
    private static boolean deleteDirectoryContents(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        String[] children = dir.list();
        for (String child : children) {
            File childFile = new File(path, child);
            if (childFile.isDirectory()) {
                deleteDirectoryContents(childFile.getAbsolutePath());
            }
            childFile.delete();
        }
        return true;
    }

    /**
     * Parses the whole index on each call and returns the entry whose id equals videoId. Parse
     * errors are caught, printed and treated as not found.
     */
    private static Yn12Bean findCachedVideo(String videoId) {
        try {
            String indexJson = PrefsHelper.getString(App.getInstance(), cacheIndexKey, "");
            Xp98Bean cacheIndex = json.JsonUtils.fromJson(indexJson, Xp98Bean.class);
            if (cacheIndex == null || cacheIndex.data == null) {
                return null;
            }
            for (Yn12Bean entry : cacheIndex.data) {
                if (videoId.equals(entry.id)) {
                    return entry;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses external cache storage when it is mounted and internal cache storage otherwise,
     * creating the directory if needed.
     */
    private static File getCacheDirectory() {
        String videoCachePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            videoCachePath = App.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + cacheDirName;
        } else {
            videoCachePath = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + cacheDirName;
        }
        File cacheDirectory = new File(videoCachePath);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    /**
     * Built on the first call only, so the directory chosen then is used for the rest of the
     * process.
     */
    public static SimpleCache getCache() {
        if (cache == null) {
            File cacheDirectory = getCacheDirectory();
            LeastRecentlyUsedCacheEvictor lruEvictor = new LeastRecentlyUsedCacheEvictor(maxCacheBytes);
            cache = new SimpleCache(cacheDirectory, lruEvictor);
        }
        return cache;
    }

    /**
     * Read-modify-write of the index: entries are deduplicated by id and the new entry replaces
     * any old one. Because the list is rebuilt from HashMap values, entry order is not kept.
     */
    private static void saveCacheEntry(String videoId, String videoUrl, long fileSize) {
        Yn12Bean newEntry = new Yn12Bean();
        newEntry.id = videoId;
        newEntry.videoUrl = videoUrl;
        newEntry.fileSize = fileSize;

        Xp98Bean cacheIndex;
        String indexJson = PrefsHelper.getString(App.getInstance(), cacheIndexKey, "");
        if (TextUtils.isEmpty(indexJson)) {
            cacheIndex = new Xp98Bean();
            List<Yn12Bean> newData = new ArrayList<>();
            newData.add(newEntry);
            cacheIndex.data = newData;
        } else {
            cacheIndex = json.JsonUtils.fromJson(indexJson, Xp98Bean.class);
            List<Yn12Bean> oldData = cacheIndex.data;
            Map<String, Yn12Bean> mapIdEntries = new HashMap<>();
            for (Yn12Bean entry : oldData) {
                mapIdEntries.put(entry.id, entry);
            }
            mapIdEntries.put(newEntry.id, newEntry);
            List<Yn12Bean> updatedEntries = new ArrayList<>();
            for (Yn12Bean entry : mapIdEntries.values()) {
                updatedEntries.add(entry);
            }
            cacheIndex.data = updatedEntries;
        }

        String newIndexJson = json.JsonUtils.toJson(cacheIndex);
        PrefsHelper.putString(App.getInstance(), cacheIndexKey, newIndexJson);
    }

    /**
     * Reports through the callback rather than a return value: onLoaded(0, entry) when the cached
     * byte count equals the recorded file size, and onSuccess(-1, message) when the entry is
     * missing, the sizes differ or an exception occurs.
     */
    public static void verifyCachedVideo(String videoId, ObjectResultCallback callbackVerifyCache) {
        Yn12Bean cacheEntry = findCachedVideo(videoId);
        if (cacheEntry == null) {
            callbackVerifyCache.onSuccess(-1, "" + videoId + StringDecoder.decode("", ""));
            return;
        }

        long expectedCacheSize = cacheEntry.fileSize;
        String videoUrl = cacheEntry.videoUrl;
        try {
            DataSpec dataSpec = new DataSpec(Uri.parse(videoUrl), 0, maxCacheBytes, null);
            CacheKeyFactory defCacheKeyFactory = CacheKeyFactory.DEFAULT;
            Long cachedLength = (Long) VideoCacheUtils.getCachedLength(dataSpec, getCache(), defCacheKeyFactory).second;
            // A null cached length counts as 0 bytes, which matches only an entry recorded with
            // size 0.
            long cSize = cachedLength != null ? cachedLength.longValue() : 0;
            long cachedSize = cSize;
            if (expectedCacheSize == cachedSize) {
                callbackVerifyCache.onLoaded(0, cacheEntry);
            } else {
                callbackVerifyCache.onSuccess(-1, StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            callbackVerifyCache.onSuccess(-1, StringDecoder.decode("", "") + e.toString());
        }
    }

    /**
     * Clears the in-progress mark for ids missing from the index so that a failed probe can retry,
     * then starts a fresh probe.
     */
    public static void updateCache(String fakeVideoID, String downloadUrl) {
        Yn12Bean vInfo = findCachedVideo(fakeVideoID);
        if (vInfo == null) {
            inProgress.remove(fakeVideoID);
        }

        cacheInBackground(true, fakeVideoID, downloadUrl);
    }

    private static void cacheInBackground(boolean first, final String fakeVideoID, final String downloadUrl) {
        json.ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A non-empty response is parsed as a header whose contentLength becomes the
                // expected cache size for the id.
                String fJson = ApiClient.probeConnection(baseUrl, downloadUrl);

                if (!TextUtils.isEmpty(fJson)) {
                    EkpoBean finalHeader = json.JsonUtils.fromJson(fJson, EkpoBean.class);
                    long videoSize = finalHeader.contentLength;
                    addCacheEntry(fakeVideoID, downloadUrl, videoSize);
                    getInProgress().put(fakeVideoID, "...");
                    getRetryCounts().remove(fakeVideoID);
                    getRetryRecords().remove(fakeVideoID);
                } else {
                    // no response: schedule a retry
                    int retryCount = 0;
                    // Retries happen only for ids not yet marked in progress. A count of 0 through
                    // 6 allows another try, so there are at most seven retries before the count
                    // reaches 7 and they stop.
                    if (!getInProgress().containsKey(fakeVideoID)) {
                        if (getRetryCounts().containsKey(fakeVideoID)) {
                            retryCount = (int) getRetryCounts().get(fakeVideoID);
                        }
                        // max retry count
                        if (retryCount <= 6) {
                            FigyBean retryInfo = null;
                            if (getRetryRecords().containsKey(fakeVideoID)) {
                                retryInfo = (FigyBean) getRetryRecords().get(fakeVideoID);
                            }
                            if (retryInfo == null) {
                                retryInfo = new FigyBean();
                            }

                            // throttle retries to about one every 5 seconds
                            long preTime = retryInfo.time;
                            long currentTime = System.currentTimeMillis();
                            long timeGap = currentTime - preTime;
                            // Attempts less than 4500 ms after the previous retry are dropped. An
                            // accepted one sleeps 5000 ms on the background thread and then
                            // schedules a new background probe.
                            if (timeGap >= (5000 - 500)) {
                                retryCount++;
                                getRetryCounts().put(fakeVideoID, retryCount);
                                retryInfo.time = currentTime;
                                getRetryRecords().put(fakeVideoID, retryInfo);
                                try {
                                    Thread.sleep(5000);
                                    startCaching(false, fakeVideoID, downloadUrl);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

}
