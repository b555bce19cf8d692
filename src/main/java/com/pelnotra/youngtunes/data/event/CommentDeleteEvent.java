/*
 * Immutable record of a comment and its list position; both are fixed when the event is built.
 */
package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.DetailItemBean;

public class CommentDeleteEvent {
    public final int position;
    public final DetailItemBean comment;

    public CommentDeleteEvent(int position, DetailItemBean comment) {
        this.position = position;
        this.comment = comment;
    }
}
