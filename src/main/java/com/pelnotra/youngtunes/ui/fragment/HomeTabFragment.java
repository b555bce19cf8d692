/*
 * Runs the home screen: a tab strip and ViewPager whose child fragments are built from the
 * server's flex tab list, a horizontal row of recently watched movies, and a tip that slides in
 * and out. Loading starts in onViewCreated when the creation argument is true, or later through
 * lazyLoad. loadHomeDataFromNetwork first gathers local watch and search history on an IO thread,
 * then posts it on the main thread; the response callback parses sections, builds the tabs and
 * picks between a push gallery, a guide dialog and a promo dialog. The flags requestDone, pending
 * and pushPending order those dialogs against BackInfoEvent messages from the app's Rx bus, and
 * the status fields filled while parsing are sent with each load event.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PriceOptionBean;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.HistoryParamsBean;
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.data.bean.HomeResponseBean;
import com.pelnotra.youngtunes.data.bean.MigBean;
import com.pelnotra.youngtunes.data.bean.MovieIdBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.PurchaseRecordBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.ScreenResultBean;
import com.pelnotra.youngtunes.data.event.BackInfoEvent;
import com.pelnotra.youngtunes.data.event.ReloadEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.ui.activity.HistoryActivity;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.activity.VideoActivity;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter;
import com.pelnotra.youngtunes.ui.adapter.VideoCardAdapter;
import com.pelnotra.youngtunes.ui.dialogs.FlexPickerDialog;
import com.pelnotra.youngtunes.ui.dialogs.GalleryDialog;
import com.pelnotra.youngtunes.ui.dialogs.MovieDownloadDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog;
import com.pelnotra.youngtunes.ui.dialogs.PurchaseDialog;
import com.pelnotra.youngtunes.ui.dialogs.SubscriptionPromoDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PathUtil;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeTabFragment extends SubscriptionFragment3 {
    /**
     * Type codes matched against each tab's dp_type in setupFlexTabs; "1", "3" and "5" are also
     * compared with the response flag in parseHomeResponseData to choose which bean the home
     * payload is parsed into.
     */
    private static final String TYPE_CODE_1 = "1";
    private static final String TYPE_CODE_3 = "3";
    private static final String TYPE_CODE_5 = "5";
    private static final String TYPE_CODE_6 = "6";
    private static final String TYPE_CODE_7 = "7";
    private static final String TYPE_CODE_8 = "8";
    private static final String TYPE_CODE_9 = "9";
    private static final String TYPE_CODE_10 = "10";
    private static final String TYPE_CODE_11 = "11";
    private static final String TYPE_CODE_18 = "18";

    /**
     * View references bound in onViewCreated; they are null before that, so initListeners,
     * setupHintText, initViews and every network callback that touches them must run after
     * binding.
     */
    TabLayout tabLayout;
    FrameLayout headerContainer;
    ViewPager viewPager;
    FrameLayout loadingContainer;
    LinearLayout contentLayout;
    Button retryButton;
    IconView headerIcon;
    RelativeLayout tipLayout;
    LinearLayout recordLayout;
    TextView tipText;
    RecyclerView recyclerView;
    IconView menuIcon;
    TextView hintText;

    /**
     * Copied from the creation argument; when true the load starts in onViewCreated instead of
     * lazyLoad. It is set back to false once the history query delivers its result.
     */
    private boolean loadOnCreate;

    /**
     * Child pages in tab order; once it holds anything, setupFlexTabs returns at its first line,
     * so later responses (for example after a retry) do not add a second set of tabs.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Entry i is the title of tab i; the list is handed to TabPagerAdapter and also read by
     * addTabBadge for the badge tab's label.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Tab descriptors from the server, indexed by pager position in getCurrentTabTitle,
     * onPageSelected and the picker dialog; null until the first response builds the tabs.
     */
    private List<HomeResponseBean.DataBean.FlexBean> flexItems;

    /**
     * Value sent by reportTabStats; onPageSelected replaces it with the parsed id of the selected
     * tab, or with the raw page position when there are no flex items.
     */
    private int statsType = 3;

    /**
     * dataLoaded turns true when the history query delivers; together with viewCreated it lets
     * lazyLoad start the network load only once and only after the views exist.
     */
    private boolean dataLoaded = false;
    private boolean viewCreated = false;

    /**
     * homeData is parsed when the response flag is "3" or "5" and is passed to the
     * HomeFeedFragment built for type "3" tabs; flagData is parsed only when the flag is "1".
     */
    HomeDataBean homeData;
    ScreenResultBean flagData;

    /**
     * Adapter for the horizontal recent-movies row, created in initViews and filled once from
     * recentItems.
     */
    VideoCardAdapter recentAdapter;

    /**
     * At most four recent movies picked by loadRecentItems; the first one or two titles fill the
     * tip text.
     */
    List<RecentMovieBean> recentItems = new ArrayList<>();

    /**
     * Set by a BackInfoEvent: pushPending asks for the promo dialog as soon as no guide dialog is
     * in the way, and noticeCount is the interval handed to ViewUtils.isExpired in
     * showPromoDialog.
     */
    private boolean pushPending = false;
    private int noticeCount = 0;

    /**
     * pending is the result of tryShowGuideDialog and holds back the promo while a guide image
     * loads; requestDone marks that a home response has arrived; stringsRequested makes the text
     * download and EVENT_HOME_LOADED post happen only on the first response.
     */
    private boolean pending = false;
    private boolean requestDone = false;
    private boolean stringsRequested = false;
    /**
     * Lets downloadTextFileAsync repeat itself only once from its onSuccess branch.
     */
    int retryCount = 0;

    /**
     * Position of the type "18" tab, or -1 when the list has none; the badge methods return or
     * skip while it is -1. tabBadgeView stays null until addTabBadge inflates the badge.
     */
    private int recommendTabIndex = -1;
    private TextView tabBadgeView;

    /**
     * Flags sent with every logDetailedEvent call; parseHomeResponseData raises them to "1"
     * (statusW to "1" or "2") when matching sections appear, and nothing here resets them between
     * loads.
     */
    private String statusR = "2";
    private String statusS = "2";
    private String statusT = "2";
    private String statusU = "2";
    private String statusV = "2";
    private String statusW = "0";

    /**
     * Held in a field so the picker's own selection callback can dismiss it before switching
     * pages.
     */
    private FlexPickerDialog pickerDialog;

    /**
     * Title of the first tab, set in setupFlexTabs and attached to most reported events; it is
     * empty for any event logged before the tabs exist.
     */
    String pageTitle = "";

    /**
     * Stores loadNow in the arguments under a decoded key; onViewCreated reads it back with the
     * same decode call, so both call sites must use identical arguments.
     */
    public static HomeTabFragment newInstance(boolean loadNow) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), loadNow);
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cardcorrectffct;
    }

    /**
     * Starts the first load only when the views are bound and nothing has been loaded yet, doing
     * the same two calls that onViewCreated makes when loadOnCreate is true.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !dataLoaded) {
            initListeners();
            loadHomeDataFromNetwork();
        }
    }

    /**
     * Returns 0 before the pager is bound, which matches the first tab the pager shows.
     */
    public int getCurrentTabIndex() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Any exception, such as a page index past the end of flexItems, is turned into an empty title
     * instead of crashing the click handler that calls this.
     */
    public String getCurrentTabTitle() {
        try {
            if (viewPager != null && flexItems != null && flexItems.size() > 0) {
                return flexItems.get(viewPager.getCurrentItem()).getTitle();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Header colour currently applied; initListeners sets it to the fl_akc colour and
     * onPageSelected changes it to the selected tab's bgcolor or back to fl_akc.
     */
    public int backgroundColor;

    /**
     * Listens on the app's Rx bus on the main thread. A BackInfoEvent records the pending promo
     * and its count; the promo is shown at once only if a home response already arrived and no
     * guide dialog is pending, otherwise the response handler or a guide-dialog callback shows it
     * later.
     */
    @Override
    protected Subscription createSubscription() {
        return com.shapps.mintubeapp.utils.EventBus.getDefault()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        if (obj instanceof BackInfoEvent) {
                            pushPending = true;
                            BackInfoEvent event = (BackInfoEvent) obj;
                            noticeCount = event.count;
                            if (requestDone && !pending) {
                                showPromoDialog();
                            }
                        }
                    }
                })
                .subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    /**
     * Registers with greenrobot EventBus so onRefreshTextEvent receives string posts; the
     * isRegistered check avoids the exception EventBus throws when the same subscriber registers
     * twice. onDestroy removes the registration.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Rebuilds the tip after new text has been stored by downloadTextFileAsync, so string 1745 is
     * formatted again with the fresh text. One recent item fills only the first title slot; two or
     * more add a comma and the second title. Any exception, such as tipText not yet bound, is
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTextEvent(String eventTag) {
        if (TextUtils.equals(eventTag, AppConstants.EVENT_REFRESH_TEXT)) {
            if (recentItems != null && !recentItems.isEmpty()) {
                try {
                    if (recentItems.size() == 1) {
                        tipText.setText(TextFormatter.format(
                                StringDecoder.getInstance().getString(1745),
                                recentItems.get(0).title,
                                "",
                                ""));
                    } else {
                        tipText.setText(TextFormatter.format(
                                StringDecoder.getInstance().getString(1745),
                                recentItems.get(0).title,
                                ",",
                                recentItems.get(1).title));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * viewCreated is set before the optional load so a later lazyLoad sees the views as ready;
     * setupHintText and initViews run whether or not loading started here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.btn_aHR3);
        headerContainer = (FrameLayout) view.findViewById(R.id.iv_afh7);
        viewPager = (ViewPager) view.findViewById(R.id.rl_aNQ9);
        loadingContainer = (FrameLayout) view.findViewById(R.id.sa_apS3);
        contentLayout = (LinearLayout) view.findViewById(R.id.rv_aGI1);
        retryButton = (Button) view.findViewById(R.id.sa_aHG4);
        headerIcon = (IconView) view.findViewById(R.id.sa_aIH4);
        tipLayout = (RelativeLayout) view.findViewById(R.id.iv_aCf3);
        recordLayout = (LinearLayout) view.findViewById(R.id.fl_aRM8);
        tipText = (TextView) view.findViewById(R.id.rl_aNB2);
        recyclerView = (RecyclerView) view.findViewById(R.id.sa_arp7);
        menuIcon = (IconView) view.findViewById(R.id.rv_aaL5);
        hintText = (TextView) view.findViewById(R.id.iv_aOF2);
        viewCreated = true;

        if (getArguments() != null) {
            // Reads the flag stored by newInstance; without arguments loadOnCreate stays false and
            // loading waits for lazyLoad.
            loadOnCreate = getArguments().getBoolean(StringDecoder.decode("", ""));
        }

        if (loadOnCreate) {
            initListeners();
            loadHomeDataFromNetwork();
        }

        setupHintText();
        initViews();
    }

    /**
     * Each time the fragment becomes visible the current statsType is reported and a ReloadEvent
     * is posted; this can run before the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reportTabStats();
            com.shapps.mintubeapp.utils.EventBus.getDefault().post(new ReloadEvent());
        }
    }

    /**
     * Builds the hint from two decoded strings, colouring the span part with ll_aQL; the hint
     * stays hidden until a response body contains one of two decoded markers.
     */
    protected void setupHintText() {
        headerIcon.setMyImageDrawable(50);
        String text = StringDecoder.decode("",
                "");
        String spanText = StringDecoder.decode("", "");
        SpannableString span = SpanUtils.buildSpan(getResources().getColor(R.color.ll_aQL), text, spanText);
        hintText.setText(span);
    }

    /**
     * Acts only on the first active purchase, only when it does not auto-renew, and only for a
     * logged-out user or a logged-in user whose bb flag is true. The product id selects a waiting
     * period after purchase (5, 21 or 330 days) and a minimum gap since KEY_SUB_PROMO_TIME (1, 2
     * or 3 days). Example: a purchase in the 21-day branch made 22 days ago, with the promo last
     * shown 3 days ago, passes both tests.
     */
    public void checkSubscriptionExpiry() {
        SubscriptionManager.getInstance().queryActivePurchases(new com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data == null) return;
                List<Purchase> purchases = (List<Purchase>) data;
                if (purchases.size() <= 0) return;
                Purchase purchase = purchases.get(0);
                if (purchase == null || purchase.isAutoRenewing()) return;
                // The first sku, lower-cased, is what every contains test below compares with, so
                // case in the product id does not matter.
                String productId = purchase.getSkus().get(0).toLowerCase();
                long purchaseTime = purchase.getPurchaseTime();
                if ((UserSyncHelper.isLoggedIn() && UserSyncHelper.getCurrentUser().bb) ||
                        !UserSyncHelper.isLoggedIn()) {

                    // The outer test splits products into two groups: the first shows a
                    // SubscriptionPromoDialog directly, the second consults purchase history
                    // before choosing a dialog.
                    if (productId.contains(StringDecoder.decode("", ""))) {
                        if (productId.contains(StringDecoder.decode("", ""))) {
                            // The multiplication ends with the long literal, so the millisecond
                            // value is computed in long; for 330 days 28,512,000 * 1000 gives
                            // 28,512,000,000, which would not fit in an int.
                            if (System.currentTimeMillis() > purchaseTime + (5 * 24 * 60 * 60 * 1000L)) {
                                // The default 0 when the key was never stored makes the elapsed
                                // gap the whole current clock value, so this test passes the first
                                // time.
                                long lastTime = PrefsHelper.getLong(App.getInstance(), AppConstants.KEY_SUB_PROMO_TIME, 0L);
                                if (System.currentTimeMillis() - lastTime > (24 * 60 * 60 * 1000L)) {
                                    new SubscriptionPromoDialog(getActivity(), CommonConstants.blockUrl).show();
                                }
                            }
                        } else if (productId.contains(StringDecoder.decode("", ""))) {
                            if (System.currentTimeMillis() > purchaseTime + (21 * 24 * 60 * 60 * 1000L)) {
                                long lastTime = PrefsHelper.getLong(App.getInstance(), AppConstants.KEY_SUB_PROMO_TIME, 0L);
                                if (System.currentTimeMillis() - lastTime > (2 * 24 * 60 * 60 * 1000L)) {
                                    new SubscriptionPromoDialog(getActivity(), CommonConstants.reportAbuseUrl).show();
                                }
                            }
                        } else if (productId.contains(StringDecoder.decode("", ""))) {
                            if (System.currentTimeMillis() > purchaseTime + (330 * 24 * 60 * 60 * 1000L)) {
                                long lastTime = PrefsHelper.getLong(App.getInstance(), AppConstants.KEY_SUB_PROMO_TIME, 0L);
                                if (System.currentTimeMillis() - lastTime > (3 * 24 * 60 * 60 * 1000L)) {
                                    new SubscriptionPromoDialog(getActivity(), CommonConstants.rateUrl).show();
                                }
                            }
                        }
                    } else if (productId.contains(StringDecoder.decode("", ""))) {
                        // In this group the purchase history decides: if any earlier record has
                        // the matching product id the SubscriptionPromoDialog opens, otherwise a
                        // PurchaseDialog offers that product.
                        if (System.currentTimeMillis() > purchaseTime + (5 * 24 * 60 * 60 * 1000L)) {
                            long lastTime = PrefsHelper.getLong(App.getInstance(), AppConstants.KEY_SUB_PROMO_TIME, 0L);
                            if (System.currentTimeMillis() - lastTime > (24 * 60 * 60 * 1000L)) {
                                SubscriptionManager.getInstance().queryPurchaseHistory(new SubscriptionManager.PurchaseListCallback() {
                                    // Set when a history record's product id equals the target;
                                    // the loop breaks at the first match.
                                    boolean found = false;

                                    @Override
                                    public void onPurchasesLoaded(List<PurchaseRecordBean> historyList) {
                                        for (PurchaseRecordBean item : historyList) {
                                            if (TextUtils.equals(item.getProductId(), CommonConstants.bannerAdUrl)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (found) {
                                            new SubscriptionPromoDialog(getActivity(), CommonConstants.trendingUrl).show();
                                        } else {
                                            new PurchaseDialog(getActivity(), CommonConstants.bannerAdUrl).show();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (productId.contains(StringDecoder.decode("", ""))) {
                        if (System.currentTimeMillis() > purchaseTime + (21 * 24 * 60 * 60 * 1000L)) {
                            long lastTime = PrefsHelper.getLong(App.getInstance(), AppConstants.KEY_SUB_PROMO_TIME, 0L);
                            if (System.currentTimeMillis() - lastTime > (2 * 24 * 60 * 60 * 1000L)) {
                                SubscriptionManager.getInstance().queryPurchaseHistory(new SubscriptionManager.PurchaseListCallback() {
                                    boolean found = false;

                                    @Override
                                    public void onPurchasesLoaded(List<PurchaseRecordBean> historyList) {
                                        for (PurchaseRecordBean item : historyList) {
                                            if (TextUtils.equals(item.getProductId(), CommonConstants.videoAdUrl)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (found) {
                                            new SubscriptionPromoDialog(getActivity(), CommonConstants.uploadUrl).show();
                                        } else {
                                            new PurchaseDialog(getActivity(), CommonConstants.videoAdUrl).show();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (productId.contains(StringDecoder.decode("", ""))) {
                        if (System.currentTimeMillis() > purchaseTime + (330 * 24 * 60 * 60 * 1000L)) {
                            long lastTime = PrefsHelper.getLong(App.getInstance(), AppConstants.KEY_SUB_PROMO_TIME, 0L);
                            if (System.currentTimeMillis() - lastTime > (3 * 24 * 60 * 60 * 1000L)) {
                                SubscriptionManager.getInstance().queryPurchaseHistory(new SubscriptionManager.PurchaseListCallback() {
                                    boolean found = false;

                                    @Override
                                    public void onPurchasesLoaded(List<PurchaseRecordBean> historyList) {
                                        for (PurchaseRecordBean item : historyList) {
                                            if (TextUtils.equals(item.getProductId(), CommonConstants.nativeAdUrl)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (found) {
                                            new SubscriptionPromoDialog(getActivity(), CommonConstants.recommendUrl).show();
                                        } else {
                                            new PurchaseDialog(getActivity(), CommonConstants.nativeAdUrl).show();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // A cancelled query shows nothing.
            @Override
            public void onCancel(Object data) {

            }
        });
    }

    /**
     * Builds the recent-movies row as a horizontal list and fills it once. The close icon hides
     * the tip with no delay; the record row reports event 37 and opens the history screen.
     */
    private void initViews() {
        menuIcon.setMyImageDrawable(388);
        recentAdapter = new VideoCardAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recentAdapter);
        loadRecentItems();
        menuIcon.setOnClickListener(v -> hideTipDelayed(0));
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportIndexedTextEvent(37, "7");
                HistoryActivity.startActivity(getActivity());
            }
        });
    }

    /**
     * Runs after tabs are built. A counter that was never stored is seeded to 1; maybeShowTabBadge
     * then shows the badge only when the counter equals 2.
     */
    private void updateTabBadge() {
        if (recommendTabIndex == -1) return;
        try {
            int showCount = PrefsHelper.getInt(AppContext.getContext(), AppConstants.KEY_TAB_BADGE_COUNT, 0);
            if (showCount == 0) {
                showCount = 1;
                PrefsHelper.putInt(AppContext.getContext(), AppConstants.KEY_TAB_BADGE_COUNT, 1);
            }
            maybeShowTabBadge(showCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call while the stored counter is at most 2 adds one, so successive loads go 0→1, 1→2,
     * 2→3 and then stop. Example: the load that raises it to 2 calls showTabBadge before tabs
     * exist, which finds no badge; updateTabBadge later reads 2 and shows it.
     */
    private void updateShowCount() {
        try {
            int count = PrefsHelper.getInt(AppContext.getContext(), AppConstants.KEY_TAB_BADGE_COUNT, 0);
            if (count <= 2) {
                count++;
                PrefsHelper.putInt(AppContext.getContext(), AppConstants.KEY_TAB_BADGE_COUNT, count);
                maybeShowTabBadge(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one child fragment per entry whose dp_type is listed, in server order, passing i == 0
     * so only the first page is told it starts visible. Titles are added for every entry,
     * fragments only for the listed types. Returns early for a null or empty list.
     */
    private void setupFlexTabs(List<HomeResponseBean.DataBean.FlexBean> tabList) {
        if (fragments != null && fragments.size() > 0) return;
        if (tabList == null || tabList.size() <= 0) return;

        flexItems = tabList;
        // Marks the first tab selected and records its title in pageTitle and
        // StoragePaths.lastPath, matching the page the pager shows first; onPageSelected keeps
        // these in step afterwards.
        flexItems.get(0).setSelect(true);
        this.pageTitle = this.flexItems.get(0).getTitle();
        StoragePaths.lastPath = pageTitle;

        for (int i = 0; i < tabList.size(); i++) {
            tabTitles.add(tabList.get(i).getTitle());
            switch (tabList.get(i).getDp_type()) {
                case TYPE_CODE_1:
                    fragments.add(MovieFilterFragment2.newInstanceWithMode(100, i == 0, tabList.get(i).getTitle()));
                    break;
                case TYPE_CODE_3:
                    fragments.add(HomeFeedFragment.newInstance(i == 0, homeData, tabList.get(i).getTitle()));
                    break;
                case TYPE_CODE_5:
                    fragments.add(TopicListFragment.newInstance(i == 0, tabList.get(i).getTitle()));
                    break;
                case TYPE_CODE_6:
                    fragments.add(MovieStarsFragment.newInstance(i == 0, tabList.get(i).getTitle(), "0"));
                    break;
                case TYPE_CODE_7:
                    fragments.add(TrailerListFragment.newInstance(i == 0, tabList.get(i).getTitle()));
                    break;
                case TYPE_CODE_8:
                    fragments.add(SearchResultFragment5.newInstance(tabList.get(i).getApi(), i == 0,
                            tabList.get(i).getTitle(), tabList.get(i).getParams()));
                    break;
                case TYPE_CODE_11:
                // Types "9" and "11" share FeedSectionFragment, which also receives the tab's
                // background colour and flow value.
                case TYPE_CODE_9:
                    fragments.add(FeedSectionFragment.newInstance(
                            tabList.get(i).getApi(),
                            i == 0,
                            tabList.get(i).getTitle(),
                            tabList.get(i).getParams(),
                            tabList.get(i).getBgcolor(),
                            tabList.get(i).getFlow()));
                    break;
                case TYPE_CODE_10:
                    fragments.add(FeedListFragment.newInstanceWithParams(
                            tabList.get(i).getApi(), i == 0,
                            tabList.get(i).getTitle(),
                            tabList.get(i).getParams()));
                    break;
                case TYPE_CODE_18:
                    fragments.add(ReminderListFragment.newInstance(
                            tabList.get(i).getApi(), i == 0,
                            tabList.get(i).getTitle()));
                    // Remembers the type "18" tab for the badge; if several such tabs appear, the
                    // last index wins.
                    recommendTabIndex = i;
                    break;
            }
        }

        // The adapter is built from the finished lists, so fragments and titles must be complete
        // before this line.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);

        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }

        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the tab count, so every page stays alive when swiping instead of being
        // destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(tabList.size());
        viewPager.setAdapter(pagerAdapter);
        // addTabBadge needs the tabs and adapter in place because it looks the tab up by
        // recommendTabIndex; updateTabBadge then decides whether the badge is visible.
        addTabBadge();
        updateTabBadge();

        // On each page change: posts a ReloadEvent, records the tab title as lastPath, moves the
        // select flag and takes statsType from the tab id, which must be numeric for
        // Integer.parseInt. Then the header colour is updated and the tab is reported.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                com.shapps.mintubeapp.utils.EventBus.getDefault().post(new ReloadEvent());
                if (flexItems != null && flexItems.size() > 0) {
                    StoragePaths.lastPath = flexItems.get(position).getTitle();
                    selectFlexItem(position);
                    statsType = Integer.parseInt(flexItems.get(position).getId());
                    // A parseable bgcolor colours the header, the tabs and the MainActivity
                    // toolbar; an empty or unparseable value falls back to fl_akc. The cast
                    // requires the host activity to be a MainActivity.
                    if (!TextUtils.isEmpty(flexItems.get(position).getBgcolor())) {
                        try {
                            backgroundColor = Color.parseColor(flexItems.get(position).getBgcolor());
                            headerContainer.setBackgroundColor(Color.parseColor(flexItems.get(position).getBgcolor()));
                            tabLayout.setBackgroundColor(Color.parseColor(flexItems.get(position).getBgcolor()));
                            ((MainActivity) activity).toolbar.setBackgroundColor(Color.parseColor(flexItems.get(position).getBgcolor()));
                        } catch (Exception e) {
                            backgroundColor = getResources().getColor(R.color.fl_akc);
                            tabLayout.setBackgroundColor(getResources().getColor(R.color.fl_akc));
                            headerContainer.setBackgroundColor(getResources().getColor(R.color.fl_akc));
                            ((MainActivity) activity).toolbar.setBackgroundColor(getResources().getColor(R.color.fl_akc));
                        }
                    } else {
                        backgroundColor = getResources().getColor(R.color.fl_akc);
                        tabLayout.setBackgroundColor(getResources().getColor(R.color.fl_akc));
                        headerContainer.setBackgroundColor(getResources().getColor(R.color.fl_akc));
                        ((MainActivity) activity).toolbar.setBackgroundColor(getResources().getColor(R.color.fl_akc));
                    }

                } else {
                    statsType = position;
                }

                reportTabStats();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });
    }

    /**
     * Clears every flag and then sets one, so exactly one flex item is selected; position must be
     * inside flexItems.
     */
    private void selectFlexItem(int position) {
        for (int i = 0; i < flexItems.size(); i++) {
            flexItems.get(i).setSelect(false);
        }
        flexItems.get(position).setSelect(true);
    }

    /**
     * Runs in two stages: an Observable on the IO scheduler builds a HistoryParamsBean from local
     * data, then the main-thread subscriber posts the home request with it. Each call repeats both
     * stages, which is how the retry button reloads.
     */
    private void loadHomeDataFromNetwork() {
        EventReporter.reportSourceEvent(StringDecoder.decode("",
                ""), 1);
        // Collects watch history timestamps that are sent along with the home request
        Observable.create(new Observable.OnSubscribe<HistoryParamsBean>() {
            @Override
            public void call(Subscriber<? super HistoryParamsBean> subscriber) {
                // nameLongMap is filled from saved history items, trackingMap from qualifying
                // recent movies and timestampMap from merged play history; every value is seconds,
                // from getTime() / 1000.
                HistoryParamsBean historyParams = new HistoryParamsBean();
                Map<String, Long> nameLongMap = new HashMap<>();
                Map<String, Long> trackingMap = new HashMap<>();
                Map<String, Long> timestampMap = new HashMap<>();
                List<HistoryItemBean> savedMovies = MovieDataManager.getInstance().getHistoryItems();

                if (savedMovies != null) {
                    for (HistoryItemBean bean : savedMovies) {
                        // The size check runs before the put, so a map can reach 101 entries: at
                        // 100 the test fails and one more is added.
                        if (nameLongMap.size() > 100) {
                            break;
                        }
                        nameLongMap.put(MovieDownloadService2.getInstance().stripSuffix(bean.movieId),
                                bean.savedate.getTime() / 1000);
                    }
                }

                List<RecentMovieBean> recentMovies = MovieDataManager.getInstance().getRecentMovies();

                if (recentMovies != null) {
                    for (RecentMovieBean recent : recentMovies) {
                        if (trackingMap.size() > 100) {
                            break;
                        }
                        // Only recent movies with videofrom 2, or whose path equals a decoded
                        // value, are sent.
                        if (recent.videofrom == 2 || TextUtils.equals(recent.path, StringDecoder.decode("",
                                ""))) {
                            trackingMap.put(MovieDownloadService2.getInstance().stripSuffix(recent.movieId),
                                    recent.savedate.getTime() / 1000);
                        }
                    }
                }

                // Local play history and the deduplicated service history are merged and sorted
                // with HistoryUtils.sortByDate; yMid becomes the movieId of the first entry in
                // that order whose videofrom is not 3.
                List<HistoryItemBean> combined = new ArrayList<>();
                List<HistoryItemBean> localHistory = MovieDataManager.getInstance().getPlayHistory();
                List<HistoryItemBean> remoteHistory = HistoryUtils.dedupeHistory(
                        MovieDownloadService2.getInstance().listHistory());
                if (localHistory != null) {
                    combined.addAll(localHistory);
                }
                if (remoteHistory != null) {
                    combined.addAll(remoteHistory);
                }
                if (combined.size() > 0) {
                    HistoryUtils.sortByDate(combined);
                    for (HistoryItemBean bean : combined) {
                        if (bean.videofrom != 3 && TextUtils.isEmpty(historyParams.getyMid())) {
                            historyParams.setyMid(bean.movieId);
                        }
                        // continue rather than break keeps the loop going after the map is full so
                        // yMid can still be set from a later entry.
                        if (timestampMap.size() > 100) {
                            continue;
                        }
                        // videofrom 3 entries are always sent; videofrom 0 or 2 only after more
                        // than 60,000 ms (one minute) of play progress; any other source is
                        // skipped.
                        if (bean.videofrom == 3) {
                            timestampMap.put(bean.movieId, bean.savedate.getTime() / 1000);
                        } else if (bean.playProgress > 60 * 1000) {
                            if (bean.videofrom == 0 || bean.videofrom == 2) {
                                timestampMap.put(bean.movieId, bean.savedate.getTime() / 1000);
                            }
                        }
                    }
                }
                // Search ids are joined with a comma after each one, so ids a and b give "a,b,";
                // with no searches yMids stays unset.
                List<MovieIdBean> searchHistory = MovieDataManager.getInstance().getRecentSearches();
                if (searchHistory != null && searchHistory.size() > 0) {
                    StringBuilder searchMidStr = new StringBuilder();
                    for (MovieIdBean item : searchHistory) {
                        searchMidStr.append(item.getmID()).append(",");
                    }
                    historyParams.setyMids(searchMidStr.toString());
                }
                // putAll lets saved-history times overwrite recent-movie times for the same id.
                trackingMap.putAll(nameLongMap);

                // Keep the newer of the two timestamps for each movie
                if (timestampMap.size() > 0) {
                    for (Map.Entry<String, Long> entry : timestampMap.entrySet()) {
                        Long existingValue = trackingMap.get(entry.getKey());
                        // existingValue is unboxed for the comparisons. Example: existing 500 and
                        // play-history 400 keeps 500; existing 0 or missing takes 400.
                        if (existingValue != null && existingValue != 0L && existingValue > entry.getValue()) {
                            entry.setValue(existingValue);
                        }
                        trackingMap.put(entry.getKey(), entry.getValue());
                    }
                }
                // Emits once and completes; an exception thrown inside this block reaches the
                // error action below, which logs event 5 with its message.
                historyParams.setHashMap(trackingMap);
                subscriber.onNext(historyParams);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HistoryParamsBean>() {
                    @Override
                    public void call(HistoryParamsBean historyData) {
                        // dataLoaded is set before the request is posted, so lazyLoad cannot start
                        // a second load while this one is waiting.
                        dataLoaded = true;
                        loadOnCreate  = false;
                        loadingContainer.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.VISIBLE);
                        long startTime = System.currentTimeMillis();
                        long timestamp = System.currentTimeMillis() / 1000;
                        // The first install time is stored in seconds and scaled to milliseconds
                        // before formatting; timestamp and currentTime are both seconds.
                        String installTime = DateFormatter.formatDate(
                                DeviceInfo2.getFirstInstallTime() * 1000L);
                        String historyJson = JsonUtils.toJson(historyData.getHashMap());
                        long currentTime = System.currentTimeMillis() / 1000;
                        ApiRequests.postSixValuesWithLong(historyData.getyMid(), historyData.getyMids(),
                                historyJson, timestamp, installTime, currentTime + "", new ResultCallback() {
                                    @Override
                                    public void onSuccess(int code, String data) {
                                        // In this callback requestDone is set first, the result is
                                        // logged as "2" for code -2 or "4" with the data, the
                                        // content is hidden and the retry button shown, and the
                                        // hint appears when the body contains one of two decoded
                                        // markers.
                                        requestDone = true;
                                        long elapsed = System.currentTimeMillis() - startTime;
                                        if (code == -2) {
                                            EventReporter.logPlayEvent("2", "", pageTitle, elapsed + "");
                                        } else {
                                            EventReporter.logPlayEvent("4", data, pageTitle, elapsed + "");
                                        }
                                        loadingContainer.setVisibility(View.VISIBLE);
                                        contentLayout.setVisibility(View.GONE);
                                        retryButton.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(data) && (data.contains(StringDecoder.decode("",
                                                "")) || data.contains(StringDecoder.decode("",
                                                "")))) {
                                            hintText.setVisibility(View.VISIBLE);
                                        }
                                        showGuideTip();
                                    }

                                    @Override
                                    public void onFailure(int code, String data) {
                                        // Only the first response through this callback posts
                                        // EVENT_HOME_LOADED and starts the text download; later
                                        // retries skip both.
                                        if (!stringsRequested) {
                                            stringsRequested = true;
                                            com.shapps.mintubeapp.utils.EventBus.getDefault().post(AppConstants.EVENT_HOME_LOADED);
                                            downloadTextFileAsync();
                                        }
                                        long elapsed = System.currentTimeMillis() - startTime;
                                        HomeResponseBean result = JsonUtils.parse(data, HomeResponseBean.class);

                                        // With a parsed body: hides the loading view, reads
                                        // sections, builds tabs, then either shows the push
                                        // gallery or tries the guide dialog. Exceptions inside are
                                        // swallowed, so a failure part-way keeps whatever was
                                        // already built and still logs the load.
                                        if (result != null && result.getData() != null) {
                                            List<HomeResponseBean.DataBean.FlexBean> tabs;
                                            try {
                                                loadingContainer.setVisibility(View.GONE);
                                                parseHomeResponseData(data, result.getData().getFlag());
                                                tabs = result.getData().getFlex();
                                                setupFlexTabs(tabs);
                                                if (result.getData().push != null && result.getData().push.size() > 0) {
                                                    // The push gallery takes precedence, and pending
                                                    // keeps its previous value in that case.
                                                    showPushDialog(result.getData().push);
                                                } else {
                                                    // A true result means the guide image is loading and
                                                    // its callbacks will show the promo later, so the
                                                    // check below holds back.
                                                    pending = tryShowGuideDialog(result.getData().getGi_lst(),
                                                            elapsed, 0);
                                                }
                                            } catch (Exception e) {
                                            }

                                            EventReporter.logDetailedEvent(1, "1", "", pageTitle, statusR,
                                                    statusS, statusT, statusU, statusV,
                                                    statusW, elapsed + "", "2");
                                        } else {
                                            EventReporter.logPlayEvent("3", "", pageTitle, elapsed + "");
                                        }

                                        // Shows the promo here only if a BackInfoEvent already
                                        // arrived and no guide is pending; requestDone is set
                                        // afterwards, so events arriving later are handled in
                                        // createSubscription.
                                        if (!pending && pushPending) {
                                            showPromoDialog();
                                        }
                                        requestDone = true;
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EventReporter.logPlayEvent("5", throwable.getMessage(), pageTitle, "");
                    }
                });
    }

    /**
     * Reports the current statsType together with the network state.
     */
    private void reportTabStats() {
        EventReporter.reportWithNetworkState(1,
                StringDecoder.decode("", ""), statsType);
    }

    /**
     * Records KEY_PUSH_DIALOG_TIME in milliseconds each time the gallery is shown.
     */
    private void showPushDialog(List<com.pelnotra.youngtunes.data.bean.PushListBean.PUshBean> pushList) {
        if (pushList != null && pushList.size() > 0) {
            GalleryDialog dialog = new GalleryDialog(getActivity(), pushList);
            dialog.show();
            PreferenceHelper.put(AppContext.getContext(), AppConstants.KEY_PUSH_DIALOG_TIME,
                    System.currentTimeMillis());
        }
    }

    /**
     * Replaces the badge tab's default view with a layout holding a label and a badge. The
     * listener colours the label sp_aKF when unselected and btn_aIR when selected or reselected,
     * and selecting hides the badge. If the tab or views are missing, tabBadgeView stays null.
     */
    private void addTabBadge() {
        try {
            if (recommendTabIndex != -1 && recommendTabIndex < tabLayout.getTabCount()) {
                TabLayout.Tab tab = tabLayout.getTabAt(recommendTabIndex);
                if (tab != null) {
                    View customView = getLayoutInflater().inflate(R.layout.yearannounceshll, null);
                    TextView tabText = customView.findViewById(R.id.sp_aJO8);
                    tabBadgeView = customView.findViewById(R.id.ll_aAa3);
                    if (tabText != null && tabTitles != null && recommendTabIndex < tabTitles.size()) {
                        tabText.setText(tabTitles.get(recommendTabIndex));
                    }
                    tab.setCustomView(customView);
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabUnselected(TabLayout.Tab tabView) {
                            if (tabView.getPosition() == recommendTabIndex && tabView.getCustomView() != null) {
                                TextView textView = tabView.getCustomView().findViewById(R.id.sp_aJO8);
                                if (textView != null) {
                                    textView.setTextColor(getResources().getColor(R.color.sp_aKF));
                                }
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tabView) {
                            if (tabView.getPosition() == recommendTabIndex && tabView.getCustomView() != null) {
                                TextView textView = tabView.getCustomView().findViewById(R.id.sp_aJO8);
                                if (textView != null) {
                                    textView.setTextColor(getResources().getColor(R.color.btn_aIR));
                                }
                            }
                        }

                        @Override
                        public void onTabSelected(TabLayout.Tab tabView) {
                            if (tabView.getPosition() == recommendTabIndex && tabView.getCustomView() != null) {
                                TextView textView = tabView.getCustomView().findViewById(R.id.sp_aJO8);
                                if (textView != null) {
                                    textView.setTextColor(getResources().getColor(R.color.btn_aIR));
                                }
                                hideTabBadge();
                            }
                        }
                    });
                    // The listener fires only on later changes, so the colour is set here when the
                    // badge tab is already selected.
                    if (tabLayout.getSelectedTabPosition() == recommendTabIndex) {
                        tabText.setTextColor(getResources().getColor(R.color.btn_aIR));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the badge through addTabBadge when it does not exist yet; with recommendTabIndex at
     * -1 nothing is created and nothing is shown.
     */
    private void showTabBadge() {
        try {
            if (tabBadgeView != null) {
                tabBadgeView.setVisibility(View.VISIBLE);
                return;
            }
            addTabBadge();
            if (tabBadgeView != null) {
                tabBadgeView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed because this runs from the tab-selection listener.
     */
    private void hideTabBadge() {
        try {
            if (tabBadgeView != null) {
                tabBadgeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sorts the stored list in place by RecentMovieBean's natural order and reverses it. Progress
     * comes from MovieDataManager play history for videofrom 0 and from the service's history
     * under the stripped id otherwise. Example: 5,400,000 of 6,000,000 ms is 90% and is left out;
     * 5,000,000 is 83.3% and is kept. Movies with no known duration are kept.
     */
    private void loadRecentItems() {
        List<RecentMovieBean> movies = MovieDataManager.getInstance().getRecentMovies();
        Collections.sort(movies);
        Collections.reverse(movies);

        // Up to four recent movies that are not yet 90% watched
        for (RecentMovieBean movie : movies) {
            long totalDuration = 0;
            int playTime = 0;
            if (movie.videofrom == 0) {
                HistoryItemBean history = MovieDataManager.getInstance().findPlayHistory(movie.movieId);
                if (history != null) {
                    totalDuration = history.totalPlayProgress;
                    playTime = history.playProgress;
                }
            } else {
                HistoryItemBean history = MovieDownloadService2.getInstance()
                        .findHistory(MovieDownloadService2.getInstance().stripSuffix(movie.movieId));
                if (history != null) {
                    totalDuration = history.totalPlayProgress;
                    playTime = history.playProgress;
                }
            }
            if (totalDuration != 0) {
                // The cast to double avoids integer division; as ints, 5,000 / 6,000 would be 0
                // and every movie would pass.
                if (((double) playTime / totalDuration) * 100 < 90) {
                    recentItems.add(movie);
                    // Stops once four movies are collected, so the row and the tip never use more
                    // than four.
                    if (recentItems.size() == 4) {
                        break;
                    }
                }
            } else {
                recentItems.add(movie);
                if (recentItems.size() == 4) {
                    break;
                }
            }
        }
        recentAdapter.setItems(recentItems);
    }

    /**
     * Returns at once when the tip is already gone; otherwise the hide animation starts after
     * delayTime milliseconds on the handler from HandlerUtil.
     */
    private void hideTipDelayed(int delayTime) {
        if (tipLayout.getVisibility() == View.GONE) {
            return;
        }
        HandlerUtil.getHandler(App.getInstance()).postDelayed(() -> {
            Animation anim = AnimationUtils.loadAnimation(App.getInstance(), R.anim.hardspecificdpnd);
            tipLayout.startAnimation(anim);
            tipLayout.setVisibility(View.GONE);
        }, delayTime);
    }

    /**
     * Shows the tip when the newest recent movie's savedate differs from KEY_RECENT_SAVE_TIME (and
     * stores it), or when 48 hours (172,800,000 ms) have passed since KEY_RECENT_TIP_TIME.
     * Example: same newest movie and last tip 30 hours ago, so it returns. Otherwise the tip
     * appears after 1000 ms and hides 5000 ms later.
     */
    private void showGuideTip() {
        if (recentItems.isEmpty()) return;

        long lastTime = (long) PreferenceHelper.get(App.getInstance(), AppConstants.KEY_RECENT_SAVE_TIME, 0L);
        long showTime = (long) PreferenceHelper.get(App.getInstance(), AppConstants.KEY_RECENT_TIP_TIME, 0L);

        if (lastTime != recentItems.get(0).savedate.getTime()) {
            PreferenceHelper.put(App.getInstance(), AppConstants.KEY_RECENT_SAVE_TIME,
                    recentItems.get(0).savedate.getTime());
        } else if (System.currentTimeMillis() - showTime < 48 * 60 * 60 * 1000L) {
            return;
        }

        PreferenceHelper.put(App.getInstance(), AppConstants.KEY_RECENT_TIP_TIME,
                System.currentTimeMillis());

        if (recentItems.size() == 1) {
            tipText.setText(TextFormatter.format(
                    StringDecoder.getInstance().getString(1745),
                    recentItems.get(0).title,
                    "",
                    ""));
        } else {
            tipText.setText(TextFormatter.format(
                    StringDecoder.getInstance().getString(1745),
                    recentItems.get(0).title,
                    ","
                    , recentItems.get(1).title));
        }
        HandlerUtil.getHandler(App.getInstance()).postDelayed(() -> {
            Animation anim = AnimationUtils.loadAnimation(App.getInstance(), R.anim.modeallocatedmn);
            tipLayout.startAnimation(anim);
            tipLayout.setVisibility(View.VISIBLE);
            hideTipDelayed(5000);
        }, 1000);
    }

    /**
     * Chosen guide kept in a field so the image callback can read it; it is not cleared between
     * calls, so a later call keeps the previous guide when no unrecorded one is found.
     */
    GuideBean guideBean;

    // Returns true when a guide dialog is being loaded for display
    private boolean tryShowGuideDialog(List<GuideBean> guideList, long elapsed, int delay) {
        PrefsHelper.getInt(getContext(), AppConstants.KEY_GUIDE_FLAG, 0);
        // Offline: logs the load with "2", stores KEY_GUIDE_FLAG as 1 and returns false without
        // showing the tip.
        if (!ViewUtils.isNetworkConnected()) {
            EventReporter.logDetailedEvent(2, "1", "", pageTitle, statusR, statusS,
                    statusT, statusU, statusV, statusW, elapsed + "", "2");
            PrefsHelper.putInt(getContext(), AppConstants.KEY_GUIDE_FLAG, 1);
            return false;
        }

        // Guides are considered only inside DateFormatter.isInActiveHours; the stored key is id,
        // s_id and e_id joined, so "12", "3" and "4" give "1234".
        if (DateFormatter.isInActiveHours()) {
            // Pick the first guide that has not been recorded yet
            if (guideList != null && guideList.size() > 0) {
                for (GuideBean bean : guideList) {
                    String fid = bean.getId() + bean.getS_id() + bean.getE_id();
                    if (!MovieDataManager.getInstance().containsGuide(fid)) {
                        guideBean = bean;
                        break;
                    }
                }
            }

            if (guideBean != null) {
                // A guide without an image logs "2" and returns false, also without the tip.
                if (TextUtils.isEmpty(guideBean.getGuide_img())) {
                    EventReporter.logDetailedEvent(2, "1", "", pageTitle, statusR, statusS, statusT, statusU, statusV, statusW,
                            elapsed + "", "2");
                    return false;
                }

                // The image loads only while the activity is alive and StoragePaths.enabled is
                // false; true is returned as soon as the load starts, before the bitmap arrives.
                if (getActivity() != null && !getActivity().isFinishing() && !StoragePaths.enabled) {
                    ImageLoader.load(getActivity(), guideBean.getGuide_img(),
                            new ImageLoader.LoadCallback() {
                                @Override
                                public void onLoaded(Bitmap bitmap) {
                                    // Records the show date and saves the guide under its key so
                                    // containsGuide skips it next time, then builds and shows the
                                    // dialog and logs the load with "1".
                                    PrefsHelper.putString(App.getInstance(), AppConstants.KEY_GUIDE_SHOW_DATE,
                                            DateFormatter.formatTimestamp(System.currentTimeMillis()));
                                    // Copied into locals before the listener is built so its
                                    // callbacks read these values rather than the field.
                                    String id = guideBean.getId();
                                    String sId = guideBean.getS_id();
                                    String eId = guideBean.getE_id();
                                    String type = guideBean.getType();
                                    String title = guideBean.getTitle();
                                    String fID = guideBean.getId() + guideBean.getS_id() + guideBean.getE_id();
                                    guideBean.setFid(fID);
                                    MovieDataManager.getInstance().saveGuide(guideBean);
                                    MovieDownloadDialog dialog = new MovieDownloadDialog(getActivity(), bitmap, guideBean);
                                    dialog.setListener(new MovieDownloadDialog.DownloadListener() {
                                        @Override
                                        public void onClose() {
                                            EventReporter.reportDetailedEvent(pageTitle, "6", id, title, "10", "", "", "", "",
                                                    "", "", "", "1");
                                            // Type "1" opens movie detail, "2" opens series detail
                                            // with season and episode ids, "3" and "4" launch
                                            // VideoActivity with different decoded values; other
                                            // types only report. The pending promo follows.
                                            switch (type) {
                                                case "1":
                                                    UIHelper.openMovieDetail(getActivity(),
                                                            id, "", 1, 18, "",
                                                            "", false);
                                                    break;
                                                case "2":
                                                    UIHelper.openSeriesDetail(getActivity(),
                                                            id, sId, eId, 18, 2, "", 4,
                                                            "", "", false);
                                                    break;
                                                case "3":
                                                    VideoActivity.launch(getActivity(),
                                                            id, "", StringDecoder.decode("",
                                                                    ""), "1", "1",
                                                            pageTitle);
                                                    break;
                                                case "4":
                                                    VideoActivity.launch(getActivity(),
                                                            id, "",
                                                            StringDecoder.decode("", ""), "1", "1", pageTitle);
                                                    break;
                                            }

                                            if (pushPending) {
                                                showPromoDialog();
                                            }
                                        }

                                        @Override
                                        public void onDownload() {
                                            EventReporter.reportDetailedEvent(pageTitle,
                                                    "19", id, title,
                                                    "10", "", "", "", "",
                                                    "", "", "", "1");
                                        }

                                        @Override
                                        public void dismiss() {
                                            // Dismissing shows the tip and any pending promo, the
                                            // same as a failed image load.
                                            showGuideTip();
                                            if (pushPending) {
                                                showPromoDialog();
                                            }
                                        }
                                    });
                                    EventReporter.logDetailedEvent(2,
                                            "1",
                                            "",
                                            pageTitle, statusR, statusS,
                                            statusT, statusU, statusV, statusW, elapsed + "", "1");
                                    dialog.show();
                                }

                                @Override
                                public void onFail() {
                                    showGuideTip();
                                    if (pushPending) {
                                        showPromoDialog();
                                    }
                                }
                            });
                    // Reached only after the image load was started; the promo now waits for the
                    // dialog's callbacks.
                    return true;
                } else {
                    EventReporter.logDetailedEvent(2, "1",
                            "",
                            pageTitle, statusR, statusS, statusT, statusU, statusV,
                            statusW, elapsed + "", "2");
                }
            } else {
                EventReporter.logDetailedEvent(2, "1",
                        "",
                        pageTitle, statusR, statusS, statusT, statusU, statusV,
                        statusW, elapsed + "", "2");
            }
        } else {
            EventReporter.logDetailedEvent(2, "1", "", pageTitle, statusR, statusS,
                    statusT, statusU,
                    statusV, statusW, elapsed + "", "2");
        }
        // Reached when the activity is gone, no unrecorded guide exists or the time is outside
        // active hours: the tip is shown and false returned, so the promo can go ahead in the
        // caller.
        showGuideTip();
        return false;
    }

    /**
     * Only a counter of exactly 2 shows the badge, so it appears on one load only.
     */
    private void maybeShowTabBadge(int count) {
        if (count == 2) {
            try {
                showTabBadge();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks for <temp dir>/<dir name>/<dir name><language>.txt and does nothing if it already has
     * content. onSuccess reports 3 and tries once more through retryCount; onFailure reports 1 or
     * 2 depending on data, then passes data to FileUtils.downloadFile for that path. Any exception
     * is swallowed.
     */
    private void downloadTextFileAsync() {
        try {
            String downloadDir = StoragePaths.getTempDir() + File.separator + PathUtil.getDirName(AppContext.getContext()) + File.separator;
            String fileName = PathUtil.getDirName(AppContext.getContext()) + AppInfoHelper.getLanguage2() + ".txt";
            String fileContent = FileUtils.readText(new File(downloadDir + fileName));
            if (!TextUtils.isEmpty(fileContent)) return;
            ApiRequests.postNoParamsFour(new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    EventReporter.reportThreeCounts(3, 3, 1);
                    if (retryCount == 0) {
                        retryCount++;
                        downloadTextFileAsync();
                    }
                }

                @Override
                public void onFailure(int code, String data) {
                    if (!TextUtils.isEmpty(data)) {
                        EventReporter.reportThreeCounts(1, 3, 1);
                    } else {
                        EventReporter.reportThreeCounts(2, 3, 1);
                    }
                    FileUtils.downloadFile(data, downloadDir, fileName, new FileUtils.DownloadListener() {
                        @Override
                        public void onResult(String text) {
                            // Non-empty text is stored in StringDecoder and EVENT_REFRESH_TEXT is
                            // posted on both buses, so onRefreshTextEvent and Rx listeners redraw
                            // text.
                            if (!TextUtils.isEmpty(text)) {
                                StringDecoder.getInstance().store(text);
                                EventBus.getDefault().post(AppConstants.EVENT_REFRESH_TEXT);
                                com.shapps.mintubeapp.utils.EventBus.getDefault().post(AppConstants.EVENT_REFRESH_TEXT);
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Needs an activity, a logged-in user and a visible fragment. A stored time of 0 shows the
     * dialog at once; a negative time never shows it; a positive time needs noticeCount above 0
     * and ViewUtils.isExpired to be true.
     */
    private void showPromoDialog() {
        if (getActivity() == null || !UserSyncHelper.isLoggedIn() || !getUserVisibleHint()) return;
        long lastShowTime = PrefsHelper.getLong(getActivity(), AppConstants.KEY_PROMO_DIALOG_TIME, 0L);
        if (lastShowTime != 0L) {
            if (lastShowTime <= 0L) {
                return;
            }
            if (noticeCount <= 0 || !ViewUtils.isExpired(noticeCount, lastShowTime)) {
                return;
            }
        }
        AccountBean userInfo = UserSyncHelper.getCurrentUser();
        new PromoDialog(getActivity(), userInfo.val, userInfo.pid).show();
    }

    /**
     * Runs once per started load from lazyLoad or onViewCreated. Wires retry, which hides the
     * button, shows content and reloads; the hint, which opens the browser at a decoded address;
     * and the header icon, which opens the tab picker. It ends with the subscription check and one
     * step of the badge counter.
     */
    private void initListeners() {
        backgroundColor = getResources().getColor(R.color.fl_akc);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryButton.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadHomeDataFromNetwork();
            }
        });
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo2.openBrowser(getActivity(), StringDecoder.decode("",
                        ""));
            }
        });
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportKeyValueEvent(getCurrentTabTitle(), "12");
                // flexItems is null until the first response builds the tabs and is passed to the
                // picker as is; choosing a row moves the pager, which triggers onPageSelected.
                pickerDialog = new FlexPickerDialog(getActivity(), flexItems, new FlexPickerDialog.SelectListener() {
                    @Override
                    public void onSelected(int position) {
                        pickerDialog.dismiss();
                        viewPager.setCurrentItem(position);
                    }
                });
                pickerDialog.show();
            }
        });
        checkSubscriptionExpiry();
        updateShowCount();
    }

    /**
     * Reads a nested object under a decoded key and five string fields from it. Flags "3" or "5"
     * parse the home payload and attach the price, Mig and two string values; flag "1" parses a
     * ScreenResultBean; any other flag parses nothing.
     */
    private void parseHomeResponseData(String data, String flag) {
        JSONObject json = JSON.parseObject(data).getJSONObject(StringDecoder.decode("",
                ""));
        String eigJson = json.getString(StringDecoder.decode("",
                ""));
        String migJson = json.getString(StringDecoder.decode("",
                ""));
        String mgkValue = json.getString(StringDecoder.decode("",
                ""));
        String imuValue = json.getString(StringDecoder.decode("",
                ""));
        String homeResponse = json.getString(StringDecoder.decode("",
                ""));

        if ((TextUtils.equals(flag, TYPE_CODE_3) || TextUtils.equals(flag, TYPE_CODE_5))) {
            homeData = JsonUtils.parse(homeResponse, HomeDataBean.class);
            PriceOptionBean eigBean = JsonUtils.parse(eigJson, PriceOptionBean.class);
            MigBean migBean = JsonUtils.parse(migJson, MigBean.class);

            if (homeData != null) {
                if (homeData.getKws() != null) {
                    // Keywords are appended to otherPathList and inserted at the front of
                    // pathList, then a ReloadEvent tells listeners to refresh.
                    StoragePaths.otherPathList.addAll(homeData.getKws());
                    StoragePaths.pathList.addAll(0, homeData.getKws());
                    com.shapps.mintubeapp.utils.EventBus.getDefault().post(new ReloadEvent());
                }
                homeData.setEig(eigBean);
                homeData.setMig(migBean);
                homeData.setMgk(mgkValue);
                homeData.setImu(imuValue);
                List<HomeDataBean.DataBeanX> sections = homeData.getData();
                if (sections != null) {
                    // Each section is matched first by secname against three decoded names, then
                    // by data_type; the first matching branch wins for that section, and only the
                    // first data entry's movies_20 list is checked.
                    for (HomeDataBean.DataBeanX section : sections) {
                        if (TextUtils.equals(section.getSecname(), StringDecoder.decode("",
                                ""))) {
                            statusR = "1";
                        } else if (TextUtils.equals(section.getSecname(), StringDecoder.decode("",
                                ""))) {
                            statusV = "1";
                        } else if (TextUtils.equals(section.getSecname(), StringDecoder.decode("",
                                ""))) {
                            List<HomeDataBean.DataBeanX.DataBean> sectionData = section.getData();
                            if (sectionData != null && sectionData.size() > 0) {
                                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> typeList = sectionData.get(0).getMovies_20();
                                if (typeList != null && typeList.size() > 0) {
                                    for (HomeDataBean.DataBeanX.DataBean.Movies20Bean item : typeList) {
                                        if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode("",
                                                ""))) {
                                            // Within the first m_type_2 match, update "1" sets
                                            // statusT and "2" sets statusS; the second m_type_2
                                            // value sets statusU.
                                            if (TextUtils.equals(item.getUpdate(), TYPE_CODE_1)) {
                                                statusT = "1";
                                            } else if (TextUtils.equals(item.getUpdate(), "2")) {
                                                statusS = "1";
                                            }
                                        } else if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode("",
                                                ""))) {
                                            statusU = "1";
                                        }
                                    }
                                }
                            }
                        } else if (TextUtils.equals(section.getData_type(), StringDecoder.decode("",
                                ""))
                                || TextUtils.equals(section.getData_type(), StringDecoder.decode("",
                                ""))
                                || TextUtils.equals(section.getData_type(),
                                StringDecoder.decode("", ""))) {
                            statusW = "1";
                        } else if (TextUtils.equals(section.getData_type(), StringDecoder.decode("",
                                ""))) {
                            statusW = "2";
                        }
                    }
                }
            }
        } else if (TextUtils.equals(flag, TYPE_CODE_1)) {
            flagData = JsonUtils.parse(homeResponse, ScreenResultBean.class);
        }
    }
}
