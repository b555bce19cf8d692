/*
 * Forwards every billing request to SubscriptionManager's singleton and adds two things of its
 * own: a plan lookup by product id, and an adapter from SubscriptionManager's eligibility callback
 * to SubscriptionListener. queryPriceData fetches the full plan set and picks one plan from it.
 * The purchase methods pass their arguments through unchanged.
 */
package com.pelnotra.youngtunes.mvc.apptools.sub;

import android.app.Activity;
import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.PriceBean;

/**
 * The second billing entry point (plans pages, price dialog, paywall guide). This build has one
 * Play Billing client, in SubscriptionManager; every call goes through it, so prices, purchases
 * and the paid state come from the store alone.
 */
public class AltBillingManager {
    private static AltBillingManager instance;

    private AltBillingManager() {
    }

    /**
     * Synchronized so that two threads calling at once on first use still get one instance.
     */
    public static synchronized AltBillingManager getInstance() {
        if (instance == null) {
            instance = new AltBillingManager();
        }
        return instance;
    }

    /** Plans with their store prices (a PriceBean.Data), or onCancel when the store does not answer. */
    public void checkSubscription(ResultCallback callback) {
        SubscriptionManager.getInstance().checkSubscription(callback);
    }

    /** The plan whose product id is itemId, with its store price, or onCancel. */
    public void queryPriceData(String itemId, ResultCallback callback) {
        // Asks for the whole plan set and searches it locally for the requested id.
        SubscriptionManager.getInstance().checkSubscription(new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                PriceBean.PriceData found = null;
                if (obj instanceof PriceBean.Data) {
                    PriceBean.Data data = (PriceBean.Data) obj;
                    // Plans are checked in this order, null plans are skipped, and the first
                    // matching id wins. For example, if itemId equals the month plan's id, the
                    // month PriceData is returned even if a family plan shares that id.
                    PriceBean.PriceData[] plans = {data.getWeek(), data.getMonth(), data.getYear(), data.getTrail(),
                            data.getFamilyWeek(), data.getFamilyMonth(), data.getFamilyYear(), data.getFamilyTrial()};
                    for (PriceBean.PriceData plan : plans) {
                        if (plan != null && TextUtils.equals(plan.getId(), itemId)) {
                            found = plan;
                            break;
                        }
                    }
                }
                // With a null callback the search still runs, but its result is dropped.
                if (callback == null) {
                    return;
                }
                if (found != null) {
                    callback.onResult(found);
                } else {
                    // No match, or a result that is not a PriceBean.Data, is reported as onCancel
                    // with null.
                    callback.onCancel(null);
                }
            }

            @Override
            public void onCancel(Object obj) {
                // Store failures are passed on with their original object.
                if (callback != null) {
                    callback.onCancel(obj);
                }
            }
        });
    }

    /**
     * purchase and purchaseWithData both call purchaseWithData, so mode and data end up as the
     * same argument downstream.
     */
    public void purchase(Activity activity, String mode, Object priceData, ResultCallback callback) {
        SubscriptionManager.getInstance().purchaseWithData(activity, mode, priceData, callback);
    }

    public void purchaseWithData(Activity activity, String data, Object priceData, ResultCallback callback) {
        SubscriptionManager.getInstance().purchaseWithData(activity, data, priceData, callback);
    }

    public void subscribeWithPrice(Activity activity, String offerToken, Object priceData, String pendingSku, ResultCallback callback) {
        SubscriptionManager.getInstance().launchSubscriptionFlow(activity, offerToken, priceData, pendingSku, callback);
    }

    public void verifyPurchase(String verifyKey, ResultCallback callback) {
        // The key is forwarded as a product details query, and its result reaches the callback
        // unchanged.
        SubscriptionManager.getInstance().queryProductDetails(verifyKey, callback);
    }

    public void checkIntroEligibility(SubscriptionListener listener) {
        SubscriptionManager.getInstance().checkIntroEligibility(new SubscriptionManager.EligibilityCallback() {
            @Override
            public void onEligibilityResult(boolean eligible) {
                if (listener != null) {
                    // The eligibility flag is delivered through the listener's purchased
                    // parameter.
                    listener.onSubscriptionResult(eligible);
                }
            }
        });
    }

    public interface SubscriptionListener {
        void onSubscriptionResult(boolean purchased);
    }
}
