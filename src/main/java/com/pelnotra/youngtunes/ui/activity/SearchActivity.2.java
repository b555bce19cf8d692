package com.pelnotra.youngtunes.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.ui.fragment.PageSelectionCallback;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

public class SearchActivity extends BaseActivity {
    public static String extraKey = StringResolver.decode("", "");
    public RelativeLayout headerLayout;
    public TextView badgeText;
    TextView clearButton;
    TextView hintText;
    LinearLayout searchPanel;
    RelativeLayout toolbarLayout;
    SearchEditText searchView;
    ImageView closeButton;
    ImageView menuButton;
    ImageView searchIcon;
    TextView titleText;
    private PageSelectionCallback searchFragment;
    private DownloadBroadCastReceiver receiver;

    /**
     * 获取焦点并显示软键盘
     */
    private void showKeyboard(AppCompatEditText editText) {
        // 设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // 请求获得焦点
        editText.requestFocus();
        // 调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示/隐藏搜索面板
     */
    private void toggleSearchPanel(boolean toHide) {
        try {
            if (toHide) {
                if (searchPanel.getVisibility() != View.VISIBLE) {
                    searchIcon.setVisibility(View.GONE);
                    menuButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                    toolbarLayout.setVisibility(View.GONE);
                    Animation animation = new ScaleAnimation(
                            0f, 1f, 1f, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    searchPanel.startAnimation(animation);
                    searchPanel.setVisibility(View.VISIBLE);
                }
            } else {
                if (searchPanel.getVisibility() != View.GONE) {
                    searchIcon.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                    toolbarLayout.setVisibility(View.VISIBLE);
                    Animation animation = new ScaleAnimation(
                            1f, 0f, 1f, 0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    searchPanel.startAnimation(animation);
                    searchPanel.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    private void init() {
        clearButton = (TextView) findViewById(R.id.btn_aNE2);
        hintText = (TextView) findViewById(R.id.rv_all0);
        searchPanel = (LinearLayout) findViewById(R.id.fl_abT1);
        toolbarLayout = (RelativeLayout) findViewById(R.id.rv_atb4);
        searchView = (SearchEditText) findViewById(R.id.sp_aNH3);
        closeButton = (ImageView) findViewById(R.id.ll_asd7);
        menuButton = (ImageView) findViewById(R.id.rv_ahX6);
        searchIcon = (ImageView) findViewById(R.id.iv_aoh2);
        headerLayout = (RelativeLayout) findViewById(R.id.btn_aeC6);
        badgeText = (TextView) findViewById(R.id.sp_atd9);
        titleText = (TextView) findViewById(R.id.rl_aAa2);
        // 显示输入框
        toggleSearchPanel(true);
        // 隐藏清除按键
        clearButton.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        int type = getIntent().getIntExtra(StringResolver.decode("", ""), 0);
        PrefsUtil.saveString(SearchActivity.this, StringResolver.decode("", ""), "" + type);
        closeButton.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        EventBus.getInstance().post("SWITCH_TO_SEARCH");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyuselesswhol;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    protected void applyLocalizedText() {
        hintText.setText(StringResolver.getInstance().getString(105));
        titleText.setText(StringResolver.getInstance().getString(105));
        searchView.setHint(StringResolver.getInstance().getString(105));
    }

    @Override
    public void onBackPressed() {
        if (searchFragment != null) {
            if (!searchFragment.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //无title
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //全屏
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        init();
        if (AppCache.getInstance().getDownloaderCount() == 0) {
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText("" + AppCache.getInstance().getDownloaderCount());
        }
        searchFragment = new PageSelectionCallback();
        loadFragment(searchFragment, R.id.iv_arc6);
        applyLocalizedText();
    }

    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (null == arg1) {
                return;
            }
            if (badgeText.getVisibility() == View.VISIBLE) {
                int total = Integer.valueOf(badgeText.getText().toString()) - 1;
                if (total == 0) {
                    badgeText.setVisibility(View.GONE);
                } else {
                    badgeText.setVisibility(View.VISIBLE);
                    badgeText.setText("" + total);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
