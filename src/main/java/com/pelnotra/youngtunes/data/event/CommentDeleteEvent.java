package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.CommentItemBean;

public class CommentDeleteEvent {
    public final int position;
    public final CommentItemBean comment;

    public CommentDeleteEvent(int position, CommentItemBean comment) {
        this.position = position;
        this.comment = comment;
    }
}
