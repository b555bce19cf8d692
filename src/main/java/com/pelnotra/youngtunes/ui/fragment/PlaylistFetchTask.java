/*
 * Background job that downloads the fragment's currentUrl with Jsoup and pulls the embedded
 * playlist data out of the page with the playlist_init_data pattern. It posts that data, with the
 * URL, to ApiRequests, and the reply goes to PlaylistFetchCallback. Any exception during the
 * download or the extraction spends one of the fragment's retries by queueing a new fetch. Once
 * retryCount is zero it posts FallbackRetryTask to the main thread.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.text.TextUtils;

import com.pelnotra.youngtunes.mvc.common.ApiRequests;

import org.jsoup.Jsoup;

import json.ThreadUtils;

import java.util.concurrent.TimeUnit;

class PlaylistFetchTask implements Runnable {
    final YoutubePlaylistFragment fragment;
    final int requestType;

    PlaylistFetchTask(final YoutubePlaylistFragment fragment, final int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        try {
            // maxBodySize(0) lifts Jsoup's body size limit so the whole page is read; the timeout
            // is ten minutes, converted to 600000 milliseconds.
            String encodingStr = Jsoup.connect(fragment.currentUrl)
                    .header("Accept-Encoding", "gzip, deflate")
                    .userAgent("Mozilla/5.0 (Linux; Android 9; SM-G960F Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/74.0.3729.157 Mobile Safari/537.36")
                    .maxBodySize(0)
                    .timeout((int) TimeUnit.MINUTES.toMillis(10))
                    .get()
                    .html();

            String playlistDataStr1 = fragment.extractFirstGroupInner(fragment.regConfig.playlist_init_data, encodingStr);
            String encodingStr1 = encodingStr;
            // When the pattern finds nothing, the whole page HTML is posted instead of the
            // extracted part.
            if(!TextUtils.isEmpty(playlistDataStr1)){
                encodingStr1 = playlistDataStr1;
            }
            ApiRequests.postStringPairQuery(encodingStr1, fragment.currentUrl, new PlaylistFetchCallback(this));
        } catch (Exception e) {
            // retryCount is the fragment's field, so failures here and retries started by the
            // callback draw on one shared budget.
            if (fragment.retryCount == 0) {
                ThreadUtils.runOnMain(new FallbackRetryTask(this));
            } else {
                fragment.retryCount = fragment.retryCount - 1;
                fragment.startFetchTaskInner(requestType);
            }
        }
    }
}
