/*
 * A queue event of type REMOVE that carries the removed item's index along with the queue's
 * selected index, each stored as given.
 */
package com.pelnotra.youngtunes.newplayer.playlist.events;

public class RemoveEvent implements QueueEvent {
    private final int removeIndex;
    private final int queueIndex;

    public RemoveEvent(int removeIndex, int queueIndex) {
        this.removeIndex = removeIndex;
        this.queueIndex = queueIndex;
    }

    @Override
    public QueueEventType type() {
        return QueueEventType.REMOVE;
    }

    public int getRemoveIndex() {
        return removeIndex;
    }

    public int getQueueIndex() {
        return queueIndex;
    }
}
