/*
 * Holds the prefix placed before a song's YouTube id to form its URL.
 */
package com.pelnotra.youngtunes.newplayer;

import com.pelnotra.youngtunes.util.StringResolver;

public class YoutubeUrls {
    public final static String YOUTUBE_URL_PREFIX = StringResolver.resolve("",
            "");
}
