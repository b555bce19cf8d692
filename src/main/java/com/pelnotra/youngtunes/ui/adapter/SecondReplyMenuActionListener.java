/*
 * Handles the owner-popup actions for a row's second reply. onReply opens a CommentReportWindow
 * with type "2" and the reply's own id, where top-level comments use "1". onDelete shows an
 * InfoDialog whose dismissal runs SecondReplyDeleteListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.ui.dialogs.InfoDialog;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentOwnerPopup;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentReportWindow;

class SecondReplyMenuActionListener implements CommentOwnerPopup.OwnerActionListener {
    final SecondReplyMenuClickListener clickListener;

    SecondReplyMenuActionListener(final SecondReplyMenuClickListener secondReplyMenuClickListener) {
        this.clickListener = secondReplyMenuClickListener;
    }


    @Override
    public void onReply() {
        new CommentReportWindow(this.clickListener.adapter.activity,this.clickListener.adapter.mediaId,"2", this.clickListener.reply.getId()).showWindow();
    }

    @Override
    public void onDelete() {
        new InfoDialog(this.clickListener.adapter.activity, new SecondReplyDeleteListener(this)).show();
    }
}
