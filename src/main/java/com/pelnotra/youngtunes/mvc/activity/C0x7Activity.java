/*
 * A screen with two tabs over a ViewPager: index 0 holds a SongListFragment and index 1 a
 * RecentSongsFragment, in the order they are added in init. A tab tap and a swipe both set
 * currentIndex and call updateTabs, so the highlighted tab and the shown page stay in step. The
 * offscreen page limit equals the fragment count, so the pager keeps both pages alive. The back
 * button finishes the activity, and updateUi sets the two tab labels from the StringDecoder string
 * table.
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
import com.pelnotra.youngtunes.mvc.fragment.RecentSongsFragment;
import com.pelnotra.youngtunes.mvc.fragment.SongListFragment;
import com.pelnotra.youngtunes.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class C0x7Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Back button
     */
    private ImageView backButton;
    /**
     * Selects page 0 when tapped.
     */
    private TextView firstTab;
    /**
     * Selects page 1 when tapped.
     */
    private TextView secondTab;
    /**
     * Its adapter and listener are set in init, which needs bindViews to have run first.
     */
    private ViewPager viewPager;
    /**
     * Adapter for the tabs
     */
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Index of the current item
     */
    private int currentIndex = 0;
    /**
     * List of fragments
     */
    private List<Fragment> fragments = new ArrayList();

    /**
     * Update the style of the tabs
     *
     * @param index Index
     */
    private void updateTabs(int index) {
        // Only indexes 0 and 1 change the styling; the selected tab gets the drawable background
        // and the other gets a plain colour. Any other index leaves both tabs as they are.
        if (index == 0) {
            firstTab.setTextColor(context.getResources().getColor(R.color.fl_akc));
            firstTab.setBackgroundResource(R.drawable.taskpurchaserond);
            secondTab.setTextColor(context.getResources().getColor(R.color.fl_aHR));
            secondTab.setBackgroundColor(context.getResources().getColor(R.color.fl_act));
        } else if (index == 1) {
            firstTab.setTextColor(context.getResources().getColor(R.color.fl_aHR));
            firstTab.setBackgroundColor(context.getResources().getColor(R.color.fl_act));
            secondTab.setTextColor(context.getResources().getColor(R.color.fl_akc));
            secondTab.setBackgroundResource(R.drawable.taskpurchaserond);
        }
    }

    /**
     * Bind views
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

    /**
     * Initialize data
     */
    private void init() {
        SongListFragment mainFragment = new SongListFragment();
        RecentSongsFragment recentFragment = new RecentSongsFragment();
        fragments.add(mainFragment);
        fragments.add(recentFragment);
        // The order of fragments sets the page indexes that updateTabs and onClick use.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate either
        // page.
        viewPager.setOffscreenPageLimit(fragments.size());
        updateTabs(currentIndex);
        // false switches without the scroll animation; the first page is both styled and shown
        // before any user input.
        viewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * View.OnClickListener
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes the activity. For the two tabs, the nested conditions make a tap on the
        // tab that is already selected do nothing.
        if (id == R.id.rv_aGR6) {
            finish();
        } else if (id != R.id.btn_abU6) {
            // Switching in code can also reach onPageSelected, which applies the same styling
            // again.
            if (id == R.id.iv_aSr8 && currentIndex != 1) {
                currentIndex = 1;
                updateTabs(currentIndex);
                viewPager.setCurrentItem(currentIndex, false);
            }
        } else if (currentIndex != 0) {
            currentIndex = 0;
            updateTabs(currentIndex);
            viewPager.setCurrentItem(currentIndex, false);
        }
    }

    /**
     * Initialize objects
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before bindViews looks up its views, and bindViews must run
        // before init uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workreceiventnd);
        bindViews();
        init();
    }

    /**
     * ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex and the tab styling in step when the user swipes instead of tapping.
        currentIndex = position;
        updateTabs(currentIndex);
    }

    /**
     * Update the user interface
     */
    @Override
    protected void updateUi() {
        // Labels come from the string table by index.
        firstTab.setText(StringDecoder.getInstance().getString(80));
        secondTab.setText(StringDecoder.getInstance().getString(670));
    }
}
