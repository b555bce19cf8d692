/*
 * Shows a paged, two-column feed of home sections and updates it in response to app events.
 * Section data comes either from a HomeDataBean passed through newInstance or from a paged network
 * request. addSections turns each response into typed SectionBean rows in the shared items list,
 * and refreshAdapter hands that list to ContentAdapter. Pull-to-refresh resets page to 1 and
 * load-more increments it before calling loadData. setupRecyclerView, run from onActivityCreated,
 * must come before any load, since loadData, addSections and the event handlers use items, adapter
 * and the bound views. Per-row "more" requests from the adapter arrive in onItemAction and grow
 * that row's data in place.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.data.event.PositionRemovedEvent;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.ContentAdapter;
import com.pelnotra.youngtunes.ui.widget.FeedRecyclerView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Listens for pull-to-refresh and load-more on the refresh layout, and for per-row actions from
 * ContentAdapter, all routed into the paging state below.
 */
public class SectionListFragment extends SubscriptionFragment3 implements OnRefreshListener, OnLoadMoreListener, ContentAdapter.OnItemActionListener {
    SmartRefreshLayout refreshLayout;
    FeedRecyclerView recyclerView;
    View            loadingView;
    Button          retryButton;
    private ContentAdapter adapter;
    /**
     * Row model shared with the adapter through replaceItems; recreated empty in setupRecyclerView
     * and mutated by loading, history updates and remove events.
     */
    private List<SectionBean> items;
    /**
     * One-based page index sent with each feed request; onRefresh and reloadFromStart reset it to
     * 1 and onLoadMore increments it before the request.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Set by loadData so that loadIfNeeded does not start a second initial load.
     */
    private boolean requested = false;
    /**
     * Becomes true in onActivityCreated once views and arguments are ready; until then
     * loadIfNeeded does nothing.
     */
    private boolean ready     = false;
    private boolean loadOnStart;
    private String  tag;
    private HomeDataBean initialData;
    /**
     * True until the first section header of page 1 is built, so that header alone gets type -3
     * and later ones get type 3.
     */
    private boolean firstSection = true;

    @Override
    protected int layoutResId() {
        return R.layout.greyautomaticgrnt;
    }

    @Override
    protected void loadIfNeeded() {
        // Loads only after onActivityCreated has run and only if nothing has been requested yet;
        // later pages go through onRefresh and onLoadMore instead.
        if (!ready || requested) {
            return;
        }
        loadData();
    }

    @Override
    protected Subscription createSubscription() {
        // Subscribes to the app's Rx event bus, handling events on the main thread and ignoring
        // them while this page is not the visible one.
        return com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o == null) {
                            return;
                        }
                        if (!getUserVisibleHint()) {
                            return;
                        }
                        // A position removal drops the entry at event.position and then the entry
                        // that shifts into that index, so two adjacent rows are removed; the size
                        // check guards only the first removal.
                        if (o instanceof PositionRemovedEvent) {
                            PositionRemovedEvent event = (PositionRemovedEvent) o;
                            if (items != null && items.size() > event.position) {
                                items.remove(event.position);
                                items.remove(event.position);
                            }
                            return;
                        }
                        // A string event equal to the resolved key only redraws the list without
                        // changing items.
                        if (TextUtils.equals(o.toString(), StringResolver.resolve("", ""))) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }

                        if (o instanceof ItemRemovedEvent) {
                            ItemRemovedEvent event = (ItemRemovedEvent) o;
                            // Only removals of type 4 touch this list, and each one drops a single
                            // row at the given index.
                            if (event.type == 4) {
                                if (items != null && items.size() > event.position) {
                                    items.remove(event.position);
                                }
                            }
                        }
                    }
                })
                .subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check avoids a double registration when the view is recreated, because
        // onDestroyView unregisters while the fragment itself may live on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ready = true;
        // Reads the three values written by newInstance: whether to load at once, the tag passed
        // to the adapter, and optional prefetched home data.
        if (getArguments() != null) {
            loadOnStart = getArguments().getBoolean(StringResolver.resolve("", ""));
            tag = getArguments().getString(StringResolver.resolve("", ""));
            initialData = (HomeDataBean) getArguments().getSerializable(StringResolver.resolve("", ""));
        }

        // Runs after onViewCreated has bound the views, which setupRecyclerView configures.
        setupRecyclerView();

        if (loadOnStart) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String str) {
        // Scroll-to-top is handled only when both the parent fragment and this page are visible,
        // so hidden tabs ignore it.
        if (!getParentFragment().getUserVisibleHint()) {
            return;
        }
        if (getUserVisibleHint()) {
            if (TextUtils.equals(str, AppConstants.EVENT_SCROLL_TOP)) {
                if (recyclerView != null) {
                    // Clearing initialData makes the refresh that autoRefresh triggers through
                    // onRefresh fetch page 1 from the network instead of re-adding the stored
                    // data.
                    initialData = null;
                    recyclerView.scrollToPosition(0);
                    refreshLayout.autoRefresh();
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
        // Resumes only when this page is the visible one; setUserVisibleHint handles later
        // visibility changes.
        if (getUserVisibleHint()) {
            resumeAdapter();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        recyclerView = (FeedRecyclerView) view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = (Button) view.findViewById(R.id.sa_aHG4);
        // The retry button restarts paging from page 1 through reloadFromStart.
        retryButton.setOnClickListener(v -> reloadFromStart());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes drive the adapter directly: visible calls resumeAdapter and hidden
        // calls pauseAdapter.
        if (isVisibleToUser) {
            resumeAdapter();
        } else {
            pauseAdapter();
        }
    }

    /**
     * Leaves initialData as is, so if it is still set loadData takes the stored-data path instead
     * of the network.
     */
    public void reloadFromStart() {
        page = 1;
        loadData();
    }

    private void setupRecyclerView() {
        items = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views cached and gives view type 101 a pool of 5
        // recycled views.
        recyclerView.setItemViewCacheSize(300);

        final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(101, 5);
        recyclerView.setRecycledViewPool(pool);

        // Two vertical staggered columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));

        adapter = new ContentAdapter(getActivity(), 1, tag, 4);
        adapter.setOnItemActionListener(this);
        recyclerView.setAdapter(adapter);
    }

    // Updates, removes or inserts the history row (type 1) at the given index.
    private void refreshHistoryAt(int index) {
        if (items.size() <= index) {
            return;
        }

        SectionBean item = items.get(index);

        // Reads the stored history from the movie database and normalizes it before deciding
        // whether the row at index keeps, loses or gains history.
        ArrayList<HistoryItemBean> persistedTracks = HistoryUtils.toHistoryList(MovieDbManager.getInstance().getHistory());
        if (persistedTracks != null) {
            HistoryUtils.normalizeHistory(persistedTracks);
        }

        // An existing history row gets the fresh list, or is removed when history is empty; any
        // other row stays, and a new history row is inserted before it when history exists.
        if (item.type == 1) {
            if (persistedTracks != null && persistedTracks.size() > 0) {
                item.historyData = persistedTracks;
            } else {
                items.remove(index);
            }
        } else if (persistedTracks != null && persistedTracks.size() > 0) {
            ArrayList<HistoryItemBean> recent = new ArrayList<>();
            // Caps the new row at the first 9 entries: with 15 stored tracks, indices 0 to 8 are
            // copied and the rest are dropped.
            if (persistedTracks.size() > 9) {
                for (int i = 0; i < persistedTracks.size(); i++) {
                    if (i >= 9) {
                        break;
                    }
                    recent.add(persistedTracks.get(i));
                }
            } else {
                recent.addAll(persistedTracks);
            }

            SectionBean history = new SectionBean();
            history.type = 1;
            history.historyData = recent;
            items.add(index, history);
        }
    }

    private void loadData() {
        // Marks the initial load as done and clears loadOnStart before either path runs, so
        // loadIfNeeded will not repeat it.
        requested = true;
        loadOnStart = false;

        // Prefetched data is shown without a request; onRefresh, onLoadMore and scroll-to-top
        // clear it first so that they hit the network.
        if (initialData != null) {
            addSections(initialData);
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);

        // Requests page number and page size (30). The success callback only hides loading, ends
        // refresh and load-more, and shows the retry button; parsing and row building happen in
        // the failure callback.
        ApiRequests.postIntPairWithSource(page, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                loadingView.setVisibility(View.GONE);
                stopRefreshing();
                finishRefresh(true);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseBody) {
                loadingView.setVisibility(View.GONE);
                stopRefreshing();
                finishRefresh(true);

                // On page 1 the old rows are cleared before parsing, so an empty response leaves
                // items empty and re-enables load-more through finishRefresh(false).
                if (page == 1) {
                    items.clear();
                }

                HomeDataBean bean = JsonUtils.fromJson(responseBody, HomeDataBean.class);
                if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                    finishRefresh(false);
                    return;
                }

                addSections(bean);
            }
        });
    }

    /**
     * Hands the full list to the adapter, scrolls by one pixel, then redraws everything.
     */
    private void refreshAdapter() {
        adapter.replaceItems(items);
        recyclerView.scrollBy(0, 1);
        adapter.notifyDataSetChanged();
    }

    private void addSections(HomeDataBean bean) {
        // Only page 1 resets the first-header flag and adds a shortcut row (type 11) when the
        // response carries shortcuts.
        if (page == 1) {
            firstSection = true;
            if (bean.getShortcut() != null && bean.getShortcut().size() > 0) {
                SectionBean header = new SectionBean();
                header.type = 11;
                header.smallTagsData = bean.getShortcut();
                items.add(header);
            }
        }

        for (int i = 0; i < bean.getData().size(); i++) {
            HomeDataBean.DataBeanX section = bean.getData().get(i);
            // A section whose name matches the resolved key becomes a banner row (type 4) inserted
            // at index 0, ahead of the shortcut row, and gets no header, content row or spacer.
            if (TextUtils.equals(section.getSecname(), StringResolver.resolve("", ""))) {
                SectionBean item = new SectionBean();
                item.type = 4;
                item.videoType = section.getInfo_type();
                item.data_type = section.getData_type();
                item.secname = section.getSecname();
                item.secdisplayname = section.getName();
                item.bannerData = section.getData();
                items.add(0, item);
            } else {
                // When the stored preference is on, sections with data_type "4" are skipped
                // entirely.
                if (PrefsHelper.getBoolean(context, AppConstants.KEY_HIDE_TYPE_4, false) && TextUtils.equals(section.getData_type(), "4")) {
                    continue;
                }

                // Sections with data_type "7", "9" or "10" get no header row, only their content
                // row.
                if (!TextUtils.equals("7", section.getData_type())
                        && !TextUtils.equals("9", section.getData_type())
                        && !TextUtils.equals("10", section.getData_type())) {
                    SectionBean header = new SectionBean();
                    header.mlist_id = section.getPlaylist_key();
                    if (firstSection) {
                        firstSection = false;
                        header.type = -3;
                    } else {
                        header.type = 3;
                    }
                    header.videoType = section.getInfo_type();
                    header.data_type = section.getData_type();
                    header.secdisplayname = section.getName();
                    header.secname = section.getSecname();
                    header.open_mode = section.getOpen_mode();

                    if (TextUtils.equals("1", section.getSeeall())) {
                        header.moreTitle = section.getSeeall_value();
                    }
                    items.add(header);
                }

                // Every remaining section gets one content row (type 0) with its display settings
                // and optional "see all" title.
                SectionBean content = new SectionBean();
                content.type = 0;
                content.total = section.getTotal();
                content.cover = section.getCover();

                content.open_mode = section.getOpen_mode();
                content.mlist_id = section.getPlaylist_key();
                content.secdisplayname = section.getName();
                content.secname = section.getSecname();
                content.videoType = section.getInfo_type();

                if (TextUtils.equals("1", section.getSeeall())) {
                    content.moreTitle = section.getSeeall_value();
                }

                content.display_type = section.getDisplay_type();
                content.data_type = section.getData_type();

                // Featured items come from the first data entry, preferring its TV-show list over
                // its movie list; chart data is used only when the section has no data entries.
                if (section.getData() != null && section.getData().size() > 0) {
                    if (section.getData().get(0).getTvshow_info() != null && section.getData().get(0).getTvshow_info().size() > 0) {
                        content.featureData = section.getData().get(0).getTvshow_info();
                        content.filter_no = content.featureData.size();
                    } else if (section.getData().get(0).getMovies_20() != null && section.getData().get(0).getMovies_20().size() > 0) {
                        content.featureData = section.getData().get(0).getMovies_20();
                        content.filter_no = content.featureData.size();
                    }
                } else if (section.getData_charts() != null && section.getData_charts().size() > 0) {
                    content.featureChartsData = section.getData_charts();
                }

                // For data_type "5" or "9" the raw entries are also kept as banner data, and
                // filter_no becomes their count, replacing any count set above.
                if (TextUtils.equals(section.getData_type(), "5") || TextUtils.equals(section.getData_type(), "9")) {
                    content.bannerData = section.getData();
                    if (content.bannerData != null) {
                        content.filter_no = content.bannerData.size();
                    }
                }

                content.moreflag = section.getMoreflag();
                items.add(content);

                // On page 1 a spacer row (type 2) follows the content of the second section (i ==
                // 1); with a single section it follows that one (i == 0 == size - 1). No spacer is
                // added if that section was a banner or skipped.
                if (page == 1) {
                    if (bean.getData().size() >= 2 && i == 1) {
                        SectionBean spacer = new SectionBean();
                        spacer.type = 2;
                        items.add(spacer);
                    } else if (bean.getData().size() < 2 && bean.getData().size() - 1 == i) {
                        SectionBean spacer = new SectionBean();
                        spacer.type = 2;
                        items.add(spacer);
                    }
                }
            }
        }

        // Redraws the list once after all rows of this response are added.
        refreshAdapter();
    }

    /**
     * Always ends a load-more; a false result additionally re-enables load-more on the layout.
     */
    private void finishRefresh(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!success) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more always fetches from the network: initialData is dropped and the next page
        // number is requested.
        initialData = null;
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Dropping initialData makes a refresh fetch page 1 from the network; the page-1 path in
        // the response handler clears the old rows.
        initialData = null;
        page = 1;
        loadData();
    }

    private void pauseAdapter() {
        if (adapter != null) {
            // Calls the adapter's onAttached when pausing.
            adapter.onAttached();
        }
    }

    private void resumeAdapter() {
        // Calls the adapter's onDetached when resuming, and only once the adapter has a root
        // layout.
        if (adapter != null && adapter.rootLayout != null) {
            adapter.onDetached();
        }
    }

    private void fixHistoryEntries() {
        if (items == null || items.size() <= 0) {
            return;
        }

        boolean hasMostlyPlayed = false;
        boolean hasHistory = false;

        // Finds where the history row belongs: after a leading banner (type 4) and/or shortcut row
        // (type 11). With both present the index is 2, with one it is 1, otherwise 0.
        if (items.get(0).type == 4) {
            hasHistory = true;
        } else if (items.get(0).type == 11) {
            hasMostlyPlayed = true;
        }

        if (items.size() > 1 && items.get(1).type == 11) {
            hasMostlyPlayed = true;
        }

        if (hasHistory && hasMostlyPlayed) {
            refreshHistoryAt(2);
        } else if (hasHistory | hasMostlyPlayed) {
            refreshHistoryAt(1);
        } else {
            refreshHistoryAt(0);
        }

        refreshAdapter();
    }

    /**
     * Stores the load-at-once flag, tag and prefetched data under resolved keys, read back in
     * onActivityCreated.
     */
    public static SectionListFragment newInstance(boolean loadOnStart, HomeDataBean data, String tag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringResolver.resolve("", ""), loadOnStart);
        bundle.putString(StringResolver.resolve("", ""), tag);
        bundle.putSerializable(StringResolver.resolve("", ""), data);
        SectionListFragment fragment = new SectionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemAction(SectionBean item, int position) {
        // Picks one of three next-page requests by the row's videoType, each asking for 9 more
        // items of the row's list id and filter count.
        if (TextUtils.equals(item.videoType, StringResolver.resolve("", ""))) {
            ApiRequests.postIntPairStringInt(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseBody) {
                    // Parsing and appending happen in the failure callback; the success callback
                    // only redraws the row at the captured position.
                    CategoryListBean bean = JsonUtils.fromJson(responseBody, CategoryListBean.class);
                    if (bean == null || bean.getData() == null) {
                        return;
                    }

                    // The row's own page counter advances before the result is checked, so an
                    // empty page still moves it forward.
                    item.page++;
                    List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> musics = bean.getData().getStars_info();
                    if (musics.size() == 0) {
                        item.moreflag = "0";
                        adapter.notifyItemChanged(position);
                        return;
                    }

                    // Star items are converted into data beans and appended to the banner list.
                    // Once total equals the accumulated size, for example 9 held plus 9 new with
                    // total 18, moreflag becomes "0".
                    item.bannerData.addAll(HistoryUtils.toDataBeans(musics));
                    if (bean.getData().getTotal() == item.bannerData.size()) {
                        item.moreflag = "0";
                    }
                    adapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringResolver.resolve("", ""))) {
            ApiRequests.postIntsAndString(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseBody) {
                    CategoryListBean bean = JsonUtils.fromJson(responseBody, CategoryListBean.class);
                    if (bean == null || bean.getData() == null) {
                        return;
                    }

                    item.page++;
                    List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> musics = bean.getData().getMovies_info();
                    if (musics.size() == 0) {
                        item.moreflag = "0";
                        adapter.notifyItemChanged(position);
                        return;
                    }

                    // Movie items are appended to featureData, and moreflag becomes "0" once total
                    // equals the accumulated count.
                    item.featureData.addAll(musics);
                    if (bean.getData().getTotal() == item.featureData.size()) {
                        item.moreflag = "0";
                    }
                    adapter.notifyItemChanged(position);
                }
            });
        } else {
            ApiRequests.postIntPairStringIntTwo(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseBody) {
                    CategoryListBean bean = JsonUtils.fromJson(responseBody, CategoryListBean.class);
                    if (bean == null || bean.getData() == null) {
                        return;
                    }

                    item.page++;
                    List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> musics = bean.getData().getTvshow_info();
                    if (musics.size() == 0) {
                        item.moreflag = "0";
                        adapter.notifyItemChanged(position);
                        return;
                    }

                    // TV-show items are appended to featureData; an empty page or reaching total
                    // sets moreflag to "0" before the row is redrawn.
                    item.featureData.addAll(musics);
                    if (bean.getData().getTotal() == item.featureData.size()) {
                        item.moreflag = "0";
                    }
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }
}
