/*
 * Runs a search screen in which an input in the host activity swaps a single child container
 * between a default pane, a suggestions pane and a results page. Typing switches to suggestions
 * and clearing the text switches back. Every route to a search (button, keyboard action,
 * suggestion or tag tap, item click, initial argument) ends in performSearch. performSearch fills
 * the input, records the query and puts a new SearchResultFragment4 in the container, with its
 * callbacks coming back here. The mode of the last search is kept in the static searchMode, and a
 * banner ad is shown or paused according to the fragment's visibility.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.bean.SearchResponseBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.activity.HostActivity;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.adapter.SuggestionAdapter;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.ToastUtils;
import prefs.AppSignatureChecker;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchFragment3 extends SubscriptionFragment3
        implements TextView.OnEditorActionListener,
        SuggestionAdapter.OnItemClickListener,
        SearchEditText.OnCancelClickListener,
        OnItemClickListener<SearchResponseBean.GossipBean.ResultsBean>, SearchFragment.OnTagSelectListener,
        PageSelectionCallback {

    /**
     * Argument key under which newInstance stores the initial query.
     */
    public static final String ARG_QUERY = StringResolver.resolve("", "");
    /**
     * Static, so the last search's mode is shared by all instances and outlives this fragment.
     * Values set in this class: 1 for typed text, item clicks and initial searches, 3 for
     * suggestion taps, and 4 when the hint replaces empty input.
     */
    public static int searchMode = 0;
    /**
     * Hint from the launching intent; performSearch also falls back to it when the query is empty.
     */
    private String hintText;
    private Activity hostActivity;
    /**
     * Default pane, shown while the input is empty; the back button closes the activity when this
     * pane is showing.
     */
    SearchFragment resultFragment;
    /**
     * Suggestions pane, shown while the input holds text; it follows the input through
     * setListener.
     */
    GossipSearchFragment historyFragment;
    SearchEditText searchInput;
    private RelativeLayout headerLayout;
    TextView hintView;
    TextView searchButton;
    private boolean autoFocus = true;
    private LinearLayout adContainer;
    /**
     * Launch source read from the intent. It decides what happens at start and is sent with every
     * report and to the results page.
     */
    private int sourceType;
    private int pageNum = 0;
    /**
     * Counts clears of the input and is sent with each clear report, together with pageNum, which
     * stays 0 in this class.
     */
    private int clickCount = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reassigned below from the activity's view tree, and that later value is the one used
        // from then on.
        searchInput = (SearchEditText) view.findViewById(R.id.sp_aNH3);
        hostActivity = getActivity();
        sourceType = getActivity().getIntent().getIntExtra(StringResolver.resolve("", ""), 0);
        hintText = hostActivity.getIntent().getStringExtra(SearchActivity.EXTRA_HINT);
        adContainer = (LinearLayout) view.findViewById(R.id.sa_aOk3);
        resultFragment = SearchFragment.newInstance();
        resultFragment.setListener(this);
        historyFragment = GossipSearchFragment.newInstance();
        historyFragment.setItemClickListener(this);
        searchInput = (SearchEditText) getActivity().findViewById(R.id.sp_aNH3);
        hintView = (TextView) getActivity().findViewById(R.id.rl_aAa2);
        LinearLayout searchBox = (LinearLayout) getActivity().findViewById(R.id.iv_aCF9);
        searchButton = (TextView) getActivity().findViewById(R.id.iv_asp4);
        searchInput.setIconBounds(0, 0, 45, 45);
        searchInput.setOnCancelClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.setListener(historyFragment);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any text shows suggestions and empty text shows the default pane. performSearch's
            // setText also fires this, but the results page it commits afterward is the last
            // replace in the queue, so the results stay on screen.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    showSuggestions();
                } else {
                    showHistory();
                }
            }

        });
        // The search box and the hint view both reveal the real input.
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchInput();
            }
        });

        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchInput();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input searches the hint text in mode 4; otherwise the typed text is
                // searched in mode 1. For example, an empty box with the hint "pop" searches "pop"
                // in mode 4.
                String query = "";
                if (searchInput != null) {
                    query = searchInput.getText().toString();
                }

                if (TextUtils.isEmpty(query)) {
                    query = searchInput.getHint().toString();
                    searchMode = 4;
                    EventReporter.reportDetailedEvent(8, sourceType, query, 0, 4);
                } else {
                    searchMode = 1;
                    EventReporter.reportDetailedEvent(8, sourceType, query, 0, 1);
                }
                performSearch(query, searchMode);
            }
        });

        ImageView backButton = (ImageView) getActivity().findViewById(R.id.sa_aaM3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The child manager's first fragment shows where the user is. On the default pane,
                // back closes the activity; on any other pane it returns to the default pane. With
                // no child at all, the activity closes.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    if (fragments.get(0) instanceof SearchFragment) {
                        getActivity().finish();
                    } else {
                        showHistory();
                    }
                } else {
                    getActivity().finish();
                }
            }
        });


        // The layout's own hint is kept unless the intent supplied a non-empty one.
        if (hintText != null && hintText.length() > 0) {
            searchInput.setHint(hintText);
        }

        if (getArguments() != null) {
            String initialQuery = getArguments().getString(ARG_QUERY);
            // These source types only prefill the hint instead of searching right away
            if (sourceType != 0 && sourceType != 7 && sourceType != 5 && sourceType != 10) {
                // For other sources, a non-empty query is searched at once in mode 1, with focus
                // turned off so the keyboard does not open over the results. For example,
                // sourceType 3 with "rock" searches "rock", while sourceType 7 only shows "rock"
                // as the hint.
                if (!TextUtils.isEmpty(initialQuery)) {
                    searchInput.setFocusable(false);
                    searchMode = 1;
                    performSearch(initialQuery, 1);
                } else {
                    showHistoryWithKeyboard();
                }
            } else {
                // The initial query becomes the hint, so a search on empty input will use it.
                showHistoryWithKeyboard();
                searchInput.setHint(initialQuery);
            }
        }

        // Turns focus back on after the initial search disabled it, then opens the keyboard.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                AppContext.showKeyboard(getActivity(), searchInput);
            }
        });

    }

    /**
     * Shows the default pane with the input open. The keyboard request waits 500 ms, and the
     * isAdded check skips it if the fragment has left by then.
     */
    private void showHistoryWithKeyboard() {
        getChildFragmentManager().beginTransaction().replace(R.id.iv_arc6, resultFragment).commitAllowingStateLoss();
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        searchInput.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isAdded() && getActivity() != null) {
                    InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    inputMgr.showSoftInput(searchInput, 0);
                }
            }
        }, 500);
    }

    /**
     * Returns early while detached, because getChildFragmentManager throws before the fragment is
     * attached.
     */
    private void showHistory() {
        if (!isAdded()) return;
        getChildFragmentManager().beginTransaction().replace(R.id.iv_arc6, resultFragment).commitAllowingStateLoss();
    }

    /**
     * Shows the suggestions pane and the input; the pane swap is skipped while detached, but the
     * view changes still run.
     */
    private void showSuggestions() {
        if (isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.iv_arc6, historyFragment).commitAllowingStateLoss();
        }
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        searchInput.requestFocus();
        isAdded();

    }

    /**
     * Swaps the hint view for the input and opens the keyboard. It is used by the search box, the
     * hint view and the SWITCH_TO_SEARCH event.
     */
    private void showSearchInput() {
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        searchInput.requestFocus();
        if (isAdded()) {
            AppContext.showKeyboard(getActivity(), searchInput);
        }
    }

    /**
     * The title becomes the initial query, read back under ARG_QUERY in onViewCreated.
     */
    public static SearchFragment3 newInstance(String title) {
        SearchFragment3 fragment = new SearchFragment3();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick3(int position, SearchResponseBean.GossipBean.ResultsBean item, View view) {
        // Items without a key are ignored.
        if (item != null && item.getKey() != null) {
            EventReporter.reportDetailedEvent(9, sourceType, item.getKey(), 0, 1);
            searchMode = 1;
            performSearch(item.getKey(), searchMode);
        }
    }

    /**
     * Shows or hides the ad container; before onViewCreated there is nothing to change.
     */
    public void setRootVisibility(int visibility) {
        if (adContainer != null) {
            adContainer.setVisibility(visibility);
        }
    }

    @Override
    public void onDismissed() {
        // a result page's song menu took the banner down; show it again
        if (getActivity() != null && getUserVisibleHint()) {
            AdBannerManager.getInstance().showPrimaryBanner(adContainer, getActivity());
        }
    }

    @Override
    public void onSuggestionClick(String text) {
        searchMode = 3;
        performSearch(text, searchMode);
    }

    @Override
    public void onTagSelected(String tit, int searchType) {
        performSearch(tit, searchType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.workintegratedmn;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClearInput() {
        // Each clear bumps the count before it is reported.
        clickCount++;
        EventReporter.reportDownloadEvent(2, "", "", 0, 0, "", pageNum, clickCount);
        searchInput.setText("");
    }

    @Override
    protected Subscription createSubscription() {
        // The handler runs on the main thread; a SWITCH_TO_SEARCH event opens the input.
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals("SWITCH_TO_SEARCH")) {
                            showSearchInput();
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = v.getText().toString();
            if (TextUtils.isEmpty(query)) {
                query = v.getHint().toString();
                searchMode = 4;
                EventReporter.reportDetailedEvent(1, sourceType, query, 0, 4);
            } else {
                searchMode = 1;
                EventReporter.reportDetailedEvent(1, sourceType, query, 0, 1);
            }
            performSearch(query, searchMode);
            AppCache.getInstance().getOrCreateSession(query).setSearchType(1);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            AdBannerManager.getInstance().pausePrimaryBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner returns only while the fragment is visible to the user.
        if (getActivity() != null && getUserVisibleHint()) {
            AdBannerManager.getInstance().showPrimaryBanner(adContainer, getActivity());
        }
    }

    /**
     * Central entry point for every search; searchMode is passed on to the results page.
     */
    public void performSearch(String query, int searchMode) {
        // When the ad-brand manager accepts the query as an unlock code, a close-dialog broadcast
        // is sent to the host; the search still goes on below.
        if (AdBrandManager.getInstance().tryUnlockByCode(query)) {
            if (isAdded()) {
                Intent intent = new Intent();
                intent.setAction(HostActivity.closeDialogAction);
                intent.putExtra(StringResolver.resolve("", ""), 1);
                getActivity().sendBroadcast(intent);
            }
        }
        // An empty query falls back to the intent hint. If that is empty too, a toast appears and
        // nothing else changes.
        if (TextUtils.isEmpty(query)) {
            query = hintText;
        }

        if (TextUtils.isEmpty(query)) {
            ToastUtils.showToast(getContext(), AppContext.getString(R.string.empty));
            return;
        }

        searchInput.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        try {
            searchInput.setText(query + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Puts the cursor after the query and closes the keyboard so the results are in view.
        searchInput.setSelection(searchInput.length());
        if (isAdded()) {
            AppContext.hideKeyboard(getActivity(), searchInput);
        }
        // Saved to MovieDataManager before the pathList check, so that check never blocks this
        // save.
        saveSearchHistory(query);
        // A fresh results page every time, reporting back through this fragment's callbacks.
        SearchResultFragment4 fragment = SearchResultFragment4.newInstance(sourceType + "", query, searchMode, 0);
        fragment.setListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.iv_arc6, fragment).commitAllowingStateLoss();
        // Queries found in StoragePaths.pathList are kept out of the stored recent list.
        if (StoragePaths.pathList.contains(query)) {
            return;
        }
        // Keep only the 10 most recent queries
        List<String> queries = AppSignatureChecker.getStringList(hostActivity, AppConstants.textUpperA2);
        // Newest first, and an earlier copy is not removed: searching "a" twice stores it twice.
        // With 10 already stored, the new entry makes 11, and the cut drops the oldest.
        queries.add(0, query);
        if (queries.size() > 10) {
            queries = queries.subList(0, 10);
        }
        AppSignatureChecker.putStringList(hostActivity, AppConstants.textUpperA2, queries);
    }

    /**
     * Hands the query to MovieDataManager's keyword store, which is separate from the recent list
     * kept in preferences.
     */
    private void saveSearchHistory(String query) {
        MovieDataManager.getInstance().saveSearchKeyword(query);
    }


}
