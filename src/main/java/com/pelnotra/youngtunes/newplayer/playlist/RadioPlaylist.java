/*
 * Builds a play queue of podcast stream items, wrapping each in a PlaylistItem so that it plays
 * its url as it is. fetch does nothing, and the queue is complete when nextUrl is null or empty.
 */
package com.pelnotra.youngtunes.newplayer.playlist;

import com.pelnotra.youngtunes.newplayer.player.podcast.PodcastStreamItem;

import java.util.ArrayList;
import java.util.List;

/** A queue of one radio station's stream. */
public class RadioPlaylist extends PlayQueue {

    private final String baseUrl;
    private final String nextUrl;
    private final int serviceId;

    public RadioPlaylist(int serviceId, String url, String nextUrl, List<PodcastStreamItem> streams, int index) {
        super(index, toItems(streams));
        this.serviceId = serviceId;
        this.baseUrl = url;
        this.nextUrl = nextUrl;
    }

    private static List<PlaylistItem> toItems(List<PodcastStreamItem> streams) {
        List<PlaylistItem> items = new ArrayList<>();
        if (streams != null) {
            for (PodcastStreamItem stream : streams) {
                // No type is set here, so these items keep type 0, unlike LocalPlaylist's type 3
                // and SongPlaylist's type 1.
                PlaylistItem item = new PlaylistItem(stream);
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void fetch() {
    }

    @Override
    public boolean isComplete() {
        return nextUrl == null || nextUrl.isEmpty();
    }
}
