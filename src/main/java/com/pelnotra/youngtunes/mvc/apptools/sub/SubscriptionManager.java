/*
 * Wraps the Play Billing client in a lazily created singleton that loads subscription prices and
 * intro offers, starts purchase flows, acknowledges completed purchases and sends purchase records
 * to the app's server. Most entry points call startConnection, run one or more async queries, hop
 * to the UI thread through ThreadUtils and then answer through a ResultCallback, SyncCallback,
 * PurchaseListCallback or EligibilityCallback. savePurchases keeps purchases in two places: as
 * JSON under purchaseRecordsKey, which the server requests send, and in the static purchases list,
 * whose first element supplies the replacement token and the buy type. Server replies carrying
 * user state arrive in the failure branch of the request callbacks, are parsed into UserStatusBean
 * and copied into the current user, AdBrandManager flags and EventBus events. Completed purchases
 * reach processPurchase through the listener registered in getInstance, and billingClient exists
 * only after getInstance has run.
 */
package com.pelnotra.youngtunes.mvc.apptools.sub;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.data.bean.PurchaseRecordBean;
import com.pelnotra.youngtunes.data.bean.ProductInfoBean;
import com.pelnotra.youngtunes.data.bean.UserStatusBean;
import com.pelnotra.youngtunes.data.event.AccountEvent;
import com.pelnotra.youngtunes.data.event.AdRequestEvent;
import com.pelnotra.youngtunes.data.event.ApiEvent;
import com.pelnotra.youngtunes.data.event.BackInfoEvent;
import com.pelnotra.youngtunes.data.event.SubscriptionChangeEvent;
import com.pelnotra.youngtunes.data.event.TrialRefreshEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.util.AnalyticsReporter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import json.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅支付流程统一管理器。
 * <p>
 * 封装了从 Google Play Billing 获取商品详情、发起支付、处理购买结果到本地数据刷新的完整链路。
 */
public class SubscriptionManager implements SubscriptionService{

    /**
     * Static cache of the last list passed to savePurchases, shared by every caller through the
     * singleton. getLatestPurchase and getPurchaseToken2 read index 0 as the current purchase, so
     * what they return depends on the order of the list saved last. An empty list makes them
     * return null and an empty token.
     */
    private static List<Purchase> purchases = new ArrayList<>();
    /**
     * Single instance, created lazily by getInstance. The constructor is package-private, so code
     * outside this package gets the object through getInstance.
     */
    private static SubscriptionManager instance;
    /**
     * The context is held through a WeakReference, which lets it be garbage-collected while the
     * singleton lives on.
     */
    WeakReference<Context> contextRef;
    // 发起购买时记录的标识，购买完成后随购买记录一起上报
    private static String pendingSku;

    /**
     * Non-null once getInstance has run. isSubscriptionSupported, both purchase-flow methods and
     * the acknowledge call use it without a null check.
     */
    private static BillingClient billingClient;

    /**
     * Set by checkIntroEligibility when a history record has the same product id as the currentSku
     * field. It is reset to false at the start of each check.
     */
    boolean ownsCurrentSku = false;
    /**
     * Set to true by checkIntroEligibility once the SKU left by its loop has a non-empty
     * introductory price period. It is reset at the start of each check.
     */
    boolean hasIntroOffer = false;
    /**
     * Written by the SKU loop in checkIntroEligibility. Afterwards they hold either the selected
     * SKU, when it has an intro period, or the last SKU in the reply. This currentSku field is
     * distinct from that method's local variable of the same name.
     */
    String currentSku, introPeriod;

    /**
     * Only stores the context. The billing client is built separately in getInstance, not here.
     */
    SubscriptionManager(Context c) {
        this.contextRef = new WeakReference<>(c);
    }

    /**
     * Returns the single instance, creating it and the billing client on the first call. The
     * client is built only inside the null check, so later calls never replace it, and a client
     * injected by setBillingClient stays in place.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            Context c = App.getContext();
            instance = new SubscriptionManager(c);

            // Registers the purchase listener and enables pending purchases. No connection is made
            // here; each query method calls startConnection itself before querying.
            billingClient = BillingClient.newBuilder(App.getContext())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                            // Only an OK result with a non-null list is handled, and other results
                            // are dropped. Callers of the purchase flows learn the outcome only
                            // through this path, never through their own callback.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                                for (Purchase purchase : purchases) {
                                    // A PURCHASED state marks the user as paying in AdBrandManager
                                    // right away, before any server sync. Pending purchases skip
                                    // these flags but are still passed to onPurchaseUpdated below.
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        AdBrandManager.getInstance().reportEvents(true);
                                        AdBrandManager.getInstance().setPurchased(true);
                                    }
                                    onPurchaseUpdated(purchase);
                                }
                            }
                        }
                    })
                    .enablePendingPurchases()
                    .build();
        }
        return instance;
    }

    /** Lets a test hand in its own store; the app itself only uses the client built in getInstance. */
    @androidx.annotation.VisibleForTesting
    public static void setBillingClient(BillingClient client) {
        // Forces the lazy build in getInstance to run now. Without it, a later first call to
        // getInstance would build a new client over the injected one.
        getInstance();
        billingClient = client;
    }

    /**
     * 将 Google Play 返回的订阅周期字符串（如 "P1M"）格式化为数量加单位的周期描述。
     *
     * @param period 原始周期字符串
     * @return 周期描述，无法识别时为空串
     */
    private String formatDuration(String period) {
        // A null or empty period yields an empty string. Non-empty input must have a digit at
        // index 1 and a unit at index 2, as in "P2W". A shorter string throws
        // StringIndexOutOfBoundsException, and a non-digit at index 1 makes Integer.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(period)) {
            return "";
        }
        // Only one character is read as the count. A period such as "P12W" therefore gives count 1
        // and unit '2'.
        char digit = period.charAt(1);
        char unit = period.charAt(2);
        String digitText = String.valueOf(digit);
        int value = Integer.valueOf(digitText);

        // The unit character picks the branch, and value only chooses between the two suffixes. A
        // unit that matches no branch falls through to the empty string at the end.
        if (TextUtils.equals("" + unit, "")) {
            return digitText + (value > 1 ? "" : "");
        } else if (TextUtils.equals("" + unit, "")) {
            return digitText + (value > 1 ? "" : "");
        } else if (TextUtils.equals("" + unit, "")) {
            return digitText + (value > 1 ? "" : "");
        } else if (TextUtils.equals("" + unit, "")) {
            return digitText + (value > 1 ? "" : "");
        }

        return "";
    }

    /**
     * 根据订阅周期字符串的单位返回对应的周期文案。
     *
     * @param period 原始周期字符串
     * @return 对应周期的文案
     */
    private String formatPeriod(String period) {
        // There is no empty check here, so a null period throws, and any string shorter than three
        // characters throws StringIndexOutOfBoundsException. The only callers in this class pass
        // getSubscriptionPeriod results.
        char unit = period.charAt(2);

        // Each recognised unit maps to a text looked up through StringResolver. An unmatched unit
        // returns an empty string.
        if (TextUtils.equals("" + unit, "")) {
            return StringResolver.resolve("", "");
        } else if (TextUtils.equals("" + unit, "")) {
            return StringResolver.resolve("", "");
        } else if (TextUtils.equals("" + unit, "")) {
            return StringResolver.resolve("", "");
        }

        return "";
    }

    /**
     * 将订阅周期字符串（如免费试用期 "P3M"）换算为天数文本。
     *
     * @param period 原始周期字符串
     * @return 对应的天数文本，如 90
     */
    private String durationDays(String period) {
        // Follows the same parsing rules as formatDuration: empty input gives "", otherwise index
        // 1 is the single-digit count and index 2 is the unit.
        if (TextUtils.isEmpty(period)) {
            return "";
        }
        char digit = period.charAt(1);
        char unit = period.charAt(2);
        String digitText = String.valueOf(digit);
        int value = Integer.valueOf(digitText);

        if (TextUtils.equals("" + unit, "")) {
            // This branch returns the count text itself instead of a multiplied number.
            return digitText + (value <= 1 ? "" : "");
        } else if (TextUtils.equals("" + unit, "")) {
            // Multiplies the count by 30, so a count of 2 gives "60".
            return (value * 30) + "";
        } else if (TextUtils.equals("" + unit, "")) {
            // Multiplies the count by 365, so a count of 1 gives "365".
            return (value * 365) + "";
        } else if (TextUtils.equals("" + unit, "")) {
            // Multiplies the count by 7, so a count of 2 gives "14".
            return (value * 7) + "";
        }

        return "";
    }

    @Override
    public void showExpiredDialog(Activity activity, String data, ResultCallback callback) {

    }

    /**
     * Fills a PriceBean.Data in three steps: week, month, year, trial and their family
     * counterparts first get ids only, then prices and SkuDetails from Play, and finally trial
     * slots the user already used are hidden. The callback gets onResult(response) only after both
     * the owned-purchase query and the history query have finished. A disconnect, a failed setup
     * or an empty SKU reply ends with onCancel(null). With no billing client the callback is never
     * called.
     */
    @Override
    public void checkSubscription(ResultCallback callback) {
        PriceBean.Data response = new PriceBean.Data();

        // Local plan SKU read from preferences. It decides whether the month and year slots use it
        // or fall back to their default constants.
        String currentSku = getSelectedSku();
        PriceBean.PriceData week = new PriceBean.PriceData();
        week.setId(CommonConstants.trendingUrl);
        week.setpType("");
        response.setWeek(week);

        PriceBean.PriceData month = new PriceBean.PriceData();
        // When the selected SKU contains the resolved marker, it replaces the default month id.
        // Month and year apply the same test, so either both slots take the selected SKU or both
        // take their defaults.
        if (currentSku.contains(StringResolver.resolve("", ""))) {
            month.setId(currentSku);
        } else {
            month.setId(CommonConstants.commentUrl);
        }
        month.setpType("");
        response.setMonth(month);

        PriceBean.PriceData year = new PriceBean.PriceData();
        if (currentSku.contains(StringResolver.resolve("", ""))) {
            year.setId(currentSku);
        } else {
            year.setId(CommonConstants.recommendUrl);
        }
        year.setpType("");
        response.setYear(year);

        // Trial slots start with only show and type set. They gain an id, a price and details only
        // if a SKU with an introductory period turns up in the reply.
        PriceBean.PriceData trail = new PriceBean.PriceData();
        trail.setShow("");
        trail.setpType("");
        response.setTrail(trail);

        PriceBean.PriceData familyWeek = new PriceBean.PriceData();
        familyWeek.setId(CommonConstants.blockUrl);
        familyWeek.setpType("");
        response.setFamilyWeek(familyWeek);

        PriceBean.PriceData familyMonth = new PriceBean.PriceData();
        familyMonth.setId(CommonConstants.reportAbuseUrl);
        familyMonth.setpType("");
        response.setFamilyMonth(familyMonth);

        PriceBean.PriceData familyYear = new PriceBean.PriceData();
        familyYear.setId(CommonConstants.rateUrl);
        familyYear.setpType("");
        response.setFamilyYear(familyYear);

        PriceBean.PriceData familyTrail = new PriceBean.PriceData();
        familyTrail.setShow("");
        familyTrail.setpType("");
        response.setFamilyTrial(familyTrail);

        if (billingClient!=null){

            billingClient.startConnection(new BillingClientStateListener() {

                // These are fields of the listener object, so the nested purchase and history
                // callbacks can read which SKU supplied each trial. An empty value means no such
                // trial SKU was found.
                String oneId = "";
                String familyTrialId = "";

                @Override
                public void onBillingServiceDisconnected() {

                    // A lost connection, before or after setup, cancels with a null message.
                    if (callback != null) {
                        callback.onCancel(null);
                    }
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // Requests the week SKU, the month pick, the year pick and the three
                        // family SKUs. When the selected SKU fills both month and year, it appears
                        // twice in the list.
                        List<String> skus = new ArrayList<>();
                        skus.add(CommonConstants.trendingUrl);
                        if (currentSku.contains(StringResolver.resolve("", ""))) {
                            skus.add(currentSku);
                        } else {
                            skus.add(CommonConstants.commentUrl);
                        }

                        if (currentSku.contains(StringResolver.resolve("", ""))) {
                            skus.add(currentSku);
                        } else {
                            skus.add(CommonConstants.recommendUrl);
                        }
                        skus.add(CommonConstants.rateUrl);
                        skus.add(CommonConstants.blockUrl);
                        skus.add(CommonConstants.reportAbuseUrl);

                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skus).setType("");

                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {

                                // Handling is posted through ThreadUtils.runOnUiThread, so the
                                // slot objects are written and the callback is reached from the UI
                                // thread.
                                ThreadUtils.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (skuDetailsList!=null && skuDetailsList.size()>0){

                                            // Each detail is matched to a slot by exact SKU. Four
                                            // constants feed the month slot and three feed the
                                            // year slot, which together cover every value
                                            // getSelectedSku can return. SKUs that match no slot
                                            // still take part in the trial check below.
                                            for (SkuDetails skuDetails : skuDetailsList) {

                                                if (TextUtils.equals(skuDetails.getSku(), CommonConstants.trendingUrl)) {
                                                    week.setPrice(skuDetails.getPrice());
                                                    week.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.commentUrl)) {
                                                    month.setPrice(skuDetails.getPrice());
                                                    month.setSkuDetails(skuDetails);
                                                }else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.likeUrl)) {
                                                    month.setPrice(skuDetails.getPrice());
                                                    month.setSkuDetails(skuDetails);
                                                }else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.followUrl)) {
                                                    month.setPrice(skuDetails.getPrice());
                                                    month.setSkuDetails(skuDetails);
                                                }else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.uploadUrl)) {
                                                    month.setPrice(skuDetails.getPrice());
                                                    month.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.recommendUrl)) {
                                                    year.setPrice(skuDetails.getPrice());
                                                    year.setSkuDetails(skuDetails);
                                                }else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.downloadUrl)) {
                                                    year.setPrice(skuDetails.getPrice());
                                                    year.setSkuDetails(skuDetails);
                                                }else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.streamUrl)) {
                                                    year.setPrice(skuDetails.getPrice());
                                                    year.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.rateUrl)) {
                                                    familyYear.setPrice(skuDetails.getPrice());
                                                    familyYear.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.blockUrl)) {
                                                    familyWeek.setPrice(skuDetails.getPrice());
                                                    familyWeek.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), CommonConstants.reportAbuseUrl)) {
                                                    familyMonth.setPrice(skuDetails.getPrice());
                                                    familyMonth.setSkuDetails(skuDetails);
                                                }

                                                String introductoryPricePeriod = skuDetails.getIntroductoryPricePeriod();
                                                String introductoryPrice = skuDetails.getIntroductoryPrice();
                                                String periodName = skuDetails.getSubscriptionPeriod();

                                                // Formatted for every detail. When the intro period
                                                // is empty, formatDuration returns "" for it.
                                                String periodName2 = formatDuration(introductoryPricePeriod);

                                                // A detail with an intro period goes to trail or
                                                // familyTrail, depending on whether its SKU contains
                                                // "family". If several details qualify for the same
                                                // slot, the last one in the reply overwrites the
                                                // slot and its id variable.
                                                if (!TextUtils.isEmpty(introductoryPricePeriod) && !skuDetails.getSku().contains("family")) {

                                                    oneId = skuDetails.getSku();

                                                    // The intro price and the formatted period are
                                                    // joined with "##" so both travel in one field; an
                                                    // intro price A and period text B become "A##B".
                                                    trail.setCntNew(introductoryPrice + "##" + periodName2);
                                                    trail.setName(formatPeriod(periodName));
                                                    trail.setId(skuDetails.getSku());
                                                    trail.setSkuDetails(skuDetails);
                                                    // "1" makes the trial visible. The purchase and
                                                    // history checks below may later set it back to "0".
                                                    trail.setShow("1");
                                                    trail.setPrice(skuDetails.getPrice());
                                                } else if (!TextUtils.isEmpty(introductoryPricePeriod) && skuDetails.getSku().contains("family")) {
                                                    familyTrialId = skuDetails.getSku();
                                                    familyTrail.setCntNew(introductoryPrice + "##" + periodName2);
                                                    familyTrail.setName(formatPeriod(periodName));
                                                    familyTrail.setId(skuDetails.getSku());
                                                    familyTrail.setSkuDetails(skuDetails);
                                                    familyTrail.setShow("1");
                                                    familyTrail.setPrice(skuDetails.getPrice());
                                                }

                                            }

                                            // Owned subscriptions are checked before the result is
                                            // sent, so a trial whose SKU the user already holds
                                            // can be hidden.
                                            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                                    ThreadUtils.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // An empty owned list clears the purchased flag. A
                                                            // non-empty list sets it only if at least one entry
                                                            // is in PURCHASED state.
                                                            if (list.size() > 0) {
                                                                AdBrandManager.getInstance().setPurchased(hasCompletedPurchase(list));
                                                                for (int i = 0; i < list.size(); i++) {
                                                                    Purchase purchase = list.get(i);
                                                                    // Only the first SKU of each purchase is compared.
                                                                    String productId = purchase.getSkus().get(0);

                                                                    // The family trial is tested first. When no family
                                                                    // trial SKU was found, familyTrialId is empty and
                                                                    // this branch is taken for every purchase, so the
                                                                    // plain trial is not hidden by this loop. For
                                                                    // example, with an empty familyTrialId and oneId
                                                                    // "x", a purchase of "x" hides only familyTrail.
                                                                    if (TextUtils.equals(familyTrialId, productId) || TextUtils.isEmpty(familyTrialId)) {
                                                                        familyTrail.setShow("0");
                                                                    } else if (TextUtils.equals(oneId, productId) || TextUtils.isEmpty(oneId)) {
                                                                        trail.setShow("0");
                                                                    }

                                                                }
                                                            }else {
                                                                AdBrandManager.getInstance().setPurchased(false);
                                                            }

                                                            // Past purchases count as well: any trial whose SKU
                                                            // appears in history is hidden, with the same branch
                                                            // order as above. Only after that is the response
                                                            // delivered.
                                                            queryPurchaseHistory(new PurchaseListCallback() {
                                                                @Override
                                                                public void onPurchasesLoaded(List<PurchaseRecordBean> purchases) {
                                                                    if (purchases != null) {
                                                                        for (PurchaseRecordBean purchase : purchases) {
                                                                            String productId = purchase.getProductId();

                                                                            if (TextUtils.equals(familyTrialId, productId) || TextUtils.isEmpty(familyTrialId)) {
                                                                                familyTrail.setShow("0");
                                                                            } else if (TextUtils.equals(oneId, productId) || TextUtils.isEmpty(oneId)) {
                                                                                trail.setShow("0");
                                                                            }
                                                                        }

                                                                        // queryPurchaseHistory always hands over a non-null
                                                                        // list, so every run that reaches the history step
                                                                        // ends here with onResult.
                                                                        if (callback != null) {
                                                                            callback.onResult(response);
                                                                        }
                                                                    }
                                                                }
                                                            });

                                                        }
                                                    });
                                                }
                                            });

                                        }else {
                                            // A null or empty detail list is treated as a failure
                                            // and cancels.
                                            if (callback != null) {
                                                callback.onCancel(null);
                                            }
                                        }
                                    }
                                });

                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onCancel(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens a browser at a resolved address and reports true at once. No billing flow starts and
     * no result is tracked here.
     */
    @Override
    public void subscribe(Activity activity, String data, ResultCallback callback) {

        DeviceInfo2.openBrowser(activity, StringResolver.resolve("", ""));

        if (callback != null) {
            callback.onResult(true);
        }

    }

    /**
     * Connects, refreshes the cached purchases from Play, posts them to the server and applies the
     * user state the server returns. A plain success reply reaches the caller as onCancel with the
     * reply text. The state payload is parsed from the failure branch, which ends with onResult
     * carrying the VIP test. A lost connection reports onCancel with a resolved message.
     */
    @Override
    public void cancelSubscription(ResultCallback callback) {

        if (billingClient!=null){

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null) {
                        callback.onCancel(StringResolver.resolve("", ""));
                    }
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                    // The setup result code is not checked here; the purchase query runs whatever
                    // setup returned.
                    billingClient.queryPurchasesAsync("", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The purchased flag and both purchase caches are refreshed
                                    // before the server call, so first below carries the records
                                    // just fetched.
                                    AdBrandManager.getInstance().setPurchased(hasCompletedPurchase(list));

                                    savePurchases(list);

                                    // first is the JSON just written by savePurchases. ii is a
                                    // second stored value, sent unchanged.
                                    String first = PrefsHelper.getString(App.getContext(), AppConstants.purchaseRecordsKey, "");
                                    String ii = PrefsHelper.getString(App.getContext(), AppConstants.syncExtraKey, "");
                                    ApiRequests.postSevenStrings(UserSyncHelper.getCurrentUser().uid, first,"", "", ""
                                            , "", ii, new com.pelnotra.youngtunes.mvc.common.ResultCallback() {
                                                @Override
                                                public void onSuccess(int code, String text) {

                                                    if (callback != null) {
                                                        // On this path local state is left unchanged.
                                                        callback.onCancel(text);
                                                    }

                                                }

                                                @Override
                                                public void onFailure(int code, String errorMessage) {
                                                    // The failure message is expected to be the
                                                    // user-state JSON. If it does not parse, nothing is
                                                    // updated and the callback is never called.
                                                    UserStatusBean restoreBean = JsonUtils.fromJson(errorMessage, UserStatusBean.class);
                                                    if (restoreBean != null) {

                                                        String start_time = "";
                                                        String pid = "";
                                                        String t1 = "";
                                                        String f1 = "";
                                                        String f3 = "";

                                                        // data2 values are copied into locals used by the
                                                        // report below and pushed into AdBrandManager. v30
                                                        // selects which of two events goes on the EventBus.
                                                        if (restoreBean.getData2() != null) {
                                                            start_time = restoreBean.getData2().getStartTime();
                                                            pid = restoreBean.getData2().getPid();
                                                            t1 = restoreBean.getData2().getT1();
                                                            f1 = restoreBean.getData2().getF1();
                                                            f3 = restoreBean.getData2().getValue() == 1 ? "" : "";

                                                            AdBrandManager.getInstance().setLastOrderId(restoreBean.getData2().getPid());
                                                            AdBrandManager.getInstance().setPlanActivated(restoreBean.getData2().getValue() == 1);
                                                            AdBrandManager.getInstance().setTrackingId(restoreBean.getData2().getT1());
                                                            AdBrandManager.getInstance().setLaunchCount(restoreBean.getData2().getF2());
                                                            if (restoreBean.getData2().getV30() == 1) {
                                                                EventBus.getDefault().post(AppConstants.v30OnEvent);
                                                            } else {
                                                                EventBus.getDefault().post(AppConstants.v30OffEvent);
                                                            }
                                                            AdBrandManager.getInstance().setFirebaseEnabled(restoreBean.getData2().getV7());
                                                            AdBrandManager.getInstance().setAnalyticsEnabled(String.valueOf(restoreBean.getData2().getV30()));
                                                        }

                                                        // get(0) needs a non-null data list with at least
                                                        // one entry; only a null first element is guarded.
                                                        UserStatusBean.Data leftData = restoreBean.getData().get(0);
                                                        if (leftData != null) {
                                                            // A logout flag of 1 signs the user out and stops
                                                            // here. The callback is then never called and
                                                            // premiumActive is left untouched.
                                                            if (leftData.getLogout() == 1) {
                                                                UserSyncHelper.logoutUser(true);
                                                                return;
                                                            }

                                                            // Either flag at 1 counts as VIP.
                                                            boolean vipFlag = leftData.getValue() == 1 || leftData.getVal() == 1;

                                                            AdBrandManager.getInstance().setPromoFlag(vipFlag);

                                                            // Server values are copied onto the current user
                                                            // object and then persisted with saveUserInfo. User
                                                            // fields not listed here keep their previous values.
                                                            UserBean currentUser = UserSyncHelper.getCurrentUser();

                                                            currentUser.fid = leftData.getFid();
                                                            currentUser.master = leftData.getMaster();
                                                            currentUser.val = leftData.getVal();
                                                            currentUser.pid = leftData.getPid();
                                                            currentUser.sub = leftData.getSub();
                                                            currentUser.bb = leftData.isBb();
                                                            currentUser.app_id = leftData.getApp_id();
                                                            currentUser.shelf = leftData.getShelf();
                                                            currentUser.app_os = leftData.getApp_os();
                                                            currentUser.brand_uid = leftData.getUid();
                                                            currentUser.brand_mail = leftData.getMail();
                                                            currentUser.app_name = leftData.getApp_name();
                                                            currentUser.tbu = leftData.isTbu();
                                                            currentUser.ubt = leftData.isUbt();
                                                            currentUser.expires_date_ms = leftData.getExpires_date_ms();

                                                            String startTimeMillis = leftData.getStartTimeMillis();

                                                            UserSyncHelper.saveUserInfo(null, currentUser);

                                                            EventBus.getDefault().post(new AdRequestEvent());

                                                            // buyType defaults to 2 and becomes 1 only when the
                                                            // first cached purchase is auto-renewing. With no
                                                            // cached purchase it stays 2 and
                                                            // originalPurchaseTime stays empty.
                                                            int buyType = 2;
                                                            String originalPurchaseTime = "";
                                                            Purchase latestPurchase = SubscriptionManager.this.getLatestPurchase();

                                                            if (latestPurchase != null) {
                                                                if (latestPurchase.isAutoRenewing()) {
                                                                    buyType = 1;
                                                                } else {
                                                                    buyType = 2;
                                                                }
                                                                // The purchase time in milliseconds, as text. It is
                                                                // the last fallback for timeLeft below.
                                                                originalPurchaseTime = latestPurchase.getPurchaseTime() + "";

                                                                // ApiEvent is posted only for a logged-in user whose
                                                                // cached purchase auto-renews, whose t1 passes the
                                                                // check and whose val is 1.
                                                                if (UserSyncHelper.isLoggedIn() && buyType == 1) {
                                                                    if (TextUtils.equals(t1, "")) {
                                                                        if (leftData.getVal()==1){
                                                                            EventBus.getDefault().post(new ApiEvent());
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            if (TextUtils.equals(f1, "")) {
                                                                EventBus.getDefault().post(new TrialRefreshEvent());
                                                            }

                                                            String appName = "";

                                                            if (leftData.getValue() == 1) {
                                                                if (TextUtils.equals(t1, "")) {
                                                                    appName = "";
                                                                } else {
                                                                    appName = "";
                                                                }
                                                            }

                                                            String sdcard_model = "";
                                                            if (leftData.getVal() == 1) {
                                                                if (TextUtils.equals(t1, "")) {
                                                                    sdcard_model = "";
                                                                } else if (TextUtils.equals(t1, "")) {
                                                                    sdcard_model = "";
                                                                } else {
                                                                    sdcard_model = "";
                                                                }
                                                            }

                                                            // timeLeft is filled only when features are
                                                            // unlocked. It takes the first non-empty of the
                                                            // data2 start time, the entry's start millis and the
                                                            // cached purchase time, and otherwise stays empty.
                                                            String timeLeft = "";
                                                            if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                                                                if (!TextUtils.isEmpty(start_time) && !TextUtils.equals(start_time, "")) {
                                                                    timeLeft = start_time;
                                                                } else {
                                                                    if (!TextUtils.isEmpty(startTimeMillis) && !TextUtils.equals(startTimeMillis, "")) {
                                                                        timeLeft = startTimeMillis;
                                                                    } else {
                                                                        if (!TextUtils.isEmpty(originalPurchaseTime) && !TextUtils.equals(originalPurchaseTime, "")) {
                                                                            timeLeft = originalPurchaseTime;
                                                                        } else {
                                                                            timeLeft = "";
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // One detailed event per reply, carrying the entry's
                                                            // ids, the user's email, timeLeft, buyType and the
                                                            // data2 values.
                                                            EventReporter.reportDetailedEvent(leftData.getPid(),
                                                                    AdBrandManager.getInstance().hasUnlockedFeatures() ? 1 : 2, 4, AdBrandManager.getInstance().isSubscribed() ? "" : "", appName, sdcard_model,
                                                                    leftData.getMaster(), leftData.getFid(),
                                                                    UserSyncHelper.getCurrentUser().email, timeLeft, buyType,
                                                                    !leftData.isTbu() && !leftData.isUbt() ? "" : "", pid, f3);

                                                            if (callback != null) {

                                                                // True when either VIP flag is 1, the same test that
                                                                // set the promo flag above.
                                                                callback.onResult(leftData.getValue() == 1 || leftData.getVal() == 1);

                                                            }

                                                            // Set on every non-logout reply that has a first
                                                            // entry, whatever the VIP flags say, and only after
                                                            // the callback has run.
                                                            App.premiumActive = true;

                                                            // At most one reportEvents(false) call is made, with
                                                            // the conditions tried in order: val 1 with the
                                                            // master check first, then value 1 without val, then
                                                            // a data2 value of 1.
                                                            if (leftData.getVal() == 1 && TextUtils.equals(leftData.getMaster(), "")) {
                                                                AdBrandManager.getInstance().reportEvents(false);
                                                            } else if (leftData.getValue() == 1 && leftData.getVal() != 1) {
                                                                AdBrandManager.getInstance().reportEvents(false);
                                                            } else if (restoreBean.getData2() != null && restoreBean.getData2().getValue() == 1) {
                                                                AdBrandManager.getInstance().reportEvents(false);
                                                            }

                                                        }

                                                        // The analytics report needs both data sections; if
                                                        // either is missing, it is skipped.
                                                        if (restoreBean.getData() != null && restoreBean.getData2() != null) {
                                                            ProductInfoBean analyticsBean = new ProductInfoBean(restoreBean.getData(), restoreBean.getData2());
                                                            AnalyticsReporter.reportAdConfig(analyticsBean);
                                                        }

                                                        // Optional third section. Each sub-object present
                                                        // may post its own event, depending on its k1 value.
                                                        UserStatusBean.Data3 data3 = restoreBean.getData_3();
                                                        if (data3 != null) {
                                                            if (data3.getBack() != null) {
                                                                if (TextUtils.equals(data3.getBack().getK1(), "")) {
                                                                    EventBus.getDefault().post(new BackInfoEvent(data3.getBack().getF1()));
                                                                }
                                                            }
                                                            if (data3.getTbu() != null) {
                                                                if (TextUtils.equals(data3.getTbu().getK1(), "")) {
                                                                    EventBus.getDefault().post(AppConstants.tbuNoticeEvent);
                                                                }
                                                            }
                                                        }

                                                    }

                                                }
                                            });

                                }
                            });
                        }

                    });

                }
            });
        }

    }

    @Override
    public void showSuccessDialog(Activity activity, String data, ResultCallback callback) {

    }

    /**
     * Starts a Play purchase for a PriceData built by checkSubscription or queryProductDetails.
     * When a purchase is cached, its token is passed as the old purchase, so Play replaces that
     * subscription immediately and charges the full price. pendingSku is cleared, which makes
     * isRestoring return false afterwards. onResult(true) only means the call returned; the
     * outcome arrives through the listener set in getInstance.
     */
    @Override
    public void purchaseWithData(Activity activity, String data, Object productData, ResultCallback callback) {

        // Returns without calling the callback when there is no usable activity or no product.
        if (activity == null || activity.isFinishing() || productData == null) {
            return;
        }

        pendingSku = "";

        // productData must be a PriceBean.PriceData; any other type throws ClassCastException.
        PriceBean.PriceData price = (PriceBean.PriceData) productData;
        // Without SkuDetails no flow starts, yet the callback below still reports true.
        if (price.getSkuDetails() != null) {

            String token2 = getInstance().getPurchaseToken2();

            if (!TextUtils.isEmpty(token2)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(token2)
                        .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE)
                        .build();

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSubscriptionUpdateParams(subscriptionUpdateParams)
                        .setSkuDetails(price.getSkuDetails()).build();

                billingClient.launchBillingFlow(activity, flowParams);
            } else {

                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(price.getSkuDetails()).build();
                billingClient.launchBillingFlow(activity, flowParams);
            }

        }

        if (callback != null) {
            callback.onResult(true);
        }

    }

    /**
     * Asks the client whether a feature is supported and returns true only on an OK response code.
     * processPurchase runs its body only when this returns false.
     */
    public boolean isSubscriptionSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported("");
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Posts the stored purchase records together with upload to the server and applies any
     * returned user state. A plain success reply maps to callback.onFail. Every failure reply,
     * parsed or not, ends with callback.onSuccess, unless the reply logs the user out, which
     * returns before any callback.
     */
    public void syncSubscription(String upload, SyncCallback callback) {
        String first = PrefsHelper.getString(App.getContext(), AppConstants.purchaseRecordsKey, "");
        String ii = PrefsHelper.getString(App.getContext(), AppConstants.syncExtraKey, "");
        ApiRequests.postSevenStrings(UserSyncHelper.getCurrentUser().uid, first, "", "", "", upload, ii
                , new com.pelnotra.youngtunes.mvc.common.ResultCallback() {
                    @Override
                    public void onSuccess(int code, String text) {

                        if (callback != null) {
                            callback.onFail();
                        }

                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {

                        // An unparseable message skips all updates but still reaches
                        // callback.onSuccess at the end.
                        UserStatusBean bean = JsonUtils.fromJson(errorMessage, UserStatusBean.class);
                        if (bean != null) {

                            UserStatusBean.Data2 data2 = bean.getData2();
                            String start_time = "";
                            String pid = "";
                            String t1 = "";
                            String f1 = "";
                            String f3 = "";

                            if (data2 != null) {
                                pid = data2.getPid();
                                t1 = data2.getT1();
                                start_time = data2.getStartTime();
                                f1 = data2.getF1();
                                f3 = data2.getValue() == 1 ? "" : "";

                                AdBrandManager.getInstance().setLastOrderId(data2.getPid());
                                AdBrandManager.getInstance().setPlanActivated(data2.getValue() == 1);
                                AdBrandManager.getInstance().setTrackingId(data2.getT1());
                                AdBrandManager.getInstance().setLaunchCount(data2.getF2());
                                if (data2.getV30() == 1) {
                                    EventBus.getDefault().post(AppConstants.v30OnEvent);
                                } else {
                                    EventBus.getDefault().post(AppConstants.v30OffEvent);
                                }
                                AdBrandManager.getInstance().setFirebaseEnabled(data2.getV7());
                                AdBrandManager.getInstance().setAnalyticsEnabled(String.valueOf(data2.getV30()));
                            }

                            // Here too, data must hold at least one entry for get(0).
                            UserStatusBean.Data leftData = bean.getData().get(0);

                            if (leftData != null) {
                                if (leftData.getLogout() == 1) {
                                    UserSyncHelper.logoutUser(true);
                                    return;
                                }

                                boolean vipFlag = leftData.getValue() == 1 || leftData.getVal() == 1;
                                AdBrandManager.getInstance().setPromoFlag(vipFlag);

                                UserBean currentUser = UserSyncHelper.getCurrentUser();

                                currentUser.fid = leftData.getFid();
                                currentUser.master = leftData.getMaster();
                                currentUser.val = leftData.getVal();
                                currentUser.pid = leftData.getPid();
                                currentUser.sub = leftData.getSub();
                                currentUser.bb = leftData.isBb();
                                currentUser.app_id = leftData.getApp_id();
                                currentUser.shelf = leftData.getShelf();
                                currentUser.app_os = leftData.getApp_os();
                                currentUser.brand_uid = leftData.getUid();
                                currentUser.brand_mail = leftData.getMail();
                                currentUser.app_name = leftData.getApp_name();
                                currentUser.tbu = leftData.isTbu();
                                currentUser.ubt = leftData.isUbt();
                                currentUser.expires_date_ms = leftData.getExpires_date_ms();

                                String startTimeMillis = leftData.getStartTimeMillis();

                                UserSyncHelper.saveUserInfo(null, currentUser);
                                // This path posts SubscriptionChangeEvent after the save, where
                                // cancelSubscription posts AdRequestEvent.
                                EventBus.getDefault().post(new SubscriptionChangeEvent());

                                int buyType = 2;
                                String originalPurchaseTime = "";
                                Purchase latestPurchase = getInstance().getLatestPurchase();
                                if (latestPurchase != null) {

                                    if (latestPurchase.isAutoRenewing()) {
                                        buyType = 1;
                                    } else {
                                        buyType = 2;
                                    }
                                    originalPurchaseTime = latestPurchase.getPurchaseTime() + "";

                                    if (UserSyncHelper.isLoggedIn() && buyType == 1) {
                                        if (TextUtils.equals(t1, "")) {
                                            if (leftData.getVal() == 1) {
                                                EventBus.getDefault().post(new ApiEvent());
                                            }
                                        }
                                    }

                                }

                                if (TextUtils.equals(f1, "")) {
                                    EventBus.getDefault().post(new TrialRefreshEvent());
                                }

                                String appName = "";
                                if (leftData.getValue() == 1) {
                                    if (TextUtils.equals(t1, "")) {
                                        appName = "";
                                    } else {
                                        appName = "";
                                    }
                                }
                                String sdcard_model = "";
                                if (leftData.getVal() == 1) {
                                    if (TextUtils.equals(t1, "")) {
                                        sdcard_model = "";
                                    } else if (TextUtils.equals(t1, "")) {
                                        sdcard_model = "";
                                    } else {
                                        sdcard_model = "";
                                    }
                                }

                                String timeLeft = "";
                                if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                                    if (!TextUtils.isEmpty(start_time) && !TextUtils.equals(start_time, "")) {
                                        timeLeft = start_time;
                                    } else {
                                        if (!TextUtils.isEmpty(startTimeMillis) && !TextUtils.equals(startTimeMillis, "")) {
                                            timeLeft = startTimeMillis;
                                        } else {
                                            if (!TextUtils.isEmpty(originalPurchaseTime) && !TextUtils.equals(originalPurchaseTime, "")) {
                                                timeLeft = originalPurchaseTime;
                                            } else {
                                                timeLeft = "";
                                            }
                                        }
                                    }
                                }

                                EventReporter.reportDetailedEvent(leftData.getPid(),
                                        AdBrandManager.getInstance().hasUnlockedFeatures() ? 1 : 2,
                                        4,
                                        AdBrandManager.getInstance().isSubscribed() ? "" : "",
                                        appName,
                                        sdcard_model,
                                        leftData.getMaster(),
                                        leftData.getFid(),
                                        UserSyncHelper.getCurrentUser().email,
                                        timeLeft,
                                        buyType,
                                        !leftData.isTbu() && !leftData.isUbt() ? "" : "",
                                        pid,
                                        f3);

                                // Uses the same ordered choice as cancelSubscription, so at most
                                // one reportEvents(false) call is made.
                                if (leftData.getVal() == 1 && TextUtils.equals(leftData.getMaster(), "")) {
                                    AdBrandManager.getInstance().reportEvents(false);
                                } else if (leftData.getValue() == 1 && leftData.getVal() != 1) {
                                    AdBrandManager.getInstance().reportEvents(false);
                                } else if (data2 != null && data2.getValue() == 1) {
                                    AdBrandManager.getInstance().reportEvents(false);
                                }

                            }

                            if (bean.getData() != null && bean.getData2() != null) {
                                ProductInfoBean analyticsBean = new ProductInfoBean(bean.getData(), bean.getData2());
                                AnalyticsReporter.reportAdConfig(analyticsBean);
                            }

                            UserStatusBean.Data3 data3 = bean.getData_3();
                            if (data3 != null) {
                                if (data3.getBack() != null) {
                                    if (TextUtils.equals(data3.getBack().getK1(), "")) {
                                        EventBus.getDefault().post(new BackInfoEvent(data3.getBack().getF1()));
                                    }
                                }
                                if (data3.getTbu() != null) {
                                    if (TextUtils.equals(data3.getTbu().getK1(), "")) {
                                        EventBus.getDefault().post(AppConstants.tbuNoticeEvent);
                                    }
                                }
                            }


                        }

                        // Reached for both parsed and unparseable replies; only the logout return
                        // above skips it.
                        if (callback != null) {
                            callback.onSuccess();
                        }

                    }
                });
    }

    /**
     * Connects, fetches owned purchases, updates the purchased flag and both caches, then reports
     * whether any purchase is owned. This path calls the callback without a null check, so a null
     * callback throws there; the disconnect path does check it.
     */
    public void queryOwnedPurchases(ResultCallback callback) {
        if (billingClient!=null){
            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    // The setup result is not checked before querying.
                    billingClient.queryPurchasesAsync("", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    AdBrandManager.getInstance().setPurchased(hasCompletedPurchase(list));

                                    savePurchases(list);

                                    // true whenever Play returns at least one purchase, whatever
                                    // its state.
                                    callback.onResult(!list.isEmpty());


                                }
                            });

                        }
                    });


                }

                @Override
                public void onBillingServiceDisconnected() {

                    if (callback != null) {
                        callback.onCancel(StringResolver.resolve("", ""));
                    }
                }

            });
        }

    }
    /**
     * 向服务器查询当前用户的订阅状态并同步到本地，仅在已登录时执行。
     *
     * @param callback 查询完成后的结果回调
     */
    public void checkServerAccess(SyncCallback callback) {
        // Returns at once for a logged-out user, without calling the callback.
        if (!UserSyncHelper.isLoggedIn()) {
            return;
        }
        // Only the uid and the stored purchase records are sent. The extra stored value used by
        // syncSubscription is not sent here.
        String uJ1 = PrefsHelper.getString(App.getContext(), AppConstants.purchaseRecordsKey, "");
        ApiRequests.postStringPairBasicTwo(UserSyncHelper.getCurrentUser().uid, uJ1, new com.pelnotra.youngtunes.mvc.common.ResultCallback() {
            @Override
            public void onSuccess(int code, String text) {
                if (callback != null) {
                    // A plain success reply maps to onFail.
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {

                UserStatusBean bean = JsonUtils.fromJson(errorMessage, UserStatusBean.class);

                if (bean != null) {
                    // type 1 is passed through to the AccountEvent that applyServerState posts;
                    // processPurchase passes 0.
                    applyServerState(bean, 1);
                    if (callback != null && bean.getData() != null) {

                        // onSuccess follows only when the first entry has both tbu and ubt true;
                        // any other combination gives onFail. This check still runs if
                        // applyServerState has just logged the user out.
                        if (bean.getData().get(0).isTbu() && bean.getData().get(0).isUbt()) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }

                    }
                }

            }
        });

    }

    /**
     * 查询订阅的历史购买记录，并转换为购买记录列表回调。
     *
     * @param listener 查询结果回调
     */
    public void queryPurchaseHistory(PurchaseListCallback listener) {

        // Delivers past subscription purchases as PurchaseRecordBean items. A disconnect, a failed
        // setup and a reply all hand over the same list object, which stays empty unless records
        // were added. With no client the listener is never called.
        if (billingClient != null) {
            List<PurchaseRecordBean> purchaseHistory = new ArrayList<>();

            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect hands over whatever the list holds at that moment.
                    listener.onPurchasesLoaded(purchaseHistory);
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                            @Override
                            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {

                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Each record's raw JSON is parsed into a bean, keeping
                                        // Play's order. A null or empty reply leaves the list
                                        // empty.
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                PurchaseHistoryRecord record = list.get(i);
                                                purchaseHistory.add(JsonUtils.fromJson(record.getOriginalJson(), PurchaseRecordBean.class));
                                            }

                                        }

                                        // Called on the UI thread.
                                        listener.onPurchasesLoaded(purchaseHistory);
                                    }
                                });

                            }
                        });
                    } else {
                        listener.onPurchasesLoaded(purchaseHistory);
                    }
                }

            });
        }

    }

    /**
     * 调用 Google Play 界面发起订阅支付；已有订阅时以替换旧订阅的方式购买。
     *
     * @param activity     发起支付的页面
     * @param upload       未使用
     * @param productData  商品详情数据
     * @param pendingSkuId 记录到 pendingSku，购买完成后随购买记录上报
     * @param callback     发起后回调
     */
    public void launchSubscriptionFlow(Activity activity, String upload, Object productData, String pendingSkuId, ResultCallback callback) {

        // Uses the same guard and flow as purchaseWithData. The difference is that pendingSkuId is
        // stored, so processPurchase sends it to the server and isRestoring reports true.
        if (activity == null || activity.isFinishing() || productData == null) {
            return;
        }

        // Stored before the flow starts, because the purchase result arrives later in the static
        // listener, which has no access to this call's arguments.
        pendingSku = pendingSkuId;

        PriceBean.PriceData price = (PriceBean.PriceData) productData;
        if (price.getSkuDetails() != null) {

            String token2 = getInstance().getPurchaseToken2();

            // A cached purchase token turns this into a replacement with
            // IMMEDIATE_AND_CHARGE_FULL_PRICE. With no cached purchase, a fresh purchase is
            // launched.
            if (!TextUtils.isEmpty(token2)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(token2)
                        .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE)
                        .build();

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSubscriptionUpdateParams(subscriptionUpdateParams)
                        .setSkuDetails(price.getSkuDetails()).build();

                billingClient.launchBillingFlow(activity, flowParams);
            } else {

                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(price.getSkuDetails()).build();
                billingClient.launchBillingFlow(activity, flowParams);
            }

        }

        if (callback != null) {
            callback.onResult(true);
        }

    }

    /**
     * 查询当前已拥有的购买记录。
     *
     * @param callback 结果回调
     */
    public void queryActivePurchases(ResultCallback callback) {
        // Hands the raw Purchase list to onResult and leaves both caches unchanged; only the
        // purchased flag is updated.
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingServiceDisconnected() {

                    if (callback != null) {
                        callback.onCancel(StringResolver.resolve("", ""));
                    }

                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                    // The setup result is not checked before querying.
                    billingClient.queryPurchasesAsync("", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    AdBrandManager.getInstance().setPurchased(hasCompletedPurchase(list));

                                    if (callback != null) {
                                        callback.onResult(list);
                                    }
                                }
                            });

                        }
                    });

                }
            });
        }

    }

    /**
     * Maps the stored plan preference to a SKU constant. The first matching resolved key wins, and
     * an empty or unknown preference falls back to commentUrl. The return value feeds the month
     * and year picks in checkSubscription and checkIntroEligibility.
     */
    public String getSelectedSku() {
        String user_sdcard = PrefsHelper.getString(App.getAppContext(), AppConstants.selectedPlanKey, "");
        String gd = CommonConstants.commentUrl;
        // Each branch compares against its own resolved key, and the branches are tested in order,
        // so if two keys resolved to the same text, the earlier branch would win.
        if (TextUtils.equals(user_sdcard, StringResolver.resolve("", ""))) {
            gd = CommonConstants.recommendUrl;
        } else if (TextUtils.equals(user_sdcard, StringResolver.resolve("", ""))) {
            gd = CommonConstants.downloadUrl;
        } else if (TextUtils.equals(user_sdcard, StringResolver.resolve("", ""))) {
            gd = CommonConstants.streamUrl;
        } else if (TextUtils.equals(user_sdcard, StringResolver.resolve("", ""))) {
            gd = CommonConstants.uploadUrl;
        } else if (TextUtils.equals(user_sdcard, StringResolver.resolve("", ""))) {
            gd = CommonConstants.commentUrl;
        } else if (TextUtils.equals(user_sdcard, StringResolver.resolve("", ""))) {
            gd = CommonConstants.likeUrl;
        } else if (TextUtils.equals(user_sdcard, StringResolver.resolve("", ""))) {
            gd = CommonConstants.followUrl;
        }

        return gd;
    }

    /**
     * 查询单个订阅商品的价格、周期与试用信息。
     *
     * @param upload   商品 SKU 标识
     * @param callback 查询结果回调
     */
    public void queryProductDetails(String upload, ResultCallback callback) {
        // id is preset to the requested SKU, so an empty reply still yields a bean that carries
        // that id.
        PriceBean.PriceData response = new PriceBean.PriceData();
        response.setId(upload);

        if (billingClient != null) {

            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingServiceDisconnected() {

                    if (callback != null) {
                        callback.onCancel(null);
                    }
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        List<String> skus = new ArrayList<>();
                        skus.add(upload);

                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        // Only subscription details are requested, for the single given SKU.
                        params.setSkusList(skus).setType(BillingClient.SkuType.SUBS);

                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {

                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-null list, even an empty one, counts as a result
                                        // and only null cancels. With an empty list the bean has
                                        // just the preset id.
                                        if (skuDetailsList != null) {

                                            // Each detail overwrites every field, so with several
                                            // results the last one wins.
                                            for (SkuDetails skuDetails : skuDetailsList) {

                                                String introductoryPricePeriod = skuDetails.getIntroductoryPricePeriod();
                                                String introductoryPrice = skuDetails.getIntroductoryPrice();
                                                String periodName = skuDetails.getSubscriptionPeriod();
                                                String freeTrialPeriod = skuDetails.getFreeTrialPeriod();

                                                // freeDays comes from the free-trial period,
                                                // converted to a day count by durationDays, while
                                                // cntNew uses the introductory price period.
                                                String introductoryPricePeriodName = durationDays(freeTrialPeriod);
                                                String periodName2 = formatDuration(introductoryPricePeriod);

                                                response.setFreeDays(introductoryPricePeriodName);
                                                response.setCntNew(introductoryPrice + "##" + periodName2);
                                                response.setName(formatPeriod(periodName));
                                                response.setId(skuDetails.getSku());
                                                response.setSkuDetails(skuDetails);
                                                response.setShow("1");
                                                response.setPrice(skuDetails.getPrice());
                                            }

                                            if (callback != null) {
                                                callback.onResult(response);
                                            }
                                        }else {
                                            if (callback != null) {
                                                callback.onCancel(null);
                                            }
                                        }
                                    }
                                });

                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onCancel(null);
                        }
                    }
                }
            });
        }

    }

    /**
     * Decides whether the user may still take the introductory offer. The result is true when
     * billing cannot answer or no details come back, and false when the SKU left by the loop has
     * no intro period. Otherwise it is false only if purchase history already contains that SKU.
     * With no client the listener is never called.
     */
    public void checkIntroEligibility(EligibilityCallback listener) {

        // Reset first, so a previous run's result cannot carry into this one.
        ownsCurrentSku = false;
        hasIntroOffer = false;
        // This local variable shadows the field of the same name. Inside the listeners below,
        // plain currentSku is the selected plan, while SubscriptionManager.this.currentSku is the
        // SKU just examined.
        String currentSku = getSelectedSku();

        if (billingClient != null) {

            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingServiceDisconnected() {
                    System.out.println();
                    // A lost connection counts as eligible.
                    listener.onEligibilityResult(true);
                }


                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        List<String> skus = new ArrayList<>();
                        // The same week, month and year picks as checkSubscription, without the
                        // family SKUs.
                        skus.add(CommonConstants.trendingUrl);
                        if (currentSku.contains(StringResolver.resolve("", ""))) {
                            skus.add(currentSku);
                        } else {
                            skus.add(CommonConstants.commentUrl);
                        }
                        if (currentSku.contains(StringResolver.resolve("", ""))) {
                            skus.add(currentSku);
                        } else {
                            skus.add(CommonConstants.recommendUrl);
                        }

                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skus).setType("");

                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult skuResult, List<SkuDetails> skuList) {
                                // This reply is handled without posting to the UI thread, while
                                // the history callback below is posted there. A null or empty
                                // reply counts as eligible.
                                if (skuList != null && skuList.size() != 0) {
                                    // Walks the details, keeping the last SKU seen and its intro
                                    // period in fields, and stops early at the selected SKU when
                                    // it has an intro period. Example: with replies [A with intro,
                                    // B without] and C selected, the loop ends on B with an empty
                                    // period, so the result is false. With A selected, the loop
                                    // stops at A.
                                    for (int i = 0; i < skuList.size(); i++) {
                                        SkuDetails sku = skuList.get(i);
                                        SubscriptionManager.this.currentSku = sku.getSku();
                                        SubscriptionManager.this.introPeriod = sku.getIntroductoryPricePeriod();
                                        if (!TextUtils.isEmpty(SubscriptionManager.this.introPeriod)) {
                                            if (TextUtils.equals(SubscriptionManager.this.currentSku, currentSku)) {
                                                break;
                                            }
                                        }
                                    }

                                    // The decision uses whatever the loop left in the fields,
                                    // which is not necessarily the selected SKU.
                                    if (!TextUtils.isEmpty(SubscriptionManager.this.introPeriod)) {
                                        hasIntroOffer = true;
                                        queryPurchaseHistory(new PurchaseListCallback() {
                                            @Override
                                            public void onPurchasesLoaded(List<PurchaseRecordBean> list) {
                                                // Any history record with the same product id marks
                                                // the SKU as owned, which makes the user ineligible.
                                                // Empty history means eligible.
                                                if (list.size() > 0) {
                                                    for (int i = 0; i < list.size(); i++) {
                                                        PurchaseRecordBean purchase = list.get(i);
                                                        String productId = purchase.getProductId();
                                                        if (SubscriptionManager.this.currentSku.equals(productId)) {
                                                            ownsCurrentSku = true;
                                                            break;
                                                        }
                                                    }
                                                    listener.onEligibilityResult(!ownsCurrentSku);
                                                } else {
                                                    listener.onEligibilityResult(true);
                                                }
                                            }
                                        });
                                    } else {
                                        // No intro period on the SKU left by the loop means not
                                        // eligible.
                                        listener.onEligibilityResult(false);
                                    }
                                } else {
                                    listener.onEligibilityResult(true);
                                }
                            }
                        });
                    } else {
                        listener.onEligibilityResult(true);
                    }
                }
            });
        }


    }

    /**
     * Entry point from the purchase listener in getInstance. It is called for every purchase in an
     * OK update, pending ones included.
     */
    static void onPurchaseUpdated(Purchase purchase) {
        processPurchase(purchase);
    }

    /**
     * Sends the purchase to the server, replaces the cached purchases with this single one and
     * acknowledges it when completed. The body runs only when isSubscriptionSupported returns
     * false; otherwise nothing is done here.
     */
    private static void processPurchase(Purchase purchase) {
        if (!SubscriptionManager.getInstance().isSubscriptionSupported()) {

            List<PurchaseRecordBean> list = new ArrayList<>();
            // The purchase's raw JSON becomes a one-element record list. It is sent with
            // pendingSku and the previously stored records.
            PurchaseRecordBean record = JsonUtils.fromJson(purchase.getOriginalJson(), PurchaseRecordBean.class);
            list.add(record);

            // Read before savePurchases below, so the server receives the records stored before
            // this purchase.
            String uJ1 = PrefsHelper.getString(App.getContext(), AppConstants.purchaseRecordsKey, "");

            ApiRequests.postFourStringsWithPurchase(UserSyncHelper.getCurrentUser().uid, pendingSku, uJ1, JsonUtils.toJson(list), new com.pelnotra.youngtunes.mvc.common.ResultCallback() {
                @Override
                public void onSuccess(int code, String text) {

                }

                @Override
                public void onFailure(int code, String errorMessage) {

                    UserStatusBean bean = JsonUtils.fromJson(errorMessage, UserStatusBean.class);

                    if (bean != null) {
                        // type 0 marks this path in the AccountEvent posted by applyServerState.
                        applyServerState(bean,0);
                    }

                }
            });

            List<Purchase> pList = new ArrayList<>();
            pList.add(purchase);

            // Runs right after the request is sent, without waiting for its reply. Later reads of
            // the caches then see only this purchase.
            savePurchases(pList);

            // After a successful acknowledge, the owned purchases are queried again. Each one is
            // reported with its first SKU, its purchase time and 1 for auto-renewing or 2
            // otherwise.
            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        if (billingClient != null) {
                            billingClient.queryPurchasesAsync("", new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                                    if (list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            Purchase purchase = list.get(i);
                                            String sku = purchase.getSkus().get(0);
                                            EventReporter.reportAccountInfo(sku, 1,3, purchase.getPurchaseTime(), purchase.isAutoRenewing() ? 1 : 2);

                                        }
                                    }
                                }
                            });

                        }

                    }
                    System.out.println();
                }
            };

            // Only completed purchases that are not yet acknowledged get acknowledged. Pending
            // ones are sent and cached but not acknowledged.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                }

            }

        }
    }

    /**
     * True if any non-null entry is in PURCHASED state; a null or empty list gives false.
     */
    private static boolean hasCompletedPurchase(List<Purchase> list) {
        if (list == null) {
            return false;
        }
        for (Purchase purchase : list) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the purchases in two places: as a JSON list of PurchaseRecordBean under
     * purchaseRecordsKey, which the server requests read back, and into the static cache,
     * replacing its contents. A null or empty list clears both, so later first-element reads find
     * nothing.
     */
    public static void savePurchases(List<Purchase> list) {
        if (list != null && list.size() > 0) {
            List<PurchaseRecordBean> list2 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                list2.add(JsonUtils.fromJson(list.get(i).getOriginalJson(), PurchaseRecordBean.class));
            }
            PrefsHelper.putString(App.getContext(), AppConstants.purchaseRecordsKey, JsonUtils.toJson(list2));
            purchases.clear();
            purchases.addAll(list);
        } else {
            PrefsHelper.putString(App.getContext(), AppConstants.purchaseRecordsKey, "");
            purchases.clear();
        }

    }

    /**
     * First element of the cache, or null when the cache is empty. The sync paths use it for
     * buyType and the purchase time.
     */
    public Purchase getLatestPurchase() {
        if (purchases.size()<1){
            return null;
        }
        return purchases.get(0);
    }

    /**
     * Token of the first cached purchase, or "" when the cache is empty. A non-empty token turns a
     * new purchase into a replacement in both flow methods.
     */
    public String getPurchaseToken2() {
        if (purchases.size()<1){
            return "";
        }
        return purchases.get(0).getPurchaseToken();
    }

    /**
     * Returns the cache list itself, not a copy, so a caller's changes alter what
     * getLatestPurchase and getPurchaseToken2 see.
     */
    public List<Purchase> getPurchases() {
        return purchases;
    }

    /** Whether a purchase flow for a chosen account was started in this run. */
    public boolean isRestoring() {
        // pendingSku is null until a flow runs, and TextUtils.isEmpty treats null as empty. This
        // is therefore false before any purchase flow and after purchaseWithData clears the value.
        return !TextUtils.isEmpty(pendingSku);
    }

    /**
     * Applies a server user-state reply: data2 values go to AdBrandManager, a logout flag is
     * handled, the first entry is copied onto the current user, a combined code is stored once, a
     * detailed report is sent and finally an AccountEvent tagged with type is posted. Requires
     * getData() to be non-null with at least one entry.
     */
    private static void applyServerState(UserStatusBean bean,int type) {

        List<UserStatusBean.Data> data = bean.getData();
        UserStatusBean.Data leftData = data.get(0);

        String start_time = "";
        String pid = "";
        String t1 = "";
        String f3 = "";

        if (bean.getData2() != null) {
            start_time = bean.getData2().getStartTime();
            pid = bean.getData2().getPid();
            t1 = bean.getData2().getT1();
            f3 = bean.getData2().getValue() == 1 ? "" : "";
            AdBrandManager.getInstance().setLastOrderId(bean.getData2().getPid());
            AdBrandManager.getInstance().setPlanActivated(bean.getData2().getValue() == 1);
            AdBrandManager.getInstance().setTrackingId(bean.getData2().getT1());
        }

        // A logout returns before the save, the report and the AccountEvent.
        if (leftData != null) {
            if (leftData.getLogout() == 1) {
                UserSyncHelper.logoutUser(true);
                return;
            }

            AdBrandManager.getInstance().setPromoFlag(leftData.getValue() == 1 || leftData.getVal() == 1);

            UserBean currentUser = UserSyncHelper.getCurrentUser();

            currentUser.fid = leftData.getFid();
            currentUser.master = leftData.getMaster();
            currentUser.val = leftData.getVal();
            currentUser.pid = leftData.getPid();
            currentUser.sub = leftData.getSub();
            currentUser.bb = leftData.isBb();
            currentUser.app_id = leftData.getApp_id();
            currentUser.shelf = leftData.getShelf();
            currentUser.app_os = leftData.getApp_os();
            currentUser.brand_uid = leftData.getUid();
            currentUser.brand_mail = leftData.getMail();
            currentUser.app_name = leftData.getApp_name();
            currentUser.tbu = leftData.isTbu();
            currentUser.ubt = leftData.isUbt();
            currentUser.expires_date_ms = leftData.getExpires_date_ms();

            String vipStr = leftData.getC1();
            String zfbStr = leftData.getC2();
            String wxStr = leftData.getC3();

            String startTimeMillis = leftData.getStartTimeMillis();

            // The three codes are stored only when the first two are non-empty and nothing is
            // stored yet. An existing value is never overwritten here.
            if (!TextUtils.isEmpty(vipStr)) {
                if (!TextUtils.isEmpty(zfbStr) && !TextUtils.equals(vipStr, "")) {
                    String encodeStr = PrefsHelper.getString(App.getAppContext(), AppConstants.combinedCodeKey, "");
                    if (TextUtils.isEmpty(encodeStr)) {
                        PrefsHelper.putString(App.getAppContext(), AppConstants.combinedCodeKey, vipStr + "" + zfbStr + "" + wxStr);
                    }
                }
            }

            UserSyncHelper.saveUserInfo(null, currentUser);

            int buyType = 2;
            String originalPurchaseTime = "";
            Purchase latestPurchase = getInstance().getLatestPurchase();
            if (latestPurchase != null) {
                if (latestPurchase.isAutoRenewing()) {
                    buyType = 1;
                } else {
                    buyType = 2;
                }
                originalPurchaseTime = latestPurchase.getPurchaseTime() + "";
            }

            String appName = "";
            if (leftData.getValue() == 1) {
                if (TextUtils.equals(t1, "")) {
                    appName = "";
                } else {
                    appName = "";
                }
            }
            // Here only the val test picks the text; the other sync paths also test t1.
            String sdcard_model = leftData.getVal() == 1 ? "" : "";

            String timeLeft = "";

            if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                if (!TextUtils.isEmpty(start_time) && !TextUtils.equals(start_time, "")) {
                    timeLeft = start_time;
                } else {
                    if (!TextUtils.isEmpty(startTimeMillis) && !TextUtils.equals(startTimeMillis, "")) {
                        timeLeft = startTimeMillis;
                    } else {
                        if (!TextUtils.isEmpty(originalPurchaseTime) && !TextUtils.equals(originalPurchaseTime, "")) {
                            timeLeft = originalPurchaseTime;
                        } else {
                            timeLeft = "";
                        }
                    }
                }
            }

            EventReporter.reportDetailedEvent(leftData.getPid(),
                    AdBrandManager.getInstance().hasUnlockedFeatures() ? 1 : 2
                    , 4, AdBrandManager.getInstance().isSubscribed() ? "" : "", appName,
                    sdcard_model,
                    leftData.getMaster(),
                    leftData.getFid(),
                    UserSyncHelper.getCurrentUser().email, timeLeft, buyType,
                    !leftData.isTbu() && !leftData.isUbt() ? "" : "", pid, f3);

            // Posted last, after the user is saved, with 0 from processPurchase and 1 from
            // checkServerAccess.
            EventBus.getDefault().post(new AccountEvent(type));

        }

    }

    /**
     * In syncSubscription and checkServerAccess, onFail follows a plain success reply from the
     * server. onSuccess follows failure replies, always in syncSubscription and only when tbu and
     * ubt are both true in checkServerAccess.
     */
    public interface SyncCallback {
        void onFail();

        void onSuccess();
    }

    /**
     * Receives PurchaseRecordBean items parsed from Play history; queryPurchaseHistory never
     * passes null.
     */
    public interface PurchaseListCallback {
        void onPurchasesLoaded(List<PurchaseRecordBean> list);
    }

    /** Whether a subscriber check goes through SubscriptionChecker. */
    public boolean useChecker() {
        // Always returns true.
        return true;
    }

    /** Eligible when the user holds a subscription. */
    public void checkEligibility(EligibilityCallback callback) {
        // Answers synchronously from AdBrandManager.isSubscribed, without any billing connection.
        callback.onEligibilityResult(AdBrandManager.getInstance().isSubscribed());
    }

    /**
     * Used by checkIntroEligibility, which may answer from the details callback without posting to
     * the UI thread, and by checkEligibility, which answers at once.
     */
    public interface EligibilityCallback {
        void onEligibilityResult(boolean eligible);
    }
}
