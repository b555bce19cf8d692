/*
 * An empty class with no fields or methods; an instance carries only its type.
 */
package com.pelnotra.youngtunes.data.event;

public class TrialRefreshEvent {
}
