/*
 * Shows two song fragments in a ViewPager, with two tab labels above them and a back button.
 * onCreate sets the layout, then bindViews looks up the views and registers this activity as their
 * click listener, then init builds the pages. bindViews must run first because init uses
 * viewPager. currentIndex is shared by tab clicks and page swipes, and both paths call
 * highlightTab, so the tab styling follows the visible page.
 */
package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.adapter.FragmentListPagerAdapter;
import com.pelnotra.youngtunes.mvc.fragment.DownloadableSongsFragment;
import com.pelnotra.youngtunes.mvc.fragment.LocalSongsFragment;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class TabbedPagerActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private ImageView backButton;
    private TextView firstTab;
    private TextView secondTab;
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    //当前对应选项卡的  index
    private int currentIndex = 0;

    /**
     * List order is page order: index 0 is the downloadable-songs fragment and index 1 the local
     * one, matching tab indexes 0 and 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The selected tab gets the drawable background and one text color, and the other tab gets a
     * plain color background and the other text color; any value other than 0 or 1 changes
     * nothing.
     */
    private void highlightTab(int tab) {
        if (tab == 0) {
            firstTab.setTextColor(context.getResources().getColor(R.color.fl_akc));
            firstTab.setBackgroundResource(R.drawable.taskpurchaserond);
            secondTab.setTextColor(context.getResources().getColor(R.color.fl_aHR));
            secondTab.setBackgroundColor(context.getResources().getColor(R.color.fl_act));
        } else if (tab == 1) {
            firstTab.setTextColor(context.getResources().getColor(R.color.fl_aHR));
            firstTab.setBackgroundColor(context.getResources().getColor(R.color.fl_act));
            secondTab.setTextColor(context.getResources().getColor(R.color.fl_akc));
            secondTab.setBackgroundResource(R.drawable.taskpurchaserond);
        }

    }

    /**
     * Assigns every view field, so it must run before init or any click can arrive.
     */
    private void bindViews() {
        backButton = findViewById(R.id.rv_aGR6);
        firstTab = findViewById(R.id.btn_abU6);
        secondTab = findViewById(R.id.iv_aSr8);
        viewPager = findViewById(R.id.rl_aSO9);

        backButton.setOnClickListener(this);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
    }

    private void init() {
        DownloadableSongsFragment onlineFragment = new DownloadableSongsFragment();
        LocalSongsFragment downloadedFragment = new LocalSongsFragment();
        fragments.add(onlineFragment);
        fragments.add(downloadedFragment);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        //设置页面切换监听
        viewPager.addOnPageChangeListener(this);
        // With two pages this limit is 2, which keeps both fragments alive instead of letting the
        // pager destroy the one off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        //默认显示第一页
        highlightTab(currentIndex);
        // The jump is made without animation (false), so page 0 and its highlighted tab appear
        // together at start.
        viewPager.setCurrentItem(currentIndex,false);
    }

    @Override
    public void onClick(View v) {
        /* 基本的逻辑是：
               currentIndex 是当前显示的‘页的序号’，初始值是0
               如果点击按钮不是当前选中的按钮，则设置当前选项卡的选中状态，
               然后跳到对应的页面(开始默认是第一页) */

        switch (v.getId()) {
            case R.id.rv_aGR6:
                finish();
                break;
            case R.id.btn_abU6:
                // A tap on the tab already shown is ignored, so it neither restyles the tabs nor
                // resets the pager.
                if (currentIndex==0)
                    break;
                currentIndex = 0;
                highlightTab(currentIndex);
                // Changing the pager item also fires onPageSelected, which stores the same index
                // and highlights again; the result is the same.
                viewPager.setCurrentItem(currentIndex, false);
                break;
            case R.id.iv_aSr8:
                if (currentIndex==1)
                    break;
                currentIndex = 1;
                highlightTab(currentIndex);
                viewPager.setCurrentItem(currentIndex, false);

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workreceiventnd);
        bindViews();
        init();
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes keep currentIndex in step, so the equality checks in onClick compare against the
        // page really shown.
        currentIndex = position;
        highlightTab(currentIndex);
    }

    @Override
    protected void updateUi() {
        // The tab texts come from StringResolver entries 80 and 670, for the first and second tab.
        firstTab.setText(StringResolver.getInstance().getString(80));
        secondTab.setText(StringResolver.getInstance().getString(670));
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Required by the listener interface; scroll offsets are not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
