// Stand-in for the video-cache library's com.media.cache.VideoCacheManager (not served): configured by the app,
// it keeps the configuration and hands back the original URL of a source (no proxy runs here).
package com.media.cache;

import android.content.Context;

import java.io.File;

/** The video cache: takes its settings once at start; a source's URL is played as given. */
public class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    private CacheConfig config;

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initConfig(CacheConfig config) {
        this.config = config;
        File root = config == null ? null : config.getCacheRoot();
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
    }

    /** Builds the settings; the context is the app's. */
    public static class Builder {
        private File cacheRoot;
        private boolean debugEnabled;
        private int connectTimeout;
        private int readTimeout;
        private int expireTime;
        private int concurrentCount = 1;
        private boolean proxyEnabled;

        public Builder(Context context) {
            this.cacheRoot = context.getCacheDir();
        }

        public Builder setCacheRoot(File cacheRoot) {
            this.cacheRoot = cacheRoot;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setTimeouts(int connectTimeout, int readTimeout, int expireTime) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.expireTime = expireTime;
            return this;
        }

        public Builder setConcurrentCount(int concurrentCount) {
            this.concurrentCount = concurrentCount;
            return this;
        }

        public Builder setProxyEnabled(boolean proxyEnabled) {
            this.proxyEnabled = proxyEnabled;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(cacheRoot, debugEnabled, connectTimeout, readTimeout, expireTime,
                    concurrentCount, proxyEnabled);
        }
    }
}
