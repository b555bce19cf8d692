/*
 * Immutable pair of an int count and an untyped data object.
 */
package com.pelnotra.youngtunes.data.event;

public class CommentCountEvent {
    public final int count;
    public final Object data;

    public CommentCountEvent(int count, Object data) {
        this.count = count;
        this.data = data;
    }
}
