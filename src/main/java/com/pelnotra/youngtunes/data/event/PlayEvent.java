/*
 * Immutable pair of an untyped item and an int type.
 */
package com.pelnotra.youngtunes.data.event;

public class PlayEvent {
    public final Object item;
    public final int type;

    public PlayEvent(Object item, int type) {
        this.item = item;
        this.type = type;
    }
}
