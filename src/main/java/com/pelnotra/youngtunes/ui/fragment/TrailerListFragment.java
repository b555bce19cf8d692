/*
 * Lists trailers vertically with pull-to-refresh, load-more paging and timing statistics for
 * loads. onViewCreated binds the views, registers with EventBus, reads the autoLoad flag and
 * keyword from the arguments, builds the list and loads at once when autoLoad is set; onInitData
 * can also start a load once the views exist. loadTrailers requests a page by number and size,
 * measures how long the reply took and, when showStat is set, logs the outcome with that duration.
 * A scroll-to-top event received over EventBus scrolls to the first item and triggers a refresh,
 * which restarts paging at page 1.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.TrailerListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.TrailerAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import json.JsonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrailerListFragment extends BaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    RecyclerView recyclerView;
    Button retryButton;
    SmartRefreshLayout refreshLayout;
    LinearLayout loadingView;
    private ArrayList<TrailerListBean.TrailerBean> trailers;
    private TrailerAdapter adapter;
    private boolean autoLoad;
    private String keyword;
    private int page = 1;
    private int pageSize = 30;
    /**
     * Set true when a load starts and never cleared in this class. So once any load has begun,
     * onInitData no longer starts another.
     */
    private boolean loading = false;
    /**
     * Marks that onViewCreated has bound the views, so onInitData only loads once they are no
     * longer null.
     */
    private boolean initialized = false;


    private void stopLoading(boolean refresh) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            // Load-more is re-enabled only when called with false, which happens when a reply
            // yields no trailer list.
            if (!refresh) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void initList() {
        trailers = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrailerAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TrailerAdapter.TrailerClickListener() {
            @Override
            public void onTrailerClick(int position) {
                // Clicks are reported only when a keyword exists. position indexes trailers, the
                // same list the adapter was given.
                if (!TextUtils.isEmpty(keyword)) {
                    EventReporter.reportEightFieldEvent(keyword, "6", trailers.get(position).getYid(), trailers.get(position).getName(), "4", "", "", "");
                }
            }
        });
    }

    private void loadTrailers(final boolean showStat) {
        loading = true;
        autoLoad = false;
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        // This is the start time for the elapsed value sent with each statistic. For example, a
        // reply 350 ms after this point is logged as "350".
        final long startTime = java.lang.System.currentTimeMillis();

        ApiRequests.postIntPair(page, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (showStat) {
                    long usedTime = java.lang.System.currentTimeMillis() - startTime;
                    // A code of -2 is logged under one result tag, and any other code under
                    // another tag that also carries the response text.
                    if (code == -2) {
                        EventReporter.logPlayEvent("2", "", keyword, "" + usedTime);
                    } else {
                        EventReporter.logPlayEvent("4", response, keyword, "" + usedTime);
                    }
                }
                loadingView.setVisibility(View.GONE);
                stopRefresh();
                stopLoading(true);
                if (null != retryButton) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String response) {
                long usedTime = java.lang.System.currentTimeMillis() - startTime;
                // A page-1 reply clears the old trailers so a refresh replaces them, while later
                // pages append to the list passed to the adapter.
                if (page == 1) {
                    trailers.clear();
                }
                stopRefresh();
                stopLoading(true);
                loadingView.setVisibility(View.GONE);
                TrailerListBean trailerListBean = JsonUtils.fromJson(response, TrailerListBean.class);
                // The bean, its data and its trailer list must all be non-null before appending.
                // If any is missing, the list keeps its current contents (after the page-1 clear),
                // load-more is re-enabled and the empty-result tag is logged.
                if (trailerListBean != null && trailerListBean.getData() != null && trailerListBean.getData().getTrailer() != null) {
                    if (showStat) {
                        EventReporter.logPlayEvent("1", "", keyword, "" + usedTime);
                    }
                    trailers.addAll(trailerListBean.getData().getTrailer());
                    adapter.setTrailers(trailers);
                    adapter.notifyDataSetChanged();
                } else {
                    stopLoading(false);
                    if (showStat) {
                        EventReporter.logPlayEvent("3", "", keyword, "" + usedTime);
                    }
                }
            }
        });
    }

    public static TrailerListFragment newInstance(boolean autoLoad, String keyword) {
        Bundle args = new Bundle();
        // These keys must match the ones read back in onViewCreated, which resolves them with the
        // same calls.
        args.putBoolean(StringResolver.resolve("", ""), autoLoad);
        args.putString(StringResolver.resolve("", ""), keyword);
        TrailerListFragment fragment = new TrailerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        // page is incremented before the request, so the callback's page-1 check fails and the
        // results append. Paging loads never log statistics.
        page++;
        loadTrailers(false);
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        page = 1;
        loadTrailers(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.heapredefinelttl;
    }

    @Override
    protected void onInitData() {
        if (initialized && !loading) {
            loadTrailers(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.ll_abA4);
        retryButton = (Button) view.findViewById(R.id.sa_aHG4);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        loadingView = (LinearLayout) view.findViewById(R.id.rv_aGI1);
        retryButton.setOnClickListener(v -> retry());
        // EventBus throws when the same subscriber registers twice, so this check guards a
        // repeated onViewCreated; onDestroyView unregisters again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initialized = true;
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringResolver.resolve("", ""));
            keyword = getArguments().getString(StringResolver.resolve("", ""));
        }
        initList();
        if (autoLoad) {
            loadTrailers(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // Reacts only when both the parent fragment and this one are marked visible, so a hidden
        // instance ignores the broadcast. autoRefresh then fires onRefresh, which reloads page 1.
        if (getParentFragment().getUserVisibleHint()) {
            if (getUserVisibleHint() && TextUtils.equals(event, AppConstants.EVENT_SCROLL_TOP_REFRESH)) {
                if (null != recyclerView) {
                    recyclerView.scrollToPosition(0);
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    public void retry() {
        // Unlike a pull-to-refresh, a retry logs statistics for its reload.
        page = 1;
        loadTrailers(true);
    }

}
