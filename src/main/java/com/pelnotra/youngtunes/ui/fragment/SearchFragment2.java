/*
 * Drives a search page whose search field, hint, buttons and back icon belong to the host
 * activity's layout. Every query goes into search(): the launching intent's extra, the keyboard's
 * search action, the search button, a suggestion click and the onSearch callback. search() closes
 * the AppCache session stored under the current path, makes the query the new current path,
 * records it in search history, and swaps in a fresh TabsFragment for it. The hint, the search
 * icon and a "SWITCH_TO_SEARCH" EventBus event only reveal and focus the field. On destroy, the
 * session keyed by the field's remaining text is reported, ended and removed.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.bean.TrendingDataBean;
import com.pelnotra.youngtunes.data.bean.SuggestionDataBean;
import com.pelnotra.youngtunes.data.bean.SearchHistory;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.ui.activity.SearchPageActivity;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.adapter.SuggestionAdapter;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for the field's editor action and cancel icon, for suggestion clicks,
 * and as the callback handed to each TabsFragment it creates.
 */
public class SearchFragment2 extends SubscriptionFragment3 implements  TextView.OnEditorActionListener, SuggestionAdapter.OnSearchListener, SearchEditText.OnCancelClickListener, OnItemClickListener<SuggestionDataBean.GossipBean.ResultsBean> {

    SearchEditText searchView;
    private Activity activity;
    private LinearLayout container;
    TextView search_hint;
    TextView search_button;
    private boolean visible = true;
    /**
     * Replaced by a new instance on every search; the previous one is swapped out of the child
     * container.
     */
    TabsFragment resultsFragment;
    private RelativeLayout bottomBar;

@Override
    protected int getLayoutId() {
        return R.layout.workintegratedmn;
    }
    protected void onInit() {


    }

    @Override
    public void onCancel() {
        // Clears only the text; the current path and its session stay in AppCache until the next
        // search or onDestroy.
        searchView.setText("");
    }


    @Override
    protected Subscription createSubscription() {

        // Events are observed on the main thread because openSearch() changes view visibility and
        // focus; any event other than the "SWITCH_TO_SEARCH" string is ignored.
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals("SWITCH_TO_SEARCH")) {
                            openSearch();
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
        // searchView is assigned in onViewCreated, so a fragment destroyed before its view existed
        // skips the session cleanup.
        if (searchView != null) {
            String search_obj = searchView.getText().toString();
            EventReporter.reportSession(AppCache.getInstance().getOrCreateSession(search_obj));
            AppCache.getInstance().getOrCreateSession(search_obj).end();
            AppCache.getInstance().removeSession(search_obj);
            // Resetting the path means a later search() finds it empty and does not report this
            // session a second time.
            AppCache.getInstance().setCurrentPath("");
        }
        super.onDestroy();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every action returns true, so the editor treats all of them as consumed, but only the
        // search action does anything.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(v.getText())) {
                ToastUtils.show(getContext(), AppContext.getString(R.string.empty));
                return true;
            }
            // search() runs first, so the previous query's session is reported and removed before
            // this keyword's session is marked with source 1.
            search(v.getText().toString());
            String keyword = v.getText().toString();
            AppCache.getInstance().getOrCreateSession(keyword).setSource(1);
            EventReporter.reportSearchKeyword("1", v.getText().toString());
            // Same report as in onItemClick3 except for the last argument, which is 1 here and 2
            // there.
            EventReporter.reportSearch(1, 2, v.getText().toString(), 0, 1);
        }
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        container = (LinearLayout) view.findViewById(R.id.sa_aOk3);
        // Apart from the container, all views are looked up in the activity rather than in this
        // fragment's view.
        searchView = (SearchEditText) activity.findViewById(R.id.sp_aNH3);
        search_hint = (TextView) activity.findViewById(R.id.rl_aAa2);
        View search_btn = (LinearLayout) activity.findViewById(R.id.iv_aCF9);
        search_button = (TextView) activity.findViewById(R.id.iv_asp4);
        String url = getActivity().getIntent().getStringExtra(StringResolver.resolve("", ""));
        // Searching the intent's extra right away means the page opens already showing results for
        // it.
        search(url);
        searchView.setIconBounds(0, 0, 60, 60);
        searchView.setOnCancelClickListener(this);
        searchView.setOnEditorActionListener(this);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        search_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();

            }
        });

        // Unlike the keyboard action, this button searches whatever text is present, empty
        // included, and sends no reports.
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "";
                if (searchView != null) {
                    query = searchView.getText().toString();
                }
                search(query);

            }
        });
        // The header click handler is only set up when the host is a SearchPageActivity.
        if (getActivity() instanceof SearchPageActivity) {
            bottomBar = ((SearchPageActivity) getActivity()).headerLayout;
            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.openMusicTabs(getActivity());
                    EventReporter.reportClick(2, 4);
                }
            });
        }
        ((ImageView) activity.findViewById(R.id.sa_aaM3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }


    @Override
    public void onItemClick3(int position, SuggestionDataBean.GossipBean.ResultsBean item, View view) {
        // A null item or key is ignored; otherwise it goes through the same report, search and
        // source steps as the keyboard action.
        if (item != null && item.getKey() != null) {
            EventReporter.reportSearchKeyword("1", item.getKey());
            EventReporter.reportSearch(1, 2, item.getKey(), 0, 2);
            search(item.getKey());
            AppCache.getInstance().getOrCreateSession(item.getKey()).setSource(1);
        }
    }

    /**
     * Writes the query to search history on the io scheduler and delivers the result on the main
     * thread.
     */
    private void loadSuggestions(String url) {
        DataManager.getInstance().addSearchHistory(url)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<SearchHistory> searchEngines) {

                    }
                });
    }

    private void openSearch() {
        search_button.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        search_hint.setVisibility(View.GONE);
        searchView.requestFocus();
        // The keyboard is only requested while the fragment is attached, when getActivity() is
        // available.
        if (isAdded()) {
            AppContext.showKeyboard(getActivity(), searchView);
        }
    }


    private void playTrending(TrendingDataBean.TrendingSearchBean trending) {

        //please just prepare a song with valid title and yid.
        Song song = new Song(trending.title, trending.title, "", trending.title, trending.yid);
        Playlist playlist = new Playlist(song);
        playlist.prepare();

        UIHelper.playPlaylist(getContext(), playlist, 10, 103, 1, null);
    }

    public void setContainerVisibility(int visibility) {
        // Calls made before onViewCreated sets the container are ignored.
        if (container != null) {
            container.setVisibility(visibility);
        }
    }


    private void search(String url) {

        // Example: with current path "rock", search("jazz") reports and removes the "rock"
        // session, then makes "jazz" the current path.
        if (!TextUtils.isEmpty(AppCache.getInstance().getCurrentPath())) {
            EventReporter.reportSession(AppCache.getInstance().getOrCreateSession(AppCache.getInstance().getCurrentPath()));
            AppCache.getInstance().removeSession(AppCache.getInstance().getCurrentPath());
            AppCache.getInstance().setCurrentPath("");
        }
        AppCache.getInstance().setCurrentPath(url);
        searchView.setVisibility(View.VISIBLE);
        search_hint.setVisibility(View.GONE);
        search_button.setVisibility(View.VISIBLE);
        try {
            // String concatenation turns a null url into the text "null" rather than throwing.
            searchView.setText("" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Moves the cursor to the end of the new text.
        searchView.setSelection(searchView.length());
        if (isAdded()) {
            AppContext.hideKeyboard(getActivity(), searchView);
        }
        loadSuggestions(url);
        // Each search builds its own TabsFragment for the query rather than reusing the last one.
        resultsFragment = TabsFragment.newInstance(url);
        resultsFragment.setCallback(this);

        // commitAllowingStateLoss lets a search run after the activity has saved its state without
        // the IllegalStateException that commit() would throw there; the transaction may then be
        // lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.iv_arc6, resultsFragment)
                .commitAllowingStateLoss();

    }

    private void requestInputFocus(final View view) {

        // Making the view focusable in touch mode lets requestFocus succeed on touch devices; the
        // window flag then asks for the soft keyboard to stay visible.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    public void onSearch(String query) {
        // Unlike onItemClick3, this path sends no reports and sets no session source.
        search(query);
    }
}
