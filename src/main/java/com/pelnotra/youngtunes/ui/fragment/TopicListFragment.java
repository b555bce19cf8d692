/*
 * Shows a paged topic list in a two-column staggered grid and supports pull-to-refresh, load-more,
 * a retry button and scroll-to-top. Pages are fetched through ApiRequests.requestTopicPage.
 * pageIndex chooses the page: refresh and retry reset it to 1, and load-more increments it. Rows
 * from each page are appended to items, the page-1 response clears items first, and the whole list
 * is handed to ContentAdapter after every load. Loading starts in onViewCreated when the autoload
 * argument is set, or through initData, which checks the viewReady and loading flags. Events from
 * two buses trim the list or scroll it to the top.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.TopicListBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.ContentAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Paged topic list with pull-to-refresh and load-more.
 */
public class TopicListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    RecyclerView recyclerView;
    Button retryButton;
    SmartRefreshLayout refreshLayout;
    LinearLayout loadingView;
    /**
     * 1-based page number sent with each request, with pageSize 30 items per page.
     */
    private int pageIndex = 1;
    private int pageSize = 30;
    /**
     * Rows built up across pages. It is created in initRecycler and cleared only when a page-1
     * response arrives.
     */
    private List<SectionBean> items;
    private ContentAdapter adapter;
    /**
     * Set whenever a load starts. initData will not start a load while it is true.
     */
    private boolean loading = false;
    private boolean viewReady = false;
    /**
     * Comes from the arguments. loadTopics clears it.
     */
    private boolean autoLoad;
    private String sourceTag;

    /**
     * Runs when the page becomes visible. It forwards to the adapter's onDetached, but only once
     * the adapter has a rootLayout.
     */
    private void resumeAdapter() {
        if (adapter != null && adapter.rootLayout != null) {
            adapter.onDetached();
        }
    }

    /**
     * Runs on pause or when the page is hidden. It forwards to the adapter's onAttached whenever
     * an adapter exists.
     */
    private void pauseAdapter() {
        if (adapter != null) {
            adapter.onAttached();
        }
    }

    /**
     * These static accessors let the anonymous callbacks below reach private state through the
     * fragment reference.
     */
    static List getItems(TopicListFragment fragment) {
        return fragment.items;
    }

    static ContentAdapter getAdapter(TopicListFragment fragment) {
        return fragment.adapter;
    }

    static int getPageIndex(TopicListFragment fragment) {
        return fragment.pageIndex;
    }

    static String getSourceTag(TopicListFragment fragment) {
        return fragment.sourceTag;
    }

    static void finishLoadStatic(TopicListFragment fragment, boolean enableNoMore) {
        fragment.finishLoading(enableNoMore);
    }

    static void stopRefreshStatic(TopicListFragment fragment) {
        fragment.stopRefresh();
    }

    /**
     * Always ends the load-more animation. Passing false also switches load-more back on, which
     * happens when a page comes back empty.
     */
    private void finishLoading(boolean enableNoMore) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!enableNoMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Must run before any load, because the load callbacks write into items and the adapter
     * created here. It also starts the removal-event subscription.
     */
    private void initRecycler() {
        observeDeleteEvents();
        items = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Dedicated pool holding up to 5 spare views of view type 101.
        recycledViewPool.setMaxRecycledViews(101, 5);
        recyclerView.setRecycledViewPool(recycledViewPool);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContentAdapter(getActivity(), 0, sourceTag, 3);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the full-screen loading view only for page 1 and always hides the retry button.
     * reportProgress lets outcomes reach EventReporter, and only when sourceTag is non-empty.
     * Refresh and load-more pass false.
     */
    private void loadTopics(final boolean reportProgress) {
        loading = true;
        autoLoad = false;
        if (pageIndex == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.GONE);
        // Start time in milliseconds, used for the duration sent with each reported outcome.
        final long startTime = System.currentTimeMillis();
        ApiRequests.requestTopicPage(pageIndex, pageSize, new ResultCallback() {
            @Override
            public void onFailure(int code, String response) {
                long duration = System.currentTimeMillis() - startTime;
                // Clearing here, not when the request starts, keeps the old rows on screen until
                // page 1 actually arrives.
                if (getPageIndex(TopicListFragment.this) == 1) {
                    getItems(TopicListFragment.this).clear();
                }
                stopRefreshStatic(TopicListFragment.this);
                finishLoadStatic(TopicListFragment.this, true);
                loadingView.setVisibility(View.GONE);
                TopicListBean localData = JsonUtils.fromJson(response, TopicListBean.class);
                if (localData != null && localData.getData() != null && localData.getData().size() > 0) {
                    if (reportProgress && !TextUtils.isEmpty(getSourceTag(TopicListFragment.this))) {
                        EventReporter.reportLoadResult("1", "", getSourceTag(TopicListFragment.this), duration + "");
                    }
                    // Topics whose top_coll is "1" are gathered into one type-12 row. Every other
                    // topic becomes its own type-10 row.
                    SectionBean topBean = new SectionBean();
                    topBean.type = 12;
                    topBean.newTopicData = new ArrayList<>();
                    for (int i = 0; i < localData.getData().size(); i++) {
                        TopicListBean.DataBeanX topicBean = localData.getData().get(i);
                        SectionBean entity = new SectionBean();
                        if (TextUtils.equals(topicBean.getTop_coll(), "1")) {
                            topBean.newTopicData.add(topicBean);
                        } else {
                            entity.type = 10;
                            entity.newTopicData = new ArrayList<>();
                            entity.newTopicData.add(topicBean);
                            getItems(TopicListFragment.this).add(entity);
                        }
                        // On page 1 with at least 7 topics, one type-2 row is appended right after
                        // the 7th topic (i == 6) is handled. For example, if topics 0 to 6 are all
                        // regular, they fill indices 0 to 6 and the type-2 row lands at index 7.
                        if (getPageIndex(TopicListFragment.this) == 1 && localData.getData().size() >= 7) {
                            if (i == 6) {
                                SectionBean itemEntity = new SectionBean();
                                itemEntity.type = 2;
                                getItems(TopicListFragment.this).add(itemEntity);
                            }
                        }
                    }
                    // The type-12 row is inserted at the front only on page 1. On later pages
                    // topbean is not added, so flagged topics do not appear.
                    if (topBean.newTopicData.size() > 0 && getPageIndex(TopicListFragment.this) == 1) {
                        getItems(TopicListFragment.this).add(0, topBean);
                    }
                    // The entire accumulated list is handed over and fully redrawn, not just the
                    // new page.
                    getAdapter(TopicListFragment.this).replaceItems(getItems(TopicListFragment.this));
                    getAdapter(TopicListFragment.this).notifyDataSetChanged();
                } else {
                    finishLoadStatic(TopicListFragment.this, false);
                    if (reportProgress && !TextUtils.isEmpty(getSourceTag(TopicListFragment.this))) {
                        EventReporter.reportLoadResult("3", "", getSourceTag(TopicListFragment.this), duration + "");
                    }
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                if (reportProgress && !TextUtils.isEmpty(getSourceTag(TopicListFragment.this))) {
                    long duration = System.currentTimeMillis() - startTime;
                    if (code == -2) {
                        EventReporter.reportLoadResult("2", "", getSourceTag(TopicListFragment.this), duration + "");
                    } else {
                        EventReporter.reportLoadResult("4", msg, getSourceTag(TopicListFragment.this), duration + "");
                    }
                }
                loadingView.setVisibility(View.GONE);
                stopRefreshStatic(TopicListFragment.this);
                finishLoadStatic(TopicListFragment.this, true);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * autoload makes onViewCreated start loading at once. from becomes sourceTag, and a non-empty
     * sourceTag enables load reporting.
     */
    public static TopicListFragment newInstance(boolean autoload, String from) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), autoload);
        args.putString(StringDecoder.decode("", ""), from);
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subscribes on the main thread to an RxJava event stream. While this page is visible to the
     * user, an ItemRemovedEvent of type 3 removes the row at event.position, but only if items has
     * more rows than that index.
     */
    public void observeDeleteEvents() {
        //observe delete events
        com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o == null) {
                            return;
                        }
                        if (getUserVisibleHint()) {
                            if (o instanceof ItemRemovedEvent) {
                                ItemRemovedEvent event = (ItemRemovedEvent) o;
                                if (event.type == 3) {
                                    if (getItems(TopicListFragment.this) != null && getItems(TopicListFragment.this).size() > event.position) {
                                        getItems(TopicListFragment.this).remove(event.position);
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances pageIndex before the request, so the following page is fetched without
        // reporting.
        pageIndex = pageIndex + 1;
        loadTopics(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page 1, whose response clears the accumulated rows before new ones are added.
        pageIndex = 1;
        loadTopics(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.heapredefinelttl;
    }

    @Override
    protected void initData() {
        // Skips when the view has not been created, because loadTopics touches its views. It also
        // skips once loading has been set.
        if (!viewReady || loading) {
            return;
        }
        loadTopics(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onViewCreated, which checks isRegistered before registering because the view
        // can be created again.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Acts only when both this fragment and its parent are visible to the user. On the
     * scroll-to-top event it jumps to the first row and starts a refresh, which reloads page 1.
     */
    @Subscribe
    public void onEvent(String event) {
        if (getParentFragment().getUserVisibleHint()) {
            if (getUserVisibleHint()) {
                if (TextUtils.equals(event, PrefKeys.SCROLL_TOP_EVENT)) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page is not resumed here. setUserVisibleHint resumes it when it becomes
        // visible.
        if (getUserVisibleHint()) {
            resumeAdapter();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.ll_abA4);
        retryButton = view.findViewById(R.id.sa_aHG4);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton.setOnClickListener(v -> retryLoad());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // From now on initData may start a load.
        viewReady = true;
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
            sourceTag = getArguments().getString(StringDecoder.decode("", ""));
        }
        // Must come before the autoload request so that items and the adapter exist for its
        // callbacks.
        initRecycler();
        if (autoLoad) {
            loadTopics(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumeAdapter();
        } else {
            pauseAdapter();
        }
    }

    /**
     * Retry always restarts from page 1, with reporting on.
     */
    public void retryLoad() {
        pageIndex = 1;
        loadTopics(true);
    }
}
