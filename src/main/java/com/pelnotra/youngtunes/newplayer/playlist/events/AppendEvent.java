/*
 * A queue event of type APPEND that carries the count of items added.
 */
package com.pelnotra.youngtunes.newplayer.playlist.events;

public class AppendEvent implements QueueEvent {
    private final int amount;

    public AppendEvent(int amount) {
        this.amount = amount;
    }

    @Override
    public QueueEventType type() {
        return QueueEventType.APPEND;
    }

    public int getAmount() {
        return amount;
    }
}
