/*
 * Runs once the delete confirmation is dismissed: it asks the server to delete the top-level
 * comment, then drops it from the adapter's list.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.ui.dialogs.InfoDialog;

class CommentDeleteListener implements InfoDialog.DismissListener {
    final CommentMenuActionListener actionListener;

    CommentDeleteListener(final CommentMenuActionListener commentMenuActionListener) {
        this.actionListener = commentMenuActionListener;
    }

    @Override
    public void onDismiss() {
        CommentMenuClickListener commentMenuClickListener = this.actionListener.clickListener;
        commentMenuClickListener.adapter.deleteComment(-1,commentMenuClickListener.comment);
        // A full refresh rebinds every row, so the handlers capture the shifted positions.
        commentMenuClickListener.adapter.comments.remove(commentMenuClickListener.position);
        commentMenuClickListener.adapter.notifyDataSetChanged();
    }
}
