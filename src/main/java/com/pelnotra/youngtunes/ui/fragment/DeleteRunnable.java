/*
 * Background step after a successful server delete: removes the selected items from the local
 * playlist store, sends a tracking action, then posts RemoveItemsRunnable to the UI thread.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.mvc.common.CommonConstants;

import tracking.ActionHelper;

import db.LocalPlaylistHelper;

import json.ThreadUtils;

class DeleteRunnable implements Runnable {
    final DeleteCallback deleteCallback;

    DeleteRunnable(final DeleteCallback callback) {
        this.deleteCallback = callback;
    }

    @Override
    public void run() {
        LocalPlaylistHelper.delete(this.deleteCallback.items);
        ActionHelper.send(CommonConstants.supportUrl);
        ThreadUtils.runOnUiThread(new RemoveItemsRunnable(this));
    }
}
