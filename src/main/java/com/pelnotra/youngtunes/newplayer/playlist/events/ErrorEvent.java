/*
 * The queue event that PlayQueue.error broadcasts. errorIndex is the item that failed, and
 * queueIndex is the index after the call, which equals errorIndex unless the error was skippable.
 */
package com.pelnotra.youngtunes.newplayer.playlist.events;

public class ErrorEvent implements QueueEvent {
    private final int errorIndex;
    private final int queueIndex;
    private final boolean skippable;

    /**
     * For example, in a queue of 3 at index 2, a skippable error gives errorIndex 2 and queueIndex
     * 0, because the index wraps.
     */
    public ErrorEvent(int errorIndex, int queueIndex, boolean skippable) {
        this.errorIndex = errorIndex;
        this.queueIndex = queueIndex;
        this.skippable = skippable;
    }

    @Override
    public QueueEventType type() {
        return QueueEventType.ERROR;
    }

    public int getErrorIndex() {
        return errorIndex;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public boolean isSkippable() {
        return skippable;
    }
}
