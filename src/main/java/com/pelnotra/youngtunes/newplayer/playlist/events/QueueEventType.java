/*
 * The kinds of queue change that a QueueEvent reports through its type method.
 */
package com.pelnotra.youngtunes.newplayer.playlist.events;

public enum QueueEventType {
    RECOVERY,
    APPEND,
    SELECT,
    ERROR,
    REMOVE,
    MOVE
}
