/*
 * A search screen that swaps one fragment in the container depending on mode and input. With mode
 * 1, the empty-input page is a TopTracksFragment and a submitted keyword opens a
 * YoutubeSearchFragment. With any other mode, the empty page is a CountryRadioFragment and a
 * keyword opens a RadioListFragment. onCreate maps searchType to statType and wires the listeners,
 * which also shows the empty-input page. When a keyword extra is present, it fills the field and
 * opens the keyword page at once. A second set of members drives a header with an animated search
 * panel, a badge count lowered by a broadcast receiver, and back-press delegation to a
 * PageSelectionCallback.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.ui.fragment.PageSelectionCallback;
import com.pelnotra.youngtunes.ui.fragment.RadioListFragment;
import com.pelnotra.youngtunes.ui.fragment.TopTracksFragment;
import com.pelnotra.youngtunes.ui.fragment.YoutubeSearchFragment;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * Intent keys assigned in the static initializer; the launchers store the mode value under
     * EXTRA_SOURCE.
     */
    public static String EXTRA_SEARCH_TYPE;
    public static String EXTRA_KEYWORD;
    public static String EXTRA_SOURCE;
    public static final String EXTRA_HINT = "search_hint";
    /**
     * An event code derived from searchType in onCreate; it stays 0 when searchType is outside 1
     * to 4.
     */
    int statType;
    TextView titleView;
    SearchEditText searchInput;
    View cancelButton;
    /**
     * 1 selects the TopTracks/YoutubeSearch pair; every other value, including the default 0,
     * selects the CountryRadio/RadioList pair.
     */
    private int mode;
    private int searchType;
    private TopTracksFragment historyFragment;
    private CountryRadioFragment resultFragment;
    private YoutubeSearchFragment contentFragment;
    private RadioListFragment contentFragment2;
    /**
     * Created once and reused each time the field is emptied in mode 1.
     */
    private TopTracksFragment historyFragment2;

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field acts: typed text leaves the current page alone, and
                // clearing it returns to the empty-input page for the mode.
                String searchValue = s.toString();
                if (searchValue.length() > 0) {
                    return;
                }
                if (mode == 1) {
                    showHistory();
                } else {
                    showResult();
                }
            }
        });
        searchInput.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Clearing the text fires the watcher above, which switches back to the
                // empty-input page.
                searchInput.setText("");
            }
        });
        // Sets a mode-specific hint and shows the first page; onCreate then calls setHintText, so
        // the hint ends up as entry 105 in both modes.
        if (mode == 1) {
            searchInput.setHint(StringResolver.getInstance().getString(105));
            showHistory();
        } else {
            searchInput.setHint(StringResolver.getInstance().getString(87));
            showResult();
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping titleView submits a non-empty query; the event is reported with 3 even
                // when the field is empty.
                String value = searchInput.getText().toString();
                if (value.length() > 0) {
                    if (mode == 1) {
                        showContent(value.toString());
                    } else {
                        showContent2(value.toString());
                    }
                }
                EventReporter.reportPlayerState(statType, 3, value, 0);
            }
        });
        searchInput.setOnEditorActionListener(this);
    }

    /**
     * reportPage runs when a keyword page opens, and reportTab runs when an empty-input page
     * opens.
     */
    private void reportPage(int event) {
        EventReporter.reportCountEvent3(event);
    }

    private void reportTab(int statType) {
        EventReporter.reportSingleValue(statType);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * No extras are set, so mode and searchType read as 0: the CountryRadio/RadioList pages are
     * used and statType stays 0.
     */
    public static void startSearch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void startWithMode(Context context, int mode, int searchType) {
        Intent it = new Intent(context, SearchActivity.class);
        it.putExtra(EXTRA_SEARCH_TYPE, searchType);
        it.putExtra(EXTRA_SOURCE, mode);
        context.startActivity(it);
    }

    /**
     * The same as startWithMode, plus a keyword that onCreate searches for immediately.
     */
    public static void startWithKeyword(Context context, int mode, int searchType, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_SOURCE, mode);
        context.startActivity(intent);
    }

    /**
     * Replaces whatever is in the container with the reused fragment and reports statType.
     */
    private void showHistory() {
        if (historyFragment2 == null) {
            historyFragment2 = TopTracksFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_ahS6, historyFragment2);
        transaction.commitAllowingStateLoss();
        reportTab(statType);
    }

    /**
     * Also reused across calls; it reports the fixed value 3 instead of statType.
     */
    private void showResult() {
        if (resultFragment == null) {
            resultFragment = CountryRadioFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_ahS6, resultFragment);
        transaction.commitAllowingStateLoss();
        reportTab(3);
    }

    /**
     * A new fragment is built for each keyword, so repeating a search restarts the page.
     */
    private void showContent(String keyword) {
        contentFragment = YoutubeSearchFragment.newInstance(keyword);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_ahS6, contentFragment);
        transaction.commitAllowingStateLoss();
        reportPage(statType);
    }

    /**
     * The counterpart of showContent for modes other than 1; it reports the fixed value 3.
     */
    private void showContent2(String keyword) {
        contentFragment2 = RadioListFragment.newInstance(keyword);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_ahS6, contentFragment2);
        transaction.commitAllowingStateLoss();
        reportPage(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dataproductvod;
    }

    protected void setHintText() {
        searchInput.setHint(StringResolver.getInstance().getString(105));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both default to 0 when the extras are missing.
        searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 0);
        mode = getIntent().getIntExtra(EXTRA_SOURCE, 0);
        titleView = findViewById(R.id.iv_asp4);
        searchInput = findViewById(R.id.sp_aNH3);
        cancelButton = findViewById(R.id.rv_aGR6);
        // For example, searchType 2 gives statType 4; values outside 1 to 4 leave it at 0.
        if (searchType == 1) {
            statType = 5;
        } else if (searchType == 2) {
            statType = 4;
        } else if (searchType == 3) {
            statType = 1;
        } else if (searchType == 4) {
            statType = 2;
        }
        // bindListeners already commits the empty-input page, and the watcher has to be attached
        // before the keyword is set below.
        bindListeners();
        setHintText();
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (keyword != null && keyword.length() > 0) {
            // setText fires afterTextChanged with non-empty text, which returns early, so the
            // keyword page committed next replaces the empty-input page.
            searchInput.setText(keyword);
            if (mode == 1) {
                showContent(keyword);
            } else {
                showContent2(keyword);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a query; the event is reported with 2
        // whatever the length.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String value = v.getText().toString();
            if (value.length() > 0) {
                if (mode == 1) {
                    showContent(value.toString());
                } else {
                    showContent2(value.toString());
                }
            }
            EventReporter.reportPlayerState(statType, 2, value, 0);
        }
        // Returning true marks every editor action as handled, so the keyboard's default action is
        // not performed.
        return true;
    }


    // ---- from SearchActivity.2.java (the version that hosts its page in R.layout.easyuselesswhol) ----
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
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is
        // already open closes it; a missing input service is skipped.
        if (inputManager != null) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示/隐藏搜索面板
     */
    private void toggleSearchPanel(boolean toHide) {
        // Any exception, such as views not yet bound by init, is caught and ignored.
        try {
            // When toHide is true and the panel is not yet visible, the icon, menu, clear button
            // and toolbar are hidden and the panel grows horizontally from its centre over 200 ms;
            // a repeated call does nothing.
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
                // The other branch restores the icon, clear button and toolbar but leaves
                // menuButton hidden, then shrinks the panel on both axes towards its centre before
                // hiding it.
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

    /**
     * Binds the header views; toggleSearchPanel and applyLocalizedText both use these fields, so
     * this has to run first.
     */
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
        // The int extra, 0 when absent, is saved as text in preferences; for example, 2 is stored
        // as "2".
        int type = getIntent().getIntExtra(StringResolver.decode("", ""), 0);
        PrefsUtil.putString(SearchActivity.this, StringResolver.decode("", ""), "" + type);
        closeButton.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        // Posts the switch to search on the EventBus once the header is set up.
        EventBus.getInstance().post("SWITCH_TO_SEARCH");
    }

    /**
     * Puts resolver entry 105 into the hint, the title and the search field; init has to have
     * bound these views.
     */
    protected void applyLocalizedText() {
        hintText.setText(StringResolver.getInstance().getString(105));
        titleText.setText(StringResolver.getInstance().getString(105));
        searchView.setHint(StringResolver.getInstance().getString(105));
    }

    @Override
    public void onBackPressed() {
        // When a PageSelectionCallback is set, it handles back first, and handleBackPressed
        // returning true keeps the activity open.
        if (searchFragment != null) {
            if (!searchFragment.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each non-null broadcast lowers the badge count by one while the badge is visible; for
     * example, "3" becomes "2", and "1" hides the badge. The badge text has to be an integer for
     * Integer.valueOf.
     */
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
        // Unregisters only when a receiver exists, since unregistering a receiver that is not
        // registered throws.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    static {
        EXTRA_SEARCH_TYPE = StringResolver.resolve("", "");
        EXTRA_KEYWORD = StringResolver.resolve("", "");
        EXTRA_SOURCE = StringResolver.resolve("", "");
    }
}
