/*
 * Shows a category page whose header image fades as the app bar collapses and whose tabs each hold
 * a CategoryTabFragment. onCreate reads the category, subcategory, source and sort extras, binds
 * the views and calls loadPageData, which posts a request and parses the response body into a
 * ChannelConfBean. From that bean it sets the header image and passes the tab configs and
 * preloaded movies to setupTabs. setupTabs opens on the tab whose id matches categoryId and keeps
 * the static currentTabTitle and currentTabId in step with the selected page, and the share button
 * and page changes report events with those two values. startPage and startPageWithSource build
 * the launching Intent.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.ChannelConfBean;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter;
import com.pelnotra.youngtunes.ui.fragment.CategoryTabFragment;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class Cp4kActivity extends BaseActivity {

    String categoryId;
    String subCategoryId;
    String sourceName;
    String sortType;
    ImageView backgroundImage;
    ImageView backButton;
    ImageView shareButton;
    TextView collapsedTitle;
    TabLayout tabLayout;
    ViewPager viewPager;
    AppBarLayout appBarLayout;
    FrameLayout loadingLayout;
    LinearLayout contentLayout;
    Button retryButton;
    /**
     * Filled in parallel by setupTabs, so position i in tabFragments and tabTitles is the same
     * tab, and TabPagerAdapter receives both lists.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    // Title and id of the currently selected tab, used for event reporting
    public static String currentTabTitle;
    /**
     * Being static, this pair is shared by every instance of this activity and keeps its values
     * until onDestroy blanks them.
     */
    public static String currentTabId;

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.busybyond;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The category id is read from one extra first and falls back to
        // BaseListFragment.ARG_CATEGORY_ID when that extra is absent, so a caller can set either
        // key.
        categoryId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (categoryId == null) {
            categoryId = getIntent().getStringExtra(com.pelnotra.youngtunes.ui.fragment.BaseListFragment.ARG_CATEGORY_ID);
        }
        subCategoryId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        sourceName = getIntent().getStringExtra(StringDecoder.decode("", ""));
        sortType = getIntent().getStringExtra(StringDecoder.decode("", ""));
        backgroundImage = (ImageView) findViewById(R.id.sa_aDO2);
        backButton = (ImageView) findViewById(R.id.rv_aGR6);
        shareButton = (ImageView) findViewById(R.id.iv_aez0);
        collapsedTitle = (TextView)findViewById(R.id.fl_aPN9);
        tabLayout = (TabLayout) findViewById(R.id.sa_ajs7);
        viewPager = (ViewPager) findViewById(R.id.rl_aNQ9);
        appBarLayout = (AppBarLayout) findViewById(R.id.btn_akj8);
        loadingLayout = (FrameLayout) findViewById(R.id.sa_apS3);
        contentLayout = (LinearLayout) findViewById(R.id.rv_aGI1);
        retryButton = (Button) findViewById(R.id.sa_aHG4);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cp4kActivity.this.onBackPressed();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports event type "4" with whichever tab was last recorded as current, then
                // opens the search screen through UIHelper.
                EventReporter.reportDetailEvent("4", currentTabId, currentTabTitle, "", "", "", 1);
                UIHelper.openSearchResult(Cp4kActivity.this, 11);
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reruns the whole request from scratch.
                loadPageData();
            }
        });
        loadPageData();
        onExtraSetup();
    }

    private void loadPageData() {
        ApiRequests.postStringPairBooleanRange(categoryId, subCategoryId, true, new ResultCallback() {
            @Override
            public void onSuccess(int code, String responseBody) {
                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int errorCode, String responseBody) {
                // The tabs are built only when the parsed bean has both a data list and a conf
                // list. In any other case the visible layouts are left exactly as they are.
                ChannelConfBean category8 = JsonUtils.fromJson(responseBody, ChannelConfBean.class);
                if (category8 != null) {
                    if (category8.getData() != null && category8.getConf() != null) {
                        loadingLayout.setVisibility(View.GONE);
                        // The placeholder drawable stays in the header until the bgcover image
                        // loads.
                        ImageLoader.loadWithPlaceholder(Cp4kActivity.this, backgroundImage, category8.getBgcover(), R.drawable.shipcircuitmcro);

                        setupTabs(category8.getConf(), category8.getData());
                    }
                }
            }
        });
        // Fade the header image out and the collapsed title in while the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alphaOver is the fraction of the app bar scrolled away. For example, with a
                // total scroll range of 300 and an offset of -150 it is 0.5, so the image and the
                // collapsed title are both at half opacity. At -300 the image is hidden and the
                // title is fully shown.
                float alphaOver = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                backgroundImage.setAlpha(1-alphaOver);
                collapsedTitle.setAlpha(alphaOver);
            }
        });
    }
    /**
     * Builds an Intent carrying the subcategory id, title and category id and starts this activity
     * from the given context. No source name is added, so sourceName ends up null unless the
     * caller sets it another way.
     */
    public static void startPage(Context context, String category, String subCategoryId, String title) {
        Intent intent = new Intent(context, Cp4kActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), subCategoryId);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), category);
        context.startActivity(intent);
    }

    /**
     * Same as startPage, with the source name added as one more extra.
     */
    public static void startPageWithSource(Context context, String category, String subCategoryId, String title, String sourceName) {
        Intent intent = new Intent(context, Cp4kActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), subCategoryId);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), sourceName);
        intent.putExtra(StringDecoder.decode("", ""), category);
        context.startActivity(intent);
    }

    /**
     * Each conf entry becomes one tab. Only the tab whose id equals categoryId gets the launch
     * subcategory and the preloaded movie list. Its position is remembered in index so the pager
     * can open on it.
     */
    private void setupTabs(List<ChannelConfBean.ConfBean> confs, ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> data) {
        int index = 0;

        if (confs != null && confs.size() > 0) {
            for (int i = 0; i < confs.size(); i++) {
                tabTitles.add(confs.get(i).getTitle());
                // Example: with conf ids [a, b, c] and categoryId b, tab 1 gets the preloaded data
                // and index becomes 1. If no id matches, index stays 0.
                if (TextUtils.equals(categoryId, confs.get(i).getId())) {

                    tabFragments.add(CategoryTabFragment.newInstance(sourceName, confs.get(i).getTitle(), categoryId, subCategoryId, sortType, true, data, confs.get(i).getSub()));
                    index = i;
                } else {
                    // A tab that does not match gets its own id, an empty subcategory and no data.
                    // The boolean flag is true only for the tab at position 0.
                    tabFragments.add(CategoryTabFragment.newInstance(sourceName, confs.get(i).getTitle(), confs.get(i).getId(), "", sortType, i == 0, null, confs.get(i).getSub()));
                }
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles);

        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }

        tabLayout.setupWithViewPager(viewPager);
        // Setting the limit to the tab count keeps every tab's fragment alive instead of
        // recreating it when the user swipes away.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setAdapter(adapter);
        // The current-tab fields are set before setCurrentItem, so they are already correct if the
        // share button is tapped before any page change.
        currentTabTitle = confs.get(index).getTitle();
        currentTabId = confs.get(index).getId();
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    if (confs != null) {
                        if (confs.size() >= i) {
                            currentTabTitle = confs.get(i).getTitle();
                            currentTabId = confs.get(i).getId();
                            // Reports event type "1" for the newly selected tab, using the sid and
                            // title of its first sub entry. Any exception raised here, such as one
                            // from an empty sub list, is swallowed after the current-tab fields
                            // have already been updated.
                            EventReporter.reportDetailEvent("1", currentTabId, currentTabTitle, confs.get(i).getSub().get(0).getSid(), confs.get(i).getSub().get(0).getTitle(), "", 1);
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    

    /**
     * Returns the id taken from the launching Intent. It can be null if neither extra was set.
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Empty hook that runs at the end of onCreate, after loading has started. Subclasses can
     * override it.
     */
    protected void onExtraSetup() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static tab fields are blanked here, so anything that reads them after this page is
        // gone gets empty strings instead of this page's tab.
        currentTabTitle = "";
        currentTabId = "";
    }
}
