/*
 * Holds one int position, fixed by the constructor and read through the public final field.
 */
package com.pelnotra.youngtunes.data.event;

public class PositionChangedEvent {
    public final int position;

    public PositionChangedEvent(int position) {
        this.position = position;
    }
}
