/*
 * Mutable holder of one int type, assigned directly after construction.
 */
package com.pelnotra.youngtunes.data.event;

public class LikeStateEvent {
    public int type;
}
