package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.ui.fragment.RadioListFragment;
import com.pelnotra.youngtunes.ui.fragment.TopTracksFragment;
import com.pelnotra.youngtunes.ui.fragment.YoutubeSearchFragment;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    public static String EXTRA_SEARCH_TYPE;
    public static String EXTRA_KEYWORD;
    public static String EXTRA_SOURCE;
    public static final String EXTRA_HINT = "search_hint";
    int statType;
    TextView titleView;
    SearchEditText searchInput;
    View cancelButton;
    private int mode;
    private int searchType;
    private TopTracksFragment historyFragment;
    private CountryRadioFragment resultFragment;
    private YoutubeSearchFragment contentFragment;
    private RadioListFragment contentFragment2;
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
                searchInput.setText("");
            }
        });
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

    public static void startSearch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void startWithMode(Context context, int mode, int searchType) {
        Intent it = new Intent(context, SearchActivity.class);
        it.putExtra(EXTRA_SEARCH_TYPE, searchType);
        it.putExtra(EXTRA_SOURCE, mode);
        context.startActivity(it);
    }

    public static void startWithKeyword(Context context, int mode, int searchType, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_SOURCE, mode);
        context.startActivity(intent);
    }

    private void showHistory() {
        if (historyFragment2 == null) {
            historyFragment2 = TopTracksFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_ahS6, historyFragment2);
        transaction.commitAllowingStateLoss();
        reportTab(statType);
    }

    private void showResult() {
        if (resultFragment == null) {
            resultFragment = CountryRadioFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_ahS6, resultFragment);
        transaction.commitAllowingStateLoss();
        reportTab(3);
    }

    private void showContent(String keyword) {
        contentFragment = YoutubeSearchFragment.newInstance(keyword);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_ahS6, contentFragment);
        transaction.commitAllowingStateLoss();
        reportPage(statType);
    }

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
        searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 0);
        mode = getIntent().getIntExtra(EXTRA_SOURCE, 0);
        titleView = findViewById(R.id.iv_asp4);
        searchInput = findViewById(R.id.sp_aNH3);
        cancelButton = findViewById(R.id.rv_aGR6);
        if (searchType == 1) {
            statType = 5;
        } else if (searchType == 2) {
            statType = 4;
        } else if (searchType == 3) {
            statType = 1;
        } else if (searchType == 4) {
            statType = 2;
        }
        bindListeners();
        setHintText();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
        return true;
    }

    static {
        EXTRA_SEARCH_TYPE = StringResolver.resolve("", "");
        EXTRA_KEYWORD = StringResolver.resolve("", "");
        EXTRA_SOURCE = StringResolver.resolve("", "");
    }
}
