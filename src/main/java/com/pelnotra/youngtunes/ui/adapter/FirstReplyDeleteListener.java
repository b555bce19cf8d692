/*
 * Runs when the delete dialog for a row's first reply is dismissed: it sends the deletion for
 * reply index 0, then removes that entry from the parent comment's reply list.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.ui.dialogs.InfoDialog;

class FirstReplyDeleteListener implements InfoDialog.DismissListener {
    final FirstReplyMenuActionListener actionListener;

    FirstReplyDeleteListener(final FirstReplyMenuActionListener firstReplyMenuActionListener) {
        this.actionListener = firstReplyMenuActionListener;
    }

    @Override
    public void onDismiss() {

        FirstReplyMenuClickListener firstReplyMenuClickListener = this.actionListener.clickListener;
        firstReplyMenuClickListener.adapter.deleteComment(0,firstReplyMenuClickListener.comment);
        firstReplyMenuClickListener.comment.getReply().remove(0);
        // Only this row is rebound; after the removal, the former second reply moves to index 0
        // and fills the first slot.
        firstReplyMenuClickListener.adapter.notifyItemChanged(firstReplyMenuClickListener.position);
    }
}
