package com.pelnotra.youngtunes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.ui.dialogs.RatePromptDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import com.pelnotra.youngtunes.ui.fragment.HomeTabFragment;
import com.pelnotra.youngtunes.ui.fragment.MainHomeFragment;

/**
 * The home screen: a toolbar over the tabs of the app's home pages. The movie home
 * (HomeTabFragment, which builds its own tabs from the server) is the first page, the
 * "me" page (MainHomeFragment) the second.
 */
public class MainActivity extends AppCompatActivity {

    public static final String ACTION_UNLOCK = "com.pelnotra.youngtunes.action.UNLOCK";

    /** A link that the home header points at, read by the playlist grabber. */
    public static String headLinkUrl;

    static final String[] PAGES = {
            HomeTabFragment.class.getName(),
            MainHomeFragment.class.getName(),
    };

    /** The tab label of each page. */
    static final int[] LABELS = {R.string.main_tab_home, R.string.main_tab_me};

    public Toolbar toolbar;
    TabLayout tabs;
    final List<String> pages = new ArrayList<>();
    int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.main_toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        tabs = findViewById(R.id.main_tabs);
        for (int i = 0; i < PAGES.length; i++) {
            pages.add(PAGES[i]);
            tabs.addTab(tabs.newTab().setText(LABELS[i]));
        }
        tabs.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        handleIntent(getIntent());
        if (currentTab < 0) {
            showTab(0);
        }
        // The interstitial that UIHelper shows between screens (prepareAd skips users with unlocked features)
        InterstitialAdManager2.getInstance().prepareAd(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** UIHelper opens the home on a given page with EXTRA_TAB_INDEX (openMainWithTab, openMainWithType). */
    void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(AppConstants.EXTRA_TAB_INDEX)) {
            return;
        }
        int tab = intent.getIntExtra(AppConstants.EXTRA_TAB_INDEX, 0);
        if (tab >= 0 && tab < pages.size()) {
            TabLayout.Tab t = tabs.getTabAt(tab);
            if (t != null && !t.isSelected()) {
                t.select();
            } else {
                showTab(tab);
            }
        }
    }

    /** Shows page i in the container, creating it once and keeping the others. */
    void showTab(int i) {
        if (i < 0 || i >= pages.size() || i == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == R.id.main_container) {
                transaction.hide(f);
            }
        }
        String tag = "page" + i;
        Fragment page = fm.findFragmentByTag(tag);
        if (page == null) {
            Bundle args = new Bundle();
            // HomeTabFragment.newInstance(true): load at once
            args.putBoolean(StringDecoder.decode("", ""), true);
            page = fm.getFragmentFactory().instantiate(getClassLoader(), pages.get(i));
            page.setArguments(args);
            transaction.add(R.id.main_container, page, tag);
        } else {
            transaction.show(page);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = i;
    }

    /** The subscription page calls this when the VIP state changed; this home has no promo view to update. */
    public void updatePromoVisibility() {
    }

    /** Asks for a rating after the first login (SubscriptionFragment). */
    public void showRateDialog() {
        new RatePromptDialog(this).show();
    }
}
