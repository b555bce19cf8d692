/*
 * Handles the server's reply to a delete request sent by SelectableListFragment. A body with
 * status 200 starts DeleteRunnable on a background thread, and anything else closes the loading
 * dialog and shows a toast. The three final fields are read later by DeleteRunnable and
 * RemoveItemsRunnable, so on success the dialog stays open until that chain finishes.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.data.bean.HistoryResultBean;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.StringResolver;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

// Callback for deletion API response, running cleanup
class DeleteCallback extends ApiCallback<HistoryResultBean> {
    final SelectableListFragment selectableListFragment;
    final List items;
    final LoadingDialog2 loadingDialog;

    DeleteCallback(final SelectableListFragment fragment,
                   final List list,
                   final LoadingDialog2 dialog) {
        this.selectableListFragment = fragment;
        this.items = list;
        this.loadingDialog = dialog;
    }

    @Override
    public void onFailure(Call<HistoryResultBean> call, Throwable th) {
        super.onFailure(call, th);
        this.loadingDialog.dismiss();
        ToastUtils.show(StringResolver.getInstance().getText(334));
    }

    @Override
    public void onResponse(Call<HistoryResultBean> call,
                           Response<HistoryResultBean> response) {
        super.onResponse(call, response);
        // A null body and any status other than 200 both count as failure. The dialog is dismissed
        // here only in this branch because the success chain dismisses it at its end.
        if (response.body() != null
                && response.body().status == 200) {
            ThreadUtils.runInBackground(new DeleteRunnable(this));
        } else {
            this.loadingDialog.dismiss();
            ToastUtils.show("fail");
        }
    }
}
