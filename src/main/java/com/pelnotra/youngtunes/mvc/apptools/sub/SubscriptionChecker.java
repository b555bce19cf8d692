package com.pelnotra.youngtunes.mvc.apptools.sub;

import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;

/**
 * Tells whether the user may receive subscriber-only content: only with a subscription.
 */
public class SubscriptionChecker {
    private static final SubscriptionChecker INSTANCE = new SubscriptionChecker();

    public static SubscriptionChecker getInstance() {
        return INSTANCE;
    }

    public void checkEligibility(ResultListener listener) {
        listener.onResult(AdBrandManager.getInstance().isSubscribed());
    }

    public interface ResultListener {
        void onResult(boolean isEligible);
    }
}
