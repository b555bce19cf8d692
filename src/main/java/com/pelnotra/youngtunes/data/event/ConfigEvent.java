/*
 * Immutable holder of one int count, set in the constructor.
 */
package com.pelnotra.youngtunes.data.event;

public class ConfigEvent {
    public final int count;

    public ConfigEvent(int count) {
        this.count = count;
    }
}
