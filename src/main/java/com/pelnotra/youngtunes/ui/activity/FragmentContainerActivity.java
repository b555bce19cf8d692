/*
 * Hosts a single fragment chosen by an integer page type from the launching Intent, with a toolbar
 * title and an optional action button. onCreate configures the window and binds the views.
 * initFragment then reads the page type once into pageValue and hands it to showPage. showPage
 * creates the page's fragment class by reflection, passes along an optional arguments bundle and
 * swaps the fragment into the container. The hosted fragment is kept through a weak reference, so
 * activity results, permission results, resume and back presses can be forwarded to it while it is
 * still reachable.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.FeedbackBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.fragment.FeedbackFragment;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.StringResolver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FragmentContainerActivity extends BaseActivity {
    /**
     * Intent and bundle keys, assigned once in the static initializer at class load, so the
     * launcher and showPage always see them set.
     */
    public static final String EXTRA_PAGE_TYPE;
    public static final String EXTRA_ARGUMENTS;
    public static final String EXTRA_TITLE;
    public static final String EXTRA_SHOW_TITLE;
    private static final String FRAGMENT_TAG;
    protected int pageState;
    /**
     * Held weakly; the forwarding methods check that the referent is still there before calling
     * through.
     */
    protected WeakReference<Fragment> fragmentRef;
    /**
     * -1 means the page type has not been read from the Intent yet; once read it stays fixed, and
     * a missing extra reads as 0.
     */
    protected int pageValue = -1;
    Toolbar toolbar;
    TextView titleView;
    IconView actionButton;
    /**
     * Both title settings are set only from the arguments bundle in showPage; when a later call
     * has no bundle, the values from the earlier call remain.
     */
    private boolean showTitle = true;
    private String titleOverride = null;

    /**
     * Opens a new container on the feedback list page; the action button also calls this, stacking
     * another instance on top of the current one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PageType.FEEDBACK_LIST.getValue());
        context.startActivity(intent);
    }

    /**
     * True only when the database returns a non-null, non-empty list of feedback rows; a null
     * result counts as empty.
     */
    private boolean hasFeedbackItems() {
        ArrayList<FeedbackBean> items = DbManager.getInstance().query(FeedbackBean.class);
        return items != null && items.size() > 0;
    }

    /**
     * The button shows only for a FeedbackFragment while stored feedback exists; any other
     * fragment hides it, and the && short-circuit means the database is queried only in the
     * feedback case.
     */
    private void updateActionButton(Fragment fragment) {
        if (fragment instanceof FeedbackFragment && hasFeedbackItems()) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageTitle() {
        // The page type is read lazily here too, so the title can be computed even if this runs
        // before initFragment.
        if (pageValue == -1) {
            pageValue = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 0);
        }
        PageType pageType = PageType.getPageByValue(pageValue);
        // An empty page title is returned as null rather than as an empty string.
        return TextUtils.isEmpty(pageType.getTitle()) ? null : pageType.getTitle();
    }

    protected void initFragment(Bundle savedInstanceState) {
        if (pageValue == -1) {
            pageValue = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 0);
        }
        showPage(pageValue, getIntent());
    }

    /**
     * The page's class must have a public no-argument constructor, since it is created with
     * newInstance.
     */
    protected void showPage(int pageType, Intent intent) {
        if (intent == null) {
            throw new RuntimeException(StringResolver.resolve("",
                    ""));
        }
        // An unknown page value yields null and is rejected, with the value appended to the
        // message.
        PageType page = PageType.getPageByValue(pageType);
        if (page == null) {
            throw new IllegalArgumentException(
                    StringResolver.resolve("",
                            "") + pageType
            );
        }
        // Any failure inside this block is printed and rethrown as IllegalArgumentException
        // carrying the page type, including reflection errors, the action-button database query
        // and the transaction.
        try {
            Fragment fragment = (Fragment) page.getClz().newInstance();
            updateActionButton(fragment);
            Bundle args = intent.getBundleExtra(EXTRA_ARGUMENTS);
            if (args != null) {
                // Missing keys default to showing the title with no override.
                showTitle = args.getBoolean(EXTRA_SHOW_TITLE, true);
                titleOverride = args.getString(EXTRA_TITLE, null);
                fragment.setArguments(args);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment was in the container, and the tag lets the new one
            // be found again; commitAllowingStateLoss does not throw when called after state has
            // been saved.
            transaction.replace(R.id.ll_ahS6, fragment, FRAGMENT_TAG);
            transaction.commitAllowingStateLoss();
            // The reference is stored only after the commit, so forwarding targets the fragment
            // actually placed.
            fragmentRef = new WeakReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(StringResolver.resolve("",
                    "") + pageType);
        }
        // The toolbar is set up after the fragment is placed. The action bar's own title is
        // blanked so only titleView shows text, and titleOverride wins over the page title.
        setupToolbar(toolbar);
        if (showTitle) {
            getSupportActionBar().setTitle("");
            titleView.setTextSize(16f);
            titleView.setText(titleOverride == null ? getPageTitle() : titleOverride);
        } else {
            // With the title turned off, the whole action bar is hidden.
            getSupportActionBar().hide();
        }
    }

    /**
     * Runs last in onCreate, after initFragment, once actionButton is bound.
     */
    protected void setupActionButton() {
        actionButton.setMyImageDrawable(103);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loseplacementbov;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the weakly held fragment is still alive.
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Only a BaseFragment can keep the activity open: when its isBackConsumed returns true,
        // nothing else happens. Any other fragment, or a collected reference, gets the default
        // back behaviour.
        if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get() instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) fragmentRef.get();
            if (fragment != null && !fragment.isBackConsumed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Draw behind a transparent status bar
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // The window is configured before super.onCreate, because requestFeature has to come
        // before any content is set.
        super.onCreate(savedInstanceState);

        toolbar = findViewById(R.id.fl_ags2);
        titleView = findViewById(R.id.btn_aNE2);
        actionButton = findViewById(R.id.rv_aIl0);
        // Tapping the action button opens the feedback list.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentContainerActivity.start(FragmentContainerActivity.this);
            }
        });
        // initFragment needs the views bound above, because showPage touches actionButton, toolbar
        // and titleView.
        initFragment(savedInstanceState);
        setupActionButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // The fragment's onResume is called directly, before the activity's own super.onResume.
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onResume();
        }
        super.onResume();
    }

    static {
        EXTRA_PAGE_TYPE = StringResolver.resolve("", "");
        EXTRA_ARGUMENTS = StringResolver.resolve("", "");
        EXTRA_TITLE = StringResolver.resolve("", "");
        EXTRA_SHOW_TITLE = StringResolver.resolve("", "");
        FRAGMENT_TAG = StringResolver.resolve("", "");
    }
}
