/*
 * Hosts a tabbed ViewPager of search result pages for one keyword, choosing how many tabs and
 * which fragments to show from two stored preferences. onCreate reads the keyword from the
 * arguments and a tab index from the hosting activity's intent, onViewCreated binds the views, and
 * onActivityCreated runs setupTabs, which needs both the bound views and the activity's search
 * bar. Page changes report search events and tell an optional SearchFragment2 callback whether its
 * container should show, so setCallback must be called before the user switches pages for that to
 * take effect.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter2;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.ArrayList;

public class TabsFragment extends SubscriptionFragment3 {

    ViewPager viewPager;
    TabLayout tabLayout;

    private String[] tabTitles;
    /**
     * Search keyword from the arguments, passed on to every child fragment and to the reported
     * search events.
     */
    public String keyword;
    /**
     * Tab index from the activity intent, handed to each child fragment as a string.
     */
    private int initialTab;

    /**
     * Pages in tab order; setupTabs fills it with as many fragments as there are titles, so titles
     * and pages stay aligned.
     */
    ArrayList<Fragment> fragments = new ArrayList<>(4);
    LinearLayout moreLayout;
    TextView titleView;
    /**
     * Optional receiver for container visibility; it stays null unless setCallback is called.
     */
    private SearchFragment2 callback;
    private SearchEditText searchBar;


    public static TabsFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(PrefKeys.KEY_KEYWORD, keyword);
        TabsFragment fragment = new TabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reads the activity intent in onCreate, so the fragment must already be attached to an
        // activity that carries this extra, defaulting to 0 when it is absent.
        initialTab = getActivity().getIntent().getIntExtra(StringDecoder.decode("", ""), 0);

        if (getArguments() != null) {
            keyword = getArguments().getString(PrefKeys.KEY_KEYWORD);
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.btn_aHR3);
        viewPager = view.findViewById(R.id.rl_aNQ9);
        moreLayout = view.findViewById(R.id.ll_aiI4);
        titleView = view.findViewById(R.id.sa_aJD3);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupTabs();

    }

    /**
     * Builds the header title from string 145 and the text currently in the activity's search bar,
     * then picks the tab set. With tabs enabled and tab mode 1 there are 4 pages (search, YouTube
     * playlist, playlist, artists); enabled with any other mode gives 3 (search, playlist,
     * artists); disabled gives 2 (search, artists).
     */
    private void setupTabs() {
        // The search bar belongs to the activity layout, not this fragment, so this lookup works
        // only while the activity view exists.
        searchBar = getActivity().findViewById(R.id.sp_aNH3);
        String strSearcn = TextFormatter.format(StringDecoder.getInstance().getString(145), searchBar.getText().toString());
        titleView.setText(strSearcn);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the second page, whichever fragment that is in the current tab set.
                viewPager.setCurrentItem(1);
                EventReporter.reportSearchEvent(9, "", "", keyword, 1);

            }
        });

        // All four children are created on every call, even when the chosen tab set uses only two
        // or three of them.
        SearchResultFragment2 searchFragment = SearchResultFragment2.newInstance(initialTab + "", keyword, 2);
        YoutubePlaylistFragment youtubeFragment = YoutubePlaylistFragment.newInstance(initialTab + "", keyword, 1);
        PlaylistFragment playlistFragment = PlaylistFragment.newInstanceWithKeyword(initialTab + "", keyword, 1);
        ArtistsFragment artistsFragment = ArtistsFragment.newInstance(initialTab + "", keyword, 1);

        String strAll = StringDecoder.getInstance().getString(222);
        String strVideo = StringDecoder.getInstance().getString(131);
        String strSong = StringDecoder.getInstance().getString(185);
        String strList = StringDecoder.getInstance().getString(614);
        final boolean enabled = PrefsHelper.getBoolean(getActivity(), PrefKeys.KEY_TABS_ENABLED, false);
        // The stored value is cast straight to int, so it must have been saved as an Integer.
        int mytab = (int) PreferenceHelper.get(AppContextProvider.getContext(), PrefKeys.KEY_TAB_MODE, 0);
        if (enabled) {
            fragments.add(searchFragment);
            if (mytab == 1) {
                //有youtube 选项的标签列表策略
                tabTitles = new String[]{strAll, strVideo, strSong, strList};
                fragments.add(youtubeFragment);
            } else {
                // 无youtube 选项的标签列表策略
                tabTitles = new String[]{strAll, strSong, strList};
            }

            fragments.add(playlistFragment);
            fragments.add(artistsFragment);
        } else {
            //无 youtube 选项卡
            tabTitles = new String[]{strAll, strList};
            fragments.add(searchFragment);
            fragments.add(artistsFragment);
        }


        TabPagerAdapter2 adapter = new TabPagerAdapter2(getChildFragmentManager(), fragments, tabTitles);

        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The values 0 and 8 passed to the callback equal View.VISIBLE and View.GONE; the
                // more row is hidden on both branches.
                if (position == 0) {
                    moreLayout.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.setContainerVisibility(0);
                    }
                } else {
                    if (enabled) {
                        EventReporter.reportSearchEvent(8, "", "", keyword, 1);
                    }
                    moreLayout.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.setContainerVisibility(8);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });


        // Restores the page from the intent extra; an index of 3 maps to the last page (1) of the
        // two-page layout, and ViewPager clamps any index past its last page, so 3 in the
        // three-page layout lands on page 2.
        int position = getActivity().getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        if (position == 3) {
            if (enabled) {
                viewPager.setCurrentItem(position);
            } else {
                viewPager.setCurrentItem(1);
            }
        } else {
            viewPager.setCurrentItem(position);
        }

    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.longblst;
    }

    /**
     * The callback is read on each page change, so setting it later affects only subsequent page
     * selections.
     */
    public void setCallback(SearchFragment2 callback) {
        this.callback = callback;
    }
}
