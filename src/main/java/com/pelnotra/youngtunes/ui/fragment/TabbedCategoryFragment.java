/*
 * Builds a tab strip with one PhotoGridFragment page per subcategory passed in the arguments. It
 * preselects the tab whose id matches the stored selected id and gives that page the preloaded
 * items. setupTabs runs right away in onActivityCreated when autoShow is set, otherwise from
 * lazyLoad once ready is true, and the loaded flag keeps lazyLoad from building the tabs twice.
 * After setup, each page the user selects updates selectedId and selectedTitle and is reported
 * through EventReporter.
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
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.data.bean.PhotoListBean;
import com.pelnotra.youngtunes.ui.activity.Cp4kActivity;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ChannelInfoBean;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class TabbedCategoryFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    FrameLayout loadingContainer;
    TextView titleView;

    ImageView backButton;

    /**
     * Cleared and rebuilt by setupTabs and passed with titles to TabPagerAdapter; both lists stay
     * index-aligned with subCategories.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private String category;
    private String extra;
    /**
     * Read from the arguments; after setup it holds the id of the tab actually shown, then of each
     * tab the user selects.
     */
    private String selectedId;
    private String prefix;
    /**
     * Set at the start of setupTabs so lazyLoad does not build the tabs again.
     */
    private boolean loaded = false;
    private boolean ready = false;

    private boolean autoShow;
    private ChannelInfoBean config;

    private ArrayList<PhotoListBean.Data> items;
    private ArrayList<CategoryListBean.Data3> subCategories;

    private String selectedTitle;

    /**
     * Hides the loading container and, when subcategories exist, creates the pages, tabs and
     * adapter before selecting the matching tab.
     */
    private void setupTabs() {

        loaded = true;

        autoShow = false;

        loadingContainer.setVisibility(View.GONE);

        if (subCategories!=null && subCategories.size() > 0) {

            int selectedIndex = 0;
            titles.clear();
            fragments.clear();

            // Each page is labelled prefix + "-" + title, so prefix "Home" and title "Cats" give
            // "Home-Cats". With three subcategories and selectedId matching the third, page 2 gets
            // items and true, page 0 gets null and true, page 1 gets null and false, and
            // selectedIndex ends at 2.
            for (int i = 0; i < subCategories.size(); i++) {

                titles.add(subCategories.get(i).getTitle());

                // only the preselected tab receives the preloaded items
                if (TextUtils.equals(selectedId, subCategories.get(i).getId())) {
                    fragments.add(PhotoGridFragment.newInstance(prefix + "-" + subCategories.get(i).getTitle(), category, subCategories.get(i).getId(), true, items, 1, extra, config));
                    selectedIndex = i;
                } else {
                    fragments.add(PhotoGridFragment.newInstance(prefix + "-" + subCategories.get(i).getTitle(), category, subCategories.get(i).getId(), i == 0, null, 1, extra, config));
                }
            }

            final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);

            for (int i = 0; i < titles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            }

            tabLayout.setupWithViewPager(viewPager);

            // A limit equal to the page count keeps every page alive, so swiping between tabs does
            // not recreate a grid.
            viewPager.setOffscreenPageLimit(subCategories.size());

            viewPager.setAdapter(adapter);

            // If no id matched, selectedIndex is still 0, so selectedId is rewritten to the first
            // subcategory's id.
            selectedTitle = subCategories.get(selectedIndex).getTitle();
            selectedId = subCategories.get(selectedIndex).getId();

            // The listener is added only after this call, so the initial selection is not
            // reported.
            viewPager.setCurrentItem(selectedIndex);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    if (subCategories == null) {
                        return;
                    }

                    if (subCategories.size() >= position) {
                        selectedId = subCategories.get(position).getId();
                        selectedTitle = subCategories.get(position).getTitle();

                        // The report pairs Cp4kActivity's current tab id and title with the
                        // selected subcategory.
                        EventReporter.reportDetailEvent("2", Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, selectedId, selectedTitle, "", 1);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        // The title view is hidden even when there were no subcategories.
        titleView.setVisibility(View.GONE);

        // Closes through the activity's back handling, and only while attached.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }

            }
        });

    }

    /**
     * Stores the values under keys from StringDecoder.decode; onActivityCreated reads them with
     * the same calls, so both sides must stay in step. The lists and config travel as
     * Serializable.
     */
    public static TabbedCategoryFragment newInstance(String category, String type, String title, String extra, boolean autoShow, ArrayList<PhotoListBean.Data> items, ArrayList<CategoryListBean.Data3> subCategories, ChannelInfoBean config) {

        Bundle args = new Bundle();

        args.putString(StringDecoder.decode("", ""), title);
        args.putString(StringDecoder.decode("", ""), extra);

        args.putString(StringDecoder.decode("", ""), category);
        args.putString(StringDecoder.decode("", ""), type);

        args.putBoolean(StringDecoder.decode("", ""), autoShow);
        args.putSerializable(StringDecoder.decode("", ""), items);
        args.putSerializable(StringDecoder.decode("", ""), subCategories);
        args.putSerializable(StringDecoder.decode("", ""), config);

        TabbedCategoryFragment fragment = new TabbedCategoryFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dateregularmddl;
    }

    /**
     * Builds the tabs later only when onActivityCreated has run and setup has not yet happened.
     */
    @Override
    protected void lazyLoad() {

        if (ready && !loaded) {
            setupTabs();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ready is set before the arguments are read, and autoShow then decides whether the tabs
        // are built now or left to lazyLoad.
        ready = true;

        if (getArguments() != null) {
            category = getArguments().getString(StringDecoder.decode("", ""));
            selectedId = getArguments().getString(StringDecoder.decode("", ""));
            extra = getArguments().getString(StringDecoder.decode("", ""));
            prefix = getArguments().getString(StringDecoder.decode("", ""));
            autoShow = getArguments().getBoolean(StringDecoder.decode("", ""));
            config = (ChannelInfoBean) getArguments().getSerializable(StringDecoder.decode("", ""));
            // These are unchecked casts, so the stored Serializable values must be ArrayLists of
            // these element types.
            items = (ArrayList<PhotoListBean.Data>) getArguments().getSerializable(StringDecoder.decode("", ""));
            subCategories = (ArrayList<CategoryListBean.Data3>) getArguments().getSerializable(StringDecoder.decode("", ""));
        }

        if (autoShow) {
            setupTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs before onActivityCreated, so setupTabs finds the views bound.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.btn_aHR3);
        viewPager = view.findViewById(R.id.rl_aNQ9);
        loadingContainer = view.findViewById(R.id.sa_apS3);

        titleView = view.findViewById(R.id.rl_aTa7);
        backButton = view.findViewById(R.id.btn_aQO6);

        showTitle();
    }

    /**
     * Called from onViewCreated and overridable; setupTabs later hides this title view.
     */
    protected void showTitle() {
        titleView.setText(StringDecoder.getInstance().getString(238));
    }
}
