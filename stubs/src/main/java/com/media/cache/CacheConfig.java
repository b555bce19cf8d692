// Stand-in for the video-cache library's com.media.cache.CacheConfig (not served): the settings the app gives.
package com.media.cache;

import java.io.File;

/** The video cache's settings: where it keeps files, its timeouts, how many loads at once, proxy on/off. */
public class CacheConfig {
    private final File cacheRoot;
    private final boolean debugEnabled;
    private final int connectTimeout;
    private final int readTimeout;
    private final int expireTime;
    private final int concurrentCount;
    private final boolean proxyEnabled;

    CacheConfig(File cacheRoot, boolean debugEnabled, int connectTimeout, int readTimeout, int expireTime,
                int concurrentCount, boolean proxyEnabled) {
        this.cacheRoot = cacheRoot;
        this.debugEnabled = debugEnabled;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.expireTime = expireTime;
        this.concurrentCount = concurrentCount;
        this.proxyEnabled = proxyEnabled;
    }

    public File getCacheRoot() {
        return cacheRoot;
    }






}
