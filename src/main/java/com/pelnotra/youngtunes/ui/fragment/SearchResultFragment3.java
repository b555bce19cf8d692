/*
 * Shows search results for one keyword in a three-column grid with pull-to-refresh and load-more.
 * The keyword travels in the fragment arguments set by newInstance and is read in
 * onActivityCreated, which then builds the adapter and sends the first request. Views must be
 * bound first in onViewCreated, which the lifecycle runs earlier. Every request goes through
 * loadData with the current page: refresh and retry reset the page to 1, and load-more increments
 * it first. The callback parses a SearchMovieBean from the body given to onFailure, clears
 * resultList on page 1, appends any returned items and reports an event.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.adapter.SearchResultAdapter2;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SearchResultFragment3 extends LazyBaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnLoadMoreListener {

    private String keyword;
    TextView loadingText;
    View loadingView;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    Button retryButton;
    private SearchResultAdapter2 adapter;
    /**
     * Backing list handed to the adapter through setResults. It is created in initRecyclerView, so
     * it is null until onActivityCreated has run.
     */
    private List<SearchMovieBean.SearchMovieDetailBean2> resultList;
    TextView titleText;
    /**
     * Page index sent with each request, starting at 1. On page 1 the callback clears resultList
     * before appending.
     */
    private int page = 1;
    private int pageSize = 30;

    /**
     * Arguments are kept by the framework across fragment recreation, so the keyword is read back
     * from them rather than held in a field set here.
     */
    public static SearchResultFragment3 newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_SEARCH_KEYWORD, keyword);
        SearchResultFragment3 fragment = new SearchResultFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands the whole list to the adapter and redraws every item, not just the appended range.
     */
    private void refreshAdapter() {
        adapter.setResults(resultList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The null check covers refreshLayout not being bound yet. Load-more is re-enabled only when
     * isSuccess is false; both calls in the request callback pass true.
     */
    private void onLoadFinished(boolean isSuccess) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!isSuccess) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Must run after onViewCreated has bound refreshLayout and recyclerView, and after keyword has
     * been read, because the keyword is passed to the adapter. Registers this fragment as both the
     * refresh and the load-more listener.
     */
    private void initRecyclerView() {
        resultList = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views instead of rebinding them when the user scrolls
        // back.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultAdapter2(activity, "");
        adapter.setKeyword(keyword);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the loading view and hides retry before the request. Each callback hides the loading
     * view again and stops both the refresh and load-more animations.
     */
    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        // resultList is changed only inside the callback, so while a request is in flight the grid
        // keeps showing the earlier items.
        ApiRequests.postStringWithDefaults(keyword, page, new ResultCallback() {
            // This branch only ends the loading UI and shows the retry button; it does not read
            // responseBody.
            @Override
            public void onSuccess(int code, String responseBody) {
                loadingView.setVisibility(View.GONE);
                finishRefresh();
                onLoadFinished(true);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String errorBody) {
                loadingView.setVisibility(View.GONE);
                finishRefresh();
                onLoadFinished(true);
                // Example: a refresh sets the page to 1, so old results are cleared here and
                // replaced by the new ones. On page 2 the new items are appended after the
                // existing ones.
                if (getPage(SearchResultFragment3.this) == 1) {
                    getResultList(SearchResultFragment3.this).clear();
                }
                SearchMovieBean searchMovieBean = JsonUtils.fromJson(errorBody, SearchMovieBean.class);
                // If parsing yields null or the list is null or empty, control falls through to
                // the no-results report below.
                if (searchMovieBean != null) {
                    List<SearchMovieBean.SearchMovieDetailBean2> results = searchMovieBean.data.mtt_list;
                    if (results != null && results.size() > 0) {
                        getResultList(SearchResultFragment3.this).addAll(searchMovieBean.data.mtt_list);
                        notifyAdapter(SearchResultFragment3.this);
                        // Reports a hit. The fourth argument is 1 here and 2 in the no-results
                        // report below; the other arguments are the same.
                        EventReporter.report("5", 8, "0", 1,
                                getKeyword(SearchResultFragment3.this), "null", 2,
                                SearchFragment3.searchMode, 0);
                        return;
                    }
                }
                EventReporter.report("5", 8, "0", 2,
                        getKeyword(SearchResultFragment3.this), "null", 2,
                        SearchFragment3.searchMode, 0);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Increments before loading so the next page is requested; for example, page 1 becomes 2.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Resets to the first page so the callback replaces the list instead of appending to it.
        page = 1;
        loadData();
    }

    @Override
    public void onStartFragment() {
        titleText.setText(StringResolver.getInstance().getText(447));
        loadingText.setText(AppContext.getString(R.string.text_loading));
        retryButton.setText(AppContext.getString(R.string.retry));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.manydegradecolmn, container, false);
    }

    /**
     * The framework calls this after onViewCreated, so the views used by initRecyclerView and
     * loadData are already bound.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString(AppConstants.KEY_SEARCH_KEYWORD);
        }
        initRecyclerView();
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        recyclerView = (RecyclerView) view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = (Button) view.findViewById(R.id.sa_aHG4);
        titleText = (TextView) view.findViewById(R.id.rv_aqF4);
        loadingText = (TextView) view.findViewById(R.id.rl_aef4);
        final SearchResultFragment3 fragment = this;
        // Retry starts over from page 1 through reload.
        retryButton.setOnClickListener(view1 -> fragment.reload());
    }

    public void reload() {
        page = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
    }

    // Static accessors used by the request callback
    static List getResultList(SearchResultFragment3 fragment) {
        return fragment.resultList;
    }

    static int getPage(SearchResultFragment3 fragment) {
        return fragment.page;
    }

    static String getKeyword(SearchResultFragment3 fragment) {
        return fragment.keyword;
    }

    static void endLoading(SearchResultFragment3 fragment, boolean isSuccess) {
        fragment.onLoadFinished(isSuccess);
    }

    static void finishRefreshing(SearchResultFragment3 fragment) {
        fragment.finishRefresh();
    }

    static void notifyAdapter(SearchResultFragment3 fragment) {
        fragment.refreshAdapter();
    }
}
