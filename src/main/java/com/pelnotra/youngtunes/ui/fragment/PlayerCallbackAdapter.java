/*
 * Forwards the result of a SubscriptionManager2 boolean operation to
 * SubscriptionFragment.refreshSubscriptionState for the held fragment, whether it succeeded or
 * not; text messages are ignored.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;

class PlayerCallbackAdapter implements SubscriptionManager2.BoolCallback {

    PlayerCallbackAdapter(final SubscriptionFragment subscriptionFragment) {
        this.subscriptionFragment = subscriptionFragment;
    }

    final SubscriptionFragment subscriptionFragment;

    @Override
    public void onOutcome(boolean success) {
        SubscriptionFragment.refreshSubscriptionState( this.subscriptionFragment );
    }

    @Override
    public void onMessage(String text) {

    }

}
