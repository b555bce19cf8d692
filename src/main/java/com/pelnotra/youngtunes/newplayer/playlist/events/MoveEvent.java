/*
 * A queue event of type MOVE that carries the index an item left and the index it moved to.
 */
package com.pelnotra.youngtunes.newplayer.playlist.events;

public class MoveEvent implements QueueEvent {
    private final int fromIndex;
    private final int toIndex;

    public MoveEvent(int fromIndex, int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public QueueEventType type() {
        return QueueEventType.MOVE;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }
}
