/*
 * Hosts a two-tab pager of search results, videos first and music second, under a header that
 * shows the text typed into the host activity's search box. onCreate reads the arguments from
 * newInstance. onViewCreated binds the views and reads the activity's intent extra, and only then
 * does setupTabs build both child fragments from those values. The listener from setTabListener is
 * handed only to the video tab, and only during setupTabs, so it must be set before the view is
 * created. subscribeTopic subscribes to a Firebase Messaging topic and records success in
 * preferences.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter2;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainTabFragment2 extends SubscriptionFragment3 {
    TabLayout tabLayout;
    public ViewPager viewPager;
    LinearLayout searchContainer;
    public String type;
    /**
     * Defaults to 1 when the fragment has no arguments.
     */
    private int pageType = 1;
    private int argTwo;
    TextView titleText;
    private SearchEditText searchInput;
    private int activityType;
    private String[] tabTitles;
    public SearchResultFragment4 movieListFragment;
    public SearchResultFragment musicListFragment;
    public SearchFragment3 tabListener;
    /**
     * Pager pages in tab order, matched to tabTitles index by index.
     */
    ArrayList<Fragment> fragments = new ArrayList<>(4);

    private void setupTabs() {
        // The search box is looked up in the activity's layout, not this fragment's view, so the
        // activity must already contain it. The header formats string 145 with the current query
        // text.
        searchInput = getActivity().findViewById(R.id.sp_aNH3);
        String searchTip = StringResolver.getInstance().getString(145);
        String result = TextFormatter.format(searchTip, searchInput.getText().toString());

        titleText.setText(result);
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only reports an event, carrying this fragment's type and page type.
                EventReporter.reportClickEvent(9, "", "", type, pageType);
            }
        });
        String mainTabVideosTab = StringResolver.getInstance().getString(358);
        String mainTabMusicTab = StringResolver.getInstance().getString(30);
        String[] tabs = {mainTabVideosTab, mainTabMusicTab};

        // Only the video tab receives argTwo and the tab listener; both tabs get the intent extra
        // as a string, so 3 becomes "3".
        movieListFragment = SearchResultFragment4.newInstance(activityType + "", type,pageType,argTwo);
        musicListFragment = SearchResultFragment.newInstance(activityType + "", type,pageType);
        tabTitles = tabs;
        fragments.add(movieListFragment);
        fragments.add(musicListFragment);
        movieListFragment.setListener(tabListener);
        TabPagerAdapter2 mAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments, tabTitles);

        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }

        viewPager.setAdapter(mAdapter);

        // setupWithViewPager fills the TabLayout again from the adapter's pages, replacing the
        // tabs added in the loop above.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * The three values go under the keys that onCreate reads back.
     */
    public static MainTabFragment2 newInstance(String param1, int param2, int param3) {
        Bundle args = new Bundle();
        args.putString(AppConstants.ARG_TYPE, param1);
        args.putInt(AppConstants.ARG_PAGE_TYPE, param2);
        args.putInt(AppConstants.ARG_EXTRA, param3);
        MainTabFragment2 fragment = new MainTabFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 开启启动对应的TAG
     */
    private void subscribeTopic(String key, final String prefKey) {
        // Returns only for a non-null empty key; a null key still goes to Firebase.
        if (null != key && key.isEmpty()) {
            return;
        }
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(key)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The preference is set to true only on success; a failure leaves it
                            // unchanged, and exceptions thrown while subscribing are swallowed.
                            if (task.isSuccessful()) {
                                PrefsUtil.put(AppContext.getContext(), prefKey, true);
                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.longblst;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null, pageType stays 1 and argTwo stays 0.
        if (getArguments() != null) {
            type = getArguments().getString(AppConstants.ARG_TYPE);
            pageType=getArguments().getInt(AppConstants.ARG_PAGE_TYPE);
            argTwo=getArguments().getInt(AppConstants.ARG_EXTRA);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.btn_aHR3);
        viewPager = view.findViewById(R.id.rl_aNQ9);
        searchContainer = view.findViewById(R.id.ll_aiI4);
        titleText = view.findViewById(R.id.sa_aJD3);
        // Missing extras default to 0; this value must be read before setupTabs, which passes it
        // to both child fragments.
        activityType = getActivity().getIntent().getIntExtra(StringResolver.decode("", ""), 0);
        setupTabs();
    }

    /**
     * Has an effect only if called before onViewCreated, because setupTabs reads the field once.
     */
    public void setTabListener(SearchFragment3 tabListener) {
        this.tabListener = tabListener;
    }
}
