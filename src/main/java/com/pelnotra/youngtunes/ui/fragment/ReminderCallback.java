/*
 * Carries one email reminder request's item id, data type and title to the callback that handles
 * the reply. Only the failure path acts: it stores the reminder flag for that id and type, asks
 * the fragment to redraw its list on the UI thread and shows a toast naming the title.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.util.DownloadStore;
import com.pelnotra.youngtunes.util.StringDecoder;

import com.pelnotra.youngtunes.util.ToastUtils;

class ReminderCallback implements ResultCallback {

    final ReminderListFragment fragment;
    final String id;
    final int dataType;
    final String title;

    ReminderCallback(final ReminderListFragment fragment, final String id,
            final int dataType, final String title) {
        this.fragment = fragment;
        this.id = id;
        this.dataType = dataType;
        this.title = title;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
    }

    /**
     * Errors from storage, the redraw or the toast are swallowed. onSuccess leaves all state
     * unchanged.
     */
    @Override
    public void onFailure(int statusCode, String response) {
        try {
            DownloadStore.saveReminderState(fragment.getContext(), id, dataType, true);
            // The redraw is skipped once the fragment has lost its activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(() -> ReminderListFragment.notifyListChanged(fragment));
            }
            ToastUtils.show(String.format(StringDecoder.getInstance().decode(2459),
                    title));
        } catch (Exception e) {
        }
    }
}
