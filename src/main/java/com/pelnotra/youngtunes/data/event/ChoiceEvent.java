/*
 * Immutable holder of one int choice, fixed in the constructor.
 */
package com.pelnotra.youngtunes.data.event;

public class ChoiceEvent {
    public final int choice;

    public ChoiceEvent(int choice) {
        this.choice = choice;
    }
}
