/*
 * Library screen with three MovieListFragment tabs in a ViewPager and an empty or sign-in prompt
 * above them. onCreate binds views and tabs, then refreshEmptyState counts recent, history and
 * record items from MovieDataManager to choose between the empty view and the first-run path,
 * which shows a one-time choice dialog or, on later visits, a panel. An app event-bus subscription
 * re-runs that check and hides both prompts on one event and finishes the screen on another. The
 * primary ad banner is shown in searchBar on resume and paused on pause.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter2;
import com.pelnotra.youngtunes.ui.dialogs.ChoiceDialog3;
import com.pelnotra.youngtunes.ui.fragment.MovieListFragment;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyMoviesActivity extends BaseActivity {
    LinearLayout emptyView;
    TextView emptySubtitle;
    RelativeLayout firstRunPanel;
    TextView emptyButton;
    TextView emptyTitle;
    TextView openHelpButton;
    TextView openShareButton;
    TextView titleText;
    LinearLayout searchBar;
    LinearLayout topBar;
    ImageView backButton;
    /**
     * Titles for the three tabs, in the same order as fragments.
     */
    private String[] tabTitles;
    ArrayList<Fragment> fragments = new ArrayList();
    TabLayout tabLayout;
    ViewPager viewPager;
    private MovieListFragment firstFragment;
    private MovieListFragment secondFragment;
    private MovieListFragment thirdFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.backmixturepls;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    private void initViews() {
        topBar = findViewById(R.id.btn_apD6);
        tabLayout = findViewById(R.id.rl_aEg0);
        viewPager = findViewById(R.id.btn_agO0);
        titleText = findViewById(R.id.btn_aNE2);
        searchBar = findViewById(R.id.ll_agM8);
        firstRunPanel = findViewById(R.id.sa_aqE5);
        emptyButton = findViewById(R.id.ll_adm8);
        openHelpButton =  findViewById(R.id.ll_aQj8);;
        openShareButton = findViewById(R.id.rv_aCa3);
        emptyView = findViewById(R.id.rv_aOg9);
        emptyTitle = findViewById(R.id.sa_aol5);
        emptySubtitle = findViewById(R.id.rl_aSP1);
        backButton = findViewById(R.id.rv_aGR6);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Fragment indices 0 to 2 line up with tabTitles, so tab i shows fragments.get(i).
        tabTitles = new String[]{StringResolver.getInstance().getString(805), StringResolver.getInstance().getString(735), StringResolver.getInstance().getString(706)};
        firstFragment = MovieListFragment.newInstance(0);
        secondFragment = MovieListFragment.newInstance(1);
        thirdFragment = MovieListFragment.newInstance(2);
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        TabPagerAdapter2 pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), fragments, tabTitles);
        for(int i=0;i<tabTitles.length;i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager repopulates the tabs from the pager adapter, replacing those added by
        // the loop above.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selected pages 0, 1 and 2 are logged with page-view codes 5, 6 and 7.
                if (position == 0) {
                    EventReporter.logPageView(5, "", "");
                } else if (position == 1) {
                    EventReporter.logPageView(6, "", "");
                } else if (position == 2) {
                    EventReporter.logPageView(7, "", "");
                } else if (position == 3) {
                    EventReporter.logPageView(9, "", "");
                }
            }
        });
        openHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click, then opens the account page with source code 23.
                EventReporter.logButtonClick("13", "1");
                UIHelper.openAccountPage(MyMoviesActivity.this, "23", 0);
            }
        });
        openShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click, then opens the login page with source code 24.
                EventReporter.logButtonClick("14", "1");
                UIHelper.openLoginPage(MyMoviesActivity.this, "24", "");
            }
        });
    }

    private void refreshEmptyState() {
        // A recent movie counts as local when videofrom is 0 and online for any other value;
        // entries with videofrom 0, 0 and 2 give 2 local and 1 online.
        ArrayList<RecentMovieBean> songList = MovieDataManager.getInstance().getRecentMovies();
        int localVideoCount = 0;
        int onlineVideoCount = 0;
        for (int i = 0; i < songList.size(); i++) {
            if (songList.get(i).videofrom == 0) {
                localVideoCount++;
            } else {
                onlineVideoCount++;
            }
        }
        ArrayList<HistoryItemBean> favList = MovieDataManager.getInstance().getHistoryItems();
        ArrayList<CollectionBean> playlistList = MovieDataManager.getInstance().getRecordItems();
        EventReporter.logLibraryCounts(
                localVideoCount,
                onlineVideoCount,
                favList.size(),
                playlistList.size());
        // The empty view shows only when all four counts are zero; any content hides it and moves
        // on to showFirstRunPrompt.
        if (localVideoCount == 0 && onlineVideoCount == 0 && favList.size() < 1 && playlistList.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            showFirstRunPrompt();
        }

        // A signed-in user never sees the empty view, whatever the counts.
        if (UserSyncHelper.isLoggedIn()) {
            emptyView.setVisibility(View.GONE);
        }

        // The prompt-shown event is logged only when the view stayed visible after both checks.
        if (emptyView.getVisibility() == View.VISIBLE) {
            EventReporter.logPromptShown("14");
        }
    }

    private void showFirstRunPrompt() {
        // Signed-in users get neither the dialog nor the panel.
        if (UserSyncHelper.isLoggedIn()) {
            return;
        }
        // The flag defaults to true when unset and is written false before the dialog opens, so
        // the dialog appears at most once; every later call skips to the panel.
        if (PrefsHelper.getBoolean(this, AppConstants.firstRunPromptKey, true)) {
            PrefsHelper.putBoolean(this, AppConstants.firstRunPromptKey, false);
            new ChoiceDialog3(
                    this,
                    StringResolver.getInstance().getString(1304),
                    "12",
                    new ChoiceDialog3.ChoiceListener() {
                        @Override
                        public void onDecline() {
                            UIHelper.openLoginPage(MyMoviesActivity.this, "22", "");
                        }

                        @Override
                        public void onAccept() {
                            UIHelper.openRegisterPage(MyMoviesActivity.this, "22");
                        }
                    }
            ).show();
            return;
        }
        EventReporter.logPromptShown("13");
        firstRunPanel.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        // Starts this screen with a plain intent carrying no extras.
        Intent starter = new Intent(context, MyMoviesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before refreshEmptyState, which reads emptyView and firstRunPanel and
        // may show the panel.
        initViews();
        refreshEmptyState();
        topBar.setVisibility(View.GONE);
        updateTexts();
    }

    @Override
    protected Subscription subscribeToEvents() {
        // Events are handled on the main thread because the handlers change views.
        return EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // On this event the empty state is recomputed, then the panel and the empty view
                // are forced hidden, overriding what the refresh chose, though the refresh can
                // still open the one-time dialog; o.equals runs only after the null check.
                if (o != null && o.equals(CommonConstants.adPolicyUrl)) {
                    MyMoviesActivity.this.refreshEmptyState();
                    firstRunPanel.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else if (o != null && o.equals(AppConstants.closeScreenEvent)) {
                    MyMoviesActivity.this.finish();
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    protected void updateTexts() {
        // Called after initViews, since it sets text on views bound there.
        titleText.setText(StringResolver.getInstance().getString(758));
        emptyButton.setText(StringResolver.getInstance().getString(1304));
        emptyTitle.setText(StringResolver.getInstance().getString(1308));
        emptySubtitle.setText(StringResolver.getInstance().getString(1306));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with showPrimaryBanner in onResume, so the banner runs only while the screen is in
        // front.
        AdBannerManager.getInstance().pausePrimaryBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // searchBar is the container the banner is placed in.
        AdBannerManager.getInstance().showPrimaryBanner(searchBar, this);
    }
}
