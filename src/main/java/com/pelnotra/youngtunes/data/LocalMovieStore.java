package com.pelnotra.youngtunes.data;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What the user did with the results of one search or listing (its key): plays, "play next",
 * playlist and queue adds, shares, and how the session ended. Kept by {@link AppCache} per key and
 * handed to the event reporter.
 */
public class LocalMovieStore {
    private String key;
    private int mode;
    private int source;
    private int searchType;
    private int filter;
    private int refreshCount;
    private final Set<String> played = new LinkedHashSet<>();
    private int playNextCount;
    private int playlistAddCount;
    private int queueAddCount;
    private int actionCount;
    private int shareCount;
    private int completedCount;
    private int cancelledCount;
    private boolean ended;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    /** The results were loaded again (after a filter change). */
    public void refresh() {
        refreshCount++;
    }

    public void recordPlay(String id) {
        if (id != null) {
            played.add(id);
        }
    }

    public void recordPlayNext() {
        playNextCount++;
    }

    public void onPlayNextClicked() {
        recordPlayNext();
    }

    public void recordAddToPlaylist() {
        playlistAddCount++;
    }

    public void onAddToPlaylist() {
        recordAddToPlaylist();
    }

    public void onAddToPlaylistClicked() {
        recordAddToPlaylist();
    }

    public void recordPlaylistAction() {
        recordAddToPlaylist();
    }

    public void onAddToQueue() {
        queueAddCount++;
    }

    public void recordQueueAction() {
        onAddToQueue();
    }

    public void reportAction() {
        actionCount++;
    }

    public void reportShare() {
        shareCount++;
    }

    public void complete() {
        completedCount++;
    }

    public void cancel() {
        cancelledCount++;
    }

    /** The session is over (the user left the results); callers also name it commit() and close(). */
    public void end() {
        ended = true;
    }

    public void commit() {
        end();
    }

    public void close() {
        end();
    }

    @Override
    public String toString() {
        return "LocalMovieStore{key=" + key + ", mode=" + mode + ", source=" + source + ", searchType=" + searchType
                + ", filter=" + filter + ", refreshes=" + refreshCount + ", played=" + played.size()
                + ", playNext=" + playNextCount + ", playlistAdds=" + playlistAddCount + ", queueAdds=" + queueAddCount
                + ", actions=" + actionCount + ", shares=" + shareCount + ", completed=" + completedCount
                + ", cancelled=" + cancelledCount + ", ended=" + ended + "}";
    }
}
