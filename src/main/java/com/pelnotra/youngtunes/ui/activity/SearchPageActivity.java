/*
 * Hosts SearchFragment2 on a search page whose header carries a badge with the downloader count.
 * onCreate binds the views, sets the badge from AppCache and adds the fragment. It then runs init
 * to show the search panel and report how the page was entered, registers a receiver for
 * completed-download broadcasts and applies the labels. The receiver lowers the badge number by
 * one on each broadcast, and onDestroy unregisters it. headerLayout and badgeText are public names
 * for the badge container and count views.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.ui.fragment.SearchFragment2;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

public class SearchPageActivity extends BaseActivity {
    ImageView backIcon;
    RelativeLayout badgeContainer;
    /** The download-badge header; SearchFragment2 opens the downloads from it. */
    public RelativeLayout headerLayout;
    public TextView badgeText;
    TextView badgeCount;
    ImageView downloadIcon;
    /**
     * Set and registered in onCreate. onDestroy unregisters it only when this field is non-null.
     */
    private SearchPageActivity.DownloadBroadCastReceiver receiver;
    ImageView searchIcon;
    LinearLayout searchPanel;
    TextView searchLabel;
    SearchEditText searchView;
    TextView subtitleView;
    TextView titleView;
    RelativeLayout resultsContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.easyuselesswhol;
    }

    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast means one fewer pending download in the badge
            if (intent != null && SearchPageActivity.this.badgeCount.getVisibility() == View.VISIBLE) {
                // The badge text is parsed back into an int, so it must hold a plain number.
                // onCreate and this method are the only places in this class that write it. For
                // example, "3" becomes 2, and "1" becomes 0, which hides the badge.
                int number = Integer.valueOf(SearchPageActivity.this.badgeCount.getText().toString()).intValue();
                int i = number - 1;
                if (i == 0) {
                    SearchPageActivity.this.badgeCount.setVisibility(View.GONE);
                    return;
                }
                SearchPageActivity.this.badgeCount.setVisibility(View.VISIBLE);
                SearchPageActivity.this.badgeCount.setText(i + "");
            }
        }
    }

    /**
     * Shows or hides the search panel with a 200 ms scale animation that pivots on the panel's
     * centre. Each direction does nothing if the panel is already in the target state. Showing the
     * panel hides the download icon, search icon, label and results. Hiding it restores all of
     * them except the search icon.
     */
    private void toggleSearchPanel(boolean visible) {
        if (visible) {
            if (this.searchPanel.getVisibility() != View.VISIBLE) {
                this.downloadIcon.setVisibility(View.GONE);
                this.searchIcon.setVisibility(View.GONE);
                this.searchLabel.setVisibility(View.GONE);
                this.resultsContainer.setVisibility(View.GONE);
                // The scale runs from 0 to 1 on the x axis only, with y fixed at 1, so the panel
                // widens out from its centre.
                Animation fadeInAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 1, 0.5f, 1, 0.5f);
                fadeInAnimation.setDuration(200);
                this.searchPanel.startAnimation(fadeInAnimation);
                this.searchPanel.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.searchPanel.getVisibility() != View.GONE) {
            this.downloadIcon.setVisibility(View.VISIBLE);
            this.searchLabel.setVisibility(View.VISIBLE);
            this.resultsContainer.setVisibility(View.VISIBLE);
            // Both axes shrink from 1 to 0. The visibility change comes right after the animation
            // starts.
            Animation fadeOutAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
            fadeOutAnimation.setDuration(200);
            this.searchPanel.startAnimation(fadeOutAnimation);
            this.searchPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the page straight into search mode. It then hides the same views toggleSearchPanel
     * hides, plus the title, back icon and results container, and posts "SWITCH_TO_SEARCH" on the
     * EventBus.
     */
    private void init() {
        toggleSearchPanel(true);
        this.searchLabel.setVisibility(View.GONE);
        this.titleView.setVisibility(View.GONE);
        this.backIcon.setVisibility(View.GONE);
        this.backIcon.setVisibility(View.GONE);
        this.resultsContainer.setVisibility(View.GONE);
        this.downloadIcon.setVisibility(View.GONE);
        this.searchIcon.setVisibility(View.GONE);
        EventBus.getInstance().post("SWITCH_TO_SEARCH");
        Intent intent = getIntent();
        // The key is read from an extra named by StringResolver. If that extra is absent, it falls
        // back to MoreActivity.extraKey.
        String key = intent.getStringExtra(StringResolver.resolve("", ""));
        if (key == null) key = intent.getStringExtra(MoreActivity.extraKey);
        int eventType = intent.getIntExtra(StringResolver.resolve("", ""), 0);
        // A missing or zero event type is reported as type 2.
        if (eventType != 0) {
            EventReporter.reportSearchEntry(eventType, key);
        } else {
            EventReporter.reportSearchEntry(2, key);
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    protected void applyLabels() {
        this.titleView.setText(StringResolver.getInstance().getString(105));
        this.subtitleView.setText(StringResolver.getInstance().getString(105));
        this.searchView.setHint(StringResolver.getInstance().getString(105));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.searchLabel = (TextView) findViewById(R.id.btn_aNE2);
        this.titleView = (TextView) findViewById(R.id.rv_all0);
        this.searchPanel = (LinearLayout) findViewById(R.id.fl_abT1);
        this.resultsContainer = (RelativeLayout) findViewById(R.id.rv_atb4);
        this.subtitleView = (TextView) findViewById(R.id.rl_aAa2);
        this.searchView = (SearchEditText) findViewById(R.id.sp_aNH3);
        this.backIcon = (ImageView) findViewById(R.id.ll_asd7);
        this.searchIcon = (ImageView) findViewById(R.id.rv_ahX6);
        this.downloadIcon = (ImageView) findViewById(R.id.iv_aoh2);
        this.badgeContainer = (RelativeLayout) findViewById(R.id.btn_aeC6);
        this.badgeCount = (TextView) findViewById(R.id.sp_atd9);
        // These aliases make the public fields refer to the same badge views that the rest of this
        // class uses.
        this.headerLayout = this.badgeContainer;
        this.badgeText = this.badgeCount;
        this.badgeContainer.setVisibility(View.GONE);
        // The badge starts out showing AppCache's downloader count, or stays hidden when that
        // count is zero.
        if (AppCache.getInstance().getDownloaderCount() == 0) {
            this.badgeCount.setVisibility(View.GONE);
        } else {
            this.badgeCount.setVisibility(View.VISIBLE);
            this.badgeCount.setText("" + AppCache.getInstance().getDownloaderCount());
        }
        // The fragment is added before init posts "SWITCH_TO_SEARCH", which puts the fragment in
        // place ahead of the event.
        addFragment(new SearchFragment2(), R.id.iv_arc6);
        init();
        IntentFilter downloadItentFilter = new IntentFilter();
        downloadItentFilter.addAction(DownloadTaskService.ACTION_TASK_COMPLETED);
        this.receiver = new SearchPageActivity.DownloadBroadCastReceiver();
        // The three-argument registerReceiver overload, which takes flags, is used from API 26 on.
        // Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(this.receiver, downloadItentFilter, 2);
        } else {
            registerReceiver(this.receiver, downloadItentFilter);
        }
        applyLabels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }
    }
}
