/*
 * Holds one mutable public boolean, false until a holder sets it after construction.
 */
package com.pelnotra.youngtunes.data.event;

public class TipResultEvent {
    public boolean success;
}
