/*
 * Main-thread task posted when a fetch reply gives no usable song list: hides the loading layout
 * if one is bound, reports an event and shows a decoded toast text.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.view.View;

import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;

import com.pelnotra.youngtunes.util.ToastUtils;

class HideLoadingToastTask implements Runnable {
    final PlaylistFetchCallback callback;

    HideLoadingToastTask(final PlaylistFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        View loadingLayout = callback.task.fragment.loadingLayout;
        // The null check lets this run even before onViewCreated has bound the loading layout.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        EventReporter.reportStubNoArgB();
        ToastUtils.show(StringDecoder.getInstance().getText(118));
    }
}
