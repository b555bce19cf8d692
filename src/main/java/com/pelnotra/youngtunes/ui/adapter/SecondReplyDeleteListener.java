/*
 * Runs when the delete dialog for a row's second reply is dismissed: it sends the deletion for
 * reply index 1, then removes that entry from the parent comment's reply list.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.ui.dialogs.InfoDialog;

class SecondReplyDeleteListener implements InfoDialog.DismissListener {
    final SecondReplyMenuActionListener actionListener;

    SecondReplyDeleteListener(final SecondReplyMenuActionListener secondReplyMenuActionListener) {
        this.actionListener = secondReplyMenuActionListener;
    }

    @Override
    public void onDismiss() {

        SecondReplyMenuClickListener secondReplyMenuClickListener = this.actionListener.clickListener;
        secondReplyMenuClickListener.adapter.deleteComment(1,secondReplyMenuClickListener.comment);
        secondReplyMenuClickListener.comment.getReply().remove(1);
        // Removing index 1 leaves the first reply in place; only this row is rebound.
        secondReplyMenuClickListener.adapter.notifyItemChanged(secondReplyMenuClickListener.position);
    }
}
