/*
 * Holds one mutable public Object field, null until a holder assigns it.
 */
package com.pelnotra.youngtunes.data.event;

public class TitleClickEvent {
    public Object bean;
}
