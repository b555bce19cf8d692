/*
 * Hosts a two-tab pager whose first page is a MovieFilterFragment and whose second is a
 * CategoryMovieFragment, with titles taken from StringResolver. newInstance stores autoLoad and
 * type in the arguments. onViewCreated reads them back, marks the view ready and builds the tabs,
 * so setupTabs must run after the views are found and the arguments are read. Lazy loading is
 * passed only to the first page, at most once. The fragment stays registered with EventBus for its
 * whole lifetime so it can relabel the tabs on a text refresh event, and it reports or reloads
 * when the user sees it.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.event.ReloadEvent;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabFragment extends SubscriptionFragment3 {

    TabLayout tabLayout;
    ViewPager viewPager;
    private boolean autoLoad;
    //入口类型
    private String type;
    MovieFilterFragment radioFragment;
    ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private boolean lazyLoaded = false;
    //视图是否加载完成
    private boolean viewReady = false;
    boolean firstVisible = true;


    public static MainTabFragment newInstance(boolean autoLoad, String type) {
        MainTabFragment fragment = new MainTabFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringResolver.decode("", ""), autoLoad);
        bundle.putString(StringResolver.decode("", ""), type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bootforwardstp;
    }

    @Override
    protected void lazyLoad() {
        // viewReady and radioFragment are both set in onViewCreated. A lazyLoad call before that
        // does nothing and leaves lazyLoaded false, so a later call can still go through.
        if (viewReady && !lazyLoaded && radioFragment != null) {
            lazyLoaded = true;
            radioFragment.lazyLoad();
        }
    }

    private void setupTabs() {
        // Clearing first stops titles and pages from doubling when the view is recreated and
        // onViewCreated runs again.
        tabTitles.clear();
        fragments.clear();
        tabTitles.add(StringResolver.getInstance().getString(1216));
        tabTitles.add(StringResolver.getInstance().getString(1323));
        radioFragment = MovieFilterFragment.newInstance(100, autoLoad, "1", type);
        CategoryMovieFragment radioRandomFragment = CategoryMovieFragment.newInstance(1, false, "1", type);
        fragments.add(radioFragment);
        fragments.add(radioRandomFragment);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
        tabLayout.setupWithViewPager(viewPager);
        // With a limit equal to the tab count (2), both pages stay alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is checked first because greenrobot EventBus throws when the same
        // subscriber registers twice.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTextEvent(String content) {
        // Only the AppConstants.textUpperE5 string triggers relabeling. The titles are rebuilt the
        // same way setupTabs builds them, and any exception is swallowed, leaving the old titles
        // in place.
        if (TextUtils.equals(content, AppConstants.textUpperE5)) {
            try {
                if (pagerAdapter != null) {
                    tabTitles.clear();
                    tabTitles.add(StringResolver.getInstance().getString(1216));
                    tabTitles.add(StringResolver.getInstance().getString(1323));
                    pagerAdapter.setTitles(tabTitles);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.btn_aHR3);
        viewPager = (ViewPager) view.findViewById(R.id.rl_aNQ9);
        viewReady = true;
        // Without arguments, autoLoad stays false and type stays null. When the bundle exists but
        // the type key is missing, type becomes the empty default instead.
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringResolver.decode("", ""), false);
            type = getArguments().getString(StringResolver.decode("", ""), "");
        }
        setupTabs();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // firstVisible limits the pair report to the first time this instance becomes visible.
            // The ReloadEvent goes out on every visible transition through a separate EventBus
            // singleton, not greenrobot's default bus.
            if (firstVisible) {
                EventReporter.reportPairEvent("1", type);
                firstVisible = false;
            }
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(new ReloadEvent());
        }

    }
}
