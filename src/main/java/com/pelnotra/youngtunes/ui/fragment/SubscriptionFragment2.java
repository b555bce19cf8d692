/*
 * Shows a subscription screen with weekly, monthly and yearly plans and starts a purchase when a
 * plan row is tapped. onViewCreated binds the views, routes their clicks to onButtonClick and
 * reads position from the arguments. It then calls initPrices, whose async loadPrices callback
 * fills the cached plan prices and price labels, and setupViews, which sets the texts and the
 * restore link. startPurchase buys only once those cached prices have arrived; otherwise it
 * reloads them. onResume and setUserVisibleHint show or pause the banner inside lifetimeButton and
 * call refreshPurchaseState, which shows the owned plan's label through planLabel.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.AltBillingManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.view.LinkClickSpan;

import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.List;

/**
 * The view fields are bound in onViewCreated, so any method that touches them, including the async
 * callbacks, must run after that.
 */
public class SubscriptionFragment2 extends BaseFragment {

    TextView titleWeek;
    TextView titleMonth;
    TextView titleYear;
    TextView titleRemoveAds;
    LinearLayout weekButton;
    LinearLayout monthButton;
    LinearLayout yearButton;
    LinearLayout lifetimeButton;
    TextView weekBadge;
    TextView monthBadge;
    TextView yearBadge;
    TextView currentPlanPrice;
    TextView weekOldPrice;
    TextView monthOldPrice;
    TextView restoreText;
    TextView restoreButton;
    LinearLayout customButtonLayout;
    TextView weekDesc;
    TextView monthDesc;
    TextView yearDesc;
    TextView lifetimeDesc;
    TextView currentPlanText;
    IconView weekImage;
    IconView monthImage;

    TextView weekPriceText;

    TextView monthPriceText;

    TextView yearPriceText;

    /**
     * Maps each clicked id to an event code, sends it as reportThreeInts(code, position, 1), and
     * for four ids also starts a purchase.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {

            // iv_ahq1, ll_anw0 and sa_afQ0 are the year, month and week rows bound in
            // onViewCreated, so each buys the matching cached plan.
            case R.id.iv_ahq1: {
                EventReporter.reportThreeInts(3, position, 1);
                startPurchase(yearPrice);
                break;
            }
            case R.id.ll_anw0: {
                EventReporter.reportThreeInts(2, position, 1);
                startPurchase(monthPrice);
                break;
            }
            case R.id.sa_afQ0: {
                EventReporter.reportThreeInts(7, position, 1);
                startPurchase(weekPrice);
                break;
            }
            // These ids only send their event code and start nothing.
            case R.id.iv_apx8: {
                EventReporter.reportThreeInts(10, position, 1);
                break;
            }

            case R.id.fl_aHX1: {
                EventReporter.reportThreeInts(5, position, 1);
                break;
            }
            // fl_atf8 is the view bound as titleYear, so tapping the year title sends code 4 only.
            case R.id.fl_atf8: {
                EventReporter.reportThreeInts(4, position, 1);
                break;
            }

            case R.id.sa_alD7: {
                EventReporter.reportThreeInts(9, position, 1);

                // startPurchase casts this tag, so it must be null or a PriceBean.PriceData; null
                // takes the reload path.
                Object data = customButtonLayout.getTag();
                startPurchase(data);
                break;
            }
            case R.id.rv_aSD3: {
                EventReporter.reportThreeInts(12, position, 1);
                break;
            }

            case R.id.btn_akO0: {
                EventReporter.reportThreeInts(6, position, 1);
                break;
            }
        }
    }
    /**
     * Defaults to 1 when no arguments exist; it is sent with every event, and the value 7
     * suppresses the first network event in onViewCreated.
     */
    private int position = 1;


    /**
     * Set only by the loadPrices callback and null until its first result, which startPurchase
     * uses to tell that prices have not loaded yet.
     */
    private PriceBean.PriceData weekPrice;
    private PriceBean.PriceData monthPrice;
    private PriceBean.PriceData yearPrice;
    private PriceBean.PriceData lifetimePrice;
    /**
     * Rejects a plan whose price data or product details are missing by triggering a reload and a
     * toast, so a tap before prices arrive never reaches the billing call.
     */
    private void startPurchase(Object priceData) {
        if (priceData == null) {
            loadPrices();
            ToastUtils.show(StringResolver.resolve("",""));
            return;
        }
        PriceBean.PriceData data = (PriceBean.PriceData) priceData;
        // Price data can exist without product details; it is treated like a missing plan, and the
        // user has to tap again after the reload.
        if (data.getProductDetails() == null) {
            loadPrices();
            ToastUtils.show(StringResolver.resolve("",""));
            return;
        }
        // The original Object is passed on, not the cast copy; it is the same reference, already
        // checked above.
        SubscriptionManager2.getInstance().purchaseWithData(getActivity(), "", priceData, null);
    }

    /**
     * Returns an empty string for a null or empty id. One outer substring test picks one of two
     * groups, each group's three tests run in order, the first match decides the label, and no
     * match in the chosen group gives an empty string.
     */
    private String planLabel(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return "";
        }
        if (sku.contains(StringResolver.resolve("",""))) {
            if (sku.contains(StringResolver.resolve("",""))) {
                return StringResolver.resolve("","");
            }
            if (sku.contains(StringResolver.resolve("",""))) {
                return StringResolver.resolve("","");
            }
            if (sku.contains(StringResolver.resolve("",""))) {
                return StringResolver.resolve("","");
            }
        } else {
            if (sku.contains(StringResolver.resolve("",""))) {
                return StringResolver.resolve("","");
            }
            if (sku.contains(StringResolver.resolve("",""))) {
                return StringResolver.resolve("","");
            }
            if (sku.contains(StringResolver.resolve("",""))) {
                return StringResolver.resolve("","");
            }
        }
        return "";
    }

    /**
     * Fetches prices asynchronously, so the fields and labels change only when the callback runs.
     * Results that are not PriceBean.Data, and every cancel, are ignored, which leaves the
     * previous prices in place.
     */
    private void loadPrices() {
        AltBillingManager.getInstance().checkSubscription(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof PriceBean.Data) {
                    PriceBean.Data priceData = (PriceBean.Data) result;
                    weekPrice = priceData.getWeek();
                    monthPrice = priceData.getMonth();
                    yearPrice = priceData.getYear();

                    // Each of getWeek, getMonth and getYear must be non-null here, because the
                    // labels are set from them without a check.
                    weekPriceText.setText(weekPrice.getPrice());
                    monthPriceText.setText(monthPrice.getPrice());
                    yearPriceText.setText(yearPrice.getPrice());
                }
            }

            @Override
            public void onCancel(Object message) {

            }
        });
    }

    /**
     * The strike-through marks the two old-price labels as former prices; the current prices come
     * from loadPrices.
     */
    private void initPrices() {

        weekOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        monthOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        loadPrices();
    }

    /**
     * The position is stored under the same resolved key that onViewCreated reads back, so the two
     * resolve calls must stay paired.
     */
    public static SubscriptionFragment2 newInstance(int position, String key) {
        Bundle args = new Bundle();
        args.putInt(StringResolver.resolve("",""), position);
        args.putString(StringResolver.resolve("",""), key);

        SubscriptionFragment2 fragment = new SubscriptionFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callback result is unboxed as a Boolean. When true, the label of the first product of
     * the first owned purchase is shown under a fixed heading; when false, the text is cleared and
     * hidden.
     */
    private void refreshPurchaseState() {
        SubscriptionManager.getInstance().queryOwnedPurchases(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                Boolean state = (Boolean) result;
                if (state) {
                    List<Purchase> purchases = SubscriptionManager.getInstance().getPurchases();
                    // With an empty list the view is still made visible but keeps whatever text it
                    // had before.
                    if (purchases.size() > 0) {
                        Purchase purchase = purchases.get(0);
                        List<String> products = purchase.getProducts();
                        String productId = products.get(0);
                        String label = planLabel(productId);
                        currentPlanText.setText("Current Plan" + "\n" + label);
                    }
                    currentPlanText.setVisibility(View.VISIBLE);
                } else {
                    currentPlanText.setText("");
                    currentPlanText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel(Object message) {

            }
        });
    }

    protected void initViews() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.costanytimestp;
    }

    /**
     * The banner is shown again on each resume, and ownership is re-queried so a purchase finished
     * elsewhere shows up on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            AdBannerManager.getInstance().showPrimaryBanner(lifetimeButton, getActivity());
        }
        refreshPurchaseState();
    }

    /**
     * This pauses the banner that onResume or setUserVisibleHint showed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            AdBannerManager.getInstance().pausePrimaryBanner();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleWeek = view.findViewById(R.id.rv_aDH4);
        titleMonth = view.findViewById(R.id.rv_akc0);
        titleYear = view.findViewById(R.id.fl_atf8);
        titleRemoveAds = view.findViewById(R.id.sp_ajl7);
        weekButton = view.findViewById(R.id.sa_afQ0);
        monthButton = view.findViewById(R.id.ll_anw0);
        yearButton = view.findViewById(R.id.iv_ahq1);
        lifetimeButton = view.findViewById(R.id.ll_agM8);
        weekBadge = view.findViewById(R.id.fl_aPJ0);
        monthBadge = view.findViewById(R.id.sa_aRC6);
        yearBadge = view.findViewById(R.id.rv_aNq3);
        currentPlanPrice = view.findViewById(R.id.fl_aag8);
        weekOldPrice = view.findViewById(R.id.fl_aCt2);
        monthOldPrice = view.findViewById(R.id.iv_arw0);
        restoreText = view.findViewById(R.id.rv_aKD2);
        restoreButton = view.findViewById(R.id.btn_aHC4);
        customButtonLayout = view.findViewById(R.id.sa_alD7);
        weekDesc = view.findViewById(R.id.iv_asM3);
        monthDesc = view.findViewById(R.id.iv_anJ5);
        yearDesc = view.findViewById(R.id.rv_asn2);
        lifetimeDesc = view.findViewById(R.id.sa_aCW3);
        currentPlanText = view.findViewById(R.id.sp_ahy2);
        weekImage = view.findViewById(R.id.rl_aDB2);
        monthImage = view.findViewById(R.id.btn_aFH4);

        weekPriceText = view.findViewById(R.id.sa_abC7);

        monthPriceText = view.findViewById(R.id.rl_aEl3);

        yearPriceText = view.findViewById(R.id.sa_aNT3);


        // Every listener passes the clicked view itself, so onButtonClick tells them apart only by
        // id.
        view.findViewById(R.id.btn_akO0).setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.fl_atf8).setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.sa_afQ0).setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.iv_ahq1).setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.fl_aHX1).setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.ll_anw0).setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.sa_alD7).setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.rv_aSD3).setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.iv_apx8).setOnClickListener(v -> onButtonClick(v));


        // position must be read before the event report below; setupViews's restore link reads it
        // later, at click time.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt(StringResolver.resolve("",""));
        }
        // Both calls dereference the views bound above, so they must stay after the findViewById
        // block.
        initPrices();
        setupViews();
        if (position != 7) {
            EventReporter.reportNetworkEvent(position, 1);
        }

    }

    /**
     * Fills static texts from numeric ids in StringResolver and app string resources. The three
     * badges share one suffix wrapped in parentheses.
     */
    public void setupViews() {
        {
            monthImage.setMyImageDrawable(302);
        }
        titleMonth.setText(StringResolver.getInstance().getText(517));
        titleYear.setText(StringResolver.getInstance().getText(314));
        titleWeek.setText(StringResolver.getInstance().getText(459));
        restoreButton.setText(StringResolver.getInstance().getText(787));
        titleRemoveAds.setText(AppContext.getString(R.string.all_ads_removed_on));
        monthBadge.setText(" (" + AppContext.getString(R.string.prodcat_sub_success) + ")");
        weekBadge.setText(" (" + AppContext.getString(R.string.prodcat_sub_success) + ")");
        yearBadge.setText(" (" + AppContext.getString(R.string.prodcat_sub_success) + ")");
        currentPlanPrice.setText(AppInfoHelper.getAndroidId(App.getAppContext()));
        weekDesc.setText(StringResolver.getInstance().getText(799));
        monthDesc.setText(StringResolver.getInstance().getText(798));
        yearDesc.setText(StringResolver.getInstance().getText(795));
        lifetimeDesc.setText(StringResolver.getInstance().getText(847));


        // The link covers only the last place where restore occurs in tap. If restore is missing,
        // lastIndexOf returns -1 and setSpan rejects the range. Example: a 20-character tap whose
        // restore part of length 7 starts at index 5 gets a span over indexes 5 to 12.
        String tap = AppContext.getString(R.string.tap_Restore_text);
        String restore = AppContext.getString(R.string.tap_Restore_text2);
        SpannableString spannableString = new SpannableString(tap);

        // Tapping the link sends the same event code as fl_aHX1, then reloads the prices and the
        // owned-purchase state and shows a toast.
        LinkClickSpan restoreCallback = new LinkClickSpan(getContext(), "", () -> {

            EventReporter.reportThreeInts(5, position, 1);
            loadPrices();
            refreshPurchaseState();
            ToastUtils.show(StringResolver.resolve("","")
            );
        });
        int indexRestore = tap.lastIndexOf(restore);
        spannableString.setSpan(restoreCallback, indexRestore, indexRestore + restore.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps on the span; without it the restore link would
        // not respond.
        restoreText.setMovementMethod(LinkMovementMethod.getInstance());
        restoreText.setHighlightColor(getResources().getColor(R.color.fl_act));
        restoreText.setText(spannableString);
    }

    /**
     * The hint can arrive before the views are bound, which is why lifetimeButton and titleWeek
     * are null-checked before use.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventReporter.reportNetworkEvent(position, 1);
            if (getActivity() != null) {
                AdBannerManager.getInstance().showPrimaryBanner(lifetimeButton, getActivity());
            }
        } else {
            if (getActivity() != null) {
                if (lifetimeButton != null) {
                    AdBannerManager.getInstance().pausePrimaryBanner();
                }
            }
        }

        try{
            // The title reset runs when the page is visible and clickCount equals 1, or whenever
            // isReady is true, even while hidden. It restores the week title and hides the year
            // title, and any exception is swallowed so the refresh below still runs.
            if ((isVisibleToUser && AdBrandManager.getInstance().clickCount == 1) || AdBrandManager.getInstance().isReady()) {
                if (titleWeek != null) {
                    titleWeek.setText(StringResolver.getInstance().getText(459));
                    titleYear.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){

        }
        // Runs on every hint change, visible or hidden, so the plan text is re-queried each time
        // the page state changes.
        refreshPurchaseState();
    }

}
