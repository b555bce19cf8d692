/*
 * Immutable holder of a single int type, set once in the constructor.
 */
package com.pelnotra.youngtunes.data.event;

public class AccountEvent {
    public final int type;

    public AccountEvent(int type) {
        this.type = type;
    }
}
