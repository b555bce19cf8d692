/*
 * Shows a two-column grid of tags fetched from the server for the category given to the
 * constructor, and caches the parsed response so later loads only rebind it. Lifecycle order
 * matters: onViewCreated binds the views, and onActivityCreated reads a second category value from
 * the host intent, marks the fragment started, builds the adapter and loads at once if autoLoad is
 * set. lazyLoad, retry and reload all go through loadTags, which either rebinds the cached
 * TagListBean or sends a request. The request's onFailure callback parses the reply into the grid,
 * while onSuccess stops the indicators and shows the retry button.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.TagListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.PagedAdapter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.view.GridSpanLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class PagedListFragment extends BaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnLoadMoreListener {

    RecyclerView recyclerView;

    Button retryButton;

    SmartRefreshLayout refreshLayout;

    LinearLayout loadingView;

    private int page = 1;

    private int pageSize = 30;

    /**
     * Holds the constructor's category argument; it keys the server request and is also handed to
     * the adapter.
     */
    private int type;

    /**
     * When true, onActivityCreated loads immediately; the onFailure callback also sets it to true.
     */
    private boolean autoLoad;

    private PagedAdapter adapter;

    private List<String> items;

    /**
     * Cached parsed reply: once non-null, loadTags makes no request, so retry and reload only
     * rebind it.
     */
    private TagListBean data;

    /**
     * Read from the host activity's intent in onActivityCreated and passed to the adapter;
     * separate from type.
     */
    private int category;

    private boolean loadFailed = false;

    /**
     * Set in onActivityCreated so that lazyLoad cannot reach loadTags before the views and adapter
     * exist.
     */
    private boolean started = false;

    private SearchFragment.OnTagSelectListener listener;

    public PagedListFragment(SearchFragment.OnTagSelectListener listener, int category, boolean autoLoad) {
        this.listener = listener;
        this.type = category;
        this.autoLoad = autoLoad;
    }

    /**
     * Ends the load-more animation and re-enables load-more only when fail is false; both calls in
     * loadTags pass true.
     */
    private void finishRefresh(boolean fail){
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!fail) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation; the null check covers a callback that arrives while the
     * view reference is null.
     */
    private void finishLoadMore(){
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Dereferences the bound views, so it must run after onViewCreated; pull-to-refresh and auto
     * load-more are switched off and only the refresh listener is registered.
     */
    private void setupRecyclerView(){
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        GridSpanLayoutManager manager = new GridSpanLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // category must already be read from the intent, which onActivityCreated does before
        // calling this.
        adapter = new PagedAdapter(getActivity(), type, listener, category);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadTags(){
        if (loadingView == null) {
            return;
        }
        if (loadingView == null) {
            return;
        }
        // Cached path: rebinds only when the cached list is non-empty and never sends a request.
        if (data != null) {
            if (data != null && data.data != null && data.data.size() > 0) {
                adapter.setData(data.data);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Loading indicator shown and retry hidden until a callback arrives.
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        ApiRequests.postIntOnly(type, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                loadingView.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Parses msg as the tag list. A null parse leaves data null, so the next load
                // requests again. A parsed bean with an empty list is still cached, so later loads
                // neither request nor show anything.
                autoLoad = true;
                finishLoadMore();
                finishRefresh(true);
                loadingView.setVisibility(View.GONE);
                data = JsonUtils.fromJson(msg, TagListBean.class);
                if (data != null && data.data != null && data.data.size() > 0) {
                    adapter.setData(data.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page++;
        loadTags();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        loadTags();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.heapredefinelttl;
    }

    @Override
    protected void lazyLoad() {
        if (started) {
            if (!loadFailed) {
                loadTags();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to 0 when the intent has no extra under the decoded key.
        category = getActivity().getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        started = true;
        setupRecyclerView();
        if (autoLoad) {
            loadTags();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle b) {
        super.onViewCreated(v, b);
        recyclerView = v.findViewById(R.id.ll_abA4);
        retryButton = v.findViewById(R.id.sa_aHG4);
        refreshLayout = v.findViewById(R.id.iv_aGK3);
        loadingView = v.findViewById(R.id.rv_aGI1);
        retryButton.setOnClickListener((view) -> {
            retry();
        });
    }

    public void retry() {
        page = 1;
        loadTags();
    }

    public void reload() {
        loadTags();
    }

    /**
     * Leaves listener null, type 0 and autoLoad false.
     */
    public PagedListFragment() {
    }
}
