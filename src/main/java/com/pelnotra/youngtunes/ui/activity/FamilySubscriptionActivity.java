/*
 * Runs the family-plan purchase screen. It loads products through SubscriptionManager, fills the
 * recurring and one-time week, month and year rows, the tool offer rows and an optional trial row,
 * then highlights one option. The load path is onCreate, then getPriceData, then setFinalShowData,
 * then resetProductStatus, which runs setProductValue and then setPriceShow; setPriceShow fills
 * texts through setFamilyPriceShow and then picks a default with selectBuyProduct. The field
 * selectTrailType carries the current choice between selectBuyProduct and the buy button: a plan
 * goes through buyProduct's account checks to getProductUrl or a dialog, and null opens the tools
 * dialog. Bus events and pull-to-refresh re-verify the subscription, and a successful refresh
 * reloads the prices.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.ProductResponse;
import com.pelnotra.youngtunes.data.bean.ToolsOfferBean;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import com.pelnotra.youngtunes.data.event.SubscriptionChangeEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.BillingManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.PurchaseCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.share.ShareHelper2;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog2;
import com.pelnotra.youngtunes.ui.dialogs.ContactDialog;
import com.pelnotra.youngtunes.ui.dialogs.SubErrorDialog;
import com.pelnotra.youngtunes.ui.dialogs.ToolsDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.CastSession2;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.LanguageUtils;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.SizeFormatUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shapps.mintubeapp.utils.EventBus;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import com.pelnotra.youngtunes.util.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Activity whose state is the loaded productBean, the price entries copied out of it and the
 * current selection; every UI update runs on the main thread, through view callbacks or the bus
 * subscription, which observes on the main thread.
 */
public class FamilySubscriptionActivity extends BaseActivity {
    /**
     * View fields are bound by ButterKnife by resource id; the field names describe how this class
     * uses each view, and the ids carry no meaning of their own.
     */
    @BindView(R.id.iv_aQH3)
    TextView subtitleText;
    @BindView(R.id.fl_aqJ7)
    TextView priceHintText;
    @BindView(R.id.sp_aKT9)
    TextView priceHeadingText;

    @BindView(R.id.rv_aKS8)
    TextView benefitText;

    @BindView(R.id.fl_acw6)
    TextView primaryOptionText;
    @BindView(R.id.btn_aKs6)
    TextView planNoteText;
    @BindView(R.id.fl_aKS4)
    TextView headerNoteText;
    @BindView(R.id.btn_aKR4)
    TextView termsText;
    @BindView(R.id.btn_aco8)
    TextView actionButtonText;

    @BindView(R.id.rl_aKA8)
    RelativeLayout purchaseContainer;

    @BindView(R.id.sp_aha9)
    LinearLayout oneWeekRow;
    @BindView(R.id.btn_aqp0)
    LinearLayout oneMonthRow;
    @BindView(R.id.ll_aOC4)
    LinearLayout oneYearRow;
    @BindView(R.id.rv_aEp3)
    TextView yearDiscountText;
    @BindView(R.id.sp_alP9)
    LinearLayout monthRow;
    @BindView(R.id.btn_aPH9)
    TextView monthDiscountText;
    @BindView(R.id.rl_aiJ2)
    TextView oneYearPriceText;
    @BindView(R.id.rv_aQk8)
    TextView oneMonthPriceText;
    @BindView(R.id.fl_ahq6)
    TextView oneWeekPriceText;
    @BindView(R.id.ll_alW2)
    TextView weekPriceText;
    @BindView(R.id.fl_aet5)
    TextView monthPriceText;
    @BindView(R.id.fl_arM4)
    TextView trialPriceText;
    @BindView(R.id.sp_aSe4)
    TextView trialTagText;
    @BindView(R.id.iv_aEO1)
    TextView trialDetailText;
    @BindView(R.id.rv_aRI3)
    LinearLayout trialRow;
    @BindView(R.id.fl_abD3)
    FrameLayout trialCard;
    @BindView(R.id.btn_aPw8)
    TextView familyNoteText;
    @BindView(R.id.sp_aDT9)
    TextView familyMonthPriceText;
    @BindView(R.id.btn_aDg2)
    TextView strikeFamilyMonthPriceText;
    @BindView(R.id.btn_agp4)
    TextView familyYearDiscountText;
    @BindView(R.id.sa_ais3)
    TextView familyButtonText;
    @BindView(R.id.rl_aob9)
    TextView familyHeaderText;
    @BindView(R.id.rv_ajN7)
    TextView yearPriceText;
    @BindView(R.id.sp_ajl7)
    TextView headlineText;
    @BindView(R.id.btn_asr5)
    FrameLayout toolsButtonFrame;
    @BindView(R.id.rl_aid8)
    TextView notextview;

    @BindView(R.id.iv_aSt0)
    TextView buyButtonText;
    @BindView(R.id.sa_aaB8)
    TextView productNameText;
    @BindView(R.id.rv_aLs7)
    TextView productTitleText;
    @BindView(R.id.rl_arm5)
    TextView familySectionTitle;
    @BindView(R.id.fl_arb8)
    TextView productSubtitleText;
    @BindView(R.id.fl_aJw3)
    LinearLayout yearRow;
    @BindView(R.id.rl_aFO3)
    TextView strikeMonthPriceText;
    @BindView(R.id.sp_aqY9)
    LinearLayout weekRow;
    @BindView(R.id.rl_aOl9)
    IconView iconViewD;
    @BindView(R.id.sa_aem0)
    LinearLayout noSubscriptionPanel;
    @BindView(R.id.btn_abe5)
    TextView noSubNoticeText;
    @BindView(R.id.fl_abI3)
    TextView noSubNoticeContainer;
    @BindView(R.id.sa_aos7)
    TextView trialTypeText;
    @BindView(R.id.sa_ahN8)
    LinearLayout g_fyearllTools;
    @BindView(R.id.ll_abN2)
    LinearLayout mth_f_lltool_id;
    @BindView(R.id.fl_ajO1)
    FrameLayout loadingFrame;
    @BindView(R.id.ll_aGY8)
    IconView iconViewC;
    @BindView(R.id.sa_ahR9)
    TextView familyYearPriceText;
    @BindView(R.id.ll_ahj1)
    TextView strikeYearPriceText;
    @BindView(R.id.btn_ajQ1)
    FrameLayout toolsCheckFrame;
    @BindView(R.id.sa_aif2)
    IconView iconViewA;
    @BindView(R.id.fl_alX5)
    IconView iconViewB;
    @BindView(R.id.fl_aPy0)
    SmartRefreshLayout refreshLayout;

    /**
     * Last product data delivered by loadProducts; it stays null until the first successful load,
     * and setPriceShow and setFamilyPriceShow do nothing while it is null.
     */
    private ProductResponse.Data productBean;
    /**
     * Price entries copied from productBean by setProductValue; g_f_trial_id is assigned only in
     * setFamilyPriceShow when the family trial is shown. selectBuyProduct and getProductUrl
     * compare against these by reference (==), so they must be the same objects held in
     * productBean.
     */
    private ProductResponse.PriceData g_f_week_id, g_f_month_id, g_f_year_id, one_f_week_id,
            one_f_month_id, one_f_year_id, g_f_trial_id;
    /**
     * The plan the buy button will purchase. Null means a tool option (or nothing) is selected,
     * and the button then opens the tools dialog instead; resetProductStatus clears it before each
     * reload so that setPriceShow chooses the default.
     */
    private ProductResponse.PriceData selectTrailType;
    /**
     * Identifiers for the monthly and yearly tool rows; selectBuyProduct compares its productId
     * argument with these to decide whether the tool branch runs.
     */
    private String f_tools_id = LocaleStrings.get("", ""), f_tools_year_id = LocaleStrings.get("", "");

    /**
     * Tool selection code, written by selectBuyProduct ("3" for the monthly tool, "2" for the
     * yearly tool) and read by selectBuyProductTools for reporting, the dialog type and the app or
     * URL it opens.
     */
    private String select_tools_type = "1";

    @BindView(R.id.sp_aoH2)
    TextView footerText;

    private int payLine = 0;

    @Override
    public void setViewText() {
        // iconViewB, C and D get the same drawable index, and iconViewA gets a different one.
        iconViewA.setMyImageDrawable(83);
        iconViewC.setMyImageDrawable(373);
        iconViewB.setMyImageDrawable(373);
        iconViewD.setMyImageDrawable(373);

    }

    /**
     * Launches this screen and puts mSource as an int extra under the same LocaleStrings key that
     * onCreate reads it back with.
     */
    public static void startActivity(Context context, int mSource) {
        Intent intent = new Intent(context, FamilySubscriptionActivity.class);
        intent.putExtra(LocaleStrings.get("", ""), mSource);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zoomnumeroustms;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Source code for analytics. onCreate overwrites it with the intent extra, which falls back to
     * 0 rather than this initial 1, and it is passed on to every EventReporter call and to
     * SubscriptionHelpActivity.
     */
    private int mSource = 1;
    /**
     * Regular price of the plan the trial replaces plus a suffix, built in setFamilyPriceShow;
     * selectBuyProduct formats it into the trial note, so it stays empty until a trial is shown.
     */
    String indTrailOldPrice = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A source of 7 skips the page-open report; any other value, including the default 0, is
        // reported with page type 3.
        mSource = getIntent().getIntExtra(LocaleStrings.get("", ""), 0);
        if (mSource != 7) {
            EventReporter.reportPageOpen(mSource, 3);
        }

        // initView registers the refresh listener and sets static texts before the first
        // asynchronous price load starts.
        initView();
        getPriceData();
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread because both branches touch views. A
        // SubscriptionChangeEvent only re-verifies, with no reload callback; a RefreshEvent starts
        // a pull refresh, whose listener verifies and then calls getPriceData.
        return EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof SubscriptionChangeEvent) {
                    verifySp(null);
                } else if (o instanceof RefreshEvent) {
                    refreshLayout.autoRefresh();
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    @OnClick({2131364683, 2131365524, 2131362671, 2131365577, 2131364943, 2131363281, 2131363605, 2131362316,
            2131365493, 2131362311, 2131362885, 2131365105, 2131363666})
    public void onButtonClick(View v) {
        // Routes row taps to selectBuyProduct. Tool rows pass a tool id together with a plan
        // entry, and plan rows pass only their entry; the buy button buys selectTrailType or opens
        // the tools dialog.
        switch (v.getId()) {
            case R.id.btn_aqb8:
                finish();
                break;
            case R.id.ll_abN2:
                // Passing f_tools_id makes selectBuyProduct take the monthly tool branch;
                // g_f_month_id stays the selection only if the tools price data has no monthly
                // part.
                selectBuyProduct(f_tools_id, g_f_month_id);
                break;
            case R.id.sa_ahN8:
                selectBuyProduct(f_tools_year_id, g_f_year_id);
                break;
            case R.id.sp_aqY9:
                selectBuyProduct("", g_f_week_id);
                break;
            case R.id.sp_aha9:
                selectBuyProduct("", one_f_week_id);
                break;
            case R.id.sp_alP9:
                selectBuyProduct("", g_f_month_id);
                break;
            case R.id.btn_aqp0:
                selectBuyProduct("", one_f_month_id);
                break;
            case R.id.ll_aOC4:
                selectBuyProduct("", one_f_year_id);
                break;
            case R.id.rv_aRI3:
                selectBuyProduct("", g_f_trial_id);
                break;
            case R.id.fl_aJw3:
                selectBuyProduct("", g_f_year_id);
                break;
            case R.id.fl_arw8:
            case R.id.iv_aSt0:
                // selectTrailType is null after a tool row has been chosen, so the tap goes to the
                // tools dialog instead of a purchase.
                if (selectTrailType != null) {
                    buyProduct(AdBrandManager.getInstance().brandCode, selectTrailType.getId(), selectTrailType);
                } else {
                    selectBuyProductTools();
                }
                break;
            case R.id.sa_aHG4:
                {
                    // Reads the binding into a local and checks it for null before starting the
                    // refresh animation.
                    SmartRefreshLayout refreshLayout = this.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the selection. Every option row is reset to the unselected background, then one row
     * is highlighted, the note under the options is set and the buy button label is rebuilt. A
     * call with neither an id nor an entry, such as a row whose price never loaded, changes
     * nothing.
     */
    private void selectBuyProduct(String productId, ProductResponse.PriceData mProduct) {
        if (TextUtils.isEmpty(productId) && mProduct == null) {
            return;
        }

        oneWeekRow.setBackgroundResource(R.drawable.pageshort);
        oneMonthRow.setBackgroundResource(R.drawable.pageshort);
        oneYearRow.setBackgroundResource(R.drawable.pageshort);
        trialRow.setBackgroundResource(R.drawable.pageshort);
        monthRow.setBackgroundResource(R.drawable.pageshort);
        g_fyearllTools.setBackgroundResource(R.drawable.pageshort);
        mth_f_lltool_id.setBackgroundResource(R.drawable.pageshort);
        weekRow.setBackgroundResource(R.drawable.pageshort);
        yearRow.setBackgroundResource(R.drawable.pageshort);
        trialCard.setBackgroundResource(R.drawable.muchellipsismgc);
        monthDiscountText.setBackgroundResource(R.drawable.muchellipsismgc);
        yearDiscountText.setBackgroundResource(R.drawable.muchellipsismgc);

        // Either tool id swaps the two tool frames: the check frame is hidden and the button frame
        // shown. The tool branches below may override this again.
        if (TextUtils.equals(productId, f_tools_id) || TextUtils.equals(productId, f_tools_year_id)) {
            toolsCheckFrame.setVisibility(View.INVISIBLE);
            toolsButtonFrame.setVisibility(View.VISIBLE);
        }
        // Assigned before the branches so that plan rows keep it; the tool branches reset it to
        // null only when tool price data exists.
        selectTrailType = mProduct;
        // Default note in the base colour; the trial and tool branches restyle it, and the
        // one-time rows hide it.
        notextview.setTextColor(getResources().getColor(R.color.iv_aEp));
        notextview.setVisibility(View.VISIBLE);
        String tommorowstr = "* " + LocaleStrings.getInstance().get(925);
        notextview.setText(tommorowstr);
        String productName = "";
        // Monthly tool. If getToolsPrice() returns null or has no fm part, selectTrailType keeps
        // mProduct, productName stays empty and the buy button would purchase that plan instead of
        // opening the tools dialog.
        if (TextUtils.equals(productId, f_tools_id)) {
            select_tools_type = "3";

            ProductResponse.PriceData2 priceData = AdBrandManager.getInstance().getToolsPrice();
            if (priceData != null && priceData.fm != null) {
                selectTrailType = null;
                toolsButtonFrame.setVisibility(!TextUtils.isEmpty(priceData.fm.t1)?View.VISIBLE:View.INVISIBLE);
                toolsButtonFrame.setBackgroundResource(R.drawable.wrappreventcross);
                mth_f_lltool_id.setBackgroundResource(R.drawable.baseelementppr);
                // The button label for this tool is built from fields of priceData.fm rather than
                // from a price view.
                productName = priceData.fm.d1 + priceData.fm.h1;
                if (!TextUtils.isEmpty(priceData.fm.t1)) {
                    notextview.setTextColor(getResources().getColor(R.color.fl_asr));
                    String title = "* " + priceData.fm.t1+LocaleStrings.getInstance().get(1143);
                    String msg2 =LocaleStrings.getInstance().get(1143);
                    int color3 = getResources().getColor(R.color.iv_aEp);
                    // The note text is the tool text followed by localized string 1143, and that
                    // same string is passed as the part that DialogUtil.createColoredSpan styles
                    // with color3.
                    SpannableString spannableString3 = DialogUtil.createColoredSpan(color3, title, msg2);
                    notextview.setText(spannableString3);
                    // Only the first comma-separated piece is kept, as trialTagText's tag; the
                    // block at the end of this method uses it once and then clears it.
                    String[] strarr = priceData.fm.t1.split(",");
                    if(strarr!=null && strarr.length>0){
                        trialTagText.setTag(strarr[0]);
                    }

                }
                // This tag is read back by selectBuyProductTools as the price shown in the tools
                // dialog.
                buyButtonText.setTag(LocaleStrings.get("", "") + priceData.fm.t1);
            }

        } else if (TextUtils.equals(productId, f_tools_year_id)) {
            // Yearly tool. It toggles toolsCheckFrame rather than toolsButtonFrame, sets no
            // trialTagText tag, and tags the buy button with the key plus the composed
            // productName.
            select_tools_type = "2";

            ProductResponse.PriceData2 priceData = AdBrandManager.getInstance().getToolsPrice();
            if (priceData != null && priceData.fy != null) {
                toolsCheckFrame.setVisibility(!TextUtils.isEmpty(priceData.fy.t1)?View.VISIBLE:View.INVISIBLE);
                selectTrailType=null;
                g_fyearllTools.setBackgroundResource(R.drawable.baseelementppr);
                productName = priceData.fy.d1 + priceData.fy.h2;
                if (!TextUtils.isEmpty(priceData.fy.t1)) {
                    notextview.setTextColor(getResources().getColor(R.color.fl_asr));
                    String title = "* " + priceData.fy.t1 + LocaleStrings.getInstance().get(1143);
                    String msg2 = LocaleStrings.getInstance().get(1143);
                    int color3 = getResources().getColor(R.color.iv_aEp);
                    SpannableString spannableString3 = DialogUtil.createColoredSpan(color3, title, msg2);
                    notextview.setText(spannableString3);
                }
                buyButtonText.setTag(LocaleStrings.get("", "") + productName);
            }

        } else {
            // Entries are matched by reference, so only the object stored in g_f_trial_id counts
            // as the trial, even if another entry holds equal data.
            if (mProduct == g_f_trial_id) {
                notextview.setTextColor(getResources().getColor(R.color.fl_asr));
                trialCard.setBackgroundResource(R.drawable.wrappreventcross);
                trialRow.setBackgroundResource(R.drawable.baseelementppr);
                // The trial note fills string 1142 with indTrailOldPrice; the label text comes
                // from trialPriceText, which setFamilyPriceShow filled from the part of the
                // trial's text before "##".
                String title = SizeFormatUtil.format(LocaleStrings.getInstance().get(1142), indTrailOldPrice);
                String msg2 =LocaleStrings.getInstance().get(1143);
                int color3 = getResources().getColor(R.color.iv_aEp);
                SpannableString spannableString3 = DialogUtil.createColoredSpan(color3, title, msg2);
                notextview.setText(spannableString3);
                // Labels are read back from the price views, so selectBuyProduct must run after
                // setFamilyPriceShow has written them; otherwise the label shows stale or empty
                // text.
                productName = trialPriceText.getText().toString();

            } else if (mProduct == g_f_month_id) {
                monthDiscountText.setBackgroundResource(R.drawable.wrappreventcross);
                monthRow.setBackgroundResource(R.drawable.baseelementppr);
                productName = monthPriceText.getText().toString();

            } else if (mProduct == g_f_year_id) {
                yearDiscountText.setBackgroundResource(R.drawable.wrappreventcross);
                yearRow.setBackgroundResource(R.drawable.baseelementppr);
                productName = yearPriceText.getText().toString();
            } else if (mProduct == g_f_week_id) {
                weekRow.setBackgroundResource(R.drawable.baseelementppr);
                productName = weekPriceText.getText().toString();

            } else if (mProduct == one_f_week_id) {
                // One-time purchases show no note at all, unlike the recurring plans, which keep
                // the default note set above.
                notextview.setVisibility(View.INVISIBLE);
                oneWeekRow.setBackgroundResource(R.drawable.baseelementppr);
                productName = oneWeekPriceText.getText().toString();

            } else if (mProduct == one_f_month_id) {
                notextview.setVisibility(View.INVISIBLE);
                oneMonthRow.setBackgroundResource(R.drawable.baseelementppr);
                productName = oneMonthPriceText.getText().toString();

            } else if (mProduct == one_f_year_id) {
                notextview.setVisibility(View.INVISIBLE);
                oneYearRow.setBackgroundResource(R.drawable.baseelementppr);
                productName = oneYearPriceText.getText().toString();

            }
        }
        // A non-empty tag is present only after the monthly tool branch stored one. Its text minus
        // productName goes to trialTagText and productName alone goes on the button; for example,
        // a tag "$4.99 first month" with productName "$4.99" leaves " first month". The tag is
        // then cleared so the next selection uses the else path.
        String textTemp=(String)trialTagText.getTag();
        if(!TextUtils.isEmpty(textTemp)){
            buyButtonText.setText(productName);
            String textTemp2=textTemp.replace(productName, "");
            trialTagText.setText(textTemp2);
            trialTagText.setTag("");
        }else{
            // Normal case: the label is localized string 1144, a space and productName, and the
            // tag line is emptied.
            buyButtonText.setText(LocaleStrings.getInstance().get(1144) + " " + productName);
            trialTagText.setText("");
        }
    }

    /**
     * Makes every plan row visible, shows or hides the two tool rows, fills all texts, then
     * chooses a selection. setFamilyPriceShow may hide rows again after this step. Any exception
     * leaves the screen in the same loading state as a failed load.
     */
    private void setPriceShow() {
        try {
            if (productBean == null) {
                return;
            }
            monthRow.setVisibility(View.VISIBLE);
            yearRow.setVisibility(View.VISIBLE);
            weekRow.setVisibility(View.VISIBLE);

            oneWeekRow.setVisibility(View.VISIBLE);
            oneMonthRow.setVisibility(View.VISIBLE);
            oneYearRow.setVisibility(View.VISIBLE);
            // Tool rows need all three AdBrandManager conditions: tools enabled, not blocked, and
            // a tools mode other than "1". The same test appears again in the selection logic and
            // in setFamilyPriceShow.
            if (AdBrandManager.getInstance().isToolsEnabled()&&!AdBrandManager.getInstance().isToolsBlocked()&&!TextUtils.equals(AdBrandManager.getInstance().getToolsMode(),"1")) {

                g_fyearllTools.setVisibility(View.VISIBLE);
                mth_f_lltool_id.setVisibility(View.VISIBLE);
            }else{
                g_fyearllTools.setVisibility(View.GONE);
                mth_f_lltool_id.setVisibility(View.GONE);
            }


            // Must run before the selection below, because setFamilyPriceShow assigns g_f_trial_id
            // and writes the price texts that selectBuyProduct copies into the button label.
            setProductName();
            setFamilyPriceShow();

            // After resetProductStatus this is always null. With tools available, the yearly tool
            // is preselected (g_f_trial_id only keeps the call from being ignored); otherwise the
            // trial is preselected if present, else the family month plan.
            if (selectTrailType == null) {
                if (AdBrandManager.getInstance().isToolsEnabled()&&!AdBrandManager.getInstance().isToolsBlocked()&&!TextUtils.equals(AdBrandManager.getInstance().getToolsMode(),"1")) {
                    g_fyearllTools.setVisibility(View.VISIBLE);
                    mth_f_lltool_id.setVisibility(View.VISIBLE);
                    selectBuyProduct(f_tools_year_id, g_f_trial_id);
                } else {
                    if (g_f_trial_id != null) {
                        selectBuyProduct("", g_f_trial_id);
                    } else {
                        selectBuyProduct("", g_f_month_id);
                    }
                }
            } else {
                if(TextUtils.equals(selectTrailType.getpType(), "0")){
                    if(selectTrailType.getId().contains(LocaleStrings.get("", ""))){
                        if(g_f_trial_id!=null && TextUtils.equals(g_f_trial_id.getShow(), "1") &&
                                g_f_trial_id.getId().contains(LocaleStrings.get("", ""))){
                            selectBuyProduct("", g_f_trial_id);
                        }else{
                            selectBuyProduct("", g_f_month_id);
                        }
                    } else if(selectTrailType.getId().contains(LocaleStrings.get("", ""))){
                        if(g_f_trial_id!=null && TextUtils.equals(g_f_trial_id.getShow(), "1") &&
                                g_f_trial_id.getId().contains(LocaleStrings.get("", ""))){
                            selectBuyProduct("", g_f_trial_id);
                        }else{
                            selectBuyProduct("", g_f_year_id);
                        }
                    }else if(selectTrailType.getId().contains(LocaleStrings.get("", ""))){
                        selectBuyProduct("", g_f_week_id);
                    }
                }else{
                    if(selectTrailType.getId().contains(LocaleStrings.get("", ""))){
                        selectBuyProduct("", one_f_month_id);
                    }else if(selectTrailType.getId().contains(LocaleStrings.get("", ""))){
                        selectBuyProduct("", one_f_year_id);
                    }else if(selectTrailType.getId().contains(LocaleStrings.get("", ""))){
                        selectBuyProduct("", one_f_week_id);
                    }
                }

                if (AdBrandManager.getInstance().isToolsEnabled()&&!AdBrandManager.getInstance().isToolsBlocked()&&!TextUtils.equals(AdBrandManager.getInstance().getToolsMode(),"1")) {
                    g_fyearllTools.setVisibility(View.VISIBLE);
                    mth_f_lltool_id.setVisibility(View.VISIBLE);
                    selectBuyProduct(f_tools_year_id, g_f_month_id);
                }
            }
        } catch (Exception e) {
            // Any failure while filling the prices shows the loading frame and hides the purchase
            // area, the same outcome as a failed load in getPriceData.
            if (loadingFrame != null) {
                loadingFrame.setVisibility(View.VISIBLE);
                purchaseContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks whether target is the product the signed-in user already has (pid). An empty pid
     * gives false and an exact match gives true. Otherwise the result depends on which
     * LocaleStrings keys occur in each id: when target contains the first key, pid must contain it
     * too; when it does not, a pid containing it gives false, and one of three key pairs shared by
     * both ids gives true.
     */
    private boolean isSameProduct(String target) {
        String productId = UserSyncHelper.getCurrentUser().pid;
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        if (TextUtils.equals(target, productId)) {
            return true;
        }
        if (target.contains(LocaleStrings.get("", ""))) {
            if (productId.contains(LocaleStrings.get("", ""))) {
                return TextUtils.equals(target, productId);
            } else {
                return false;
            }
        } else {
            if (productId.contains(LocaleStrings.get("", ""))) {
                return false;
            } else {
                if (target.contains(LocaleStrings.get("", ""))
                        && productId.contains(LocaleStrings.get("", ""))) {
                    return true;
                } else if (target.contains(LocaleStrings.get("", ""))
                        && productId.contains(LocaleStrings.get("", ""))) {
                    return true;
                } else if (target.contains(LocaleStrings.get("", ""))
                        && productId.contains(LocaleStrings.get("", ""))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void selectBuyProductTools() {
        // A selection code of "1" reports click event 38 with dialog type "1", and "0" reports
        // event 39 with dialog type "2". Any other code, including the "2" and "3" set by
        // selectBuyProduct, sends no report and an empty dialog type.
        String dialogType = "1";
        if (TextUtils.equals(select_tools_type, "1")) {
            EventReporter.reportClick(38, mSource, 1);
        } else if (TextUtils.equals(select_tools_type, "0")) {
            EventReporter.reportClick(39, mSource, 1);
            dialogType = "2";
        } else {
            dialogType = "";
        }
        // Tag written by selectBuyProduct's tool branches; it is null if no tool option has been
        // selected yet.
        String productPrice = (String) buyButtonText.getTag();
        ToolsDialog dialog = new ToolsDialog(this, new ToolsDialog.ShareDialogListener() {
            @Override
            public void close() {

            }
            @Override
            public void onConfirm() {
                // Confirming opens the target app directly when it is installed, passing the
                // selection code. Otherwise it opens a URL built from the tools share bean, and
                // only if the bean exists; App.showResumeAd is cleared before leaving the app.
                if (ShareHelper2.isAppInstalled(FamilySubscriptionActivity.this, ShareHelper2.getTargetPackage())) {
                    ShareHelper2.openApp(FamilySubscriptionActivity.this, select_tools_type, 0);
                } else {
                    ToolsOfferBean shareBean = AdBrandManager.getInstance().getToolsShareBean();
                    if (shareBean != null) {
                        App.showResumeAd = false;
                        CastSession2.openUrl(FamilySubscriptionActivity.this, LanguageUtils.buildToolsUrl(
                                shareBean.l3, shareBean.bundleid, "2", shareBean.l2, select_tools_type, 0));
                    }
                }
            }
        }, dialogType, productPrice);
        dialog.show();

    }

    private void initView() {

        // Static labels come from LocaleStrings by index; the price texts are filled later, by
        // setFamilyPriceShow after a load.
        headlineText.setText(LocaleStrings.getInstance().get(1026));
        footerText.setText(LocaleStrings.get("", ""));
        subtitleText.setText(LocaleStrings.get("", ""));
        priceHintText.setText(LocaleStrings.get("", ""));
        priceHeadingText.setText(LocaleStrings.getInstance().get(923));
        benefitText.setText(LocaleStrings.getInstance().get(1265));
        primaryOptionText.setText(LocaleStrings.getInstance().get(920));
        planNoteText.setText(LocaleStrings.getInstance().get(933));
        headerNoteText.setText(LocaleStrings.getInstance().get(982));
        termsText.setText(LocaleStrings.getInstance().get(918));
        actionButtonText.setText(LocaleStrings.getInstance().get(1282));
        primaryOptionText.setTextColor(getResources().getColor(R.color.rv_alH));

        Drawable drawable = getResources().getDrawable(R.drawable.machpracticexpnd);

        primaryOptionText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,null);

        noSubNoticeContainer.setText(LocaleStrings.getInstance().get(922));

        setProductName();
        // These four views show crossed-out reference prices: the yearly and monthly values
        // computed in setDiscountPrice and the family tool values from setFamilyPriceShow.
        strikeYearPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        strikeMonthPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        familyYearDiscountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        strikeFamilyMonthPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // A pull refresh re-verifies the subscription and reloads prices only on a successful
        // verify; on failure verifySp just stops the refresh animation, and the current prices
        // stay on screen.
        refreshLayout.setOnRefreshListener(refreshLayout -> verifySp(new SubscriptionManager.SubscriptionVerifyCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onVerified(boolean isSuccess) {
                getPriceData();
            }
        }));
    }

    private void setNoSubNotice() {
        // The detail notice is hidden when AdBrandManager asks for it, and the body text switches
        // between strings 926 and 929 to match.
        if (AdBrandManager.getInstance().isNoSubDetailHidden()) {
            noSubNoticeContainer.setVisibility(View.GONE);
            noSubNoticeText.setText(LocaleStrings.getInstance().get(926));
        } else {
            noSubNoticeContainer.setVisibility(View.VISIBLE);
            noSubNoticeText.setText(LocaleStrings.getInstance().get(929));
        }
    }

    private void getPriceData() {
        // With subscriptions disabled, the no-subscription panel replaces the purchase area and no
        // products are requested.
        if (AdBrandManager.getInstance().isSubscriptionDisabled()) {
            purchaseContainer.setVisibility(View.GONE);
            noSubscriptionPanel.setVisibility(View.VISIBLE);
            setNoSubNotice();
        } else {
            purchaseContainer.setVisibility(View.VISIBLE);
            noSubscriptionPanel.setVisibility(View.GONE);
            SubscriptionManager.getInstance().loadProducts(new PurchaseCallback() {
                @Override
                public void onSuccess(Object successObject) {
                    // Only a ProductResponse.Data result fills the screen; any other success
                    // object is treated the same as a failure and shows the loading frame.
                    if (successObject instanceof ProductResponse.Data) {
                        productBean = (ProductResponse.Data) successObject;
                        setFinalShowData();
                    } else {
                        // loadingFrame is checked for null because the callback can arrive after
                        // the views are gone.
                        if (loadingFrame != null) {
                            loadingFrame.setVisibility(View.VISIBLE);
                            purchaseContainer.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Object errorObj) {
                    if (loadingFrame != null) {
                        loadingFrame.setVisibility(View.VISIBLE);
                        purchaseContainer.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void setFinalShowData() {
        // Both containers are set again below outside the null check, so the purchase area is
        // shown even when loadingFrame is null.
        if(loadingFrame != null)
        {
            loadingFrame.setVisibility(View.GONE);
            purchaseContainer.setVisibility(View.VISIBLE);
        }
        noSubscriptionPanel.setVisibility(View.GONE);
        purchaseContainer.setVisibility(View.VISIBLE);
        resetProductStatus();
    }

    private void resetProductStatus() {
        // Cleared so that setPriceShow always takes its default-selection path after new data
        // arrives.
        selectTrailType= null;

        setProductValue(productBean);

        setPriceShow();

    }

    /**
     * Copies the six plan entries out of the response; the trial entry is assigned separately in
     * setFamilyPriceShow, and only when it is shown.
     */
    private void setProductValue(ProductResponse.Data productBean) {
        if (productBean == null)
            return;
        one_f_week_id =  productBean.getOneTimeFamilyWeek();
        one_f_month_id = productBean.getOneTimeFamilyMonth();
        one_f_year_id = productBean.getOneTimeFamilyYear();
        g_f_week_id = productBean.getFamilyWeek();
        g_f_month_id = productBean.getFamilyMonth();
        g_f_year_id = productBean.getFamilyYear();
    }

    /**
     * Fills every price text, in order: the family tool prices when tools price data has an fm
     * part, then the one-time prices, then the recurring prices with their derived discounts, then
     * the trial row, and last the rows hidden by AdBrandManager.hiddenTools.
     */
    private void setFamilyPriceShow() {
        if (productBean == null)
            return;

        ProductResponse.PriceData2 priceData = AdBrandManager.getInstance().getToolsPrice();
        if (priceData != null && priceData.fm!= null) {
            familyHeaderText.setText(LocaleStrings.getInstance().get(881));
            // The yearly tool texts are filled only when the three fy fields used here are
            // non-empty, and the monthly texts only when their fm fields are non-empty; otherwise
            // the old text stays.
            if (!TextUtils.isEmpty(priceData.fy.d1) && !TextUtils.isEmpty(priceData.fy.h1) && !TextUtils.isEmpty(priceData.fy.y1)) {
                familyYearPriceText.setText(priceData.fy.d1 + priceData.fy.h2);
                familyYearDiscountText.setText(priceData.fy.d1 + priceData.fy.y1);
            }
            familySectionTitle.setText(LocaleStrings.getInstance().get(885));
            if (!TextUtils.isEmpty(priceData.fm.d1) && !TextUtils.isEmpty(priceData.fm.h2) && !TextUtils.isEmpty(priceData.fm.y1)) {
                familyMonthPriceText.setText(priceData.fm.d1 + priceData.fm.h2);
                strikeFamilyMonthPriceText.setText(priceData.fm.d1 + priceData.fm.y1);
            }
            familyButtonText.setText(LocaleStrings.get("",""));
            familyButtonText.setBackground(getResources().getDrawable(R.drawable.monorequirecrt));
            familyNoteText.setText("");
            familyNoteText.setBackground(null);
        }

        setProductName();

        // The presence of one_f_year_id alone decides whether all three one-time rows get prices
        // or are all hidden.
        if (oneYearPriceText!=null && one_f_year_id!=null) {
            oneYearPriceText.setText(one_f_year_id.getPrice());
            oneMonthPriceText.setText(one_f_month_id.getPrice());
            oneWeekPriceText.setText(one_f_week_id.getPrice());
        }else{
            oneMonthRow.setVisibility(View.GONE);
            oneWeekRow.setVisibility(View.GONE);
            oneYearRow.setVisibility(View.GONE);
        }
        // The recurring rows are filled only when the weekly entry exists, because the month and
        // year discounts are derived from the weekly price.
        if (g_f_week_id != null) {
            if (weekPriceText!=null) {
                weekPriceText.setText(g_f_week_id.getPrice());
            }
            if (monthPriceText!=null) {
                monthPriceText.setText(g_f_month_id.getPrice());
                // The first argument is the LocaleStrings key that tells setDiscountPrice which
                // strike-through and discount views to write.
                setDiscountPrice(LocaleStrings.get("", ""),
                        g_f_week_id.getPrice(),
                        g_f_month_id.getPrice());
            }
            if (yearPriceText!=null) {
                yearPriceText.setText(g_f_year_id.getPrice());

                setDiscountPrice(LocaleStrings.get("", ""),
                        g_f_week_id.getPrice(),
                        g_f_year_id.getPrice());
            }

            ProductResponse.PriceData familyTrial = productBean.getFamilyTrial();
            // The trial row appears only when the trial's show flag is "1". Its text is split on
            // "##": "A##B" puts "A" in trialPriceText and the key, a space and "B" in
            // trialDetailText.
            if(TextUtils.equals("1",familyTrial.getShow())){
                String cntNew ="";
                String cntTips = "";
                if(!TextUtils.isEmpty(familyTrial.getCntNew())){
                    cntNew = familyTrial.getCntNew().split("##")[0];
                    cntTips  = familyTrial.getCntNew().split("##")[1];
                }
                trialRow.setVisibility(View.VISIBLE);
                // The trial replaces the regular row of the same period, and that row's price
                // becomes the trial note's old price. Only year and month set a type label; any
                // other name leaves all three rows visible and indTrailOldPrice unchanged.
                switch (familyTrial.getName()){
                    case "year":
                        yearRow.setVisibility(View.GONE);

                        indTrailOldPrice = g_f_year_id.getPrice() + LocaleStrings.get("", "");
                        trialTypeText.setText(LocaleStrings.getInstance().get(881));
                        break;
                    case "month":
                        monthRow.setVisibility(View.GONE);

                        indTrailOldPrice = g_f_month_id.getPrice() + LocaleStrings.get("", "");
                        trialTypeText.setText(LocaleStrings.getInstance().get(885));
                        break;
                    case "week":
                        weekRow.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_week_id.getPrice() + LocaleStrings.get("", "");
                        break;
                    default:
                        break;
                }
                // Stored here so that selectBuyProduct and getProductUrl can recognise the trial
                // by reference.
                g_f_trial_id = familyTrial;
                trialPriceText.setText(cntNew);
                trialDetailText.setText(LocaleStrings.get("", "")+" "+cntTips);
            }else{
                // Without a trial, all three recurring rows are shown again, which undoes any row
                // a previous load hid for its trial.
                trialRow.setVisibility(View.GONE);
                monthRow.setVisibility(View.VISIBLE);
                yearRow.setVisibility(View.VISIBLE);
                weekRow.setVisibility(View.VISIBLE);
            }


        }

        // Runs last, so hiddenTools overrides every visibility set above. An entry containing the
        // key hides the trial row, and an entry equal to one of three keys hides both the one-time
        // and the recurring row of that period.
        if(AdBrandManager.getInstance().isToolsEnabled()&&!AdBrandManager.getInstance().isToolsBlocked()&&!TextUtils.equals(AdBrandManager.getInstance().getToolsMode(),"1")){
            String[] toolsTypes = AdBrandManager.getInstance().hiddenTools;
            if ( toolsTypes != null && toolsTypes.length>0) {
                for (String tool : toolsTypes) {
                    if(tool.contains(LocaleStrings.get("", ""))){
                        trialRow.setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(tool, LocaleStrings.get("", ""))) {
                        oneYearRow.setVisibility(View.GONE);
                        yearRow.setVisibility(View.GONE);
                    } else if (TextUtils.equals(tool, LocaleStrings.get("", ""))) {
                        oneMonthRow.setVisibility(View.GONE);
                        monthRow.setVisibility(View.GONE);
                    } else if (TextUtils.equals(tool, LocaleStrings.get("", ""))) {
                        oneWeekRow.setVisibility(View.GONE);
                        weekRow.setVisibility(View.GONE);
                    }
                }
            }
        }

    }


    /**
     * Sets only fixed localized labels, so calling it several times during one load, from
     * initView, setPriceShow and setFamilyPriceShow, is harmless.
     */
    private void setProductName() {
        productTitleText.setText(LocaleStrings.getInstance().get(885));
        productNameText.setText(LocaleStrings.getInstance().get(881));
        productSubtitleText.setText(LocaleStrings.getInstance().get(898));
    }

    private void showSubErrorDialog() {
        new SubErrorDialog(this, new SubErrorDialog.SubErrorDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming opens the subscription help screen, passing mSource as a string.
                SubscriptionHelpActivity.startActivity(FamilySubscriptionActivity.this, String.valueOf(mSource));
            }
        }).show();
    }

    private void buyProduct(String fromBrCode, String selectProductId, ProductResponse.PriceData payProduct) {
        // Check order matters: a fast repeat tap is dropped first, then a logged-in user with a
        // subscription error gets the error dialog, and a missing product triggers a reload plus a
        // toast.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (UserSyncHelper.isLoggedIn() && UserSyncHelper.hasSubscriptionError()) {
            showSubErrorDialog();
            return;
        }
        if (payProduct == null) {
            getPriceData();
            ToastUtil.show(NetworkUtil.getString(R.string.no_login_google_text));
            return;
        }

        // The current Google Play purchase from BillingManager decides the branches below; it is
        // compared with the chosen product through the first id in purchase.g().
        Purchase purchase = BillingManager.getInstance().getCurrentPurchase();
        // Users who are not logged in go straight to the purchase; the checks below apply only to
        // signed-in users.
        if (UserSyncHelper.isLoggedIn()) {
            if (purchase != null) {
                // With an existing purchase, the flags tbu, ubt and bb select the path. When all
                // three are set, the purchase proceeds directly; when tbu and ubt are set without
                // bb, a four-way comparison of the purchase id and isSameProduct decides the
                // outcome.
                if (UserSyncHelper.getCurrentUser().tbu) {
                    if (UserSyncHelper.getCurrentUser().ubt) {
                        if (UserSyncHelper.getCurrentUser().bb) {
                            getProductUrl(fromBrCode, payProduct);
                        } else {
                            // Same purchase id and same user product: the info-only dialog with
                            // string 957, and nothing is bought.
                            if (TextUtils.equals(purchase.g().get(0), payProduct.getId()) &&
                                    isSameProduct(payProduct.getId())) {
                                showUserBuyStatusDialog(LocaleStrings.getInstance().get(957), LocaleStrings.getInstance().get(619), "", true);
                            } else if (TextUtils.equals(purchase.g().get(0), payProduct.getId()) &&
                                    !isSameProduct(payProduct.getId())) {
                                // The purchase id matches but the user's product does not. The
                                // message depends on the user: shelf "1" uses 955, app_id "72"
                                // uses 956, and any other user gets 953 filled with app_name.
                                if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                                    showUserBuyStatusDialog(LocaleStrings.getInstance().get(955), LocaleStrings.getInstance().get(619), "", true);
                                } else if(TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                                    showUserBuyStatusDialog(LocaleStrings.getInstance().get(956), LocaleStrings.getInstance().get(619), "", true);
                                }else{
                                    showUserBuyStatusDialog(SizeFormatUtil.format(LocaleStrings.getInstance().get(953),UserSyncHelper.getCurrentUser().app_name), LocaleStrings.getInstance().get(619), "", true);
                                }
                            } else if (!TextUtils.equals(purchase.g().get(0), payProduct.getId()) &&
                                    isSameProduct(payProduct.getId())) {
                                // Different purchase id but the same user product: the user must
                                // confirm before the purchase, and the message names the plan
                                // through getGoogleSubName.
                                ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, "", LocaleStrings.getInstance().get(942),
                                        LocaleStrings.getInstance().get(589), new ConfirmDialog2.SubscriptionDialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        getProductUrl(fromBrCode, payProduct);
                                    }
                                });
                                confirmDialog.show();
                                confirmDialog.setMessage(SizeFormatUtil.format(LocaleStrings.getInstance().get(954),
                                        getGoogleSubName(payProduct.getId())));
                            } else if (!TextUtils.equals(purchase.g().get(0), payProduct.getId()) &&
                                    !isSameProduct(payProduct.getId())) {
                                // Neither matches: again a confirmation before purchasing, with
                                // the message chosen by shelf, app_id and app_name in the same
                                // order as the info dialogs.
                                ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, "", LocaleStrings.getInstance().get(942),
                                        LocaleStrings.getInstance().get(589), new ConfirmDialog2.SubscriptionDialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        getProductUrl(fromBrCode, payProduct);
                                    }
                                });
                                confirmDialog.show();
                                if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                                    confirmDialog.setMessage(LocaleStrings.getInstance().get(951));
                                } else if(TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                                    confirmDialog.setMessage(LocaleStrings.getInstance().get(952));
                                }else{
                                    confirmDialog.setMessage(SizeFormatUtil.format(LocaleStrings.getInstance().get(959),UserSyncHelper.getCurrentUser().app_name));
                                }
                            }
                        }
                    } else {
                        // tbu set without ubt: the ContactDialog lets the user pick their own uid
                        // or brand_uid, and either choice goes to getProductUrlGoogle with that
                        // id.
                        ContactDialog dialog = new ContactDialog(this, "", UserSyncHelper.getCurrentUser().brand_mail,
                                UserSyncHelper.getCurrentUser().email, LocaleStrings.getInstance().get(589), new ContactDialog.ContactDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onUseOwnAccount() {
                                getProductUrlGoogle(payProduct, UserSyncHelper.getCurrentUser().uid);
                            }

                            @Override
                            public void onUseBrandAccount() {
                                getProductUrlGoogle(payProduct, UserSyncHelper.getCurrentUser().brand_uid);
                            }
                        });
                        dialog.show();
                        dialog.setMessage(LocaleStrings.getInstance().get(960));
                    }
                } else {
                    // tbu not set: when ubt is set, the same four-way comparison as above is
                    // repeated; without ubt the purchase proceeds directly.
                    if (UserSyncHelper.getCurrentUser().ubt) {
                        if (TextUtils.equals(purchase.g().get(0), payProduct.getId()) &&
                                isSameProduct(payProduct.getId())) {
                            showUserBuyStatusDialog(LocaleStrings.getInstance().get(957), LocaleStrings.getInstance().get(619), "", true);
                        } else if (TextUtils.equals(purchase.g().get(0), payProduct.getId()) &&
                                !isSameProduct(payProduct.getId())) {
                            if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                                showUserBuyStatusDialog(LocaleStrings.getInstance().get(955), LocaleStrings.getInstance().get(619), "", true);
                            } else if(TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                                showUserBuyStatusDialog(LocaleStrings.getInstance().get(956), LocaleStrings.getInstance().get(619), "", true);
                            }else{
                                showUserBuyStatusDialog(SizeFormatUtil.format(LocaleStrings.getInstance().get(953),UserSyncHelper.getCurrentUser().app_name), LocaleStrings.getInstance().get(619), "", true);
                            }

                        } else if (!TextUtils.equals(purchase.g().get(0), payProduct.getId()) &&
                                isSameProduct(payProduct.getId())) {
                            ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, "", LocaleStrings.getInstance().get(942),
                                    LocaleStrings.getInstance().get(589), new ConfirmDialog2.SubscriptionDialogListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    getProductUrl(fromBrCode, payProduct);
                                }
                            });
                            confirmDialog.show();
                            confirmDialog.setMessage(SizeFormatUtil.format(LocaleStrings.getInstance().get(954), getGoogleSubName(payProduct.getId())));
                        } else if (!TextUtils.equals(purchase.g().get(0), payProduct.getId()) &&
                                !isSameProduct(payProduct.getId())) {
                            ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, "", LocaleStrings.getInstance().get(942),
                                    LocaleStrings.getInstance().get(589), new ConfirmDialog2.SubscriptionDialogListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    getProductUrl(fromBrCode, payProduct);
                                }
                            });
                            confirmDialog.show();
                            if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                                confirmDialog.setMessage(LocaleStrings.getInstance().get(951));
                            } else if(TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                                confirmDialog.setMessage(LocaleStrings.getInstance().get(952));
                            }else{
                                confirmDialog.setMessage(SizeFormatUtil.format(LocaleStrings.getInstance().get(959),UserSyncHelper.getCurrentUser().app_name));
                            }
                        }
                    } else {
                        getProductUrl(fromBrCode, payProduct);
                    }
                }
            } else {
                // Logged in with no current purchase and ubt set: only an info dialog is shown,
                // with 957 for the user's own product or a message chosen by shelf and app_id that
                // names the plan. Without ubt the purchase proceeds.
                if (UserSyncHelper.getCurrentUser().ubt) {
                    if (isSameProduct(payProduct.getId())) {
                        showUserBuyStatusDialog(LocaleStrings.getInstance().get(957), LocaleStrings.getInstance().get(619), "", true);
                    } else {
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            showUserBuyStatusDialog(LocaleStrings.getInstance().get(961), LocaleStrings.getInstance().get(619), "", true);
                        } else if(TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            showUserBuyStatusDialog(SizeFormatUtil.format(LocaleStrings.getInstance().get(962),getGoogleSubName(payProduct.getId()))
                                    , LocaleStrings.getInstance().get(619), "", true);
                        }else{
                            String bb = SizeFormatUtil.format(LocaleStrings.getInstance().get(963),getGoogleSubName(payProduct.getId()),UserSyncHelper.getCurrentUser().app_name);
                            showUserBuyStatusDialog(bb
                                            , LocaleStrings.getInstance().get(619), "", true);
                        }
                    }
                } else {
                    getProductUrl(fromBrCode, payProduct);
                }
            }
        } else {
            getProductUrl(fromBrCode, payProduct);
        }

    }

    /**
     * Builds an info-only ConfirmDialog2 with empty listeners. position and n go in the slots
     * where other calls pass strings 942 and 589, and every caller here passes "" and true, so
     * only the confirm button remains.
     */
    private void showUserBuyStatusDialog(String message, String position,
                                         String n, boolean isShow) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this, "", position, n, new ConfirmDialog2.SubscriptionDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
        confirmDialog2.show();
        // The message is set after show(), the same order used for every dialog in this class.
        confirmDialog2.setMessage(message);
        if(isShow)
        {
            confirmDialog2.hideCancelButton();
        }
    }

    // Maps the chosen product to the pay type used in the purchase statistics before starting the purchase.
    private void getProductUrl(String fromBrCode, Object object) {
        // The default is "7". A String id maps by key to "2", "3" or "7", or to "" if no key
        // matches. The trial entry gives "9". Other entries map by key to "20", "21" or "19" when
        // pType is "1", otherwise to "2" or "3"; the third key with any other pType keeps "7". Any
        // other object type gives "".
        String PayType = "7";
        if (object instanceof String) {
            String productId = (String) object;
            if (productId.contains(LocaleStrings.get("", ""))) {
                PayType = "2";
            } else if (productId.contains(LocaleStrings.get("", ""))) {
                PayType = "3";
            } else if (productId.contains(LocaleStrings.get("", ""))) {
                PayType = "7";
            } else {
                PayType = "";
            }

        } else if (object instanceof ProductResponse.PriceData) {
            if (object == g_f_trial_id) {
                PayType = "9";
            } else {
                ProductResponse.PriceData priceData = (ProductResponse.PriceData) object;
                if (priceData.getId().contains(LocaleStrings.get("", ""))) {
                    if (TextUtils.equals("1", priceData.getpType())) {
                        PayType = "20";
                    } else {
                        PayType = "2";
                    }

                } else if (priceData.getId().contains(LocaleStrings.get("", ""))) {

                    if (TextUtils.equals("1", priceData.getpType())) {
                        PayType = "21";
                    } else {
                        PayType = "3";
                    }
                } else if (priceData.getId().contains(LocaleStrings.get("", ""))) {
                    if (TextUtils.equals("1", priceData.getpType())) {
                        PayType = "19";
                    }
                } else {
                    PayType = "";
                }
            }
        } else {
            PayType = "";
        }
        // Both flags are "1" when the purchase uses the current brand code and "2" otherwise;
        // onButtonClick always passes AdBrandManager's brandCode, which gives "1".
        EventReporter.reportPurchase(PayType, mSource, "3",
                TextUtils.equals(fromBrCode, AdBrandManager.getInstance().brandCode) ? "1" : "2",
                TextUtils.equals(fromBrCode, AdBrandManager.getInstance().brandCode) ? "1" : "2");

        // The purchase starts with no callback, so its outcome reaches this screen only through
        // bus events or a later verify.
        SubscriptionManager.getInstance().purchase(this, fromBrCode, object, null);
    }

    private void getProductUrlGoogle(ProductResponse.PriceData mProduct, String uid) {
        // Verifies first and then purchases for the given account uid, with an empty brand code
        // and empty result callbacks. onVerified fires on any verify success, whatever its boolean
        // value; a verify failure skips the purchase.
        verifySp(new SubscriptionManager.SubscriptionVerifyCallback() {
            @Override
            public void onError(String message) {
            }
            @Override
            public void onVerified(boolean isSuccess) {
                SubscriptionManager.getInstance().purchaseForAccount(FamilySubscriptionActivity.this, "", mProduct,
                        uid, new PurchaseCallback() {
                            @Override
                            public void onSuccess(Object successObject) {
                            }

                            @Override
                            public void onFailure(Object errorObject) {
                            }

                        });
            }
        });
    }

    /**
     * Stops the refresh animation on both outcomes, so each refresh ends. The callback runs only
     * on success and requires successObject to be a Boolean for the cast; on failure the callback
     * is never told.
     */
    private void verifySp(SubscriptionManager.SubscriptionVerifyCallback callback) {
        SubscriptionManager.getInstance().verify(new PurchaseCallback() {
            @Override
            public void onSuccess(Object successObject) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if(callback != null)
                {
                    callback.onVerified((Boolean) successObject);
                }
            }

            @Override
            public void onFailure(Object errorObject) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Returns a display name for a Google product id: an empty id gives "", the outer key chooses
     * between two groups of three names, and an id matching no inner key also gives "".
     */
    private String getGoogleSubName(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return "";
        }
        String productName = "";
        if (productId.contains(LocaleStrings.get("", ""))) {
            if (productId.contains(LocaleStrings.get("", ""))) {
                productName = LocaleStrings.get("", "");
            } else if (productId.contains(LocaleStrings.get("", ""))) {
                productName = LocaleStrings.get("", "");
            } else if (productId.contains(LocaleStrings.get("", ""))) {
                productName = LocaleStrings.get("", "");
            }
        } else {
            if (productId.contains(LocaleStrings.get("", ""))) {
                productName = LocaleStrings.get("", "");
            } else if (productId.contains(LocaleStrings.get("", ""))) {
                productName = LocaleStrings.get("", "");
            } else if (productId.contains(LocaleStrings.get("", ""))) {
                productName = LocaleStrings.get("", "");
            }
        }
        return productName;
    }

    // Derives month and year prices from the weekly price and shows the discount of the target price.
    private void setDiscountPrice(String currentId, String currentPrice, String targetPrice) {
        // Works from a daily rate: the weekly price divided by 7, then times 30 for a month and
        // 365 for a year. For example, if the weekly price parses to 7.0, the month reference is
        // 30.00 and the year reference 365.00, and a yearly price of 36.5 shows 1 − 36.5/365 = 0.9
        // as "-90%" through the default-locale percent format.
        try {
            String priceUnit = NetworkUtil.getCurrencySymbol(currentPrice);
            double weekPrice = NetworkUtil.parsePrice(currentPrice) / 7.0;
            double monthPrice = 30.0 * weekPrice;
            double yearPrice = weekPrice * 365.0;
            NumberFormat df = new DecimalFormat("##0.00");
            String monthStrPrice = df.format(monthPrice);
            String yearStrPrice = df.format(yearPrice);
            NumberFormat format = NumberFormat.getPercentInstance();
            // The first argument picks which views to fill: the year or month strike-through price
            // with its discount, or trialDetailText with the monthly or yearly reference.
            if (TextUtils.equals(currentId, LocaleStrings.get("", ""))) {
                strikeYearPriceText.setText(priceUnit + yearStrPrice);
                String targetStrPrice = format.format(1.0 - NetworkUtil.parsePrice(targetPrice) / yearPrice);
                yearDiscountText.setText("-" + targetStrPrice);
            } else if (TextUtils.equals(currentId, LocaleStrings.get("", ""))) {
                strikeMonthPriceText.setText(priceUnit + monthStrPrice);
                String targetStrPrice = format.format(1.0 - NetworkUtil.parsePrice(targetPrice) / monthPrice);
                monthDiscountText.setText("-" + targetStrPrice);
            }else if( TextUtils.equals(currentId, LocaleStrings.get("", ""))){
                trialDetailText.setText(priceUnit + monthStrPrice);
            }else if( TextUtils.equals(currentId, LocaleStrings.get("", ""))){
                trialDetailText.setText(priceUnit + yearStrPrice);
            }


        } catch (Exception e) {
            // A price that cannot be parsed is swallowed here, and the affected views keep their
            // earlier text.
            System.out.println();
        }
    }

}
