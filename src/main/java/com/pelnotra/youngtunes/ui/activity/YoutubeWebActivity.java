/*
 * Hosts YoutubeWebFragment under a title bar whose controls depend on an int type extra, and sends
 * the back key to the fragment. The start helpers put a title, a subtitle, a type and other
 * strings into extras, but initViews reads only a title and a type. It sets the title when
 * non-empty and, for any type other than 1, shows the menu and action buttons and applies
 * FileHelper's playing indicator to the action button. The menu button hides the badge and opens
 * StatementActivity, and events on the app EventBus can make the badge visible again. Both the
 * hardware back key and onBackPressed end in webFragment.goBackOrFinish.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.RedPointBean;
import com.pelnotra.youngtunes.data.event.ConfigEvent;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.ui.fragment.YoutubeWebFragment;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.shapps.mintubeapp.utils.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.pelnotra.youngtunes.data.event.PlayerEvent;

public class YoutubeWebActivity extends BaseActivity {
    public TextView titleView;
    public ImageView backButton;

    public IconView menuButton;
    public ImageView actionButton;
    public LinearLayout bottomLayout;
    public TextView badgeView;
    public View container;
    private YoutubeWebFragment webFragment;

    public static void startWithTitle(Context c, String title) {
        Intent intent = new Intent(c, YoutubeWebActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        c.startActivity(intent);
    }

    public static void startWithTitleAndSubtitle(Context c, String title, String subtitle) {
        Intent intent = new Intent(c, YoutubeWebActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), subtitle);
        c.startActivity(intent);
    }

    public static void startWithDetails(Context c, String title, String subtitle, int type, String end) {
        Intent intent = new Intent(c, YoutubeWebActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), subtitle);
        intent.putExtra(StringDecoder.decode("", ""), end);
        intent.putExtra(StringDecoder.decode("", ""), type);
        c.startActivity(intent);
    }

    public static void startWithTitleAndTag(Context c, String title, String linkBuy, String subtitleLeft) {
        Intent intent = new Intent(c, YoutubeWebActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), subtitleLeft);
        intent.putExtra(StringDecoder.decode("", ""), linkBuy);
        c.startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.meetstatementcommon;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    protected void onAfterCreate() {

    }

    private void initViews() {
        titleView = findViewById(R.id.btn_aNE2);
        backButton = findViewById(R.id.rv_aGR6);

        menuButton = findViewById(R.id.iv_aoh2);
        actionButton = findViewById(R.id.ll_adP0);
        bottomLayout = findViewById(R.id.sa_aiX1);
        badgeView = findViewById(R.id.sp_aGI4);
        container = findViewById(R.id.yt_web_title_bar);

        // An empty or missing title leaves the layout's own title text.
        String title = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // The type defaults to 0, so a launch without it shows both buttons.
        int type = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        menuButton.setMyImageDrawable(446);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the statement screen hides the badge. Only the event handler shows it
                // again.
                badgeView.setVisibility(View.GONE);
                StatementActivity.start(YoutubeWebActivity.this);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.playLastPlayed(YoutubeWebActivity.this, 102, 1);
            }
        });
        // Type 1 hides only the menu button. The action button keeps the visibility the layout
        // gives it.
        if (type == 1) {
            menuButton.setVisibility(View.GONE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            FileHelper.setPlayingIndicator(actionButton);
        }

        // The same type goes to the fragment, and resumeWebView is called before the transaction
        // commits.
        webFragment = YoutubeWebFragment.newInstance(type);
        webFragment.resumeWebView();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_ahS6, webFragment);
        transaction.commitAllowingStateLoss();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected Subscription subscribeToEvents() {
        return EventBus.getDefault()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof PlayerEvent) {

                        } else if (event instanceof ConfigEvent) {
                            ConfigEvent event1 = (ConfigEvent) event;
                            if (event1.count > 0) {
                                badgeView.setVisibility(View.VISIBLE);
                            }
                        } else if (event.equals(PrefKeys.EVENT_NEW_MESSAGE)) {
                            badgeView.setVisibility(View.VISIBLE);
                        } else if (event instanceof RedPointBean) {
                            RedPointBean redPointBean = (RedPointBean) event;
                            if (redPointBean.isHasPoint()) {
                                badgeView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent dispatchKeyEvent) {
        // Returns true for both press and release so default back handling never runs.
        // onBackPressed fires once per press, on release.
        if (dispatchKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (dispatchKeyEvent.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(dispatchKeyEvent);
    }

    @Override
    public void onBackPressed() {
        // webFragment is assigned in initViews during onCreate, and every back press is handed to
        // it.
        webFragment.goBackOrFinish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and fragment are in place before the onAfterCreate hook runs.
        initViews();

        onAfterCreate();
    }
}
