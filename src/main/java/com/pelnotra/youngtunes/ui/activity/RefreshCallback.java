/*
 * Reloads the activity's prices after a pull-to-refresh purchase check, whatever the boolean
 * outcome; messages from SubscriptionManager2 are ignored.
 */
package com.pelnotra.youngtunes.ui.activity;

import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;

class RefreshCallback implements SubscriptionManager2.BoolCallback {
    final Jzq1Activity activity;

    RefreshCallback(final Jzq1Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onOutcome(final boolean outcome) {
        activity.loadPrices();
    }

    @Override
    public void onMessage(final String message) {

    }
}
