/*
 * Main-thread task posted by PlaylistFetchCallback when retries are used up: hides the loading
 * layout, reports an event and shows the error dialog for the current fetch mode.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.view.View;

import com.pelnotra.youngtunes.util.EventReporter;

class ResetFetchTask implements Runnable {
    final PlaylistFetchCallback callback;

    ResetFetchTask(final PlaylistFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.fragment.loadingLayout.setVisibility(View.GONE);
        EventReporter.reportStubNoArgB();
        callback.task.fragment.showErrorDialog(callback.task.fragment.fetchMode);
    }
}
