/*
 * Menu button handler for a top-level comment row, built in bindComment with the adapter, the
 * comment and its bound position. A click opens CommentOwnerPopup with index -1, the same value
 * deleteComment uses for the comment itself, and a CommentMenuActionListener that reads back these
 * fields.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.View;

import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentOwnerPopup;

class CommentMenuClickListener implements View.OnClickListener {
    final CommentBean comment;
    final int position;

    final CommentAdapter adapter;

    CommentMenuClickListener(final CommentAdapter commentAdapter, final CommentBean commentBean, final int i) {
        this.adapter = commentAdapter;
        this.comment = commentBean;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        new CommentOwnerPopup(-1, this.adapter.activity, this.comment, new CommentMenuActionListener(this)).show();
    }
}
