/*
 * Runnable that hands at most seven of the given items to the shared BannerManager as one batch,
 * then makes the activity's heading text visible.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;

import com.pelnotra.youngtunes.view.BannerManager;

import java.util.List;

class BannerDisplayRunnable implements Runnable {

    final MovieHomeActivity activity;
    final List items;

    BannerDisplayRunnable(final MovieHomeActivity activity, final List items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public void run() {
        int maxCount = 7;
        List subList = null;
        // With ten items only indices 0 to 6 are shown; subList is a view on the original list,
        // not a copy.
        if (items.size() > maxCount) {
            subList = items.subList(0, maxCount);
        } else {
            subList = items;
        }

        BannerManager.getInstance().showBatchBanners(activity, subList);
        activity.headingText.setVisibility(View.VISIBLE);
    }
};
