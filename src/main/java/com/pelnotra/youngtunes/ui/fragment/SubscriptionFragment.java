/*
 * Shows the subscription plans page and routes every purchase from it. Prices arrive through
 * SubscriptionManager2.checkSubscription in loadSubscriptionData and are stored in priceBean. From
 * there the path runs showMainContentView, then initPlansData, which copies the prices into
 * per-plan fields, then refreshPlanViews, which fills the cards and picks a default selection
 * through refreshChengjiao. Card taps reach onButtonClick and change the selection. A subscribe
 * tap then goes either to onPurchaseClicked, when a plan bean is selected, or to
 * showPromptAndSubscribe, when a config card is selected, and both end in startPurchaseFlow or
 * shareApp. Separately, loadSubscriptionState queries owned purchases and refreshListData redraws
 * the member card. Every method that touches views needs onViewCreated to have run initViews
 * first.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.adapter.NoticeAdapter;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.InstallConfigBean;
import com.pelnotra.youngtunes.data.bean.PlanBean;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.data.event.AccountEvent;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import com.pelnotra.youngtunes.data.event.SubscriptionChangeEvent;
import com.pelnotra.youngtunes.data.event.TrialRefreshEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager2;
import com.pelnotra.youngtunes.mvc.common.AdLinkSelector;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.activity.BenefitsActivity;
import com.pelnotra.youngtunes.ui.activity.FeedbackActivity;
import com.pelnotra.youngtunes.ui.activity.InfoActivity;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.adapter.LinkAdapter;
import com.pelnotra.youngtunes.ui.dialogs.BindAccountDialog;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.NoticeDialog;
import com.pelnotra.youngtunes.ui.dialogs.TextActionDialog;
import com.pelnotra.youngtunes.ui.dialogs.ToolGuideDialog;
import com.pelnotra.youngtunes.ui.dialogs.TrialGuideDialog;
import com.pelnotra.youngtunes.ui.dialogs.UpdateDialog2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.TipsUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.LinkClickSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.pelnotra.youngtunes.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Extends SubscriptionFragment3, which supplies the layout hook, onUserVisible,
 * createSubscription, showLoading/hideLoading and mContext used here. Shared state lives in
 * fields: thePagetype picks personal or family prices, currentSelectPrice and tabCode record the
 * selection, and priceLabel carries trial wording from rendering into refreshChengjiao.
 */
public class SubscriptionFragment extends SubscriptionFragment3 {

    /**
     * Static, so it is shared by every instance in the process; showSubscriptionReminder clears it
     * after showing its dialog, which limits that dialog to one appearance per process even if the
     * fragment is recreated.
     */
    private static boolean firstPromptShown = true;
    /**
     * The view references from here down are all null until initViews assigns them in
     * onViewCreated; any method that runs before that and touches them throws.
     */
    NestedScrollView scrollView;
    LinearLayout guideLayout;
    HorizontalScrollView horizontalScrollView;
    TextView guideTitleText;
    TextView guideUpdateButton;
    TextView personalTab;
    TextView familyTab;
    TextView restoreText;
    TextView infoLinkText;
    SmartRefreshLayout refreshLayout;
    CardView vipCard;
    TextView trialPlanTitle;
    TextView configFirstTitle;
    TextView configSecondTitle;
    TextView configThirdTitle;
    TextView configFirstPrice;
    TextView configSecondPrice;
    TextView configThirdPrice;
    TextView trialPlanPrice;
    LinearLayout trialCard;
    LinearLayout configFirstCard;
    LinearLayout configThirdCard;
    LinearLayout configSecondCard;
    TextView monthLabel;
    TextView monthPriceText;
    LinearLayout monthCard;
    TextView yearLabel;
    TextView yearPriceText;
    LinearLayout yearCard;
    TextView weekLabel;
    TextView weekPriceText;
    LinearLayout weekCard;
    LinearLayout oneTimeMonthCard;
    LinearLayout oneTimeWeekCard;
    LinearLayout oneTimeYearCard;
    TextView trialOriginalPrice;
    TextView configFirstOriginalPrice;
    TextView configSecondOriginalPrice;
    TextView configThirdOriginalPrice;
    TextView configFirstBadge;
    TextView configSecondBadge;
    TextView monthOriginalPrice;
    TextView yearOriginalPrice;
    TextView monthBadge;
    TextView yearBadge;
    TextView vipPlanName;
    TextView vipPlanDetail;
    TextView notVipText;
    TextView restorePurchaseButton;
    TextView manageSubscriptionButton;
    RelativeLayout contentLayout;
    FrameLayout errorLayout;
    RelativeLayout bindLabelLayout;
    TextView bindLabelText;
    CardView linksCard;
    TextView linksTitle;
    TextView linksSubtitle;
    ImageView vipBenefitsImage;
    ImageView benefitsImage;
    TextView subscribeSubText;
    CardView linksCardAlt;
    TextView linksAltTitle;
    TextView linksAltSubtitle;
    RecyclerView linksListAlt;
    RecyclerView linksList;
    IconView featureIcon1;
    IconView featureIcon2;
    IconView featureIcon3;
    IconView featureIcon4;
    IconView featureIcon5;
    TextView featureTitle;
    TextView featureSubtitle;
    TextView toolGuideLink;
    TextView supportLink;
    TextView vipTitle;
    TextView familyHint;
    ImageView contactIcon;
    TextView benefitsTitle;
    TextView planHint;
    TextView termsTitle;
    TextView versionText;
    LinearLayout brandLayout;
    View brandDivider;
    TextView brandPlanName;
    TextView brandPlanDetail;
    TextView agreementText;
    FrameLayout trialBadgeLayout;
    FrameLayout configFirstBadgeLayout;
    FrameLayout configSecondBadgeLayout;
    TextView planDescription;
    RadioButton agreeRadio;
    TextView subscribeButton;
    RelativeLayout extraOptionLayout;
    RelativeLayout extraOptionLayout2;
    LinearLayout proLayout;
    TextView oneTimeYearLabel;
    TextView oneTimeYearPriceText;
    TextView oneTimeMonthLabel;
    TextView oneTimeMonthPriceText;
    TextView oneTimeWeekLabel;
    TextView oneTimeWeekPriceText;
    IconView badgeIcon1;
    IconView badgeIcon2;
    IconView trialIcon;
    View promptView;
    LinearLayout configTrialCard;
    TextView configTrialTitle;
    TextView configTrialPrice;
    TextView configTrialOriginalPrice;
    LinearLayout configCardsLayout;
    LinearLayout toastContainer;
    TextView toastText;
    View toastMask;
    /**
     * Becomes true in onViewCreated only after views are bound and texts set; onUserVisible checks
     * it so that a visibility callback arriving before the view exists does not touch null fields.
     */
    private boolean viewCreated = false;
    /**
     * Read from the arguments. When true, onViewCreated loads prices and member state immediately
     * and onUserVisible skips loading. When false, loading waits for onUserVisible, so each path
     * loads once on its own trigger.
     */
    private boolean autoLoad;
    /**
     * Defaults to 1 and is overwritten from the arguments in onViewCreated; it is passed to every
     * EventReporter call, to FeedbackActivity and to the manage-subscription page as the entry
     * code.
     */
    private int pageType = 1;
    private String sourceTag;
    /**
     * Selection code for the config cards, set by refreshChengjiao ("0", "1", "2", "3", "6" or
     * "7") and consumed by showPromptAndSubscribe for dialog and report choice and by shareApp
     * when opening the target app; "1" is also the starting value.
     */
    private String tabCode = "1";
    /**
     * Last value given to showRecommendPanel; refreshListData replays it for members so the links
     * card state survives a member-card refresh.
     */
    private boolean isRecommendPanel;
    /**
     * Card flags built from decoded strings. refreshChengjiao compares its cardFlag against them:
     * weekKey, monthKey, yearKey and toolKey belong to the personal config cards, and toolWeekKey,
     * toolMonthKey and toolYearKey belong to the family config cards. An empty flag means a
     * regular plan card identified by its bean.
     */
    private String weekKey = StringDecoder.decode("", "");
    private String monthKey = StringDecoder.decode("", "");
    private String yearKey = StringDecoder.decode("", "");
    private String toolWeekKey = StringDecoder.decode("", "");
    private String toolMonthKey = StringDecoder.decode("", "");
    private String toolYearKey = StringDecoder.decode("", "");
    private String toolKey = StringDecoder.decode("", "");
    /**
     * Personal price beans copied from priceBean by bindPriceValues. refreshChengjiao recognises
     * which card was tapped by comparing the bean with these fields by identity, so a selection
     * made before a reload no longer matches once the fields are reassigned.
     */
    private PriceBean.PriceData weekPrice;
    private PriceBean.PriceData monthPrice;
    private PriceBean.PriceData yearPrice;
    /**
     * Set only in refreshPlanViews when the personal trial is shown. It is never cleared there, so
     * a trial from an earlier render stays referenced.
     */
    private PriceBean.PriceData trailPrice;
    /**
     * Family counterparts of the personal beans. familyTrailPrice is assigned only in
     * displayPlansFromConfig when the family trial is shown.
     */
    private PriceBean.PriceData familyWeekPrice;
    private PriceBean.PriceData familyMonthPrice;
    private PriceBean.PriceData familyYearPrice;
    private PriceBean.PriceData familyTrailPrice;
    /**
     * One-time purchase beans, personal and family. Their cards are shown only when the matching
     * price string is non-empty.
     */
    private PriceBean.PriceData oneWeekPrice;
    private PriceBean.PriceData oneMonthPrice;
    private PriceBean.PriceData oneYearPrice;
    private PriceBean.PriceData oneWeekFamilyPrice;
    private PriceBean.PriceData oneMonthFamilyPrice;
    private PriceBean.PriceData oneYearFamilyPrice;
    /**
     * 0 for the personal tab and 1 for the family tab, as set by switchToPersonalPlans and
     * switchToFamilyPlans. It decides which bean each card tap selects, which renderer
     * refreshPlanViews uses and the "1" or "3" tab code reported on purchase.
     */
    private int thePagetype = 0;
    /**
     * Price data from the last successful checkSubscription. Both renderers do nothing while it is
     * null, so the cards keep their layout defaults until the first load.
     */
    private PriceBean.Data priceBean;
    /**
     * Text shown after "then" in the trial description: the price of the plan the trial belongs to
     * plus a decoded suffix. It is written during rendering and read later by refreshChengjiao, so
     * rendering must come before the trial card is selected.
     */
    String priceLabel = "";
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. It only schedules killRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Closes the in-page toast 3 seconds after showPromptAndSubscribe shows it. It takes the same
     * action as tapping the toast (shareApp(0), then hiding the toast and its mask) and swallows
     * any exception, for example when the views are gone.
     */
    private Runnable killRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                shareApp(0);
                toastContainer.setVisibility(View.GONE);
                toastMask.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };
    /**
     * Bean of the plan card currently highlighted; null means either nothing is selected or a
     * config card is selected. The subscribe click uses it: non-null goes to onPurchaseClicked,
     * null goes to showPromptAndSubscribe.
     */
    private PriceBean.PriceData currentSelectPrice;

    /**
     * Family-tab renderer, called from refreshPlanViews when thePagetype is 1. It fills the three
     * config cards from the fy, fm and fw entries of loadPriceData, then the one-time family
     * cards, then the family subscription cards with their optional trial, and finally hides plans
     * named in hiddenPlans. Missing config entries leave those cards with their previous text.
     */
    private void displayPlansFromConfig() {
        if (priceBean != null) {
            // The config trial card has no family variant, so it is hidden on this tab regardless
            // of config.
            configTrialCard.setVisibility(View.GONE);
            PriceBean.PriceData2 googleSource = AdBrandManager.getInstance().loadPriceData();

            if (googleSource != null && googleSource.fy != null) {
                configFirstTitle.setText(StringDecoder.getInstance().getText(881));
                // Price and struck-through original price are replaced only when the listed parts
                // are all non-empty. Each text is the d1 part followed by another part, for
                // example d1 "$" and h2 "4.99" give "$4.99".
                if (!TextUtils.isEmpty(googleSource.fy.d1) && !TextUtils.isEmpty(googleSource.fy.h1) && !TextUtils.isEmpty(googleSource.fy.y1)) {
                    configFirstPrice.setText(googleSource.fy.d1 + googleSource.fy.h2);
                    configFirstOriginalPrice.setText(googleSource.fy.d1 + googleSource.fy.y1);
                }
                // On the family tab the first config card carries badge text 1706 with its
                // drawable; refreshPlanViews gives the personal first card text 1476 instead.
                configFirstBadge.setText(StringDecoder.getInstance().getText(1706));
                configFirstBadge.setBackground(getResources().getDrawable(R.drawable.monorequirecrt));
            }

            if (googleSource != null && googleSource.fm != null) {
                configSecondTitle.setText(StringDecoder.getInstance().getText(885));
                if (!TextUtils.isEmpty(googleSource.fm.d1) && !TextUtils.isEmpty(googleSource.fm.h2) && !TextUtils.isEmpty(googleSource.fm.y1)) {
                    configSecondPrice.setText(googleSource.fm.d1 + googleSource.fm.h2);
                    configSecondOriginalPrice.setText(googleSource.fm.d1 + googleSource.fm.y1);
                }

                // The second family card has no badge, so both its text and background are cleared
                // rather than left from the personal tab.
                configSecondBadge.setText("");
                configSecondBadge.setBackground(null);
            }

            if (googleSource != null && googleSource.fw != null) {
                configThirdTitle.setText(StringDecoder.getInstance().getText(898));
                if (!TextUtils.isEmpty(googleSource.fw.d1) && !TextUtils.isEmpty(googleSource.fw.h2) && !TextUtils.isEmpty(googleSource.fw.y1)) {
                    configThirdPrice.setText(googleSource.fw.d1 + googleSource.fw.h2);
                    configThirdOriginalPrice.setText(googleSource.fw.d1 + googleSource.fw.y1);
                }
            }

            // Restores the month, year and week labels using texts 885, 881 and 898, in case an
            // earlier render changed them.
            resetLabelText();
            // One-time family cards appear only for non-empty prices. If the year price view or
            // the one-time year family bean is missing, all three one-time cards are hidden
            // together.
            if (oneTimeYearPriceText != null && oneYearFamilyPrice != null) {
                if (TextUtils.isEmpty(oneYearFamilyPrice.getPrice())) {
                    oneTimeYearCard.setVisibility(View.GONE);
                } else {
                    oneTimeYearCard.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(oneMonthFamilyPrice.getPrice())) {
                    oneTimeMonthCard.setVisibility(View.GONE);
                } else {
                    oneTimeMonthCard.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(oneWeekFamilyPrice.getPrice())) {
                    oneTimeWeekCard.setVisibility(View.GONE);
                } else {
                    oneTimeWeekCard.setVisibility(View.VISIBLE);
                }

                oneTimeYearPriceText.setText(oneYearFamilyPrice.getPrice());
                oneTimeMonthPriceText.setText(oneMonthFamilyPrice.getPrice());
                oneTimeWeekPriceText.setText(oneWeekFamilyPrice.getPrice());
            } else {
                oneTimeMonthCard.setVisibility(View.GONE);
                oneTimeWeekCard.setVisibility(View.GONE);
                oneTimeYearCard.setVisibility(View.GONE);
            }

            // familyWeekPrice serves as the sign that family prices were loaded; without it the
            // family subscription cards keep whatever the previous render left.
            if (familyWeekPrice != null) {
                PriceBean.PriceData familyTrial = priceBean.getFamilyTrial();
                // A trial with show "1" takes the place of the card for its own period. For
                // example, name "year" hides yearCard and writes the yearly family price into the
                // trial card. priceLabel becomes that price plus a decoded suffix, and the strike
                // price is derived from the weekly price.
                if (TextUtils.equals("1", familyTrial.getShow())) {
                    trialCard.setVisibility(View.VISIBLE);
                    String name = familyTrial.getName();
                    switch (name) {
                        case "week":
                            weekCard.setVisibility(View.GONE);
                            priceLabel = familyWeekPrice.getPrice() + StringDecoder.decode("", "");
                            break;
                        case "year":
                            yearCard.setVisibility(View.GONE);
                            priceLabel = familyYearPrice.getPrice() + StringDecoder.decode("", "");
                            trialPlanTitle.setText(StringDecoder.getInstance().getText(881));
                            trialPlanPrice.setText(familyYearPrice.getPrice());
                            refreshPriceInfo(StringDecoder.decode("", ""), familyWeekPrice.getPrice(), familyYearPrice.getPrice());
                            break;
                        case "month":
                            monthCard.setVisibility(View.GONE);
                            priceLabel = familyMonthPrice.getPrice() + StringDecoder.decode("", "");
                            trialPlanTitle.setText(StringDecoder.getInstance().getText(885));
                            trialPlanPrice.setText(familyMonthPrice.getPrice());
                            refreshPriceInfo(StringDecoder.decode("", ""), familyWeekPrice.getPrice(), familyMonthPrice.getPrice());
                            break;
                        default:
                            break;
                    }
                    // Stored only when the trial is shown; refreshChengjiao and onButtonClick
                    // later select this exact object, and startPurchaseFlow recognises it by
                    // identity as a trial purchase.
                    familyTrailPrice = familyTrial;
                } else {
                    // Without a trial, all three subscription cards are forced visible again,
                    // undoing any hiding from the trial branch of an earlier render.
                    trialCard.setVisibility(View.GONE);
                    monthCard.setVisibility(View.VISIBLE);
                    yearCard.setVisibility(View.VISIBLE);
                    weekCard.setVisibility(View.VISIBLE);
                }
                // Writes the card prices. The monthly and yearly cards also recompute their
                // struck-through equivalent and discount badge from the weekly price through
                // refreshPriceInfo.
                if (weekPriceText != null) weekPriceText.setText(familyWeekPrice.getPrice());
                if (monthPriceText != null) {
                    monthPriceText.setText(familyMonthPrice.getPrice());
                    refreshPriceInfo(StringDecoder.decode("", ""), familyWeekPrice.getPrice(), familyMonthPrice.getPrice());
                }
                if (yearPriceText != null) {
                    yearPriceText.setText(familyYearPrice.getPrice());
                    refreshPriceInfo(StringDecoder.decode("", ""), familyWeekPrice.getPrice(), familyYearPrice.getPrice());
                }
            }

            // When the ad link is shown, entries in hiddenPlans remove plans. An entry containing
            // one decoded marker hides the trial card, and an entry equal to a period's decoded
            // name hides both the one-time and subscription cards of that period. Unlike the
            // personal path, the trial stays unless an entry names it.
            if (AdLinkSelector.isAdShown()) {
                String[] ads = AdBrandManager.getInstance().hiddenPlans;
                if (ads != null && ads.length > 0) {
                    for (String ad : ads) {
                        if (ad.contains(StringDecoder.decode("", ""))) {
                            trialCard.setVisibility(View.GONE);
                        }

                        if (TextUtils.equals(ad, StringDecoder.decode("", ""))) {
                            oneTimeYearCard.setVisibility(View.GONE);
                            yearCard.setVisibility(View.GONE);
                        } else if (TextUtils.equals(ad, StringDecoder.decode("", ""))) {
                            oneTimeMonthCard.setVisibility(View.GONE);
                            monthCard.setVisibility(View.GONE);
                        } else if (TextUtils.equals(ad, StringDecoder.decode("", ""))) {
                            oneTimeWeekCard.setVisibility(View.GONE);
                            weekCard.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after a successful price load. It returns early when the host activity is gone or
     * finishing, so views of a closing screen are left alone. Otherwise it swaps the error layout
     * for the content and rebuilds the plans from priceBean.
     */
    private void showMainContentView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // Set again outside the null check so the content is visible even when no error layout
        // exists.
        contentLayout.setVisibility(View.VISIBLE);
        initPlansData();
    }

    /**
     * Overwrites width and height in pixels on the view's existing layout params and reapplies
     * them; the view must already have layout params, or the field access throws.
     */
    private void resizeLayout(LinearLayout layout, int width, int height) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Fills the install-guide header from the static UpdateDialog2.guideBean, which the caller has
     * checked for null and a non-zero status. The button reports a click with the bean's status,
     * u_status, u_product and a1 fields and location "4", then opens a browser URL built from l3,
     * a1, u_product and u_status.
     */
    private void bindGuideViews() {
        InstallConfigBean.DataBean.GdNstllBean guide = UpdateDialog2.guideBean;
        guideTitleText.setText(guide.getT4());
        guideUpdateButton.setText(guide.getUpdate());
        guideUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportGuideClick("" + guide.getStatus(), "1", guide.getU_status(), guide.getU_product(),
                        guide.getA1(), "4");
                if (getActivity() != null) {
                    DeviceInfo2.openBrowser(getActivity(), AppInfoHelper.buildTypedUrl(guide.getL3(), guide.getA1(), guide.getU_product(), guide.getU_status()));
                }
            }
        });
    }

    /**
     * Main plan renderer. It first makes every card visible, then draws the personal tab here or
     * the family tab through displayPlansFromConfig, and finally re-selects a plan. A pending
     * selection is mapped to the same period on the current tab; with none, a default is chosen.
     * Any exception anywhere swaps the content for the error layout.
     */
    private void refreshPlanViews() {
        try {
            if (priceBean != null) {
                // Config cards are an ad-link feature: they show only while AdLinkSelector reports
                // the ad as shown.
                if (AdLinkSelector.isAdShown()) {
                    configCardsLayout.setVisibility(View.VISIBLE);
                } else {
                    configCardsLayout.setVisibility(View.GONE);
                }
                // Everything is reset to visible first so cards hidden by a previous tab or trial
                // return before this render's rules hide them again.
                monthCard.setVisibility(View.VISIBLE);
                yearCard.setVisibility(View.VISIBLE);
                weekCard.setVisibility(View.VISIBLE);
                trialCard.setVisibility(View.VISIBLE);
                oneTimeWeekCard.setVisibility(View.VISIBLE);
                oneTimeMonthCard.setVisibility(View.VISIBLE);
                oneTimeYearCard.setVisibility(View.VISIBLE);
                resetLabelText();
                if (thePagetype == 0) {
                    // Personal config cards come from the month, year and week entries of
                    // loadPriceData. Month goes in the first card with badge 1476, year in the
                    // second with badge 1706, week in the third without a badge.
                    PriceBean.PriceData2 config = AdBrandManager.getInstance().loadPriceData();
                    if (config != null && config.month != null) {
                        configFirstTitle.setText(StringDecoder.getInstance().getText(885));
                        if (!TextUtils.isEmpty(config.month.d1) && !TextUtils.isEmpty(config.month.h1)
                                && !TextUtils.isEmpty(config.month.y1)) {
                            configFirstPrice.setText(config.month.d1 + config.month.h2);
                            configFirstOriginalPrice.setText(config.month.d1 + config.month.y1);
                        }
                        configFirstBadge.setText(StringDecoder.getInstance().getText(1476));
                        configFirstBadge.setBackground(getResources().getDrawable(R.drawable.fullcontentbgn));
                    }
                    if (config != null && config.year != null) {
                        configSecondTitle.setText(StringDecoder.getInstance().getText(881));
                        if (!TextUtils.isEmpty(config.year.d1) && !TextUtils.isEmpty(config.year.h2)
                                && !TextUtils.isEmpty(config.year.y1)) {
                            configSecondPrice.setText(config.year.d1 + config.year.h2);
                            configSecondOriginalPrice.setText(config.year.d1 + config.year.y1);
                        }
                        configSecondBadge.setText(StringDecoder.getInstance().getText(1706));
                        configSecondBadge.setBackground(getResources().getDrawable(R.drawable.monorequirecrt));
                    }
                    if (config != null && config.week != null) {
                        configThirdTitle.setText(StringDecoder.getInstance().getText(898));
                        if (!TextUtils.isEmpty(config.week.d1) && !TextUtils.isEmpty(config.week.h2)
                                && !TextUtils.isEmpty(config.week.y1)) {
                            configThirdPrice.setText(config.week.d1 + config.week.h2);
                            configThirdOriginalPrice.setText(config.week.d1 + config.week.y1);
                        }
                    }
                    // The config trial card needs three things: the trial feature enabled, a trial
                    // entry in config, and a trial product id saved under TRIAL_PRODUCT. Its title
                    // uses the year label text 881 when that id contains a decoded marker,
                    // otherwise the month label text 885.
                    if (AdBrandManager.getInstance().isTrialEnabled() && config != null
                            && config.trial != null) {
                        if (!TextUtils.isEmpty(PrefsHelper.getString(App.getContext(), PrefKeys.TRIAL_PRODUCT, ""))) {
                            configTrialCard.setVisibility(View.VISIBLE);
                            if (PrefsHelper.getString(App.getContext(), PrefKeys.TRIAL_PRODUCT, "").contains(StringDecoder.decode("", ""))) {
                                configTrialTitle.setText(StringDecoder.getInstance().getText(881));
                            } else {
                                configTrialTitle.setText(StringDecoder.getInstance().getText(885));
                            }
                            if (!TextUtils.isEmpty(config.trial.d1) && !TextUtils.isEmpty(config.trial.h2)
                                    && !TextUtils.isEmpty(config.trial.y1)) {
                                configTrialPrice.setText(config.trial.d1 + config.trial.h2);
                                configTrialOriginalPrice.setText(config.trial.d1 + config.trial.y1);
                            }
                        } else {
                            configTrialCard.setVisibility(View.GONE);
                        }
                    } else {
                        configTrialCard.setVisibility(View.GONE);
                    }
                    // weekPrice serves as the sign that personal prices were loaded; when it is
                    // null the whole subscription-card block is skipped.
                    if (weekPrice != null) {
                        PriceBean.PriceData trail = priceBean.getTrail();
                        if (TextUtils.equals("1", trail.getShow())) {
                            String name = trail.getName();
                            int planIndex = -1;
                            // Turns the trial name into a card index through a hash-code switch,
                            // with each case confirmed by equals. Index 1 is reached for "month",
                            // 2 for "year", and any unmatched name leaves -1, so no card is
                            // replaced.
                            switch (name.hashCode()) {
                                case 3645428:
                                    if (name.equals("")) {
                                        planIndex = 0;
                                    }
                                    break;
                                case 3704893:
                                    if (name.equals("year")) {
                                        planIndex = 2;
                                    }
                                    break;
                                case 104080000:
                                    if (name.equals("month")) {
                                        planIndex = 1;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // As on the family tab, the trial card takes the place of its period's
                            // card. Month hides monthCard, shows title 885 and the monthly price,
                            // and fills the strike price; year does the same with 881 and the
                            // yearly price. priceLabel receives the plan price plus a decoded
                            // suffix.
                            switch (planIndex) {
                                case 0:
                                    weekCard.setVisibility(View.GONE);
                                    priceLabel = weekPrice.getPrice() + StringDecoder.decode("", "");
                                    break;
                                case 1:
                                    monthCard.setVisibility(View.GONE);
                                    priceLabel = monthPrice.getPrice() + StringDecoder.decode("", "");
                                    trialPlanTitle.setText(StringDecoder.getInstance().getText(885));
                                    refreshPriceInfo(StringDecoder.decode("", ""), weekPrice.getPrice(), monthPrice.getPrice());
                                    trialPlanPrice.setText(monthPrice.getPrice());
                                    break;
                                case 2:
                                    priceLabel = yearPrice.getPrice() + StringDecoder.decode("", "");
                                    yearCard.setVisibility(View.GONE);
                                    trialPlanTitle.setText(StringDecoder.getInstance().getText(881));
                                    refreshPriceInfo(StringDecoder.decode("", ""), weekPrice.getPrice(), yearPrice.getPrice());
                                    trialPlanPrice.setText(yearPrice.getPrice());
                                    break;
                                default:
                                    break;
                            }
                            // Assigned only when the trial is shown, so the default-selection code
                            // below prefers it only then.
                            trailPrice = trail;
                        } else {
                            trialCard.setVisibility(View.GONE);
                            monthCard.setVisibility(View.VISIBLE);
                            yearCard.setVisibility(View.VISIBLE);
                            weekCard.setVisibility(View.VISIBLE);
                        }
                        // Same rule as the family one-time cards: each card is visible only with a
                        // non-empty price, and all three are hidden when the year view or the
                        // one-time year bean is missing.
                        if (oneTimeYearPriceText != null && oneYearPrice != null) {
                            if (TextUtils.isEmpty(oneYearPrice.getPrice())) {
                                oneTimeYearCard.setVisibility(View.GONE);
                            } else {
                                oneTimeYearCard.setVisibility(View.VISIBLE);
                            }
                            if (TextUtils.isEmpty(oneMonthPrice.getPrice())) {
                                oneTimeMonthCard.setVisibility(View.GONE);
                            } else {
                                oneTimeMonthCard.setVisibility(View.VISIBLE);
                            }
                            if (TextUtils.isEmpty(oneWeekPrice.getPrice())) {
                                oneTimeWeekCard.setVisibility(View.GONE);
                            } else {
                                oneTimeWeekCard.setVisibility(View.VISIBLE);
                            }
                            oneTimeYearPriceText.setText(oneYearPrice.getPrice());
                            oneTimeMonthPriceText.setText(oneMonthPrice.getPrice());
                            oneTimeWeekPriceText.setText(oneWeekPrice.getPrice());
                        } else {
                            oneTimeMonthCard.setVisibility(View.GONE);
                            oneTimeWeekCard.setVisibility(View.GONE);
                            oneTimeYearCard.setVisibility(View.GONE);
                        }
                        // Each price text is written before any selection runs, because
                        // refreshChengjiao reads the displayed monthly, yearly and weekly prices
                        // back from these views for the button label.
                        if (weekPriceText != null) {
                            weekPriceText.setText(weekPrice.getPrice());
                        }
                        if (monthPriceText != null) {
                            monthPriceText.setText(monthPrice.getPrice());
                            refreshPriceInfo(StringDecoder.decode("", ""), weekPrice.getPrice(), monthPrice.getPrice());
                        }
                        if (yearPriceText != null) {
                            yearPriceText.setText(yearPrice.getPrice());
                            refreshPriceInfo(StringDecoder.decode("", ""), weekPrice.getPrice(), yearPrice.getPrice());
                        }
                    }
                    // On the personal tab any non-empty hiddenPlans list hides the trial card
                    // outright. Each entry equal to a period's decoded name then hides that
                    // period's one-time and subscription cards.
                    if (AdLinkSelector.isAdShown()) {
                        String[] ads = AdBrandManager.getInstance().hiddenPlans;
                        if (ads != null && ads.length > 0) {
                            trialCard.setVisibility(View.GONE);
                            for (String ad : ads) {
                                if (TextUtils.equals(ad, StringDecoder.decode("", ""))) {
                                    oneTimeYearCard.setVisibility(View.GONE);
                                    yearCard.setVisibility(View.GONE);
                                } else if (TextUtils.equals(ad, StringDecoder.decode("", ""))) {
                                    oneTimeMonthCard.setVisibility(View.GONE);
                                    monthCard.setVisibility(View.GONE);
                                } else if (TextUtils.equals(ad, StringDecoder.decode("", ""))) {
                                    oneTimeWeekCard.setVisibility(View.GONE);
                                    weekCard.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    displayPlansFromConfig();
                }
                // Selection phase. With no current selection (a fresh load, since initPlansData
                // clears it) a default card is chosen. With one, the same period is selected on
                // whichever tab is now active, so switching tabs keeps the user's choice.
                PriceBean.PriceData selected = currentSelectPrice;
                if (selected == null) {
                    if (thePagetype == 0) {
                        // Personal default with the ad link shown. Without a saved trial product,
                        // the weekKey config card is chosen. With one, the second config card is
                        // hidden when the product id contains "year" and the first otherwise, and
                        // the config trial card is chosen through toolKey.
                        if (AdLinkSelector.isAdShown()) {
                            configCardsLayout.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(PrefsHelper.getString(App.getContext(), PrefKeys.TRIAL_PRODUCT, ""))) {
                                refreshChengjiao(weekKey, trailPrice);
                                return;
                            }
                            if (PrefsHelper.getString(App.getContext(), PrefKeys.TRIAL_PRODUCT, "").contains("year")) {
                                configSecondCard.setVisibility(View.GONE);
                            } else {
                                configFirstCard.setVisibility(View.GONE);
                            }
                            refreshChengjiao(toolKey, trailPrice);
                            return;
                        }
                        // Personal default without the ad link: the trial card if a trial is
                        // shown, otherwise the monthly plan.
                        if (trailPrice != null) {
                            refreshChengjiao("", trailPrice);
                            return;
                        }
                        refreshChengjiao("", monthPrice);
                        return;
                    }
                    // Family default: the toolMonthKey config card when the ad link is shown,
                    // otherwise the family trial if one exists, else the family monthly plan.
                    if (AdLinkSelector.isAdShown()) {
                        configFirstCard.setVisibility(View.VISIBLE);
                        configSecondCard.setVisibility(View.VISIBLE);
                        configCardsLayout.setVisibility(View.VISIBLE);
                        refreshChengjiao(toolMonthKey, trailPrice);
                        return;
                    }
                    if (familyTrailPrice != null) {
                        refreshChengjiao("", familyTrailPrice);
                        return;
                    }
                    refreshChengjiao("", familyMonthPrice);
                    return;
                }
                // Switching to family with a selection. A pType of "0" marks a subscription bean,
                // and the id's decoded markers decide the period. The first marker maps to the
                // family monthly plan, or to the family trial if it is shown and carries the same
                // marker. The second maps to the yearly plan or the trial, the third to the weekly
                // plan. Other pTypes map to the one-time family beans in the same order.
                if (thePagetype == 1) {
                    configCardsLayout.setVisibility(View.GONE);
                    if (TextUtils.equals(currentSelectPrice.getpType(), "0")) {
                        if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                            if (familyTrailPrice != null && TextUtils.equals(familyTrailPrice.getShow(), "1")
                                    && familyTrailPrice.getId().contains(StringDecoder.decode("", ""))) {
                                refreshChengjiao("", familyTrailPrice);
                            } else {
                                refreshChengjiao("", familyMonthPrice);
                            }
                        } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                            if (familyTrailPrice != null && TextUtils.equals(familyTrailPrice.getShow(), "1")
                                    && familyTrailPrice.getId().contains(StringDecoder.decode("", ""))) {
                                refreshChengjiao("", familyTrailPrice);
                            } else {
                                refreshChengjiao("", familyYearPrice);
                            }
                        } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                            refreshChengjiao("", familyWeekPrice);
                        }
                    } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                        refreshChengjiao("", oneMonthFamilyPrice);
                    } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                        refreshChengjiao("", oneYearFamilyPrice);
                    } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                        refreshChengjiao("", oneWeekFamilyPrice);
                    }
                    // With the ad link shown, the selection just made is replaced by the
                    // toolMonthKey config card; refreshChengjiao then clears currentSelectPrice if
                    // config has an fy entry.
                    if (AdLinkSelector.isAdShown()) {
                        configCardsLayout.setVisibility(View.VISIBLE);
                        refreshChengjiao(toolMonthKey, familyMonthPrice);
                    }
                } else {
                    // Personal mirror of the family mapping above, choosing among trailPrice,
                    // monthPrice, yearPrice, weekPrice and the personal one-time beans.
                    if (TextUtils.equals(selected.getpType(), "0")) {
                        if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                            if (trailPrice != null && TextUtils.equals(trailPrice.getShow(), "1")
                                    && trailPrice.getId().contains(StringDecoder.decode("", ""))) {
                                refreshChengjiao("", trailPrice);
                            } else {
                                refreshChengjiao("", monthPrice);
                            }
                        } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                            if (trailPrice != null && TextUtils.equals(trailPrice.getShow(), "1")
                                    && trailPrice.getId().contains(StringDecoder.decode("", ""))) {
                                refreshChengjiao("", trailPrice);
                            } else {
                                refreshChengjiao("", yearPrice);
                            }
                        } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                            refreshChengjiao("", weekPrice);
                        }
                    } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                        refreshChengjiao("", oneMonthPrice);
                    } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                        refreshChengjiao("", oneYearPrice);
                    } else if (currentSelectPrice.getId().contains(StringDecoder.decode("", ""))) {
                        refreshChengjiao("", oneWeekPrice);
                    }
                    // With the ad link shown, the personal selection is finally replaced by the
                    // weekKey config card, which shows the config month entry.
                    if (AdLinkSelector.isAdShown()) {
                        configCardsLayout.setVisibility(View.VISIBLE);
                        refreshChengjiao(weekKey, monthPrice);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during rendering or selection, such as a price bean that is absent
            // from the response, leaves the error layout showing instead of a half-filled page.
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Label texts 885, 881 and 898 are the month, year and week names; the same ids titles the
     * config and trial cards elsewhere, so these labels and those titles stay consistent.
     */
    private void resetLabelText() {
        monthLabel.setText(StringDecoder.getInstance().getText(885));
        yearLabel.setText(StringDecoder.getInstance().getText(881));
        weekLabel.setText(StringDecoder.getInstance().getText(898));
    }

    /**
     * Copies every personal, family and one-time bean out of the response. A null response keeps
     * the earlier values. The trial beans are not set here; the renderers assign them only when a
     * trial is shown.
     */
    private void bindPriceValues(PriceBean.Data bean) {
        if (bean == null) return;
        weekPrice = bean.getWeek();
        monthPrice = bean.getMonth();
        yearPrice = bean.getYear();
        oneYearPrice = bean.getOneTimeYear();
        oneMonthPrice = bean.getOneTimeMonth();
        oneWeekPrice = bean.getOneTimeWeek();
        oneWeekFamilyPrice = bean.getOneTimeFamilyWeek();
        oneMonthFamilyPrice = bean.getOneTimeFamilyMonth();
        oneYearFamilyPrice = bean.getOneTimeFamilyYear();
        familyWeekPrice = bean.getFamilyWeek();
        familyMonthPrice = bean.getFamilyMonth();
        familyYearPrice = bean.getFamilyYear();
    }

    /**
     * Changes only the tab state and look; callers must follow with refreshPlanViews, as
     * onButtonClick does, to redraw the cards and map the selection to the family plans.
     */
    private void switchToFamilyPlans() {
        thePagetype = 1;
        familyTab.setBackground(mContext.getResources().getDrawable(R.drawable.falldatabaseq));
        personalTab.setBackground(mContext.getResources().getDrawable(R.drawable.reststructuresnc));
        familyHint.setVisibility(View.VISIBLE);
    }

    /**
     * Personal counterpart; initPlansData calls it so that every fresh load starts on the personal
     * tab.
     */
    private void switchToPersonalPlans() {
        thePagetype = 0;
        personalTab.setBackground(mContext.getResources().getDrawable(R.drawable.falldatabaseq));
        familyTab.setBackground(mContext.getResources().getDrawable(R.drawable.reststructuresnc));
        familyHint.setVisibility(View.GONE);
    }

    /**
     * Redraws the member card from the current subscription state. Members see the card, and the
     * recommend panel is replayed. A logged-in account without bb that has at least one store
     * purchase takes the store-purchase path through loadAd. Other logged-in accounts take the
     * server path through refreshPrices, and logged-out members go to loadAd(false). Non-members
     * get every member section hidden. Any exception is swallowed, leaving the card partly drawn.
     */
    private void refreshListData() {
        try {
            if (AdBrandManager.getInstance().isVip()) {
                vipCard.setVisibility(View.VISIBLE);
                showRecommendPanel(isRecommendPanel);
                notVipText.setVisibility(View.GONE);
                benefitsImage.setVisibility(View.VISIBLE);
                vipPlanDetail.setVisibility(View.VISIBLE);
                vipPlanName.setVisibility(View.VISIBLE);
                if (UserSyncHelper.isLoggedIn()) {
                    if (!UserSyncHelper.getCurrentUser().bb && SubscriptionManager.getInstance().getPurchases().size() >= 1) {
                        // Account flags decide the brand section and restore button. With neither
                        // tbu nor ubt, the restore button shows. With ubt, the brand section shows
                        // and the restore button hides. With tbu only, both stay hidden.
                        if (!UserSyncHelper.getCurrentUser().tbu && !UserSyncHelper.getCurrentUser().ubt) {
                            loadAd(false);
                            restorePurchaseButton.setVisibility(View.VISIBLE);
                        } else if (UserSyncHelper.getCurrentUser().ubt) {
                            loadAd(true);
                            restorePurchaseButton.setVisibility(View.GONE);
                        } else if (UserSyncHelper.getCurrentUser().tbu && !UserSyncHelper.getCurrentUser().ubt) {
                            loadAd(false);
                            restorePurchaseButton.setVisibility(View.GONE);
                        }
                    } else {
                        refreshPrices();
                        restorePurchaseButton.setVisibility(View.GONE);
                        brandLayout.setVisibility(View.GONE);
                        brandDivider.setVisibility(View.GONE);
                        vipBenefitsImage.setVisibility(View.GONE);
                    }
                } else {
                    loadAd(false);
                    restorePurchaseButton.setVisibility(View.GONE);
                }
                if (AdBrandManager.getInstance().hideManageButton()) {
                    manageSubscriptionButton.setVisibility(View.GONE);
                }
            } else {
                restorePurchaseButton.setVisibility(View.GONE);
                bindLabelLayout.setVisibility(View.GONE);
                linksCard.setVisibility(View.GONE);
                linksCardAlt.setVisibility(View.GONE);
                vipCard.setCardBackgroundColor(getResources().getColor(R.color.rl_aiM));
                vipCard.setVisibility(View.GONE);
                notVipText.setVisibility(View.VISIBLE);
                benefitsImage.setVisibility(View.GONE);
                vipPlanDetail.setVisibility(View.GONE);
                vipPlanName.setVisibility(View.GONE);
                brandLayout.setVisibility(View.GONE);
                brandDivider.setVisibility(View.GONE);
                vipBenefitsImage.setVisibility(View.GONE);
            }
            // Lets MainActivity update its promo entry only while this page is the visible one,
            // and only when hosted by MainActivity.
            if (getActivity() instanceof MainActivity && getUserVisibleHint()) {
                ((MainActivity) getActivity()).updatePromoVisibility();
            }
            // A config switch can hide the whole pro layout after the member state is drawn,
            // regardless of the branch taken above.
            if (AdBrandManager.getInstance().hideProLayout()) {
                proLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /** For the purchase-state callback (PlayerCallbackAdapter): shows the subscription state again. */
    static void refreshSubscriptionState(SubscriptionFragment fragment) {
        fragment.refreshListData();
    }

    /**
     * Fills the member card from the first store purchase. showJuhe first toggles the brand
     * section. The product code comes from the purchase's first product; an empty code stops
     * there. A brand purchase takes priority, then the server account fields when showJuhe is set,
     * otherwise only the bind label. Without a store purchase, the brand product alone is used.
     */
    private void loadAd(boolean showJuhe) {
        if (showJuhe) {
            brandLayout.setVisibility(View.VISIBLE);
            brandDivider.setVisibility(View.VISIBLE);
            vipBenefitsImage.setVisibility(View.VISIBLE);
        } else {
            brandLayout.setVisibility(View.GONE);
            brandDivider.setVisibility(View.GONE);
            vipBenefitsImage.setVisibility(View.GONE);
        }
        List<Purchase> purchases = SubscriptionManager.getInstance().getPurchases();
        if (purchases.size() > 0) {
            Purchase p = purchases.get(0);
            // getProductCode returns "" for ids it does not recognise, which skips the whole card
            // update below.
            String productCode = getProductCode(p.getProducts().get(0));
            if (!TextUtils.isEmpty(productCode)) {
                if (AdBrandManager.getInstance().hasBrandPurchase()) {
                    brandLayout.setVisibility(View.VISIBLE);
                    brandDivider.setVisibility(View.VISIBLE);
                    vipBenefitsImage.setVisibility(View.VISIBLE);
                    vipCard.setCardBackgroundColor(getResources().getColor(R.color.sa_aQd));
                    String str = getProductCode(AdBrandManager.getInstance().getBrandProductId());
                    if (!TextUtils.isEmpty(str)) {
                        // Codes come in "name-detail" form. Splitting on "-" puts the part before
                        // the dash in the name view and the part after in the detail view; for
                        // example "A-B" gives "A" and "B".
                        brandPlanName.setText(str.split("-")[0]);
                        brandPlanDetail.setText(str.split("-")[1]);
                    }
                    // A decoded marker in the product code switches on the bind label with its
                    // decoded text and the alternate card colour; otherwise the label is hidden
                    // and the default colour is used.
                    if (productCode.contains(StringDecoder.decode("", ""))) {
                        bindLabelText.setText(StringDecoder.decode("", ""));
                        bindLabelLayout.setVisibility(View.VISIBLE);
                        vipCard.setCardBackgroundColor(getResources().getColor(R.color.rl_aLb));
                    } else {
                        bindLabelLayout.setVisibility(View.GONE);
                        vipCard.setCardBackgroundColor(getResources().getColor(R.color.sa_aQd));
                    }
                } else if (showJuhe) {
                    // val 1 gives the family look: the bind label, the alternate colour and text
                    // 919, which is also the family tab's label. Otherwise the name shows text
                    // 921, the personal tab's label. For family brand members the manage button
                    // always shows; for other val-1 accounts it shows only if a latest store
                    // purchase exists.
                    if (UserSyncHelper.getCurrentUser().val == 1) {
                        bindLabelLayout.setVisibility(View.VISIBLE);
                        vipCard.setCardBackgroundColor(getResources().getColor(R.color.rl_aLb));
                        brandPlanName.setText(StringDecoder.getInstance().getText(919));
                        if (UserSyncHelper.isBrandVip()) {
                            bindLabelText.setText(StringDecoder.decode("", ""));
                            manageSubscriptionButton.setVisibility(View.VISIBLE);
                        } else {
                            bindLabelText.setText(StringDecoder.decode("", ""));
                            if (SubscriptionManager.getInstance().getLatestPurchase() == null) {
                                manageSubscriptionButton.setVisibility(View.GONE);
                            } else {
                                manageSubscriptionButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        bindLabelLayout.setVisibility(View.GONE);
                        vipCard.setCardBackgroundColor(getResources().getColor(R.color.sa_aQd));
                        brandPlanName.setText(StringDecoder.getInstance().getText(921));
                    }
                    // sub "0" shows an expiry line: text 877 formatted with the date from
                    // expires_date_ms, or text 1148 when that value is empty or "0". Other
                    // accounts show pn, or failing that the detail part of the code for pid.
                    String pro = UserSyncHelper.getCurrentUser().sub;
                    if (TextUtils.equals(pro, "0")) {
                        if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().expires_date_ms)
                                && !TextUtils.equals("0", UserSyncHelper.getCurrentUser().expires_date_ms)) {
                            String s1 = StringDecoder.getInstance().getText(877);
                            String s2 = !TextUtils.isEmpty(UserSyncHelper.getCurrentUser().expires_date_ms) ? UserSyncHelper.getCurrentUser().expires_date_ms : "0";
                            // expires_date_ms is parsed as a decimal long; a non-numeric value
                            // throws, and the exception ends in refreshListData's catch.
                            vipPlanDetail.setText(TextFormatter.format(s1, DateFormatter.formatDate(Long.parseLong(s2))));
                        } else {
                            String m = StringDecoder.getInstance().getText(1148);
                            vipPlanDetail.setText(m);
                        }
                    } else if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().pn)) {
                        brandPlanDetail.setText(UserSyncHelper.getCurrentUser().pn);
                    } else if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().pid)) {
                        String s3 = getProductCode(UserSyncHelper.getCurrentUser().pid);
                        if (!TextUtils.isEmpty(s3)) {
                            brandPlanDetail.setText(s3.split("-")[1]);
                        }
                    }
                } else if (productCode.contains(StringDecoder.decode("", ""))) {
                    bindLabelText.setText(StringDecoder.decode("", ""));
                    bindLabelLayout.setVisibility(View.VISIBLE);
                    vipCard.setCardBackgroundColor(getResources().getColor(R.color.rl_aLb));
                } else {
                    bindLabelLayout.setVisibility(View.GONE);
                    vipCard.setCardBackgroundColor(getResources().getColor(R.color.sa_aQd));
                }
                vipPlanName.setText(productCode.split("-")[0]);
                vipPlanDetail.setText(productCode.split("-")[1]);
                // A purchase that will not renew replaces the detail with text 1148, the same text
                // used when no expiry date is known.
                if (!p.isAutoRenewing()) {
                    vipPlanDetail.setText(StringDecoder.getInstance().getText(1148));
                }
            }
        } else if (AdBrandManager.getInstance().hasBrandPurchase()) {
            vipCard.setCardBackgroundColor(getResources().getColor(R.color.sa_aQd));
            String productCode2 = getProductCode(AdBrandManager.getInstance().getBrandProductId());
            if (!TextUtils.isEmpty(productCode2)) {
                vipPlanName.setText(productCode2.split("-")[0]);
                vipPlanDetail.setText(productCode2.split("-")[1]);
                if (productCode2.contains(StringDecoder.decode("", ""))) {
                    bindLabelText.setText(StringDecoder.decode("", ""));
                    bindLabelLayout.setVisibility(View.VISIBLE);
                    vipCard.setCardBackgroundColor(getResources().getColor(R.color.rl_aLb));
                    return;
                }
                bindLabelLayout.setVisibility(View.GONE);
                vipCard.setCardBackgroundColor(getResources().getColor(R.color.sa_aQd));
            }
        }
    }

    /**
     * Server-side member card, used for logged-in accounts with bb or without store purchases. The
     * family or personal look is chosen by val, as in loadAd. The detail line then comes from the
     * first available source: the expiry date when sub is "0", then pn, then the detail part of
     * pid's product code, otherwise empty.
     */
    private void refreshPrices() {
        if (UserSyncHelper.getCurrentUser().val == 1) {
            bindLabelLayout.setVisibility(View.VISIBLE);
            vipCard.setCardBackgroundColor(getResources().getColor(R.color.rl_aLb));
            vipPlanName.setText(StringDecoder.getInstance().getText(919));
            if (UserSyncHelper.isBrandVip()) {
                bindLabelText.setText(StringDecoder.decode("", ""));
                manageSubscriptionButton.setVisibility(View.VISIBLE);
            } else {
                bindLabelText.setText(StringDecoder.decode("", ""));
                if (SubscriptionManager.getInstance().getLatestPurchase() == null) {
                    manageSubscriptionButton.setVisibility(View.GONE);
                } else {
                    manageSubscriptionButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            bindLabelLayout.setVisibility(View.GONE);
            vipCard.setCardBackgroundColor(getResources().getColor(R.color.sa_aQd));
            vipPlanName.setText(StringDecoder.getInstance().getText(921));
        }
        String pro = UserSyncHelper.getCurrentUser().sub;
        if (TextUtils.equals(pro, "0")) {
            String expire_date_ms = UserSyncHelper.getCurrentUser().expires_date_ms;
            if (!TextUtils.isEmpty(expire_date_ms) && !TextUtils.equals("0", expire_date_ms)) {
                String s1 = StringDecoder.getInstance().getText(877);
                String s2 = !TextUtils.isEmpty(UserSyncHelper.getCurrentUser().expires_date_ms) ? UserSyncHelper.getCurrentUser().expires_date_ms : "0";
                // Text 877 formatted with the expiry date, for example a millisecond value parsed
                // with Long.parseLong and passed to DateFormatter.
                vipPlanDetail.setText(TextFormatter.format(s1, DateFormatter.formatDate(Long.parseLong(s2))));
            } else {
                String m = StringDecoder.getInstance().getText(1148);
                vipPlanDetail.setText(m);
            }
            return;
        }
        if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().pn)) {
            vipPlanDetail.setText(UserSyncHelper.getCurrentUser().pn);
            return;
        }
        if (!TextUtils.isEmpty(UserSyncHelper.getCurrentUser().pid)) {
            String s3 = getProductCode(UserSyncHelper.getCurrentUser().pid);
            if (!TextUtils.isEmpty(s3)) {
                vipPlanDetail.setText(s3.split("-")[1]);
                return;
            }
            vipPlanDetail.setText("");
            return;
        }
        vipPlanDetail.setText("");
    }

    /**
     * True only while the stored show count is 0; increaseNoticeCount raises it after the notice
     * dialog is actually shown, so the dialog appears once per install.
     */
    private boolean shouldShowNotice() {
        int count = PrefsHelper.getInt(getContext(), PrefKeys.NOTICE_SHOW_COUNT, 0);
        return count < 1;
    }

    /**
     * Confirmation dialog for the restore action, with texts 948, 941 and 589. Confirming asks
     * SubscriptionManager to check server access and toasts text 972 on success or 970 on failure;
     * cancelling does nothing. type is passed straight to ConfirmDialog.
     */
    public static void showCancelDialog(Context context, String message, String type) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, type, StringDecoder.getInstance().getText(948), StringDecoder.getInstance().getText(941), StringDecoder.getInstance().getText(589), new ConfirmDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                SubscriptionManager.getInstance().checkServerAccess(new SubscriptionManager.SyncCallback() {
                    @Override
                    public void onFail() {
                        ToastUtils.showShort(StringDecoder.getInstance().getText(970));
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort(StringDecoder.getInstance().getText(972));
                    }
                });
            }
        });
        // setMessage is called after show(), the same order used for every ConfirmDialog in this
        // class.
        confirmDialog.show();
        confirmDialog.setMessage(message);
    }

    /**
     * Shows one of two link cards for members. false hides both cards. true with a non-empty
     * mapList shows the compact card when there are at most 3 entries and the link list is enabled
     * (for example 2 entries), and the alternate card otherwise (for example 5 entries). A null or
     * empty mapList changes nothing. Both card fields must be bound, or the call is ignored.
     */
    private void showRecommendPanel(boolean show) {
        try {
            this.isRecommendPanel = show;
            if (linksCard != null && linksCardAlt != null) {
                if (!show) {
                    linksCard.setVisibility(View.GONE);
                    linksCardAlt.setVisibility(View.GONE);
                    return;
                }
                if (AdBrandManager.getInstance().mapList != null
                        && !AdBrandManager.getInstance().mapList.isEmpty()) {
                    if (AdBrandManager.getInstance().mapList.size() <= 3
                            && AdBrandManager.getInstance().isLinkListEnabled()) {
                        // Adapters are attached lazily, the first time the compact card is needed.
                        if (linksList.getAdapter() == null) {
                            setupRecyclerLists();
                        }
                        linksCard.setVisibility(View.VISIBLE);
                        return;
                    }
                    linksCardAlt.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Install-guide prompt shown when the page becomes visible. It needs the guide feature, a
     * guide bean with non-zero status and at least two install-info entries. If the first entry,
     * or the pair, equals certain decoded values, the show is only reported with location "4".
     * Otherwise the UpdateDialog2 guide opens with source "5".
     */
    private void showRefundDialog() {
        if (AdBrandManager.getInstance().isGuideEnabled()) {
            InstallConfigBean.DataBean.GdNstllBean guide = UpdateDialog2.guideBean;
            if (guide != null && guide.getStatus() != 0) {
                String[] installInfo = DeviceInfo2.getInstallInfo();
                if (installInfo.length >= 2) {
                    String first = installInfo[0];
                    String second = installInfo[1];
                    if (TextUtils.equals(first, StringDecoder.decode("", ""))) {
                        EventReporter.reportGuideShow("" + UpdateDialog2.guideBean.getStatus(), first, second, "4");
                        return;
                    }
                    if (TextUtils.equals(first, StringDecoder.decode("", ""))
                            && TextUtils.equals(second, StringDecoder.decode("", ""))) {
                        EventReporter.reportGuideShow("" + UpdateDialog2.guideBean.getStatus(), first, second, "4");
                        return;
                    }
                    new UpdateDialog2(getActivity(), first, second, "5", UpdateDialog2.guideBean).show();
                }
            }
        }
    }

    /**
     * Builds the notice dialog around the notice list and shows it only when setupNoticeList found
     * items; the show count is raised only in that case. The window is transparent, centred and
     * 90% of screen width, for example 1080 px becomes 972 px. The close button only dismisses;
     * the action area reports the click, then dismisses.
     */
    private void showPromoDialog() {
        if (getContext() != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.noteemployepls, null);
            boolean hasNotices = setupNoticeList(view);
            Dialog dialog = new Dialog(getContext(), R.style.TransparentDialog);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null && getContext() != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams attributes = window.getAttributes();
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    attributes.width = (int) (metrics.widthPixels * 0.9F);
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                    window.setAttributes(attributes);
                }
            }
            ImageView closeButton = view.findViewById(R.id.rl_aAn5);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ConstraintLayout actionLayout = view.findViewById(R.id.fl_aau4);
            TextView titleText = view.findViewById(R.id.sp_ajl7);
            TextView contentText = view.findViewById(R.id.fl_apd9);
            titleText.setText(StringDecoder.getInstance().getText(2469));
            contentText.setText(StringDecoder.getInstance().getText(2470));
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportNoticeClick();
                    dialog.dismiss();
                }
            });
            if (hasNotices) {
                dialog.show();
                increaseNoticeCount();
            }
        }
    }

    /**
     * Shown when the account must be bound before buying; confirming opens FeedbackActivity with
     * pageType as a string, and cancelling does nothing.
     */
    private void showBindAccountDialog() {
        if (getActivity() == null) {
            return;
        }
        new BindAccountDialog(getActivity(), new BindAccountDialog.Listener() {
            @Override
            public void onConfirm() {
                FeedbackActivity.launch(getActivity(), String.valueOf(pageType));
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Informational dialog with no-op buttons, used when the tapped plan matches the account's
     * existing one; singleButton removes the cancel button so only the confirm text (619) remains.
     */
    private void showAlreadySubscribedDialog(String message, String confirmText, String cancelText, String type, boolean singleButton) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", confirmText, cancelText, new ConfirmDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        confirmDialog.show();
        confirmDialog.setMessage(message);
        if (singleButton) {
            confirmDialog.hideCancelButton();
        }
    }

    /**
     * Same informational dialog, used for the various "already subscribed elsewhere" tips; every
     * caller here passes singleButton true.
     */
    private void showTipDialog(String message, String confirmText, String cancelText, boolean singleButton) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", confirmText, cancelText, new ConfirmDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        confirmDialog.show();
        confirmDialog.setMessage(message);
        if (singleButton) {
            confirmDialog.hideCancelButton();
        }
    }

    /**
     * Read-increment-write of the notice counter; shouldShowNotice treats any value of 1 or more
     * as shown.
     */
    private void increaseNoticeCount() {
        int count = PrefsHelper.getInt(getContext(), PrefKeys.NOTICE_SHOW_COUNT, 0);
        PrefsHelper.putInt(getContext(), PrefKeys.NOTICE_SHOW_COUNT, count + 1);
    }

    /**
     * Queries owned purchases from SubscriptionManager. On a result, it stops the pull-to-refresh
     * spinner, hands the result to the callback and redraws the member card. The result is cast to
     * Boolean, so a null or non-Boolean result throws before refreshListData runs. On cancel only
     * the spinner stops; the callback is never called, so callers' follow-up steps are skipped.
     */
    private void loadSubscriptionState(SubscriptionManager2.BoolCallback callback) {
        SubscriptionManager.getInstance().queryOwnedPurchases(new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (callback != null) {
                    callback.onOutcome((Boolean) obj);
                }
                refreshListData();
            }

            @Override
            public void onCancel(Object obj) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Purchase gate for a selected plan bean. The checks run in a fixed order: double-tap guard,
     * login required on the family tab (source "5"), bind-required dialog, then either the
     * alternate pay path or the store path. Each check either returns or hands on, and only the
     * last step starts a purchase.
     */
    private void onPurchaseClicked(String payType, String productId, PriceBean.PriceData priceData) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (thePagetype == 1 && !UserSyncHelper.isLoggedIn()) {
            UIHelper.openLoginPage(getActivity(), "5", "");
            return;
        }
        if (UserSyncHelper.isLoggedIn() && AdBrandManager.getInstance().isBindRequired()) {
            showBindAccountDialog();
            return;
        }
        // Alternate pay type. It requires login (source "8") and an id; a missing id reloads
        // prices instead. A member buying on the tab that does not match the account gets tip 961:
        // family val 1 on the personal tab, or val 0 on the family tab. Otherwise the purchase
        // starts with the id string.
        if (TextUtils.equals(payType, AdBrandManager.getInstance().otherPayType)) {
            if (!UserSyncHelper.isLoggedIn()) {
                UIHelper.openLoginPage(getActivity(), "8", "");
                return;
            }
            if (TextUtils.isEmpty(productId)) {
                loadSubscriptionData();
                return;
            }
            if (AdBrandManager.getInstance().isVip()
                    && (UserSyncHelper.getCurrentUser().val == 1 && thePagetype == 0 || UserSyncHelper.getCurrentUser().val == 0 && thePagetype == 1)) {
                showTipDialog(StringDecoder.getInstance().getText(961), StringDecoder.getInstance().getText(619), "", true);
                return;
            }
            startPurchaseFlow(payType, productId);
            return;
        }
        // Store pay type. A null bean reloads prices and shows the not-logged-in toast instead of
        // buying.
        if (TextUtils.equals(payType, AdBrandManager.getInstance().googlePayType)) {
            if (priceData == null) {
                loadSubscriptionData();
                ToastUtils.showShort(AppContext.getString(R.string.no_login_google_text));
                return;
            }
            Purchase googleSource = SubscriptionManager.getInstance().getLatestPurchase();
            if (UserSyncHelper.isLoggedIn()) {
                // No current store purchase. While the manager is restoring, a saved selected SKU
                // that lacks a decoded marker goes straight to purchase. Otherwise accounts with
                // ubt get one of the tips below, and accounts without it buy.
                if (googleSource == null) {
                    if (SubscriptionManager.getInstance().isRestoring()) {
                        String selectSku = PrefsHelper.getString(App.getContext(), PrefKeys.SELECTED_SKU, "");
                        if (!TextUtils.isEmpty(selectSku) && (TextUtils.isEmpty(selectSku)
                                || !selectSku.contains(StringDecoder.decode("", "")))) {
                            startPurchaseFlow(payType, priceData);
                            return;
                        }
                        // For ubt accounts the tip is chosen in order. The same product as the
                        // account gives text 957. shelf "1" gives 961. app_id "72" gives 962 with
                        // the product code. Anything else gives 963 with the code and the
                        // account's app_name.
                        if (UserSyncHelper.getCurrentUser().ubt) {
                            if (isSameProductGoogle(priceData.getId())) {
                                showAlreadySubscribedDialog(StringDecoder.getInstance().getText(957), StringDecoder.getInstance().getText(619), "", "3", true);
                                return;
                            }
                            if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                                showTipDialog(StringDecoder.getInstance().getText(961), StringDecoder.getInstance().getText(619), "", true);
                                return;
                            }
                            if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                                showTipDialog(TextFormatter.format(StringDecoder.getInstance().getText(962), getProductCode(priceData.getId())), StringDecoder.getInstance().getText(619), "", true);
                                return;
                            }
                            showTipDialog(TextFormatter.format(StringDecoder.getInstance().getText(963), getProductCode(priceData.getId()), UserSyncHelper.getCurrentUser().app_name), StringDecoder.getInstance().getText(619), "", true);
                            return;
                        }
                        startPurchaseFlow(payType, priceData);
                        return;
                    }
                    // Same ubt tip sequence when not restoring; accounts without ubt buy directly.
                    if (UserSyncHelper.getCurrentUser().ubt) {
                        if (isSameProductGoogle(priceData.getId())) {
                            showAlreadySubscribedDialog(StringDecoder.getInstance().getText(957), StringDecoder.getInstance().getText(619), "", "3", true);
                            return;
                        }
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            showTipDialog(StringDecoder.getInstance().getText(961), StringDecoder.getInstance().getText(619), "", true);
                            return;
                        }
                        if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            showTipDialog(TextFormatter.format(StringDecoder.getInstance().getText(962), getProductCode(priceData.getId())), StringDecoder.getInstance().getText(619), "", true);
                            return;
                        }
                        showTipDialog(TextFormatter.format(StringDecoder.getInstance().getText(963), getProductCode(priceData.getId()), UserSyncHelper.getCurrentUser().app_name), StringDecoder.getInstance().getText(619), "", true);
                        return;
                    }
                    startPurchaseFlow(payType, priceData);
                    return;
                }
                // A store purchase exists and the account has tbu. Without ubt, a chooser dialog
                // shows the brand and own email. The first option subscribes under brand_uid and
                // the second under uid, both through startSubscribeFlow.
                if (UserSyncHelper.getCurrentUser().tbu) {
                    if (!UserSyncHelper.getCurrentUser().ubt) {
                        TextActionDialog actionDialog = new TextActionDialog(getActivity(), "", UserSyncHelper.getCurrentUser().brand_mail, UserSyncHelper.getCurrentUser().email, StringDecoder.getInstance().getText(589), new TextActionDialog.Listener() {
                            @Override
                            public void onThirdClick() {
                            }

                            @Override
                            public void onSecondClick() {
                                startSubscribeFlow(priceData, UserSyncHelper.getCurrentUser().uid);
                            }

                            @Override
                            public void onFirstClick() {
                                startSubscribeFlow(priceData, UserSyncHelper.getCurrentUser().brand_uid);
                            }
                        });
                        actionDialog.show();
                        actionDialog.showMessage(StringDecoder.getInstance().getText(960));
                        return;
                    }
                    // bb accounts skip every comparison and buy directly.
                    if (UserSyncHelper.getCurrentUser().bb) {
                        startPurchaseFlow(payType, priceData);
                        return;
                    }
                    // The remaining four cases combine two tests: whether the store purchase's
                    // first product equals the tapped id, and whether isSameProductGoogle matches
                    // the account's pid. Equal and matching gives tip 957.
                    if (TextUtils.equals(googleSource.getProducts().get(0), priceData.getId()) && isSameProductGoogle(priceData.getId())) {
                        showAlreadySubscribedDialog(StringDecoder.getInstance().getText(957), StringDecoder.getInstance().getText(619), "", "3", true);
                        return;
                    }
                    // Equal store product but a different account product gives a tip only: 955
                    // when shelf is "1", 956 when app_id is "72", otherwise 953 with app_name. No
                    // purchase follows.
                    if (TextUtils.equals(googleSource.getProducts().get(0), priceData.getId()) && !isSameProductGoogle(priceData.getId())) {
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            showTipDialog(StringDecoder.getInstance().getText(955), StringDecoder.getInstance().getText(619), "", true);
                            return;
                        }
                        if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            showTipDialog(StringDecoder.getInstance().getText(956), StringDecoder.getInstance().getText(619), "", true);
                            return;
                        }
                        showTipDialog(TextFormatter.format(StringDecoder.getInstance().getText(953), UserSyncHelper.getCurrentUser().app_name), StringDecoder.getInstance().getText(619), "", true);
                        return;
                    }
                    // A different store product with the same account product asks for
                    // confirmation, using text 954 with the product code; confirming starts the
                    // purchase.
                    if (!TextUtils.equals(googleSource.getProducts().get(0), priceData.getId()) && isSameProductGoogle(priceData.getId())) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getText(942), StringDecoder.getInstance().getText(589), new ConfirmDialog.Listener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                startPurchaseFlow(payType, priceData);
                            }
                        });
                        confirmDialog.show();
                        confirmDialog.setMessage(TextFormatter.format(StringDecoder.getInstance().getText(954), getProductCode(priceData.getId())));
                        return;
                    }
                    // A different product on both sides also asks for confirmation. The message is
                    // 951 for shelf "1", 952 for app_id "72", otherwise 959 with app_name.
                    if (!TextUtils.equals(googleSource.getProducts().get(0), priceData.getId()) && !isSameProductGoogle(priceData.getId())) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getText(942), StringDecoder.getInstance().getText(589), new ConfirmDialog.Listener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                startPurchaseFlow(payType, priceData);
                            }
                        });
                        confirmDialog.show();
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            confirmDialog.setMessage(StringDecoder.getInstance().getText(951));
                            return;
                        }
                        if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            confirmDialog.setMessage(StringDecoder.getInstance().getText(952));
                            return;
                        }
                        confirmDialog.setMessage(TextFormatter.format(StringDecoder.getInstance().getText(959), UserSyncHelper.getCurrentUser().app_name));
                        return;
                    }
                } else {
                    // A store purchase exists without tbu. Accounts without ubt buy directly; with
                    // ubt the same four-way comparison as above decides the tip or confirmation.
                    if (!UserSyncHelper.getCurrentUser().ubt) {
                        startPurchaseFlow(payType, priceData);
                        return;
                    }
                    if (TextUtils.equals(googleSource.getProducts().get(0), priceData.getId()) && isSameProductGoogle(priceData.getId())) {
                        showAlreadySubscribedDialog(StringDecoder.getInstance().getText(957), StringDecoder.getInstance().getText(619), "", "3", true);
                        return;
                    }
                    if (TextUtils.equals(googleSource.getProducts().get(0), priceData.getId()) && !isSameProductGoogle(priceData.getId())) {
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            showTipDialog(StringDecoder.getInstance().getText(955), StringDecoder.getInstance().getText(619), "", true);
                            return;
                        }
                        if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            showTipDialog(StringDecoder.getInstance().getText(956), StringDecoder.getInstance().getText(619), "", true);
                            return;
                        }
                        showTipDialog(TextFormatter.format(StringDecoder.getInstance().getText(953), UserSyncHelper.getCurrentUser().app_name), StringDecoder.getInstance().getText(619), "", true);
                        return;
                    }
                    if (!TextUtils.equals(googleSource.getProducts().get(0), priceData.getId()) && isSameProductGoogle(priceData.getId())) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getText(942), StringDecoder.getInstance().getText(589), new ConfirmDialog.Listener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                startPurchaseFlow(payType, priceData);
                            }
                        });
                        confirmDialog.show();
                        confirmDialog.setMessage(TextFormatter.format(StringDecoder.getInstance().getText(954), getProductCode(priceData.getId())));
                        return;
                    }
                    if (!TextUtils.equals(googleSource.getProducts().get(0), priceData.getId()) && !isSameProductGoogle(priceData.getId())) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getText(942), StringDecoder.getInstance().getText(589), new ConfirmDialog.Listener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                startPurchaseFlow(payType, priceData);
                            }
                        });
                        confirmDialog.show();
                        if (TextUtils.equals(UserSyncHelper.getCurrentUser().shelf, "1")) {
                            confirmDialog.setMessage(StringDecoder.getInstance().getText(951));
                            return;
                        }
                        if (TextUtils.equals("72", UserSyncHelper.getCurrentUser().app_id)) {
                            confirmDialog.setMessage(StringDecoder.getInstance().getText(952));
                            return;
                        }
                        confirmDialog.setMessage(TextFormatter.format(StringDecoder.getInstance().getText(959), UserSyncHelper.getCurrentUser().app_name));
                        return;
                    }
                }
            } else {
                // Logged-out users on the store path buy directly, with no account comparison.
                startPurchaseFlow(payType, priceData);
            }
        }
    }

    /**
     * Opens the manage-subscription page for members only; non-members get the not-subscribed tip.
     */
    private void openFunBox() {
        if (!AdBrandManager.getInstance().isVip()) {
            TipsUtils.show(mContext, AppContext.getString(R.string.Not_subscribed));
            return;
        }
        UIHelper.openSubscriptionManage(getActivity(), pageType);
    }

    /**
     * Warns once about holding several subscriptions. It needs more than one store purchase, the
     * SHOW_MULTI_SUB_TIP preference (default true) and the static first-prompt flag. The dialog
     * cannot be cancelled, and confirming opens a decoded URL. Only the static flag is cleared
     * here, so a new process can show it again.
     */
    private void showSubscriptionReminder() {
        if (SubscriptionManager.getInstance().getPurchases().size() > 1 && PrefsHelper.getBoolean(getContext(), PrefKeys.SHOW_MULTI_SUB_TIP, true)
                && firstPromptShown) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), StringDecoder.getInstance().getText(1145), StringDecoder.getInstance().getText(930), StringDecoder.getInstance().getText(1147), new ConfirmDialog.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    DeviceInfo2.openBrowser(getActivity(), StringDecoder.decode("", ""));
                }
            });
            confirmDialog.show();
            confirmDialog.setMessage(StringDecoder.getInstance().getText(1146));
            confirmDialog.setNotCancelable();
            firstPromptShown = false;
        }
    }

    /**
     * Turns a product id into a "name-detail" display code by testing decoded markers in order;
     * the first match wins, so the order of the checks matters. One outer marker chooses between
     * two groups of three checks. Empty or unrecognised ids give "", which every caller treats as
     * "no code".
     */
    private String getProductCode(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return "";
        }
        if (productId.contains(StringDecoder.decode("", ""))) {
            if (productId.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
            if (productId.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
            if (productId.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
        } else {
            if (productId.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
            if (productId.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
            if (productId.contains(StringDecoder.decode("", ""))) {
                return StringDecoder.decode("", "");
            }
        }
        return "";
    }

    /**
     * Decides what the page shows, then requests prices. An enabled guide with a non-zero status
     * shows the guide layout instead. No saved page mode shows the guide layout with the content
     * invisible. Mode "1" without config prices shows loading and waits. Otherwise the content
     * shows and checkSubscription runs. A PriceBean.Data result is stored and drawn; any other
     * result, or a cancel, shows the error layout.
     */
    private void loadSubscriptionData() {
        if (AdBrandManager.getInstance().isGuideEnabled()) {
            InstallConfigBean.DataBean.GdNstllBean guide = UpdateDialog2.guideBean;
            if (guide != null && guide.getStatus() != 0) {
                contentLayout.setVisibility(View.GONE);
                guideLayout.setVisibility(View.VISIBLE);
                proLayout.setVisibility(View.GONE);
                bindGuideViews();
                return;
            }
        }
        String pageMode = PrefsHelper.getString(AppContext.getContext(), PrefKeys.SUB_PAGE_MODE, "");
        if (TextUtils.isEmpty(pageMode)) {
            // INVISIBLE rather than GONE keeps the content's space in the layout while the guide
            // is shown.
            contentLayout.setVisibility(View.INVISIBLE);
            guideLayout.setVisibility(View.VISIBLE);
            proLayout.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.equals(pageMode, "1")) {
            if (AdBrandManager.getInstance().loadPriceData() == null) {
                contentLayout.setVisibility(View.INVISIBLE);
                guideLayout.setVisibility(View.VISIBLE);
                proLayout.setVisibility(View.GONE);
                showLoading();
                return;
            }
            // Mode "1" rebuilds the restore link text, because its wording depends on the ad link
            // and the brand app.
            setupCountdownText();
        }
        hideLoading();
        proLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        guideLayout.setVisibility(View.GONE);
        SubscriptionManager2.getInstance().checkSubscription(new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                if (obj instanceof PriceBean.Data) {
                    priceBean = (PriceBean.Data) obj;
                    showMainContentView();
                    return;
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel(Object obj) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Derives the analytics key, reports the purchase, then starts it. The key starts at "7". For
     * an id string, decoded markers give "2", "3", "7" or "". A trial bean, recognised by
     * identity, gives "9". Other beans give "20", "21" or "19" when pType is "1", otherwise "2",
     * "3" or "7". Finally, a selection whose cntNew carries a marker overrides the key: "35" if
     * its id contains "year", "34" if it contains "month".
     */
    private void startPurchaseFlow(String skuActive, Object skuWeek) {
        String key = "7";
        if (skuWeek instanceof String) {
            String sub = (String) skuWeek;
            if (sub.contains(StringDecoder.decode("", ""))) {
                key = "2";
            } else if (sub.contains(StringDecoder.decode("", ""))) {
                key = "3";
            } else if (!sub.contains(StringDecoder.decode("", ""))) {
                key = "";
            }
        } else if (!(skuWeek instanceof PriceBean.PriceData)) {
            key = "";
        } else if (skuWeek == trailPrice || skuWeek == familyTrailPrice) {
            key = "9";
        } else {
            PriceBean.PriceData mPriceData = (PriceBean.PriceData) skuWeek;
            if (mPriceData.getId().contains(StringDecoder.decode("", ""))) {
                if (TextUtils.equals("1", mPriceData.getpType())) {
                    key = "20";
                } else {
                    key = "2";
                }
            } else if (mPriceData.getId().contains(StringDecoder.decode("", ""))) {
                if (TextUtils.equals("1", mPriceData.getpType())) {
                    key = "21";
                } else {
                    key = "3";
                }
            } else if (mPriceData.getId().contains(StringDecoder.decode("", ""))) {
                if (TextUtils.equals("1", mPriceData.getpType())) {
                    key = "19";
                }
            } else {
                key = "";
            }
        }
        if (currentSelectPrice != null && !TextUtils.isEmpty(currentSelectPrice.getCntNew())
                && currentSelectPrice.getCntNew().contains(StringDecoder.decode("", ""))
                && !TextUtils.isEmpty(currentSelectPrice.getId())) {
            if (currentSelectPrice.getId().contains("year")) {
                key = "35";
            } else if (currentSelectPrice.getId().contains("month")) {
                key = "34";
            }
        }
        // The tab code reported is "1" for personal and "3" for family; the two trailing arguments
        // are "1" for the store pay type and "2" for any other.
        String afString = thePagetype == 0 ? "1" : "3";
        EventReporter.reportPurchase(key, pageType, afString,
                TextUtils.equals(skuActive, AdBrandManager.getInstance().googlePayType) ? "1" : "2",
                TextUtils.equals(skuActive, AdBrandManager.getInstance().googlePayType) ? "1" : "2");
        // Store purchases pass no callback and show no loading, so nothing here reacts to their
        // outcome.
        if (TextUtils.equals(skuActive, AdBrandManager.getInstance().googlePayType)) {
            SubscriptionManager2.getInstance().purchaseWithData(getActivity(), skuActive, skuWeek, null);
            return;
        }
        // Other pay types show loading until the callback; a cancel also toasts text 1266.
        showLoading();
        SubscriptionManager2.getInstance().purchaseWithData(getActivity(), skuActive, skuWeek, new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                hideLoading();
            }

            @Override
            public void onCancel(Object obj) {
                hideLoading();
                ToastUtils.showShort(StringDecoder.getInstance().getText(1266));
            }
        });
    }

    /**
     * Refreshes owned purchases first and, once they are known, subscribes to the bean under the
     * given account uid. Both outcomes are ignored. If the purchase query is cancelled, the
     * subscription is never attempted.
     */
    private void startSubscribeFlow(PriceBean.PriceData skuWeek, String skuActive) {
        loadSubscriptionState(new SubscriptionManager2.BoolCallback() {
            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onOutcome(boolean success) {
                SubscriptionManager2.getInstance().subscribeWithPrice(getActivity(), "", skuWeek, skuActive, new ResultCallback() {
                    @Override
                    public void onResult(Object obj) {
                    }

                    @Override
                    public void onCancel(Object obj) {

                    }
                });
            }
        });
    }

    /**
     * Sends the user to the partner app. On the promo channel with a brand app configured, it
     * opens a URL built from the brand app, the saved install referrer and the saved SKU.
     * Otherwise, if the target app is installed, it opens that app with tabCode and dir. Failing
     * that, it opens a signed URL with tabCode. Both URL paths turn off App.canShowResumeAd first.
     */
    private void shareApp(int dir) {
        PlanBean mSubBean = AdBrandManager.getInstance().getBrandApp();
        if (DeviceInfo2.isPromoChannel() && mSubBean != null) {
            String path = PrefsHelper.getString(App.getContext(), PrefKeys.INSTALL_REFERRER, "");
            String currentsub = PrefsHelper.getString(App.getContext(), PrefKeys.SELECTED_SKU, "");
            App.canShowResumeAd = false;
            DeviceInfo2.openBrowser(getActivity(), AppInfoHelper.buildUrl7(mSubBean.l3, mSubBean.bundleid, "2", mSubBean.l2, "0", currentsub, path));
            return;
        }
        if (ShareHelper.isAppInstalled(getActivity(), ShareHelper.getTargetPackage())) {
            ShareHelper.openApp(getActivity(), tabCode, dir);
            return;
        }
        if (mSubBean != null) {
            App.canShowResumeAd = false;
            DeviceInfo2.openBrowser(getActivity(), AppInfoHelper.buildSignedUrl(mSubBean.l3, mSubBean.bundleid, "2", mSubBean.l2, tabCode, dir));
        }
    }

    /**
     * Attaches the notice adapter and reports whether there was a list to show. It returns true
     * for any non-null noticeItems, empty or not; only a null list suppresses the dialog.
     */
    private boolean setupNoticeList(View view) {
        RecyclerView rv = view.findViewById(R.id.ll_aAf6);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setNestedScrollingEnabled(false);
        if (AdBrandManager.getInstance().noticeItems != null) {
            rv.setAdapter(new NoticeAdapter(getContext(), AdBrandManager.getInstance().noticeItems));
            return true;
        }
        return false;
    }

    /**
     * Builds the restore line with a clickable link part. With the ad link shown and a brand app,
     * it uses texts 2076 and 2075 formatted with the brand name, and the click reports 63 and
     * calls shareApp(1). Otherwise it uses texts 725 and 788, and the click reports 5 and
     * re-queries purchases, toasting on success.
     */
    private void setupCountdownText() {
        String tip = StringDecoder.getInstance().getText(725);
        String link = StringDecoder.getInstance().getText(788);
        PlanBean mSubBean = AdBrandManager.getInstance().getBrandApp();
        if (AdLinkSelector.isAdShown() && mSubBean != null) {
            tip = TextFormatter.format(StringDecoder.getInstance().getText(2076), mSubBean.name);
            link = TextFormatter.format(StringDecoder.getInstance().getText(2075), mSubBean.name);
        }
        SpannableString spannableString = new SpannableString(tip);
        LinkClickSpan clickableSpan = new LinkClickSpan(getContext(), "", new LinkClickSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                if (AdLinkSelector.isAdShown() && mSubBean != null) {
                    EventReporter.reportClick(63, pageType, 1);
                    shareApp(1);
                    return;
                }
                EventReporter.reportClick(5, pageType, 1);
                loadSubscriptionState(new SubscriptionManager2.BoolCallback() {
                    @Override
                    public void onMessage(String msg) {

                    }

                    @Override
                    public void onOutcome(boolean success) {
                        ToastUtils.showShort(AppContext.getString(R.string.refresh_success));
                    }
                });
            }
        });

        // The link must occur inside the tip; its last occurrence becomes the span. For example,
        // tip "Tap Restore" with link "Restore" gives start 4 and end 11.
        int start = tip.lastIndexOf(link);
        spannableString.setSpan(clickableSpan, start, link.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        restoreText.setMovementMethod(LinkMovementMethod.getInstance());
        restoreText.setHighlightColor(getResources().getColor(R.color.fl_act));
        restoreText.setText(spannableString);
    }

    /**
     * Gives both link lists a horizontal LinkAdapter, but only when mapList exists and the link
     * list is enabled. It runs on view creation, on the links-refresh event, and lazily from
     * showRecommendPanel.
     */
    private void setupRecyclerLists() {
        if (AdBrandManager.getInstance().mapList != null
                && AdBrandManager.getInstance().isLinkListEnabled()) {
            linksList.setAdapter(new LinkAdapter(getActivity()));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linksList.setLayoutManager(linearLayoutManager);
            linksListAlt.setAdapter(new LinkAdapter(getActivity()));
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
            linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            linksListAlt.setLayoutManager(linearLayoutManager2);
        }
    }

    /**
     * Puts fixed texts and icons on the page, marks original prices as struck through, wires
     * pull-to-refresh and builds the restore and info links, then ticks the agreement box.
     * onRefreshTextEvent runs it again when texts change, so it must stay safe to repeat.
     */
    private void bindUI() {
        featureIcon5.setMyImageDrawable(300);
        featureIcon2.setMyImageDrawable(373);
        featureIcon3.setMyImageDrawable(373);
        featureIcon4.setMyImageDrawable(373);
        featureIcon1.setMyImageDrawable(321);
        oneTimeYearLabel.setText(StringDecoder.decode("", ""));
        oneTimeMonthLabel.setText(StringDecoder.decode("", ""));
        oneTimeWeekLabel.setText(StringDecoder.decode("", ""));
        versionText.setText(AppInfoHelper.getVersionName(App.getInstance()));
        termsTitle.setText(StringDecoder.getInstance().getText(931));
        planHint.setText(StringDecoder.getInstance().getText(920));
        restorePurchaseButton.setText(StringDecoder.getInstance().getText(948));
        familyTab.setText(StringDecoder.getInstance().getText(919));
        personalTab.setText(StringDecoder.getInstance().getText(921));
        featureTitle.setText(StringDecoder.getInstance().getText(522));
        featureSubtitle.setText(StringDecoder.getInstance().getText(1775));
        toolGuideLink.setText(StringDecoder.getInstance().getText(2465));
        supportLink.setText(StringDecoder.getInstance().getText(2454));
        vipTitle.setText(StringDecoder.getInstance().getText(915));
        familyHint.setText(StringDecoder.getInstance().getText(920));
        // setFlags replaces the paint's whole flag set, which is why anti-aliasing is switched
        // back on right after the underline flag.
        toolGuideLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        toolGuideLink.getPaint().setAntiAlias(true);
        supportLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        supportLink.getPaint().setAntiAlias(true);
        benefitsTitle.setText(StringDecoder.getInstance().getText(916));
        manageSubscriptionButton.setText(StringDecoder.getInstance().getText(930));
        resetLabelText();
        linksTitle.setText(StringDecoder.getInstance().getText(1126));
        linksSubtitle.setText(StringDecoder.getInstance().getText(1135));
        linksAltTitle.setText(StringDecoder.getInstance().getText(1126));
        linksAltSubtitle.setText(StringDecoder.getInstance().getText(1135));
        yearOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        monthOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        trialOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        configFirstOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        configSecondOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        configThirdOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        configTrialOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Pull-to-refresh only re-queries owned purchases; loadSubscriptionState stops the spinner
        // and redraws the member card, so the callback has nothing to add.
        refreshLayout.setOnRefreshListener(layout -> loadSubscriptionState(new SubscriptionManager2.BoolCallback() {
            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onOutcome(boolean success) {
            }
        }));
        setupCountdownText();
        // Wrapped in try so that link text missing from text 1295 only leaves the info line
        // unformatted; lastIndexOf would give -1 and setSpan would throw.
        try {
            String text = StringDecoder.getInstance().getText(1295);
            String link = StringDecoder.getInstance().getText(728);
            SpannableString spannableString = new SpannableString(text);
            LinkClickSpan clickableSpan = new LinkClickSpan(getContext(), "", new LinkClickSpan.onClockRestore() {
                @Override
                public void clockRestore() {
                    InfoActivity.launch(getActivity());
                }
            });
            int start = text.lastIndexOf(link);
            spannableString.setSpan(clickableSpan, start, link.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            infoLinkText.setMovementMethod(LinkMovementMethod.getInstance());
            infoLinkText.setHighlightColor(getResources().getColor(R.color.fl_act));
            infoLinkText.setText(spannableString);
        } catch (Exception e) {
        }
        agreementText.setText(StringDecoder.getInstance().getText(1025));
        agreeRadio.setChecked(true);
    }

    /**
     * Tells whether a tapped product counts as the account's own product (pid). An empty pid never
     * matches, and an identical id always does. When the tapped id carries the first decoded
     * marker, the result depends on exact equality with pid; if only pid carries it, they differ.
     * Otherwise they match when both carry the same one of three further markers.
     */
    private boolean isSameProductGoogle(String name) {
        String currentName = UserSyncHelper.getCurrentUser().pid;
        if (TextUtils.isEmpty(currentName)) return false;
        if (TextUtils.equals(name, currentName)) return true;

        if (name.contains(StringDecoder.decode("", ""))) {
            if (currentName.contains(StringDecoder.decode("", ""))) {
                return TextUtils.equals(name, currentName);
            }
            return false;
        }
        if (currentName.contains(StringDecoder.decode("", ""))) {
            return false;
        }
        if (name.contains(StringDecoder.decode("", "")) && currentName.contains(StringDecoder.decode("", ""))) {
            return true;
        }
        if (name.contains(StringDecoder.decode("", "")) && currentName.contains(StringDecoder.decode("", ""))) {
            return true;
        }
        return name.contains(StringDecoder.decode("", "")) && currentName.contains(StringDecoder.decode("", ""));
    }

    /** Opens the plans page (hosted by PremiumActivity); source is the caller's numeric entry code. */
    public static void open(android.content.Context context, String title, String source) {
        // source must be a decimal integer string; parseInt throws NumberFormatException
        // otherwise, and "12", for example, opens type 12.
        com.pelnotra.youngtunes.ui.activity.PremiumActivity.startWithType(context, Integer.parseInt(source));
    }

    /**
     * The three arguments are stored under decoded keys that onViewCreated reads back with the
     * same decoding, so both places must stay in step.
     */
    public static SubscriptionFragment newInstance(boolean autoLoad, int pageType, String source) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), autoLoad);
        args.putInt(StringDecoder.decode("", ""), pageType);
        args.putString(StringDecoder.decode("", ""), source);
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters. The selection is cleared so refreshPlanViews picks a default, the
     * personal tab is forced, and the beans are copied before rendering because rendering reads
     * them.
     */
    private void initPlansData() {
        currentSelectPrice = null;
        extraOptionLayout.setVisibility(View.GONE);
        extraOptionLayout2.setVisibility(View.GONE);
        switchToPersonalPlans();
        bindPriceValues(priceBean);
        refreshPlanViews();
    }

    /*
     * Highlights the chosen plan card and updates the description and subscribe button texts.
     */
    private void refreshChengjiao(String cardFlag, PriceBean.PriceData bean) {
        // An empty flag with a null bean changes nothing, for example the default selection when
        // neither a trial nor monthly price exists.
        if (!TextUtils.isEmpty(cardFlag) || bean != null) {
            // Every card and badge is reset to its unselected drawable before one is highlighted,
            // so exactly one selected look remains.
            oneTimeWeekCard.setBackgroundResource(R.drawable.pageshort);
            oneTimeMonthCard.setBackgroundResource(R.drawable.pageshort);
            oneTimeYearCard.setBackgroundResource(R.drawable.pageshort);
            trialCard.setBackgroundResource(R.drawable.pageshort);
            monthCard.setBackgroundResource(R.drawable.pageshort);
            weekCard.setBackgroundResource(R.drawable.pageshort);
            yearCard.setBackgroundResource(R.drawable.pageshort);
            yearCard.setBackgroundResource(R.drawable.pageshort);
            configFirstCard.setBackgroundResource(R.drawable.pageshort);
            configSecondCard.setBackgroundResource(R.drawable.pageshort);
            configThirdCard.setBackgroundResource(R.drawable.pageshort);
            trialBadgeLayout.setBackgroundResource(R.drawable.muchellipsismgc);
            configFirstBadgeLayout.setBackgroundResource(R.drawable.muchellipsismgc);
            configSecondBadgeLayout.setBackgroundResource(R.drawable.muchellipsismgc);
            monthBadge.setBackgroundResource(R.drawable.muchellipsismgc);
            yearBadge.setBackgroundResource(R.drawable.muchellipsismgc);
            configTrialCard.setBackgroundResource(R.drawable.roommixturesvn);
            // The personal config flags make the first badge visible and hide the second. The
            // family tool flags do the reverse. An empty flag leaves both badges as they were.
            if (!TextUtils.equals(cardFlag, weekKey) && !TextUtils.equals(cardFlag, monthKey) && !TextUtils.equals(cardFlag, toolKey)
                    && !TextUtils.equals(cardFlag, yearKey)) {
                if (TextUtils.equals(cardFlag, toolWeekKey) || TextUtils.equals(cardFlag, toolMonthKey) || TextUtils.equals(cardFlag, toolYearKey)) {
                    configFirstBadgeLayout.setVisibility(View.INVISIBLE);
                    configSecondBadgeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                configFirstBadgeLayout.setVisibility(View.VISIBLE);
                configSecondBadgeLayout.setVisibility(View.INVISIBLE);
            }
            // Stores the bean as the selection. Each config branch below clears it to null again
            // when its config entry exists, which routes the subscribe click to
            // showPromptAndSubscribe instead of onPurchaseClicked.
            currentSelectPrice = bean;
            planDescription.setTextColor(getResources().getColor(R.color.iv_aEp));
            planDescription.setVisibility(View.VISIBLE);
            trialIcon.setVisibility(View.GONE);
            planDescription.setText("* " + StringDecoder.getInstance().getText(925));
            String pTotal = "";
            String cntSecond = "";
            String cntFirst = "";
            // Config trial card. tabCode becomes "0" or "1" depending on a decoded marker in the
            // saved trial product. The description shows the trial's t1 text with text 1143
            // highlighted. The first comma-separated part of t1 is kept as a period tag, and the
            // button tag gets a decoded prefix plus t1.
            if (TextUtils.equals(cardFlag, toolKey)) {
                String trialProduct = PrefsHelper.getString(App.getContext(), PrefKeys.TRIAL_PRODUCT, "");
                if (!TextUtils.isEmpty(trialProduct)) {
                    if (trialProduct.contains(StringDecoder.decode("", ""))) {
                        tabCode = "0";
                    } else {
                        tabCode = "1";
                    }
                }
                PriceBean.PriceData2 trail = AdBrandManager.getInstance().loadPriceData();
                if (trail != null && trail.trial != null) {
                    currentSelectPrice = null;
                    configTrialCard.setBackgroundResource(R.drawable.takeagainstchrt);
                    pTotal = trail.trial.d1 + trail.trial.h1;
                    if (!TextUtils.isEmpty(trail.trial.t1)) {
                        planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                        String pri = "* " + trail.trial.t1 + StringDecoder.getInstance().getText(1143);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                        String[] arr = trail.trial.t1.split(",");
                        if (arr.length > 0) {
                            subscribeSubText.setTag(arr[0]);
                        }
                    }
                    subscribeButton.setTag(StringDecoder.decode("", "") + trail.trial.t1);
                }
            } else if (TextUtils.equals(cardFlag, weekKey)) {
                tabCode = "1";
                PriceBean.PriceData2 trail = AdBrandManager.getInstance().loadPriceData();
                PlanBean month;
                if (trail != null && (month = trail.month) != null) {
                    currentSelectPrice = null;
                    configFirstBadgeLayout.setVisibility(TextUtils.isEmpty(month.t1) ? View.INVISIBLE : View.VISIBLE);
                    configFirstBadgeLayout.setBackgroundResource(R.drawable.wrappreventcross);
                    configFirstCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = trail.month.d1 + trail.month.h1;
                    if (DeviceInfo2.isPromoChannel()) {
                        planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                        String discountPrice = !TextUtils.isEmpty(trail.month.h2) ? trail.month.h2
                                : StringDecoder.decode("", "");
                        String promo = TextFormatter.format(StringDecoder.getInstance().getText(1662), discountPrice);
                        String pri = "* " + promo + StringDecoder.getInstance().getText(1143);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                        subscribeButton.setTag(promo);
                    } else {
                        if (!TextUtils.isEmpty(trail.month.t1)) {
                            planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                            String pri = "* " + trail.month.t1 + StringDecoder.getInstance().getText(1143);
                            String currBack = StringDecoder.getInstance().getText(1143);
                            SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                            planDescription.setText(spannableString);
                            String[] arr = trail.month.t1.split(",");
                            if (arr != null && arr.length > 0) {
                                subscribeSubText.setTag(arr[0]);
                            }
                        }
                        subscribeButton.setTag(StringDecoder.decode("", "") + trail.month.t1);
                    }
                }
            } else if (TextUtils.equals(cardFlag, yearKey)) {
                tabCode = "6";
                PriceBean.PriceData2 trail = AdBrandManager.getInstance().loadPriceData();
                if (trail != null && trail.week != null) {
                    currentSelectPrice = null;
                    configThirdCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = trail.week.d1 + trail.week.h1;
                    if (!TextUtils.isEmpty(trail.week.t1)) {
                        planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                        String pri = "* " + trail.week.t1 + StringDecoder.getInstance().getText(1143);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                        String[] arr = trail.week.t1.split(",");
                        if (arr != null && arr.length > 0) {
                            subscribeSubText.setTag(arr[0]);
                        }
                    }
                    subscribeButton.setTag(StringDecoder.decode("", "") + pTotal);
                }
            } else if (TextUtils.equals(cardFlag, toolYearKey)) {
                tabCode = "7";
                PriceBean.PriceData2 trail = AdBrandManager.getInstance().loadPriceData();
                if (trail != null && trail.fw != null) {
                    currentSelectPrice = null;
                    configThirdCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = trail.fw.d1 + trail.fw.h1;
                    if (!TextUtils.isEmpty(trail.fw.t1)) {
                        planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                        String pri = "* " + trail.fw.t1 + StringDecoder.getInstance().getText(1143);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                        String[] arr = trail.fw.t1.split(",");
                        if (arr != null && arr.length > 0) {
                            subscribeSubText.setTag(arr[0]);
                        }
                    }
                    subscribeButton.setTag(StringDecoder.decode("", "") + pTotal);
                }
            } else if (TextUtils.equals(cardFlag, toolWeekKey)) {
                tabCode = "3";
                PriceBean.PriceData2 trail = AdBrandManager.getInstance().loadPriceData();
                PlanBean fm;
                if (trail != null && (fm = trail.fm) != null) {
                    currentSelectPrice = null;
                    configSecondBadgeLayout.setVisibility(TextUtils.isEmpty(fm.t1) ? View.INVISIBLE : View.VISIBLE);
                    configSecondBadgeLayout.setBackgroundResource(R.drawable.wrappreventcross);
                    configSecondCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = trail.fm.d1 + trail.fm.h1;
                    if (!TextUtils.isEmpty(trail.fm.t1)) {
                        planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                        String pri = "* " + trail.fm.t1 + StringDecoder.getInstance().getText(1143);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                        String[] arr = trail.fm.t1.split(",");
                        if (arr != null && arr.length > 0) {
                            subscribeSubText.setTag(arr[0]);
                        }
                    }
                    subscribeButton.setTag(StringDecoder.decode("", "") + trail.fm.t1);
                }
            } else if (TextUtils.equals(cardFlag, toolMonthKey)) {
                tabCode = "2";
                PriceBean.PriceData2 trail = AdBrandManager.getInstance().loadPriceData();
                if (trail != null && trail.fy != null) {
                    configFirstBadgeLayout.setVisibility(TextUtils.isEmpty(trail.fy.t1) ? View.INVISIBLE : View.VISIBLE);
                    currentSelectPrice = null;
                    configFirstCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = trail.fy.d1 + trail.fy.h2;
                    if (!TextUtils.isEmpty(trail.fy.t1)) {
                        planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                        String pri = "* " + trail.fy.t1 + StringDecoder.getInstance().getText(1143);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                    }
                    subscribeButton.setTag(StringDecoder.decode("", "") + pTotal);
                }
            } else if (!TextUtils.equals(cardFlag, monthKey)) {
                if (bean == trailPrice || bean == familyTrailPrice) {
                    planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                    trialBadgeLayout.setBackgroundResource(R.drawable.wrappreventcross);
                    trialCard.setBackgroundResource(R.drawable.baseelementppr);
                    // cntNew holds two parts separated by "##"; a value without "##" throws at the
                    // second index. For example "X##Y" gives button text "X", sub text a decoded
                    // prefix plus "Y", and a description of "X", a separator, "Y", ", then " and
                    // priceLabel.
                    if (!TextUtils.isEmpty(bean.getCntNew())) {
                        cntFirst = bean.getCntNew().split("##")[0];
                        cntSecond = bean.getCntNew().split("##")[1];
                        pTotal = cntFirst + StringDecoder.decode("", "") + cntSecond;
                        String pri = "* " + pTotal + ", then " + priceLabel + StringDecoder.getInstance().getText(1143);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                        // The trial icon appears only for the personal trial, and only when the
                        // first cntNew part contains a decoded marker.
                        if (bean == trailPrice && cntFirst.contains(StringDecoder.decode("", ""))) {
                            trialIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A trial without cntNew uses text 1142 formatted with priceLabel, and the
                        // button shows the bean's own price.
                        String pri = TextFormatter.format(StringDecoder.getInstance().getText(1142), priceLabel);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                        pTotal = bean.getPrice();
                    }
                } else if (bean == monthPrice || bean == familyMonthPrice) {
                    monthBadge.setBackgroundResource(R.drawable.wrappreventcross);
                    monthCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = monthPriceText.getText().toString();
                } else if (bean == yearPrice || bean == familyYearPrice) {
                    yearBadge.setBackgroundResource(R.drawable.wrappreventcross);
                    yearCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = yearPriceText.getText().toString();
                } else if (bean == weekPrice || bean == familyWeekPrice) {
                    weekCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = weekPriceText.getText().toString();
                } else if (bean == oneWeekPrice || bean == oneWeekFamilyPrice) {
                    planDescription.setText(StringDecoder.getInstance().getText(1405));
                    oneTimeWeekCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = oneTimeWeekPriceText.getText().toString();
                } else if (bean == oneMonthPrice || bean == oneMonthFamilyPrice) {
                    planDescription.setText(StringDecoder.getInstance().getText(1405));
                    oneTimeMonthCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = oneTimeMonthPriceText.getText().toString();
                } else if (bean == oneYearPrice || bean == oneYearFamilyPrice) {
                    planDescription.setText(StringDecoder.getInstance().getText(1405));
                    oneTimeYearCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = oneTimeYearPriceText.getText().toString();
                }
            } else {
                tabCode = "0";
                PriceBean.PriceData2 trail = AdBrandManager.getInstance().loadPriceData();
                if (trail != null && trail.year != null) {
                    configSecondBadgeLayout.setVisibility(TextUtils.isEmpty(trail.year.t1) ? View.INVISIBLE : View.VISIBLE);
                    currentSelectPrice = null;
                    configSecondCard.setBackgroundResource(R.drawable.baseelementppr);
                    pTotal = trail.year.d1 + trail.year.h2;
                    if (!TextUtils.isEmpty(trail.year.t1)) {
                        planDescription.setTextColor(getResources().getColor(R.color.fl_asr));
                        String pri = "* " + trail.year.t1 + StringDecoder.getInstance().getText(1143);
                        String currBack = StringDecoder.getInstance().getText(1143);
                        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.iv_aEp), pri, currBack);
                        planDescription.setText(spannableString);
                    }
                    subscribeButton.setTag(StringDecoder.decode("", "") + pTotal);
                }
            }
            // Promo channel on the weekKey card: the button shows text 1671 and the sub text is
            // cleared.
            if (TextUtils.equals(cardFlag, weekKey) && DeviceInfo2.isPromoChannel()) {
                subscribeButton.setText(StringDecoder.getInstance().getText(1671));
                subscribeSubText.setText("");
                return;
            }

            // With cntNew parts, the button and sub text come from those parts and no price label
            // is built.
            if (!TextUtils.isEmpty(cntFirst)) {
                subscribeButton.setText(cntFirst);
                subscribeSubText.setText(StringDecoder.decode("", "") + cntSecond);
                return;
            }
            // Default label is text 1144 plus the price. If a period tag was stored, the button
            // shows only the price and the sub text shows the tag with the price removed; for
            // example tag "$9.99/month" and price "$9.99" give "/month". The tag is then cleared
            // so it is used only once.
            subscribeButton.setText(StringDecoder.getInstance().getText(1144) + " " + pTotal);
            subscribeSubText.setText("");
            String timePeriod = (String) subscribeSubText.getTag();
            if (!TextUtils.isEmpty(timePeriod)) {
                subscribeButton.setText(pTotal);
                String str = timePeriod.replace(pTotal, "");
                subscribeSubText.setText(str);
                subscribeSubText.setTag("");
            }
        }
    }

    /**
     * Subscribe action for config-card selections. tabCode picks the dialog type and report. "1"
     * gives type "1", report 38, type 2. "0" gives "2", 39, 2. "6" gives "3", 42, 1. "2" gives
     * "6", 39, 3. "3" gives "5", 38, 3. "7" gives "4", 42, 3. Any other code gives "1", 38, 1. For
     * "1" and "0", report type drops to 1 when no trial product is saved.
     */
    private void showPromptAndSubscribe() {
        String currentTab = this.tabCode;
        String dialogType = "1";
        boolean isDefaultTab = TextUtils.equals(currentTab, "1");
        int reportType = 2;
        int reportId = 38;
        if (!isDefaultTab) {
            if (TextUtils.equals(this.tabCode, "0")) {
                if (TextUtils.isEmpty(PrefsHelper.getString(App.getContext(), PrefKeys.TRIAL_PRODUCT, ""))) {
                    reportType = 1;
                }
                reportId = 39;
                dialogType = "2";
            } else if (TextUtils.equals(this.tabCode, "6")) {
                reportId = 42;
                reportType = 1;
                dialogType = "3";
            } else if (TextUtils.equals(this.tabCode, "2")) {
                dialogType = "6";
                reportType = 3;
                reportId = 39;
            } else if (TextUtils.equals(this.tabCode, "3")) {
                dialogType = "5";
                reportType = 3;
            } else if (!TextUtils.equals(this.tabCode, "7")) {
                reportType = 1;
            } else {
                dialogType = "4";
                reportId = 42;
                reportType = 3;
            }
        } else if (TextUtils.isEmpty(PrefsHelper.getString(App.getContext(), PrefKeys.TRIAL_PRODUCT, ""))) {
            reportType = 1;
        }
        EventReporter.reportClick(reportId, pageType, reportType);
        String tag = (String) subscribeButton.getTag();
        FragmentActivity activity = getActivity();
        // The trial guide dialog is shown for the first three taps, tracked in TRIAL_DIALOG_COUNT.
        // After that an in-page toast with text 1696 and the brand name replaces it. Both lead to
        // shareApp(0).
        int shownCount = PrefsHelper.getInt(activity, PrefKeys.TRIAL_DIALOG_COUNT, 0);
        if (shownCount < 3) {
            PrefsHelper.putInt(getActivity(), PrefKeys.TRIAL_DIALOG_COUNT, shownCount + 1);
            new TrialGuideDialog(getActivity(), new TrialGuideDialog.Listener() {
                @Override
                public void onConfirm() {
                    shareApp(0);
                }

                @Override
                public void close() {
                }
            }, dialogType, tag).show();
            return;
        }
        PlanBean brandApp = AdBrandManager.getInstance().getBrandApp();
        if (brandApp != null) {
            toastText.setText(TextFormatter.format(StringDecoder.getInstance().getText(1696), brandApp.name));
        }
        toastContainer.setVisibility(View.VISIBLE);
        toastMask.setVisibility(View.VISIBLE);
        toastContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    // Cancelling the pending auto-close keeps a tap followed by the timeout from
                    // calling shareApp twice.
                    mHandler.removeCallbacks(killRunnable);
                }
                shareApp(0);
                toastContainer.setVisibility(View.GONE);
                toastMask.setVisibility(View.GONE);
            }
        });
        // Each call posts one more auto-close after 3000 ms; a tap removes all pending ones.
        mHandler.postDelayed(killRunnable, 3000L);
    }

    /**
     * Derives "what the weekly plan would cost" prices. The daily price is the weekly price / 7,
     * the month equivalent is 30 days and the year equivalent is 365 days, each with two decimals.
     * For example, weekly 7.00 gives 30.00 a month and 365.00 a year. Five decoded type values
     * choose what is updated. Parse failures are caught, and the labels keep their previous text.
     */
    private void refreshPriceInfo(String type, String weekPrice, String froPrice) {
        try {
            String codeString = AppContext.getCurrencySymbol(weekPrice);
            double dailyPrice = AppContext.parsePrice(weekPrice) / 7.0;
            double monthTotal = 30.0 * dailyPrice;
            double yearTotal = dailyPrice * 365.0;
            NumberFormat format = new DecimalFormat("##0.00");
            String monthPriceString = format.format(monthTotal);
            String yearPriceString = format.format(yearTotal);
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            // The first two types set the year strike price and badge text 1706. The badge is
            // visible only when there is no trial, the personal trial for the first type and the
            // family trial for the second.
            if (TextUtils.equals(type, StringDecoder.decode("", ""))) {
                yearOriginalPrice.setText(codeString + yearPriceString);
                percentFormat.format(1.0 - AppContext.parsePrice(froPrice) / yearTotal);
                yearBadge.setText(StringDecoder.getInstance().getText(1706));
                if (trailPrice == null) {
                    yearBadge.setVisibility(View.VISIBLE);
                    return;
                }
                yearBadge.setVisibility(View.INVISIBLE);
                return;
            }
            if (TextUtils.equals(type, StringDecoder.decode("", ""))) {
                yearOriginalPrice.setText(codeString + yearPriceString);
                percentFormat.format(1.0 - AppContext.parsePrice(froPrice) / yearTotal);
                yearBadge.setText(StringDecoder.getInstance().getText(1706));
                if (familyTrailPrice == null) {
                    yearBadge.setVisibility(View.VISIBLE);
                    return;
                }
                yearBadge.setVisibility(View.INVISIBLE);
                return;
            }
            // The month discount badge shows one minus the ratio of monthly price to month
            // equivalent. For example, 15.00 against 30.00 gives "-50%" in an English locale.
            if (TextUtils.equals(type, StringDecoder.decode("", ""))) {
                monthOriginalPrice.setText(codeString + monthPriceString);
                String percentage = percentFormat.format(1.0 - AppContext.parsePrice(froPrice) / monthTotal);
                monthBadge.setText("-" + percentage);
                return;
            }
            // The last two types put the month or year equivalent on the trial card's strike
            // price.
            if (TextUtils.equals(type, StringDecoder.decode("", ""))) {
                trialOriginalPrice.setText(codeString + monthPriceString);
                return;
            }
            if (TextUtils.equals(type, StringDecoder.decode("", ""))) {
                trialOriginalPrice.setText(codeString + yearPriceString);
                return;
            }
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * Sets badge and trial icons plus the two config badge texts; refreshPlanViews later
     * overwrites these texts per tab.
     */
    public void initIcons() {
        badgeIcon1.setMyImageDrawable(207);
        badgeIcon2.setMyImageDrawable(24);
        trialIcon.setMyImageDrawable(555);
        configFirstBadge.setText(StringDecoder.getInstance().getText(1476));
        configSecondBadge.setText(StringDecoder.getInstance().getText(1706));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.echointroducevl;
    }

    /**
     * Reloads prices and member state whenever the page becomes visible, but only after the view
     * exists and when autoLoad did not already load in onViewCreated.
     */
    @Override
    protected void onUserVisible() {
        if (viewCreated && !autoLoad) {
            loadSubscriptionData();
            refreshListData();
        }
    }

    /**
     * Single click dispatcher for every listener in initListeners; each case matches a view bound
     * in initViews. Plan cards pick the personal or family bean by thePagetype. Config cards pass
     * a card flag; monthPrice is then passed as the bean, and refreshChengjiao replaces it with
     * null when the config entry exists.
     */
    public void onButtonClick(View view) {
        int id = view.getId();
        switch (id) {
            // The bind label opens feedback with source "3" for logged-in users, otherwise the
            // login page with source "6".
            case R.id.btn_aEh7:
                if (UserSyncHelper.isLoggedIn()) {
                    FeedbackActivity.launch(getActivity(), "3");
                    return;
                }
                UIHelper.openLoginPage(getActivity(), "6", "");
                return;
            // The support link always reports 72, but opens supportUrl only for members with a
            // non-empty URL.
            case R.id.btn_aKs6:
                EventReporter.reportClick(72, pageType, 1);
                if (!AdBrandManager.getInstance().isVip()
                        || TextUtils.isEmpty(AdBrandManager.getInstance().supportUrl)) {
                    break;
                }
                DeviceInfo2.openBrowser(getActivity(), AdBrandManager.getInstance().supportUrl);
                break;
            case R.id.btn_aqp0:
                if (thePagetype == 0) {
                    refreshChengjiao("", oneMonthPrice);
                    return;
                }
                refreshChengjiao("", oneMonthFamilyPrice);
                return;
            // The subscribe button and two related views share one action. A selected plan bean
            // goes to the store purchase gate; a config selection, or none, goes to the prompt
            // flow.
            case R.id.btn_atH5:
            case R.id.fl_arw8:
            case R.id.iv_aSt0:
                if (currentSelectPrice != null) {
                    onPurchaseClicked(AdBrandManager.getInstance().googlePayType, currentSelectPrice.getId(), currentSelectPrice);
                    return;
                }
                showPromptAndSubscribe();
                return;
            // Members get a long toast of text 2452 containing the contact id in brackets;
            // non-members get nothing.
            case R.id.fl_aAc9: {
                if (!AdBrandManager.getInstance().isVip()) {
                    break;
                }
                String content = "[" + AdBrandManager.getInstance().contactId + "]";
                String url = !TextUtils.isEmpty(content) ? content : "";
                ToastUtils.showLong(TextFormatter.format(StringDecoder.getInstance().getText(2452), url));
                return;
            }
            // Tab switches change thePagetype and redraw. refreshPlanViews then maps the current
            // selection to the same period on the new tab.
            case R.id.fl_aFR8:
                switchToPersonalPlans();
                refreshPlanViews();
                return;
            case R.id.fl_aJw3:
                if (thePagetype == 0) {
                    refreshChengjiao("", yearPrice);
                    return;
                }
                refreshChengjiao("", familyYearPrice);
                return;
            // Opens the help URL stored under HELP_URL with ACTION_VIEW; an empty value does
            // nothing.
            case R.id.fl_abI3: {
                if (TextUtils.isEmpty(PrefsHelper.getString(getContext(), PrefKeys.HELP_URL, ""))) {
                    break;
                }
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PrefsHelper.getString(getContext(), PrefKeys.HELP_URL, ""))));
                return;
            }
            // The tool guide link reports 63, then opens the tool guide link only for members
            // whose tool data has one.
            case R.id.fl_acw6: {
                EventReporter.reportClick(63, pageType, 1);
                if (!AdBrandManager.getInstance().isVip()) {
                    break;
                }
                PriceBean.Data.ToolGuideData9 mToolGuideData = AdBrandManager.getInstance().toolData;
                if (mToolGuideData != null && !TextUtils.isEmpty(mToolGuideData.link)) {
                    DeviceInfo2.openBrowser(getActivity(), mToolGuideData.link);
                    return;
                }
                break;
            }
            case R.id.iv_aOY1:
                EventReporter.reportClick(14, pageType, 1);
                openFunBox();
                return;
            case R.id.ll_aOC4:
                if (thePagetype == 0) {
                    refreshChengjiao("", oneYearPrice);
                    return;
                }
                refreshChengjiao("", oneYearFamilyPrice);
                return;
            // Second config card: monthKey on the personal tab (config year entry), toolWeekKey on
            // the family tab (fm entry).
            case R.id.ll_abN2:
                if (thePagetype == 0) {
                    refreshChengjiao(monthKey, monthPrice);
                    return;
                }
                refreshChengjiao(toolWeekKey, monthPrice);
                return;
            // Third config card: yearKey on the personal tab (config week entry), toolYearKey on
            // the family tab (fw entry).
            case R.id.ll_anj1:
                if (thePagetype == 0) {
                    refreshChengjiao(yearKey, monthPrice);
                    return;
                }
                refreshChengjiao(toolYearKey, monthPrice);
                return;
            case R.id.sp_aCr6:
                EventReporter.reportClick(22, pageType, 1);
                BenefitsActivity.launch(getActivity(), 0);
                return;
            // The benefits image opens benefits tab 1 when the member benefits image is showing,
            // otherwise tab 0; both report 22.
            case R.id.rv_aCR9:
                EventReporter.reportClick(22, pageType, 1);
                if (vipBenefitsImage.getVisibility() == View.VISIBLE) {
                    BenefitsActivity.launch(getActivity(), 1);
                    return;
                }
                BenefitsActivity.launch(getActivity(), 0);
                return;
            case R.id.rv_aLw7:
                switchToFamilyPlans();
                refreshPlanViews();
                return;
            case R.id.rv_aRI3:
                if (thePagetype == 0) {
                    refreshChengjiao("", trailPrice);
                    return;
                }
                refreshChengjiao("", familyTrailPrice);
                return;
            // Config trial card: toolKey with the personal trial on the personal tab, toolWeekKey
            // with the family trial on the family tab.
            case R.id.rv_aiC5:
                if (thePagetype == 0) {
                    refreshChengjiao(toolKey, trailPrice);
                    return;
                }
                refreshChengjiao(toolWeekKey, familyTrailPrice);
                return;
            // The restore button reports 17 and opens the restore confirmation with message 958
            // and type "1".
            case R.id.sa_aDs8:
                EventReporter.reportClick(17, pageType, 1);
                showCancelDialog(getActivity(), StringDecoder.getInstance().getText(958), "1");
                return;
            // Starts the pull-to-refresh animation, whose listener re-queries owned purchases.
            case R.id.sa_aHG4:
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                    return;
                }
                break;
            // First config card: weekKey on the personal tab (config month entry), toolMonthKey on
            // the family tab (fy entry).
            case R.id.sa_ahN8:
                if (thePagetype == 0) {
                    refreshChengjiao(weekKey, monthPrice);
                    return;
                }
                refreshChengjiao(toolMonthKey, monthPrice);
                return;
            case R.id.sp_aha9:
                if (thePagetype == 0) {
                    refreshChengjiao("", oneWeekPrice);
                    return;
                }
                refreshChengjiao("", oneWeekFamilyPrice);
                return;
            case R.id.sp_alP9:
                if (thePagetype == 0) {
                    refreshChengjiao("", monthPrice);
                    return;
                }
                refreshChengjiao("", familyMonthPrice);
                return;
            case R.id.sp_aqY9:
                if (thePagetype == 0) {
                    refreshChengjiao("", weekPrice);
                    return;
                }
                refreshChengjiao("", familyWeekPrice);
                return;
            default:
                break;
        }
    }

    /**
     * Listens on the app-wide Rx event bus, with delivery on the main thread, and reacts to each
     * known event. The link-URL constants trigger a purchase refresh followed by follow-ups.
     * Account, refresh, subscription-change and trial events have their own handlers, and several
     * string keys toggle links, the recommend panel or a reload.
     */
    @Override
    protected Subscription createSubscription() {
        return com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // After a link event, purchases are re-queried, then remote data syncs and
                        // prices reload. The restore dialog with message 969 follows when a store
                        // purchase exists for a logged-in account with neither tbu nor ubt.
                        // Members with tool data see the tool guide dialog unless TOOL_GUIDE_SHOWN
                        // is set.
                        if (event != null && (event.equals(CommonConstants.adPrivacyUrl) || event.equals(CommonConstants.adTermsUrl) || event.equals(CommonConstants.adPolicyUrl))) {
                            loadSubscriptionState(new SubscriptionManager2.BoolCallback() {
                                @Override
                                public void onMessage(String msg) {

                                }

                                @Override
                                public void onOutcome(boolean success) {
                                    UserSyncHelper.syncRemoteData();
                                    loadSubscriptionData();
                                    if (SubscriptionManager.getInstance().getLatestPurchase() != null && UserSyncHelper.isLoggedIn()
                                            && !UserSyncHelper.getCurrentUser().tbu && !UserSyncHelper.getCurrentUser().ubt) {
                                        showCancelDialog(getActivity(), StringDecoder.getInstance().getText(969), "2");
                                    }
                                    if (AdBrandManager.getInstance().isVip()
                                            && AdBrandManager.getInstance().toolData != null
                                            && !PrefsHelper.getBoolean(getContext(), PrefKeys.TOOL_GUIDE_SHOWN, false) && getActivity() != null) {
                                        new ToolGuideDialog(getActivity()).show();
                                    }
                                }
                            });
                        } else if (event instanceof AccountEvent) {
                            // Account events refresh purchases without a callback. Event type 0 on
                            // the first login shows MainActivity's rating dialog once, which
                            // assumes the host is MainActivity. A logged-out state opens login
                            // with source "28".
                            loadSubscriptionState(null);
                            if (getActivity() != null && ((AccountEvent) event).type == 0) {
                                if (PrefsHelper.getBoolean(App.getContext(), PrefKeys.FIRST_LOGIN, true)) {
                                    PrefsHelper.putBoolean(App.getContext(), PrefKeys.FIRST_LOGIN, false);
                                    ((MainActivity) getActivity()).showRateDialog();
                                }
                            }
                            if (!UserSyncHelper.isLoggedIn() && getActivity() != null) {
                                UIHelper.openLoginPage(getActivity(), "28", "");
                            }
                        } else if (event instanceof RefreshEvent) {
                            // Refresh events start the pull-to-refresh animation; refreshLayout
                            // must already be bound.
                            refreshLayout.autoRefresh();
                        } else if (event instanceof SubscriptionChangeEvent) {
                            refreshListData();
                        } else if (event != null && event.equals(PrefKeys.EVENT_REFRESH_LINKS)) {
                            setupRecyclerLists();
                        } else if (event != null && event.equals(PrefKeys.EVENT_SHOW_RECOMMEND)) {
                            showRecommendPanel(true);
                        } else if (event != null && event.equals(PrefKeys.EVENT_HIDE_RECOMMEND)) {
                            showRecommendPanel(false);
                        } else if (event instanceof TrialRefreshEvent) {
                            // The first trial refresh per install shows a notice dialog, and
                            // closing it reveals promptView; FIRST_TRIAL_TIP is cleared before
                            // showing so the dialog does not repeat.
                            if (PrefsHelper.getBoolean(App.getContext(), PrefKeys.FIRST_TRIAL_TIP, true)) {
                                PrefsHelper.putBoolean(App.getContext(), PrefKeys.FIRST_TRIAL_TIP, false);
                                new NoticeDialog(getActivity(), new NoticeDialog.Listener() {
                                    @Override
                                    public void onClosed() {
                                        if (promptView != null) {
                                            promptView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).show();
                            }
                        } else if (event instanceof String) {
                            String key = (String) event;
                            // EVENT_RELOAD always reloads prices; EVENT_RELOAD_IF_VISIBLE reloads
                            // only while this page is visible to the user.
                            if (TextUtils.equals(key, PrefKeys.EVENT_RELOAD)) {
                                loadSubscriptionData();
                            } else if (TextUtils.equals(key, PrefKeys.EVENT_RELOAD_IF_VISIBLE) && getUserVisibleHint()) {
                                loadSubscriptionData();
                            }
                        }
                    }
                }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 returning with a logged-in user resumes the prompt flow.
        if (requestCode == 500 && UserSyncHelper.isLoggedIn()) {
            showPromptAndSubscribe();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the greenrobot EventBus for onRefreshTextEvent; the isRegistered check
        // keeps a second onCreate from registering twice, which the library rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus holds no reference to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for string events and acts only on EVENT_REFRESH_TEXT. It redraws
     * the fixed texts and reloads if visible, swallowing errors such as views not yet bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTextEvent(String event) {
        if (TextUtils.equals(event, PrefKeys.EVENT_REFRESH_TEXT)) {
            try {
                bindUI();
                onUserVisible();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users only get the member card redrawn. Logged-in users get promptView shown
        // or hidden from SHOW_PROMPT, which defaults to hidden.
        if (!UserSyncHelper.isLoggedIn()) {
            refreshListData();
            return;
        }
        View promptMask = promptView;
        if (promptMask != null) {
            promptMask.setVisibility(!PrefsHelper.getBoolean(getContext(), PrefKeys.SHOW_PROMPT, false) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order is fixed: bind views, attach listeners, read arguments, report the page show
        // (skipped for page type 7), mark the view created, then set texts, icons and lists. Only
        // after all that does autoLoad trigger the first load, because loading draws into the
        // views.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initListeners(view);

        if (getArguments() != null) {
            pageType = getArguments().getInt(StringDecoder.decode("", ""));
            sourceTag = getArguments().getString(StringDecoder.decode("", ""));
            autoLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
        }

        if (pageType != 7) {
            EventReporter.reportPageShow(pageType, 1);
        }

        viewCreated = true;
        bindUI();
        initIcons();
        setupRecyclerLists();

        if (autoLoad) {
            loadSubscriptionData();
            refreshListData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming visible, reports the page show and may open the multi-subscription reminder,
        // the install guide and, for non-members, the one-time notice. It can run before
        // onViewCreated, and these calls rely only on the activity, context and stored state.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventReporter.reportPageShow(pageType, 1);
            showSubscriptionReminder();
            showRefundDialog();
            if (shouldShowNotice() && !AdBrandManager.getInstance().isVip()) {
                showPromoDialog();
            }
        }
    }

    /**
     * Looks up every view by id. Several of these ids are the cases onButtonClick switches on, so
     * a changed id must change in both places.
     */
    private void initViews(View view) {
        scrollView = view.findViewById(R.id.btn_aea7);
        guideLayout = view.findViewById(R.id.iv_aPz9);
        horizontalScrollView = view.findViewById(R.id.iv_aAK0);
        guideTitleText = view.findViewById(R.id.fl_akh4);
        guideUpdateButton = view.findViewById(R.id.iv_aKl6);
        personalTab = view.findViewById(R.id.fl_aFR8);
        familyTab = view.findViewById(R.id.rv_aLw7);
        restoreText = view.findViewById(R.id.rv_aKD2);
        infoLinkText = view.findViewById(R.id.btn_aRy7);
        refreshLayout = view.findViewById(R.id.fl_aPy0);
        vipCard = view.findViewById(R.id.sa_acn6);
        trialPlanTitle = view.findViewById(R.id.sa_aos7);
        configFirstTitle = view.findViewById(R.id.rl_aob9);
        configSecondTitle = view.findViewById(R.id.rl_arm5);
        configThirdTitle = view.findViewById(R.id.iv_arS9);
        configFirstPrice = view.findViewById(R.id.sa_ahR9);
        configSecondPrice = view.findViewById(R.id.sp_aDT9);
        configThirdPrice = view.findViewById(R.id.btn_aKq7);
        trialPlanPrice = view.findViewById(R.id.fl_arM4);
        trialCard = view.findViewById(R.id.rv_aRI3);
        configFirstCard = view.findViewById(R.id.sa_ahN8);
        configThirdCard = view.findViewById(R.id.ll_anj1);
        configSecondCard = view.findViewById(R.id.ll_abN2);
        monthLabel = view.findViewById(R.id.rv_aLs7);
        monthPriceText = view.findViewById(R.id.fl_aet5);
        monthCard = view.findViewById(R.id.sp_alP9);
        yearLabel = view.findViewById(R.id.sa_aaB8);
        yearPriceText = view.findViewById(R.id.rv_ajN7);
        yearCard = view.findViewById(R.id.fl_aJw3);
        weekLabel = view.findViewById(R.id.fl_arb8);
        weekPriceText = view.findViewById(R.id.ll_alW2);
        weekCard = view.findViewById(R.id.sp_aqY9);
        oneTimeMonthCard = view.findViewById(R.id.btn_aqp0);
        oneTimeWeekCard = view.findViewById(R.id.sp_aha9);
        oneTimeYearCard = view.findViewById(R.id.ll_aOC4);
        trialOriginalPrice = view.findViewById(R.id.iv_aEO1);
        configFirstOriginalPrice = view.findViewById(R.id.btn_agp4);
        configSecondOriginalPrice = view.findViewById(R.id.btn_aDg2);
        configThirdOriginalPrice = view.findViewById(R.id.btn_aPm7);
        configFirstBadge = view.findViewById(R.id.sa_ais3);
        configSecondBadge = view.findViewById(R.id.btn_aPw8);
        monthOriginalPrice = view.findViewById(R.id.rl_aFO3);
        yearOriginalPrice = view.findViewById(R.id.ll_ahj1);
        monthBadge = view.findViewById(R.id.btn_aPH9);
        yearBadge = view.findViewById(R.id.rv_aEp3);
        vipPlanName = view.findViewById(R.id.sp_ais0);
        vipPlanDetail = view.findViewById(R.id.rv_aNs8);
        notVipText = view.findViewById(R.id.btn_atS3);
        restorePurchaseButton = view.findViewById(R.id.sa_aDs8);
        manageSubscriptionButton = view.findViewById(R.id.iv_aOY1);
        contentLayout = view.findViewById(R.id.rl_aKA8);
        errorLayout = view.findViewById(R.id.fl_ajO1);
        bindLabelLayout = view.findViewById(R.id.sa_aSt4);
        bindLabelText = view.findViewById(R.id.btn_aEh7);
        linksCard = view.findViewById(R.id.sp_alH9);
        linksTitle = view.findViewById(R.id.ll_ahQ6);
        linksSubtitle = view.findViewById(R.id.sp_ahw2);
        vipBenefitsImage = view.findViewById(R.id.sp_aCr6);
        benefitsImage = view.findViewById(R.id.rv_aCR9);
        subscribeSubText = view.findViewById(R.id.sp_aSe4);
        linksCardAlt = view.findViewById(R.id.rv_aPG0);
        linksAltTitle = view.findViewById(R.id.iv_aez3);
        linksAltSubtitle = view.findViewById(R.id.btn_aGh3);
        linksListAlt = view.findViewById(R.id.fl_aEE7);
        linksList = view.findViewById(R.id.fl_aEf7);
        featureIcon1 = view.findViewById(R.id.fl_aFG5);
        featureIcon2 = view.findViewById(R.id.ll_aGY8);
        featureIcon3 = view.findViewById(R.id.fl_alX5);
        featureIcon4 = view.findViewById(R.id.rl_aOl9);
        featureIcon5 = view.findViewById(R.id.rv_aEs0);
        featureTitle = view.findViewById(R.id.sp_aKT9);
        featureSubtitle = view.findViewById(R.id.rv_aKS8);
        toolGuideLink = view.findViewById(R.id.fl_acw6);
        supportLink = view.findViewById(R.id.btn_aKs6);
        vipTitle = view.findViewById(R.id.fl_aKS4);
        familyHint = view.findViewById(R.id.btn_aKR4);
        contactIcon = view.findViewById(R.id.fl_aAc9);
        benefitsTitle = view.findViewById(R.id.rl_aPT3);
        planHint = view.findViewById(R.id.sp_alD2);
        termsTitle = view.findViewById(R.id.btn_aQd4);
        versionText = view.findViewById(R.id.rv_asz6);
        brandLayout = view.findViewById(R.id.sa_aiU7);
        brandDivider = view.findViewById(R.id.btn_acB0);
        brandPlanName = view.findViewById(R.id.iv_aqG8);
        brandPlanDetail = view.findViewById(R.id.rl_aAq0);
        agreementText = view.findViewById(R.id.iv_aeo3);
        trialBadgeLayout = view.findViewById(R.id.fl_abD3);
        configFirstBadgeLayout = view.findViewById(R.id.btn_ajQ1);
        configSecondBadgeLayout = view.findViewById(R.id.btn_asr5);
        planDescription = view.findViewById(R.id.rl_aid8);
        agreeRadio = view.findViewById(R.id.ll_aPU1);
        subscribeButton = view.findViewById(R.id.btn_atH5);
        extraOptionLayout = view.findViewById(R.id.iv_aOQ5);
        extraOptionLayout2 = view.findViewById(R.id.sa_aGm0);
        proLayout = view.findViewById(R.id.sa_ahl3);
        oneTimeYearLabel = view.findViewById(R.id.sp_aoH2);
        oneTimeYearPriceText = view.findViewById(R.id.rl_aiJ2);
        oneTimeMonthLabel = view.findViewById(R.id.iv_aQH3);
        oneTimeMonthPriceText = view.findViewById(R.id.rv_aQk8);
        oneTimeWeekLabel = view.findViewById(R.id.fl_aqJ7);
        oneTimeWeekPriceText = view.findViewById(R.id.fl_ahq6);
        badgeIcon1 = view.findViewById(R.id.sa_aFc7);
        badgeIcon2 = view.findViewById(R.id.sp_aFE4);
        trialIcon = view.findViewById(R.id.btn_aEw8);
        promptView = view.findViewById(R.id.iv_aSG0);
        configTrialCard = view.findViewById(R.id.rv_aiC5);
        configTrialTitle = view.findViewById(R.id.btn_aKr1);
        configTrialPrice = view.findViewById(R.id.sp_ajZ8);
        configTrialOriginalPrice = view.findViewById(R.id.ll_atd7);
        configCardsLayout = view.findViewById(R.id.sa_atK8);
        toastContainer = view.findViewById(R.id.rv_api4);
        toastText = view.findViewById(R.id.ll_aBx5);
        toastMask = view.findViewById(R.id.fl_abi8);
    }

    /**
     * Sends every tappable view to onButtonClick; the views looked up inline have no field and are
     * identified there only by their id.
     */
    private void initListeners(View view) {
        personalTab.setOnClickListener(v -> onButtonClick(v));
        familyTab.setOnClickListener(v -> onButtonClick(v));
        trialCard.setOnClickListener(v -> onButtonClick(v));
        configFirstCard.setOnClickListener(v -> onButtonClick(v));
        configSecondCard.setOnClickListener(v -> onButtonClick(v));
        monthCard.setOnClickListener(v -> onButtonClick(v));
        yearCard.setOnClickListener(v -> onButtonClick(v));
        weekCard.setOnClickListener(v -> onButtonClick(v));
        manageSubscriptionButton.setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.sa_aHG4).setOnClickListener(v -> onButtonClick(v));
        bindLabelText.setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.fl_abI3).setOnClickListener(v -> onButtonClick(v));
        restorePurchaseButton.setOnClickListener(v -> onButtonClick(v));
        extraOptionLayout2.setOnClickListener(v -> onButtonClick(v));
        extraOptionLayout.setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.iv_aSt0).setOnClickListener(v -> onButtonClick(v));
        subscribeButton.setOnClickListener(v -> onButtonClick(v));
        oneTimeYearCard.setOnClickListener(v -> onButtonClick(v));
        oneTimeMonthCard.setOnClickListener(v -> onButtonClick(v));
        oneTimeWeekCard.setOnClickListener(v -> onButtonClick(v));
        vipBenefitsImage.setOnClickListener(v -> onButtonClick(v));
        benefitsImage.setOnClickListener(v -> onButtonClick(v));
        view.findViewById(R.id.fl_arw8).setOnClickListener(v -> onButtonClick(v));
        configTrialCard.setOnClickListener(v -> onButtonClick(v));
        configThirdCard.setOnClickListener(v -> onButtonClick(v));
        toolGuideLink.setOnClickListener(v -> onButtonClick(v));
        supportLink.setOnClickListener(v -> onButtonClick(v));
        contactIcon.setOnClickListener(v -> onButtonClick(v));
    }
}
