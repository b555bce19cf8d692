/*
 * Menu button handler for the first inline reply, created in bindComment with the adapter, the
 * parent comment, that reply and the row position. A click opens CommentOwnerPopup with index 0
 * and the parent comment, and hands its actions to FirstReplyMenuActionListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.View;

import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentOwnerPopup;

class FirstReplyMenuClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final CommentBean comment;
    final CommentBean reply;
    final int position;

    FirstReplyMenuClickListener(final CommentAdapter adapter, final CommentBean commentBean, final CommentBean replyBean, final int i) {
        this.adapter = adapter;
        this.comment = commentBean;
        this.reply = replyBean;
        this.position = i;
    }


    @Override
    public void onClick(View view) {
        new CommentOwnerPopup(0, this.adapter.activity, this.comment, new FirstReplyMenuActionListener(this)).show();
    }
}
