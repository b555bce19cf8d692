/*
 * Hosts a tab strip and ViewPager with one MovieListFragment2 page per sub-category taken from the
 * arguments, opening on the tab whose sid matches the one passed in. newInstance packs every input
 * into a Bundle; onActivityCreated unpacks it and builds the tabs at once when autoLoad is set,
 * otherwise onLazyLoad builds them later, once activityReady is true. currentSid and currentTitle
 * follow the selected tab and feed the statistics sent through EventReporter.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.ChannelConfBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.ui.activity.Cp4kActivity;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabFragment extends BaseFragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    FrameLayout contentFrame;
    TextView titleText;
    ImageView backButton;
    /**
     * Filled in parallel by setupTabs: index i of pages and of tabTitles belong to the same
     * sub-category.
     */
    ArrayList<Fragment> pages = new ArrayList();
    private List<String> tabTitles = new ArrayList();
    private String channelId;
    private String currentSid;
    private String referer;
    private boolean tabsBuilt = false;
    private boolean autoLoad;
    /**
     * True only once onActivityCreated has read the arguments that setupTabs depends on.
     */
    private boolean activityReady = false;
    private ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies;
    private ArrayList<ChannelConfBean.ConfBean.SubBean> subCategories;
    private String pageFrom;
    private String currentTitle;
    private String sourceTag;
    private String pageTitle;

    /**
     * The two lists go in as Serializable, so their element beans must be serializable for the
     * arguments to be saved; onActivityCreated reads every value back.
     */
    public static CategoryTabFragment newInstance(String sourceTag, String pageFrom, String channelId, String sid, String referer, boolean autoLoad, ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies, ArrayList<ChannelConfBean.ConfBean.SubBean> sidList) {
        Bundle args = new Bundle();
        args.putString(StringResolver.resolve("", ""), channelId);
        args.putString(StringResolver.resolve("", ""), sid);
        args.putString(StringResolver.resolve("", ""), referer);
        args.putString(StringResolver.resolve("", ""), sourceTag);
        args.putString(StringResolver.resolve("", ""), pageFrom);
        args.putBoolean(StringResolver.resolve("", ""), autoLoad);
        args.putSerializable(StringResolver.resolve("", ""), movies);
        args.putSerializable(StringResolver.resolve("", ""), sidList);
        CategoryTabFragment fragment = new CategoryTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void reportStats() {
        EventReporter.reportFiveFields(this.referer, this.channelId, this.pageFrom, this.currentSid, this.currentTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_tab;
    }

    @Override
    protected void onLazyLoad() {
        if (this.activityReady && !this.tabsBuilt) {
            setupTabs();
        }
    }

    private void setupTabs() {
        // Setting tabsBuilt first keeps a later onLazyLoad from building a second set of tabs;
        // autoLoad is cleared because its one-time job is done.
        this.tabsBuilt = true;
        this.autoLoad = false;
        this.contentFrame.setVisibility(View.GONE);
        // With no sub-categories no pages are made, and only the title and back-button setup below
        // runs.
        if (this.subCategories != null && this.subCategories.size() > 0) {
            int initialIdx = 0;
            for (int i = 0; i < this.subCategories.size(); i++) {
                this.tabTitles.add(this.subCategories.get(i).getTitle());
                // Only the tab matching currentSid gets the preloaded movies; index 0 is also told
                // to load itself. Example: sids A, B, C with currentSid B give page 1 the movies
                // and autoLoad true, page 0 autoLoad true without movies, page 2 neither; with no
                // match initialIdx stays 0.
                if (TextUtils.equals(this.currentSid, this.subCategories.get(i).getSid())) {
                    this.pages.add(MovieListFragment2.newInstance(this.subCategories.get(i).getTitle(), this.channelId, this.subCategories.get(i).getSid(), this.sourceTag, true, this.movies, 1, this.referer));
                    initialIdx = i;
                } else {
                    this.pages.add(MovieListFragment2.newInstance(this.subCategories.get(i).getTitle(), this.channelId, this.subCategories.get(i).getSid(), this.sourceTag, i == 0, null, 1, this.referer));
                }
            }

            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), this.pages, this.tabTitles);
            for (int i = 0; i < this.tabTitles.size(); i++) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(this.tabTitles.get(i)));
            }
            this.tabLayout.setupWithViewPager(this.viewPager);
            // A limit equal to the page count keeps every page fragment alive once created, so
            // each list keeps its loaded state while the user swipes.
            this.viewPager.setOffscreenPageLimit(this.subCategories.size());
            this.viewPager.setAdapter(tabPagerAdapter);
            // currentSid is reset to the chosen tab, so when nothing matched, the first
            // sub-category becomes current.
            this.currentTitle = this.subCategories.get(initialIdx).getTitle();
            this.currentSid = this.subCategories.get(initialIdx).getSid();
            this.viewPager.setCurrentItem(initialIdx);
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    if (CategoryTabFragment.this.subCategories != null && CategoryTabFragment.this.subCategories.size() >= i) {
                        // Keeps currentSid and currentTitle in step with the visible tab and
                        // reports the switch along with the host activity's static current tab id
                        // and title.
                        CategoryTabFragment.this.currentSid = CategoryTabFragment.this.subCategories.get(i).getSid();
                        CategoryTabFragment.this.currentTitle = CategoryTabFragment.this.subCategories.get(i).getTitle();
                        EventReporter.reportDetailEvent("2", Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, CategoryTabFragment.this.currentSid, CategoryTabFragment.this.currentTitle, "", 1);
                    }
                }
            });
        }

        // The title set in setPageTitle is hidden here, whatever the number of tabs.
        this.titleText.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CategoryTabFragment.this.getActivity() != null) {
                    CategoryTabFragment.this.getActivity().onBackPressed();
                }
            }
        });

        try {
            // Stats are sent only when the host's category id equals channelId; if the host is
            // missing or not a Cp4kActivity, the thrown exception leads to sending them anyway.
            if (TextUtils.equals(((Cp4kActivity) getActivity()).getCategoryId(), this.channelId)) {
                reportStats();
            }
        } catch (Exception e) {
            reportStats();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activityReady = true;
        // Without arguments every field keeps its default, autoLoad is false and any later
        // setupTabs makes no pages.
        if (getArguments() != null) {
            this.sourceTag = getArguments().getString(StringResolver.resolve("", ""));
            this.channelId = getArguments().getString(StringResolver.resolve("", ""));
            this.currentSid = getArguments().getString(StringResolver.resolve("", ""));
            this.referer = getArguments().getString(StringResolver.resolve("", ""));
            this.pageFrom = getArguments().getString(StringResolver.resolve("", ""));
            this.autoLoad = getArguments().getBoolean(StringResolver.resolve("", ""));
            this.movies = (ArrayList) getArguments().getSerializable(StringResolver.resolve("", ""));
            this.subCategories = (ArrayList) getArguments().getSerializable(StringResolver.resolve("", ""));
        }
        if (this.autoLoad) {
            setupTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.tabLayout = view.findViewById(R.id.tab_layout);
        this.viewPager = view.findViewById(R.id.view_pager);
        this.contentFrame = view.findViewById(R.id.content_frame);
        this.titleText = view.findViewById(R.id.title_text);
        this.backButton = view.findViewById(R.id.back_button);
        // Runs after the views are bound because setPageTitle writes to titleText; subclasses can
        // override it to change the title.
        setPageTitle();
    }

    protected void setPageTitle() {
        this.titleText.setText(StringResolver.getInstance().getString(238));
    }
}
