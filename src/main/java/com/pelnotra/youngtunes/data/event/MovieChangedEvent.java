/*
 * Carries one untyped movie object in a public, mutable field.
 */
package com.pelnotra.youngtunes.data.event;

public class MovieChangedEvent {
    public Object movie;
}
