package com.pelnotra.youngtunes.newplayer.util;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

/** How much of a stream the ExoPlayer cache holds. */
public final class VideoCacheUtils {

    private VideoCacheUtils() {
    }

    /** The content length (C.LENGTH_UNSET if unknown) and the bytes cached, of the data spec's range. */
    public static Pair<Long, Long> getCachedLength(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory) {
        String key = cacheKeyFactory.buildCacheKey(dataSpec);
        long contentLength = ContentMetadata.getContentLength(cache.getContentMetadata(key));
        long length = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length
                : contentLength != C.LENGTH_UNSET ? contentLength - dataSpec.position : C.LENGTH_UNSET;
        long cached = cache.getCachedBytes(key, dataSpec.position, length == C.LENGTH_UNSET ? Long.MAX_VALUE : length);
        return Pair.create(contentLength, cached);
    }
}
