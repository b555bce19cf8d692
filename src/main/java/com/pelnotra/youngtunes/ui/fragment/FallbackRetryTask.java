/*
 * Runs on the main thread after a page download fails with no retries left: hides the loading
 * layout, reports an event and shows the error dialog for the fragment's current fetch mode.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.view.View;

import com.pelnotra.youngtunes.util.EventReporter;

class FallbackRetryTask implements Runnable {
    final PlaylistFetchTask task;

    FallbackRetryTask(final PlaylistFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.loadingLayout.setVisibility(View.GONE);
        EventReporter.reportStubNoArgB();
        task.fragment.showErrorDialog(task.fragment.fetchMode);
    }
}
