/*
 * Runs on the main thread once the songs are stored. It first reports onLoaded(200, 1) to the
 * caller's callback, then shows a toast chosen by the request type, 1 or 0; any other type gets no
 * toast.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastHelper;

class AddSongsToastTask implements Runnable {

    AddSongsToastTask(final AddSongsTask task) {
        this.task = task;
    }

    private final AddSongsTask task;

    @Override
    public void run() {
        this.task.callback.resultCallback.onLoaded(200, 1);
        if (this.task.callback.type == 1) {
            ToastHelper.showToast(task.callback.context, StringResolver.getInstance().getString(67));
        } else if (this.task.callback.type == 0) {
            ToastHelper.showToast(this.task.callback.context, StringResolver.getInstance().getString(579));
        }
    }
}
