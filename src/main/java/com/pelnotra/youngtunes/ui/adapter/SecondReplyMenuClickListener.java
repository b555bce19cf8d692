/*
 * Menu button handler for the second inline reply, created in bindComment with the adapter, the
 * parent comment, that reply and the row position. A click opens CommentOwnerPopup with index 1
 * and the parent comment, and hands its actions to SecondReplyMenuActionListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.View;

import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentOwnerPopup;

class SecondReplyMenuClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final CommentBean comment;
    final CommentBean reply;
    final int position;

    SecondReplyMenuClickListener(final CommentAdapter adapter, final CommentBean commentBean, final CommentBean replyBean, final int i) {
       this.adapter = adapter;
        this.comment = commentBean;
        this.reply = replyBean;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        new CommentOwnerPopup(1, adapter.activity, this.comment, new SecondReplyMenuActionListener(this)).show();
    }
}
