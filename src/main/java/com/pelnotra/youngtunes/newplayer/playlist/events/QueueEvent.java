package com.pelnotra.youngtunes.newplayer.playlist.events;

/** A change of the play queue, told to its views. */
public interface QueueEvent {
    QueueEventType type();
}
