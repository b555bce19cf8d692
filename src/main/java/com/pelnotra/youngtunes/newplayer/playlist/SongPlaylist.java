/*
 * Builds a play queue either from ready PlaylistItems or from NewPipe StreamInfoItems, which it
 * wraps and tags as type 1. The wrapped items are not podcast items, so PlaylistItem.getStream
 * looks each one up by its url.
 */
package com.pelnotra.youngtunes.newplayer.playlist;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** A queue of YouTube songs. */
public class SongPlaylist extends PlayQueue {

    private final String baseUrl;
    private String nextUrl;
    private final int serviceId;

    /**
     * This constructor leaves nextUrl null, so isComplete returns true at once; the items keep
     * their own types.
     */
    public SongPlaylist(int index, List<PlaylistItem> items) {
        super(index, items);
        this.serviceId = 0;
        this.baseUrl = "";
    }

    public SongPlaylist(int serviceId, String url, String nextUrl, List<StreamInfoItem> streams, int index) {
        super(index, toItems(streams));
        this.serviceId = serviceId;
        this.baseUrl = url;
        this.nextUrl = nextUrl;
    }

    private static List<PlaylistItem> toItems(List<StreamInfoItem> streams) {
        List<PlaylistItem> items = new ArrayList<>();
        if (streams != null) {
            for (StreamInfoItem stream : streams) {
                PlaylistItem item = new PlaylistItem(stream);
                item.setType(1);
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
