/*
 * Holds a count that is parsed once from text and falls back to 0.
 */
package com.pelnotra.youngtunes.data.event;

public class BackInfoEvent {
    public final int count;

    public BackInfoEvent(String count) {
        int value = 0;
        try {
            // A value of " 12 " gives 12 after trimming, while null and "abc" both end at 0.
            value = Integer.parseInt(count == null ? "" : count.trim());
        } catch (NumberFormatException ignored) {
        }
        this.count = value;
    }
}
