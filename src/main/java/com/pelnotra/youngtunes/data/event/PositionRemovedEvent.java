/*
 * Holds one int position, fixed by the constructor and read through the public final field.
 */
package com.pelnotra.youngtunes.data.event;

public class PositionRemovedEvent {
    public final int position;

    public PositionRemovedEvent(int position) {
        this.position = position;
    }
}
