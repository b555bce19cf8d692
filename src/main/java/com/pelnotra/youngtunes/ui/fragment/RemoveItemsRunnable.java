/*
 * Last step of a delete, run on the UI thread: drops the deleted items from the fragment's list,
 * refreshes the header count and adapter, hides the selected-count label by passing 0, and closes
 * the loading dialog.
 */
package com.pelnotra.youngtunes.ui.fragment;

class RemoveItemsRunnable implements Runnable {
    final DeleteRunnable deleteRunnable;

    RemoveItemsRunnable(final DeleteRunnable deleteRunnable) {
        this.deleteRunnable = deleteRunnable;
    }

    @Override
    public void run() {
        DeleteCallback callback = this.deleteRunnable.deleteCallback;
        callback.selectableListFragment.videoList.removeAll(callback.items);

        SelectableListFragment.refreshHeader(callback.selectableListFragment);

        SelectableListFragment.getAdapter(callback.selectableListFragment).notifyDataSetChanged();
        SelectableListFragment.setSelectedCount(callback.selectableListFragment, 0);

        callback.loadingDialog.dismiss();
    }
}
