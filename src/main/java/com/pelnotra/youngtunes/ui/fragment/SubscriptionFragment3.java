/*
 * Collects RxJava subscriptions in one composite that is created lazily and cleared when the view
 * is destroyed. A subclass can override createSubscription; its result is added as soon as the
 * view exists. Because of this, the subclass's work is tied to the view's lifetime rather than the
 * fragment's.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.base.BaseFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class SubscriptionFragment3 extends BaseFragment {

    private CompositeSubscription subscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Null is ignored, so createSubscription's default null adds nothing. The composite is only
     * created on the first real subscription.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(createSubscription());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes every child but keeps the composite usable, so a recreated view can
        // add new subscriptions to it.
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Returns null by default, meaning there is nothing to subscribe.
     */
    protected Subscription createSubscription() {
        return null;
    }
}
