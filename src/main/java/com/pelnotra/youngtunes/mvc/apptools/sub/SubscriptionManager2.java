/*
 * Routes subscription work between two billing backends and drives a guide screen flow after
 * loading config. Check, purchase, price-subscribe and verify calls go to AltBillingManager when
 * SubscriptionManager.isSubscriptionSupported() is true, and to SubscriptionManager otherwise.
 * subscribe and cancel always go to SubscriptionManager. loadToolConfig sends a config request
 * whose handler saves the response into preferences and AdBrandManager and posts an event. It then
 * chains through cancelSubscription and eligibility callbacks into openToolGuide, which picks one
 * of three screens. guideShown, promoCode and toolGuide are shared state written along that chain.
 */
package com.pelnotra.youngtunes.mvc.apptools.sub;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataApiRequests;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.RequestCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.activity.PromoOfferActivity;
import com.pelnotra.youngtunes.ui.activity.SubscribeActivity;
import com.pelnotra.youngtunes.ui.activity.ToolGuideActivity;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.shapps.mintubeapp.utils.EventBus;
import json.JsonUtils;

import java.lang.ref.WeakReference;

public class SubscriptionManager2 implements SubscriptionService {

   
   /**
    * Held weakly so the long-lived singleton does not keep the context reachable.
    */
   WeakReference<Context> contextRef;

    
    /**
     * Set true by the guide check once the install-age threshold passes, and reset to false at the
     * start of openToolGuide.
     */
    public boolean guideShown = false;
    
    /**
     * Last promo code taken from k3[1] by the guide check; keeps its previous value when no promo
     * applies.
     */
    public String promoCode = "";

    /**
     * Guide data from the config's P1, stored just before the guide opens; setData can replace or
     * clear it.
     */
    public PriceBean.ToolGuideData toolGuide = null;

    /** Sets the cached guide data; null drops it so the next screen loads it again. */
    public void setData(PriceBean.ToolGuideData data) {
        this.toolGuide = data;
    }

    SubscriptionManager2(Context context) {
         contextRef = new WeakReference<>(context);
    }

    private static SubscriptionManager2 instance;

    /**
     * Lazily creates the single instance with the application context on first call; later calls
     * return the same object.
     */
    public static SubscriptionManager2 getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager2(App.getContext());
        }
        return instance;
    }
    
    /**
     * The confirm button only reports an event. The cancel button reports one and, outside trial
     * mode, hands false to the callback, so callback must be non-null whenever trial mode is off.
     */
    @Override
    public void showSuccessDialog(Activity activity, String offerToken, com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback callback) {
        EventReporter.reportLevelEvent(13);
        
        ConfirmDialog dialog = new ConfirmDialog(activity, StringResolver.getInstance().getString(895), AppContext.getString(R.string.prodcat_sub_success1), AppContext.getString(R.string.cancel), new ConfirmDialog.ConfirmListener() {
            
            @Override
            public void onConfirm() {
                EventReporter.reportPairEvent(2,13);
            }
            
            @Override
            public void onCancel() {
                EventReporter.reportPairEvent(5,13);

                if (AdBrandManager.getInstance().isModeTrial()) {
                    return;
                }
                callback.onResult(false);
                
            }
        });
        dialog.show();
        
        // The message is replaced after show() with a resolver template filled with the current
        // user's pn.
        String messageFormat = StringResolver.getInstance().getString(896);
        dialog.setMessage(TextFormatter.format(messageFormat, UserSyncHelper.getCurrentUser().pn));
        
        
    }
    
    @Override
    public void checkSubscription(com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback callback) {
        // A null callback makes this a no-op; otherwise the backend is chosen by
        // isSubscriptionSupported().
        if (callback != null) {
            if (SubscriptionManager.getInstance().isSubscriptionSupported()) {
                AltBillingManager.getInstance().checkSubscription(callback);
            }else {
                SubscriptionManager.getInstance().checkSubscription(callback);
            }
        }
    }


    @Override
    public void subscribe(Activity activity,String offerToken, com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback callback) {
        // Always goes to SubscriptionManager, whatever isSubscriptionSupported() returns;
        // cancelSubscription below does the same.
        SubscriptionManager.getInstance().subscribe(activity, offerToken,callback);
    }

    @Override
    public void cancelSubscription(com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback callback) {
        SubscriptionManager.getInstance().cancelSubscription(callback);
    }

    /**
     * Same button handling as showSuccessDialog, with a decline label; the title and the first
     * text both come from the same resolver id.
     */
    @Override
    public void showExpiredDialog(Activity activity, String offerToken, com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback callback) {
        

        EventReporter.reportLevelEvent(12);
        
        ConfirmDialog dialog = new ConfirmDialog(activity, StringResolver.getInstance().getString(890), StringResolver.getInstance().getString(890), AppContext.getString(R.string.No_thanks), new ConfirmDialog.ConfirmListener() {
            
            @Override
            public void onConfirm() {
                EventReporter.reportPairEvent(2,12);
            }
            
            @Override
            public void onCancel() {
                EventReporter.reportPairEvent(5,12);

                if (AdBrandManager.getInstance().isModeTrial()) {
                    return;
                }
                callback.onResult(false);
            }
        });
        dialog.show();
        
        String messageFormat = StringResolver.getInstance().getString(894);
        // An empty expires_date_ms becomes "0", so DateFormatter receives 0; a non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        dialog.setMessage(TextFormatter.format(messageFormat, UserSyncHelper.getCurrentUser().pn,
            DateFormatter.formatDate(Long.parseLong(TextUtils.isEmpty(UserSyncHelper.getCurrentUser().expires_date_ms) ? "0" : UserSyncHelper.getCurrentUser().expires_date_ms))));
    }


    @Override
    public void purchaseWithData(Activity activity, String s, Object originalJson, com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback callback) {
        // The s argument is not forwarded; both backends receive an empty string, plus
        // originalJson and callback unchanged.
        if (SubscriptionManager.getInstance().isSubscriptionSupported()) {
            AltBillingManager.getInstance().purchaseWithData(activity, "", originalJson, callback);
        }else {
            SubscriptionManager.getInstance().purchaseWithData(activity, "", originalJson, callback);

        }

    }

    public void subscribeWithPrice(Activity activity,String offerToken,Object planObj,String sp,com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback callback){
        if (SubscriptionManager.getInstance().isSubscriptionSupported()) {
            AltBillingManager.getInstance().subscribeWithPrice(activity,offerToken,planObj,sp,callback);
        }else {
            // The fallback backend takes the same arguments through launchSubscriptionFlow.
            SubscriptionManager.getInstance().launchSubscriptionFlow(activity,offerToken,planObj,sp,callback);

        }
    }

    public void verifyPurchase(String verifyKey,com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback callback){
        if (SubscriptionManager.getInstance().isSubscriptionSupported()) {
            AltBillingManager.getInstance().verifyPurchase(verifyKey,callback);
        }else {
            // The fallback backend handles verification through queryProductDetails with the same
            // key.
            SubscriptionManager.getInstance().queryProductDetails(verifyKey,callback);
        }
    }

    public void loadToolConfig(Activity activity, boolean flag, boolean showGuide) {
        // flag becomes the request parameter "1" or "0"; showGuide only travels into the handler
        // and later gates whether any guide screen may open.
        ApiRequests.requestToolConfig(flag ? "1" : "0", new ConfigResponseHandler(this, activity, showGuide));
    }

    public interface GuideListener {
        void onData(PriceBean.Data data);

        void onError(String msg);
    }

    public interface BoolCallback {
        void onOutcome(boolean shouldShow);

        void onMessage(String text);
    }

    /**
     * Handles the loadToolConfig response and keeps the manager, activity and guide flag for the
     * guide check that follows.
     */
    class ConfigResponseHandler implements RequestCallback {

        ConfigResponseHandler(SubscriptionManager2 manager, Activity activity, boolean pausePlayer) {
            this.manager = manager;
            this.activity = activity;
            this.flag = pausePlayer;
        }

        final SubscriptionManager2 manager;
        final Activity activity;
        final boolean flag;

        @Override
        public void onSuccess(int code, String data) { }


        @Override
        public void onFailure(int code, String responseData) {
            // Parses the body into PriceBean; a body that cannot be parsed, or has no data, stops
            // here with nothing stored.
            PriceBean priceBean = JsonUtils.fromJson(responseData, PriceBean.class);
            if (priceBean == null || priceBean.getData() == null) {
                return;
            }
            PriceBean.Data data = priceBean.getData();
            // 保存链接

            String privacyUrl = data.getLink();
            PrefsHelper.putString(activity, AppConstants.KEY_TOOL_LINK, privacyUrl);
            
            // month存在时保存data2的JSON
            if (priceBean.getData().getData2() != null && priceBean.getData().getData2().month != null) {
                // data2 JSON is kept only when it has a month entry; otherwise the key is
                // overwritten with an empty string so an older value does not linger.
                String monthPriceStr = JsonUtils.toJson(priceBean.getData().getData2());
                PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_DATA2_JSON, monthPriceStr);
            } else {
                PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_DATA2_JSON, "");
            }

            // 保存p1的gif
            if (data.getP1() != null) {
                // Without p1 the gif key keeps whatever was saved before.
                PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_P1_GIF,
                        data.getP1().getGif());
            }

            // P9 and W1 go straight into AdBrandManager's shared fields for other screens to read.
            AdBrandManager.getInstance().toolData = data.getP9();
            AdBrandManager.getInstance().toolList = data.getW1();

            PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_K12, data.getK12());
            PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_K13, data.getK13());


            // Trial mode is set on every parsed response; both dialogs check it to skip their
            // callback on cancel.
            AdBrandManager.getInstance().setMode(AdBrandManager.getInstance().MODE_TRIAL);
            AdBrandManager.getInstance().tagArray = data.getH1();

            // k3[0]为"1"时保存k3[2]
            String[] k3 = data.getK3();
            // k3 is a flag-first array: {"1", code, extra} stores extra, {"1", code} stores an
            // empty string, and any other first element also stores an empty string. k3[1] is read
            // later as the promo code.
            if (k3 != null && TextUtils.equals("1", k3[0])) {
                if (k3.length >= 3) {
                    PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_K3_EXTRA, k3[2]);
                } else {
                    PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_K3_EXTRA, "");
                }
            } else {
                PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_K3_EXTRA, "");
            }

            // W2 becomes the cooldown in seconds that openToolGuide compares against the time
            // since the guide last showed.
            AdBrandManager.getInstance().pageIndex = priceBean.getData().getW2();

            // Posted after all the stores above, so listeners read the new values.
            EventBus.getInstance().post(AppConstants.EVENT_TOOL_CONFIG);

            // Calls the outer cancelSubscription, which hands GuideCheckCallback to
            // SubscriptionManager; the guide flow resumes only when that callback's onResult runs.
            cancelSubscription(new GuideCheckCallback(this, data, k3));
        }

        /**
         * Decides whether and how to open a guide after the config response, using the saved data
         * and k3.
         */
        class GuideCheckCallback implements ResultCallback {

            GuideCheckCallback(ConfigResponseHandler source, PriceBean.Data data, String[] k3) {
                this.handler = source;
                this.data = data;
                this.k3 = k3;
            }

            final ConfigResponseHandler handler;
            final PriceBean.Data data;
            final String[] k3;

            @Override
            public void onResult(Object offerToken) {
                // The offerToken argument is ignored. The flow stops when DataApiRequests' flag is
                // off, the activity is null or finishing, the handler's guide flag is false, or
                // features are already unlocked.
                if (!DataApiRequests.isFlagEnabled()) {
                    return;
                }
                boolean isActivityValid = handler.activity != null && !handler.activity.isFinishing();
                boolean canShowGuide = isActivityValid && handler.flag && !AdBrandManager.getInstance().hasUnlockedFeatures();
                if (!canShowGuide) {
                    return;
                }
                long[] K2 = data.getK2();
                // K2 = {1, seconds} sets a minimum install age. With K2 = {1, 3600}, a gap of 4000
                // seconds between now and the first install time passes and a gap of 3000 does
                // not. A shorter array or a first element other than 1 ends the flow.
                if (K2 != null && K2.length > 1 && K2[0] == 1) {
                    long firstInstallTime = DeviceInfo2.getFirstInstallTime();
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    if (nowSeconds - firstInstallTime > K2[1]) {

                        handler.manager.guideShown = true;
                        // K12 equal to "0" takes the eligibility path, which ends in openToolGuide
                        // with null guide data and so in SubscribeActivity; any other K12 uses P1
                        // and P2.
                        boolean onlyTool = TextUtils.equals("0", data.getK12());
                        if (onlyTool) {
                            if (SubscriptionManager.getInstance().isSubscriptionSupported()) {
                                AltBillingManager.getInstance().checkIntroEligibility(new PremiumCheckCallback(this));
                            }else {
                                SubscriptionManager.getInstance().checkIntroEligibility(new FreeCheckCallback(this));
                            }

                        } else {
                            handler.manager.toolGuide = data.getP1();
                            PriceBean.ToolGuideData2 monthlyData = data.getP2();
                            // Nothing opens while an interstitial is ready or AdBrandManager is
                            // not visible.
                            if (!InterstitialAdManager.getInstance().isAdReady() && AdBrandManager.getInstance().visible) {
                                // A promo applies when k3[0] is "1" and k3[1] is non-empty;
                                // isTrial true then routes to PromoOfferActivity if P1 is present.
                                if (k3 != null && k3.length > 1 && TextUtils.equals("1", k3[0]) && !TextUtils.isEmpty(k3[1])) {
                                    handler.manager.promoCode = k3[1];
                                    String promoCode = k3[1];
                                    handler.manager.openToolGuide(handler.activity, promoCode, true, handler.manager.toolGuide, monthlyData);
                                } else {
                                    handler.manager.openToolGuide(handler.activity, "", false, handler.manager.toolGuide, monthlyData);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancel(Object o) {

            }

            /**
             * Eligibility result from SubscriptionManager: the promo is offered only when eligible
             * is true and the k3 checks pass. Passing null guide data sends openToolGuide to
             * SubscribeActivity.
             */
            class FreeCheckCallback implements SubscriptionManager.EligibilityCallback {

                FreeCheckCallback(GuideCheckCallback source) {
                    this.guide = source;
                }

                final GuideCheckCallback guide;

                @Override
                public void onEligibilityResult(boolean eligible) {
                    if (!InterstitialAdManager.getInstance().isAdReady() && AdBrandManager.getInstance().visible) {
                        if (guide.k3 != null && guide.k3.length > 1 && TextUtils.equals("1", guide.k3[0]) && !TextUtils.isEmpty(guide.k3[1]) && eligible) {
                            guide.handler.manager.promoCode = guide.k3[1];
                            String promoCode = guide.k3[1];
                            guide.handler.manager.openToolGuide(guide.handler.activity, promoCode, true, null, null);
                        } else {
                            guide.handler.manager.openToolGuide(guide.handler.activity, "", false, null, null);
                        }
                    }
                }
            }

            /**
             * Same logic as FreeCheckCallback for AltBillingManager, with purchased taking the
             * place of eligible.
             */
            class PremiumCheckCallback implements AltBillingManager.SubscriptionListener {

                PremiumCheckCallback(GuideCheckCallback source) {
                    this.guide = source;
                }

                final GuideCheckCallback guide;

                @Override
                public void onSubscriptionResult(boolean purchased) {
                    if (!InterstitialAdManager.getInstance().isAdReady() && AdBrandManager.getInstance().visible) {
                        if (guide.k3 != null && guide.k3.length > 1 && TextUtils.equals("1", guide.k3[0]) && !TextUtils.isEmpty(guide.k3[1]) && purchased) {
                            guide.handler.manager.promoCode = guide.k3[1];
                            String promoCode = guide.k3[1];
                            guide.handler.manager.openToolGuide(guide.handler.activity, promoCode, true, null, null);
                        } else {
                            guide.handler.manager.openToolGuide(guide.handler.activity, "", false, null, null);
                        }
                    }
                }
            }
        }
    }


    /**
     * 打开Tool Guide
     */
    public void openToolGuide(Activity activity, String promoCode, boolean isTrial, PriceBean.ToolGuideData toolGuide, PriceBean.ToolGuideData2 monthlyData) {
        // A null or finishing activity leaves guideShown unchanged and opens nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // guideShown is cleared before the branch, even when the cooldown below ends up opening
        // nothing.
        guideShown = false;
        // Null guide data opens SubscribeActivity, a trial offer opens PromoOfferActivity, and
        // otherwise ToolGuideActivity opens subject to the cooldown.
        if (toolGuide == null) {
            com.pelnotra.youngtunes.ui.activity.SubscribeActivity.launch(activity, 14, promoCode, isTrial);
        } else if (isTrial) {

            com.pelnotra.youngtunes.ui.activity.PromoOfferActivity.launch(activity, 14, promoCode);

        } else {
            // 保存的是毫秒时间
            long lastShowTime = PrefsHelper.getLong(App.getContext(), AppConstants.KEY_GUIDE_SHOW_TIME, 0);
            // The stored time is only read here; this method does not update it. Example: last
            // shown 90,000 ms ago gives secs = 90, which opens the guide when pageIndex is 60 and
            // skips it when pageIndex is 120. No stored time (0) opens it at once.
            if (lastShowTime > 0) {
                long secs = (System.currentTimeMillis() - lastShowTime) / 1000;
                if (secs >= AdBrandManager.getInstance().pageIndex) {
                    com.pelnotra.youngtunes.ui.activity.ToolGuideActivity.launch(activity, 14,toolGuide,monthlyData);
                }
            } else {
                ToolGuideActivity.launch(activity, 14,toolGuide,monthlyData);
            }
        }
    }
}
