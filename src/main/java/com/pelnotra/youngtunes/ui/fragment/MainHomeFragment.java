/*
 * Builds the home tab screen: it binds the header views, fills a tab pager with one or two child
 * pages, and keeps the login header, storage bar, invite button and banner ad in step with app
 * state. Two event channels feed it. Greenrobot EventBus delivers String events for invite updates
 * and text refreshes, registered in onCreate and dropped in onDestroy. The Rx observable from
 * createSubscription handles user-update and ad-request objects. onViewCreated must bind every
 * view before initTabsAndListeners and refreshTexts run, since both use the fields without null
 * checks. refreshUserState, which always ends in updateAdVisibility, is re-run on resume, on
 * becoming visible and on text refresh.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.InviteConfigBean;
import com.pelnotra.youngtunes.data.event.AdRequestEvent;
import com.pelnotra.youngtunes.data.event.UserUpdateEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.share.ShareHandlerFactory;
import com.pelnotra.youngtunes.ui.activity.ContainerActivity;
import com.pelnotra.youngtunes.ui.activity.ScanActivity;
import com.pelnotra.youngtunes.ui.activity.ProfilePage;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter;
import com.pelnotra.youngtunes.ui.dialogs.InviteDialog;
import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.CustomViewPager;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.CircleImageView;

import json.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainHomeFragment extends SubscriptionFragment3 implements View.OnClickListener {

    /**
     * Child pages in tab order; tabItems fills it in parallel with pageTitles, so index i of both
     * lists describes the same page.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, kept the same length and order as fragmentList; onRefreshTextEvent rebuilds it
     * with the same history check that tabItems uses.
     */
    private List<String> pageTitles = new ArrayList<>();

    private TabPagerAdapter pagerAdapter;


    /**
     * Only created when history is enabled, so it stays null otherwise; onActivityResult checks
     * for that.
     */
    HistoryFragment recommendFragment;
    private MusicLibraryFragment listFragment;

    private PopupWindow popupWindow;

    TextView labelH,labelG,labelF,labelE,dataLabelD;
    ProgressBar storageProgressBar;

    /**
     * Shows the loading dialog, then posts a request with no parameters. Both callbacks dismiss
     * the dialog, but only onFailure reads a result: it parses msg as an InviteConfigBean, caches
     * the invite info and key on AdBrandManager, may open an InviteDialog, and posts the
     * invite-updated event that onEvent reacts to.
     */
    private void requestInviteInfo(){
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequests.postNoParamsToUrl(new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // JsonUtils result is dereferenced straight away, so a msg that parses to null
                // would throw here.
                InviteConfigBean oBean = JsonUtils.fromJson(msg, InviteConfigBean.class);
                if (oBean.getData() != null) {
                    InviteConfigBean.DataBean oMindex = oBean.getData();
                    if (oMindex.getInvite() != null) {
                        // Stored on the singleton so onEvent can read the button text later
                        // without another request.
                        AdBrandManager.getInstance().inviteInfo = oMindex.getInvite();
                        InviteConfigBean.DataBean.InviteBean oInviteBean = oMindex.getInvite();
                        // A dialog opens only when the invite carries pop data; otherwise the info
                        // is cached silently.
                        if (oInviteBean.getPop() != null) {
                            new InviteDialog(getActivity(), oInviteBean).show();
                        }
                    }

                    // The event is posted only for a non-empty key, so onEvent always runs with
                    // the key that was just stored.
                    if (!TextUtils.isEmpty(oMindex.getK1())) {
                        AdBrandManager.getInstance().inviteKey = oMindex.getK1();
                        EventBus.getDefault().post(PrefKeys.EVENT_INVITE_UPDATED);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.likecertainlogc;
    }

    LoadingDialog loadingDialog;

    @Override
    protected void initData() {
    }

    @Override
    protected Subscription createSubscription() {
        // Listens on the app's Rx event bus and switches to the main thread before the handler
        // touches views; defaultSubscriber supplies the terminal subscriber.
        return com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // A user update only rewrites the name label; the avatar images are reloaded later
                // by refreshUserState.
                if (obj instanceof UserUpdateEvent ) {
                    UserUpdateEvent event = (UserUpdateEvent) obj;
                    String userNameTxt = event.getUserInfo().user_name;
                    userNameText.setText(userNameTxt);


                } else if (obj instanceof AdRequestEvent) {
                    // The banner is requested only while this fragment is the visible page,
                    // matching the checks in onResume and setUserVisibleHint.
                    if (getActivity() != null && getUserVisibleHint()) {
                        AdBannerManager.getInstance().showBanner(adLayout, getActivity());
                    }

                } else {
                    TextUtils.equals(obj.toString(), StringDecoder.decode("", ""));
                }
            }
        }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Hand the result to the history tab while a share is pending
        if (requestCode == 256) {
            // Both the request code and the pendingResult flag must match; any other result is
            // dropped and never reaches super.
            if (ShareHandlerFactory.pendingResult && recommendFragment != null) {
                recommendFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_aOz3:
            case R.id.sp_anx5:
                // Both avatar views open the profile page inside ContainerActivity when logged in,
                // and fall back to the login screen when not. Each branch logs its own event
                // number.
                if (UserSyncHelper.isLoggedIn()) {
                    EventReporter.logEvent(12);
                    Intent intent = new Intent(getActivity(), ContainerActivity.class);
                    intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.PROFILE.getValue());
                    mActivity.startActivity(intent);
                } else {
                    EventReporter.logEvent(11);
                    UIHelper.openLogin(getActivity(), "2");
                }
                break;
            case R.id.rv_aIP7:
            case R.id.ll_aKb9:
                UIHelper.openLogin(getActivity(), "2");
                EventReporter.logEvent(11);
                break;
            case R.id.rl_aoQ2:
                UIHelper.openSubscription(getActivity(), 0);
                break;
            case R.id.fl_aaE5:
                requestInviteInfo();
                break;
            case R.id.sa_aPc3:
                EventReporter.logEvent(13);
                ScanActivity.start(getActivity(), "2");
                break;
            case R.id.sp_aoG9:
                EventReporter.logEntryClick("6", "1");
                UIHelper.openLogin(getActivity(), "14");
                break;
        }
    }

    TextView inviteButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops a second register call, which EventBus rejects, if onCreate
        // runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the posting thread, because the default thread mode is used. It receives every
     * String posted to the default bus, not just invite updates.
     */
    @Subscribe
    public void onEvent(String msg) {
        if (msg.equals(PrefKeys.EVENT_INVITE_UPDATED)) {
            if (!TextUtils.isEmpty(AdBrandManager.getInstance().inviteKey)) {
                // The button is shown only when the stored key matches the decoded value and the
                // cached invite has non-empty button text. Every other case hides it, except an
                // empty key, which leaves visibility unchanged.
                if (AdBrandManager.getInstance().inviteKey.equals(StringDecoder.decode("", ""))) {
                    if (AdBrandManager.getInstance().inviteInfo != null) {
                        if (!TextUtils.isEmpty(AdBrandManager.getInstance().inviteInfo.getBtn_text())) {
                            inviteButton.setVisibility(View.VISIBLE);
                            inviteButton.setText(AdBrandManager.getInstance().inviteInfo.getBtn_text());
                        } else {
                            inviteButton.setVisibility(View.GONE);
                        }
                    } else {
                        inviteButton.setVisibility(View.GONE);
                    }
                } else {
                    inviteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden on every pause; onResume shows it again only if the page is still visible.
        AdBannerManager.getInstance().hideBanner();

    }

    TextView loginText;

    /**
     * Main-thread delivery lets it rewrite labels and tab titles directly. Any exception while
     * refreshing is swallowed, so a partial refresh is possible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTextEvent(String msg) {
        if (TextUtils.equals(msg, PrefKeys.EVENT_REFRESH_TEXT)) {
            try {
                refreshTexts();
                refreshUserState();
                if (pagerAdapter != null) {
                    // Titles are cleared and re-added with the same history condition as tabItems,
                    // so they stay aligned with fragmentList as long as isHistoryEnabled gives the
                    // same answer as at setup.
                    pageTitles.clear();
                    if (AdBrandManager.getInstance().isHistoryEnabled()) {
                        pageTitles.add(StringDecoder.getInstance().getString(9));
                    }
                    pageTitles.add(StringDecoder.getInstance().getString(461));
                    pagerAdapter.setTitles(pageTitles);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null && getUserVisibleHint()) {
            AdBannerManager.getInstance().showBanner(adLayout, getActivity());
        }
        refreshUserState();
    }

    TabLayout tabLayout;
    IconView avatarImage;
    ImageView settingsButton;
    IconView vipImage;
    LinearLayout adLayout;
    CircleImageView avatarView;
    CircleImageView avatarBlurView;
    TextView userNameText;
    AppBarLayout appBarLayout;
    TextView freeSpaceText;
    TextView usedSpaceText;
    TextView scanButton;
    FrameLayout adContainer;
    LinearLayout cleanLayout;
    IconView imageCard;





    /**
     * View lookups must all finish before initTabsAndListeners and refreshTexts, which dereference
     * these fields directly.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.btn_aHR3);
        viewPager = view.findViewById(R.id.rl_aNQ9);
        avatarImage = view.findViewById(R.id.iv_akU8);
        settingsButton = view.findViewById(R.id.btn_agP2);
        vipImage = view.findViewById(R.id.rl_aoQ2);

        redDot = view.findViewById(R.id.fl_asU6);
        badgeText = view.findViewById(R.id.sp_adl9);
        adLayout = view.findViewById(R.id.ll_agM8);
        loginLayout = view.findViewById(R.id.ll_aKb9);
        loginText = view.findViewById(R.id.rv_aIP7);
        userInfoLayout = view.findViewById(R.id.rv_aNz8);
        avatarView = view.findViewById(R.id.btn_aOz3);
        avatarBlurView = view.findViewById(R.id.sp_anx5);
        userNameText = view.findViewById(R.id.iv_aNi7);
        appBarLayout = view.findViewById(R.id.btn_akj8);
        freeSpaceText = view.findViewById(R.id.btn_aFc5);
        usedSpaceText = view.findViewById(R.id.ll_aHc6);
        scanButton = view.findViewById(R.id.sa_aPc3);
        storageProgressBar = view.findViewById(R.id.sp_aiQ7);
        adContainer = view.findViewById(R.id.fl_asy5);
        cleanLayout = view.findViewById(R.id.sp_aoG9);
        dataLabelD = view.findViewById(R.id.ll_akR4);
        labelE = view.findViewById(R.id.iv_aOO1);
        labelF = view.findViewById(R.id.iv_aOO0);
        labelG = view.findViewById(R.id.rl_aOp0);
        labelH = view.findViewById(R.id.iv_atQ4);
        inviteButton = view.findViewById(R.id.fl_aaE5);
        imageCard = view.findViewById(R.id.rl_aHJ9);

        initTabsAndListeners();

        refreshTexts();
    }

    CustomViewPager viewPager;
    /**
     * Wires the click listeners to onClick, builds the pages through tabItems, attaches the
     * adapter to the pager, and adds the page-change, avatar, settings and app-bar listeners.
     */
    private void initTabsAndListeners() {
        loginText.setOnClickListener(this);
        avatarBlurView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        vipImage.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
       tabItems();

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, pageTitles);

        for (int i = 0; i < pageTitles.size(); ++i) {
            tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(i)));
        }

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With the limit equal to the page count, which is at most two, every child page stays
        // alive instead of being destroyed when off screen.
        viewPager.setOffscreenPageLimit(pageTitles.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The event depends on position, not page type. When history is disabled, position
                // 0 is the music library page.
                if (position == 0) {
                    EventReporter.logEvent(43);
                } else {
                    EventReporter.logEvent(44);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.logUserEvent(UserSyncHelper.isLoggedIn() ? 2 : 1, 21);
                UIHelper.openAvatarPage(getActivity());
                // Opening the avatar page clears both badge styles, whichever one showBadge had
                // shown.
                redDot.setVisibility(View.GONE);
                badgeText.setVisibility(View.GONE);

                EventReporter.logEvent(41);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.logEvent(42);
                UIHelper.openSetting(getActivity());
            }
        });

        // Cross-fade the two avatars while the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {

                if (UserSyncHelper.isLoggedIn()) {
                    // The fraction runs from 0 when expanded to 1 when fully collapsed. For
                    // example, a scroll range of 300 and an offset of -150 give 0.5, so both
                    // avatars sit at half opacity.
                    float intervalOffset = Math.abs(verticalOffset) / (float)layout.getTotalScrollRange();
                    avatarView.setAlpha(1f - intervalOffset);
                    avatarBlurView.setAlpha(intervalOffset);
                }
            }
        });
    }

    /**
     * 更新广告的显示状态
     */
    private void updateAdVisibility() {
        // The scan button is only ever hidden here, never re-shown, so once the flag is true it
        // stays hidden until the view is recreated.
        boolean hideScan = (boolean) PrefsUtil.get(AppContext.get(), PrefKeys.KEY_HIDE_SCAN, false);
        if (hideScan) {
            scanButton.setVisibility(View.GONE);
        }

        // When login is not disabled the method returns early, so adContainer keeps whatever
        // visibility it had.
        if (AdBrandManager.getInstance().isLoginDisabled()) {
            userInfoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
        } else {
            return;
        }

        if (adContainer != null) {
            if (UserSyncHelper.isLoggedIn()) {
                adContainer.setVisibility(View.GONE);
            } else {
                // statReported limits the show event to once per fragment instance, however often
                // this runs while logged out.
                if (!statReported) {
                    statReported = true;
                    EventReporter.logEntryShow("6");
                }
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean statReported;
    TextView redDot;
    TextView badgeText;
    LinearLayout loginLayout;
    LinearLayout userInfoLayout;


    /**
     * Toggles between the login prompt and the user header and reloads both avatars from the
     * account's face URL. The loginLayout check skips the view work when views are not bound yet,
     * but updateAdVisibility still runs.
     */
    public void refreshUserState() {
        if (loginLayout != null) {
            if (UserSyncHelper.isLoggedIn()) {
                AccountBean userInfo = UserSyncHelper.getUserInfo();
                loginLayout.setVisibility(View.GONE);
                if (userInfoLayout != null) {
                    userInfoLayout.setVisibility(View.VISIBLE);
                }
                if (avatarBlurView != null) {
                    avatarBlurView.setVisibility(View.VISIBLE);
                }
                if (userNameText != null) {
                    userNameText.setText(userInfo.user_name);
                }
                // Both the sharp and the blurred avatar load the same image with the same
                // placeholder; the collapse listener only changes their alpha.
                ImageLoader.loadImage(getActivity(), avatarView, userInfo.user_face, R.drawable.nulltensiongn);
                ImageLoader.loadImage(getActivity(), avatarBlurView, userInfo.user_face, R.drawable.nulltensiongn);
            } else {
                loginLayout.setVisibility(View.VISIBLE);
                if (userInfoLayout != null) {
                    userInfoLayout.setVisibility(View.GONE);
                }
                if (avatarBlurView != null) {
                    avatarBlurView.setVisibility(View.GONE);
                }
                if (userNameText != null) {
                    userNameText.setText("");
                }
            }
        }
        updateAdVisibility();
    }

    /**
     * Reads total and available space of external storage through StatFs and shows usage as a
     * percentage bar; nothing happens when storage is not mounted.
     */
    public void updateStorageInfo() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            // The block product is computed as a long before the float divisions. For example,
            // 4096-byte blocks times 1,000,000 blocks gives about 3.81 GB.
            float totalSize = blockCount * blockSize / 1024.0F / 1024.0F / 1024.0F;
            float availSize = availCount * blockSize / 1024.0F / 1024.0F / 1024.0F;
            float usedSize = totalSize - availSize;

            try {
                // At 0.1 GB or less available, the bar switches to the megaoccr drawable instead
                // of beepinstantdsr.
                if (availSize <= 0.1) {
                    storageProgressBar.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.megaoccr));
                } else {
                    storageProgressBar.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.beepinstantdsr));
                }
                // For example, 3 GB used of 4 GB total gives 75. A total of zero yields NaN, which
                // the int cast turns into 0.
                int priPro = (int) (usedSize / totalSize * 100);
                storageProgressBar.setProgress(priPro);
                TextFormatter.formatSize("", totalSize);
                String usedSizeStr = TextFormatter.formatSize("", usedSize);
                String availSizeStr = TextFormatter.formatSize("", availSize);
                // freeSpaceText is given the used size and usedSpaceText the available size, each
                // after two leading spaces.
                freeSpaceText.setText("  " + usedSizeStr);
                usedSpaceText.setText("  " + availSizeStr);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Re-syncs the login header and the ad or login entry visibility.
     */
    public void onResumeRefresh() {
        refreshUserState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible it shows the banner, refreshes the library page, storage bar and
        // user state, and clears the tab-new flag. The red dot appears only if that preference is
        // set and the user is logged in.
        if (isVisibleToUser) {

            if (getActivity() != null) {
                AdBannerManager.getInstance().showBanner(adLayout, getActivity());
            }
            EventReporter.logPageShow();
            if (listFragment != null) {
                listFragment.refreshAll();
            }
            updateStorageInfo();
            refreshUserState();
            PrefsHelper.putBoolean(App.getInstance(), PrefKeys.KEY_TAB_NEW_FLAG, false);

            if (PrefsHelper.getBoolean(App.getInstance(), PrefKeys.KEY_SHOW_RED_DOT, false)) {
                if (UserSyncHelper.isLoggedIn()) {
                    // An empty message makes showBadge show the plain red dot, not a number.
                    showBadge("");
                }
            }

        } else {
            // When hidden, the banner is hidden and any open popup is dismissed, so neither
            // lingers over another tab.
            if (getActivity() != null && adLayout != null) {
                AdBannerManager.getInstance().hideBanner();
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

        }
    }


    /**
     * Adds the optional history page first and the music library page last, so the library always
     * has the highest index.
     */
    private void tabItems() {

        if (AdBrandManager.getInstance().isHistoryEnabled()) {
            recommendFragment = new HistoryFragment();
            fragmentList.add(recommendFragment);
            pageTitles.add(StringDecoder.getInstance().getString(9));

        }

        listFragment = new MusicLibraryFragment();
        fragmentList.add(listFragment);
        pageTitles.add(StringDecoder.getInstance().getString(461));

    }


    public void hideBadges() {
        redDot.setVisibility(View.GONE);
        badgeText.setVisibility(View.GONE);
    }

    /**
     * A non-empty message other than "0" shows as text, for example "3". An empty string or "0"
     * shows only the red dot. Neither branch hides the other badge.
     */
    public void showBadge(String message) {
        if (!TextUtils.isEmpty(message) && !TextUtils.equals(message, "0")) {
            if (badgeText != null) {
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(message);
            }
        } else {
            if (redDot != null) {
                redDot.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Re-applies the localized strings and icon drawables; called once after binding and again on
     * each text-refresh event.
     */
    protected void refreshTexts() {

        vipImage.setMyImageDrawable(195);
        imageCard.setMyImageDrawable(80);
        avatarImage.setMyImageDrawable(268);
        loginText.setText(StringDecoder.getInstance().getString(231));
        freeSpaceText.setText(StringDecoder.getInstance().getString(502));
        usedSpaceText.setText(StringDecoder.getInstance().getString(414));
        dataLabelD.setText(StringDecoder.getInstance().getString(906));
        labelE.setText(StringDecoder.getInstance().getString(909));
        labelF.setText(StringDecoder.getInstance().getString(913));
        labelG.setText(StringDecoder.getInstance().getString(910));
        labelH.setText(StringDecoder.getInstance().getString(911));
    }
}
