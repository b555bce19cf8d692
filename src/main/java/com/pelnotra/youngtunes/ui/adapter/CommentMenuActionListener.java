/*
 * Handles the two owner-popup actions for a top-level comment, reaching the adapter, media id and
 * comment through the click listener that created it. onReply opens a CommentReportWindow with
 * type "1" and the comment's id. onDelete shows an InfoDialog whose dismissal runs
 * CommentDeleteListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.ui.dialogs.InfoDialog;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentOwnerPopup;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentReportWindow;

class CommentMenuActionListener implements CommentOwnerPopup.OwnerActionListener {
   final CommentMenuClickListener clickListener;

    CommentMenuActionListener(final CommentMenuClickListener commentMenuClickListener) {
        this.clickListener = commentMenuClickListener;
    }

    @Override
    public void onReply() {
        new CommentReportWindow(this.clickListener.adapter.activity,this.clickListener.adapter.mediaId,"1", this.clickListener.comment.getId()).showWindow();
    }

    @Override
    public void onDelete() {
        new InfoDialog(this.clickListener.adapter.activity, new CommentDeleteListener(this)).show();
    }
}
