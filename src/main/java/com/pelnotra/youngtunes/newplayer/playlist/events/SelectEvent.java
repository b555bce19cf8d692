/*
 * The queue event that PlayQueue broadcasts each time setIndex or shuffle runs, with the index
 * before and after; after a shuffle, newIndex is always 0.
 */
package com.pelnotra.youngtunes.newplayer.playlist.events;

public class SelectEvent implements QueueEvent {
    private final int oldIndex;
    private final int newIndex;

    public SelectEvent(int oldIndex, int newIndex) {
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    @Override
    public QueueEventType type() {
        return QueueEventType.SELECT;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public int getNewIndex() {
        return newIndex;
    }
}
