/*
 * Replaces BillingClient with an in-process store whose listeners are called directly on the
 * calling thread, before each method returns. Product queries through the SKU API return a weekly
 * subscription at the given price for every non-blank SKU. Purchase and history queries return
 * empty lists, and acknowledge and consume report ITEM_NOT_OWNED. launchBillingFlow only counts
 * calls in billingFlows and answers USER_CANCELED, so a purchase never completes. Tests install it
 * with SubscriptionManager.setBillingClient and read billingFlows afterwards.
 */
package com.pelnotra.youngtunes.premium;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A store for tests: answers product prices, owns no purchases, and lets no purchase complete. */
class StandInStore extends BillingClient {
    /**
     * Price text placed into every SkuDetails this store builds.
     */
    final String price;
    /**
     * Counts launchBillingFlow calls; it is never reset, so a new instance starts counting from
     * zero.
     */
    int billingFlows;

    StandInStore(String price) {
        this.price = price;
    }

    /**
     * Builds a BillingResult carrying only the response code.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Setup reports OK at once, so the client counts as connected before startConnection
        // returns.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        // Null and empty SKUs are dropped, so a list of only blank ids gets an OK answer with no
        // details.
        for (String sku : params.getSkusList()) {
            // a store knows no product without an id (SkuDetails refuses one)
            if (sku != null && !sku.isEmpty()) {
                details.add(details(sku));
            }
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
    }

    /** The store's answer for one weekly subscription product. */
    SkuDetails details(String sku) {
        try {
            // The JSON is built by concatenation, so a SKU or price containing a double quote or
            // backslash yields invalid JSON and the exception below. For example, price "$1.99"
            // gives "price":"$1.99", while price_amount_micros stays 1990000 whatever price is
            // given.
            return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"" + price
                    + "\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1W\"}");
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep details callable
            // without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        // Both purchase-query overloads report OK with no purchases, so callers always see the
        // user as owning nothing.
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.emptyList());
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.emptyList());
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), Collections.emptyList());
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), Collections.emptyList());
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Incremented before answering; USER_CANCELED tells the caller the flow ended without a
        // purchase.
        billingFlows++;
        return result(BillingResponseCode.USER_CANCELED);
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported as unsupported.
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public boolean isReady() {
        // Always ready, matching startConnection's immediate OK.
        return true;
    }

    @Override
    public int getConnectionState() {
        // Always CONNECTED, even after endConnection.
        return ConnectionState.CONNECTED;
    }

    /**
     * Holds no connection, so there is nothing to release.
     */
    @Override
    public void endConnection() {
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Nothing is owned, so acknowledging any purchase answers ITEM_NOT_OWNED.
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The token from params is echoed back with ITEM_NOT_OWNED.
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        // Only the older SKU query returns products; this one answers OK with an empty list.
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), Collections.emptyList());
    }

    /**
     * Does nothing, and the listener is never called.
     */
    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        // Reports OK without calling the listener.
        return result(BillingResponseCode.OK);
    }
}
