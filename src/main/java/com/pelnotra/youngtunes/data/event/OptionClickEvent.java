/*
 * Mutable holder of a single int type, assigned through its public field.
 */
package com.pelnotra.youngtunes.data.event;

public class OptionClickEvent {
    public int type;
}
