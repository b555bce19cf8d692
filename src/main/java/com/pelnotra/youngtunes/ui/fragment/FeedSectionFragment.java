/*
 * Shows one feed section as a two-column staggered list of rows, with inline video playback
 * through an ExoPlayer that is handed to the adapter. onViewCreated reads the fragment arguments,
 * setupRecyclerView builds the list, adapter and player, and loadData requests a page; parseFeed
 * or parseSearch turn the response into SectionBean rows, and refreshAdapter pushes the shared
 * items list to the adapter. Pull-to-refresh and the retry button reset the paging counters, while
 * load-more advances them. Lifecycle and visibility callbacks release the player or build a new
 * one, gated by playerReleased. Two event buses drive scroll-to-top and row removal.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.data.bean.FilterBean;
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.ScreenResultBean;
import com.pelnotra.youngtunes.data.event.PositionRemovedEvent;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.adapter.ContentAdapter;
import com.pelnotra.youngtunes.ui.widget.FeedRecyclerView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.ListUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class FeedSectionFragment extends LazyBaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnLoadMoreListener, ContentAdapter.OnItemActionListener {

    /**
     * One-based page number for the default feed request; reset to 1 by refresh and raised by
     * onLoadMore before each load.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Set when a load starts; lazyLoad skips a new load while it is set.
     */
    private boolean loading = false;
    /**
     * Set in onViewCreated so that lazyLoad only loads once the views exist.
     */
    private boolean viewCreated = false;
    /**
     * -1 means no section color; a color parsed from opaque white also equals -1 and is then
     * treated as unset.
     */
    private int bgColor = -1;
    /**
     * Both stay -1 until parseFeed stores the server's counts; loadData compares them to choose
     * which request to send.
     */
    private int pageCount = -1;
    private int total = -1;
    /**
     * Separate one-based page counter for the second request in loadData, raised by parseSearch
     * after each page it appends.
     */
    private int searchPage = 1;
    private int searchPageSize = 30;

    /**
     * Row list shared with the adapter through replaceItems; parse methods append to it and bus
     * events remove from it.
     */
    private List<SectionBean> items;
    private String sectionName;
    private String sectionType;
    private String displayMode;
    private String colorHex;
    private ArrayList<FilterBean.Params> params;
    private boolean autoLoad;
    /**
     * Controls which header row gets type -3 rather than 3; reset only when a first page is
     * parsed.
     */
    private boolean firstBanner = true;
    private ContentAdapter adapter;
    private ExoPlayer player;
    /**
     * False once rows have been pushed to the adapter; the lifecycle callbacks release or rebuild
     * the player only while it is false.
     */
    private boolean playerReleased = true;

    SmartRefreshLayout refreshLayout;
    FeedRecyclerView recyclerView;
    View loadingView;
    Button retryButton;
    RelativeLayout containerLayout;

    /**
     * Ends the load-more animation and turns further load-more on or off; passing false stops the
     * footer from asking for more pages.
     */
    private void finishLoading(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(hasMore);
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds a new player with adaptive track selection and decoder fallback, so a decoder that
     * fails to start can be replaced by another; each call makes a separate instance.
     */
    private ExoPlayer createPlayer() {
        AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(activity, selectionFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(activity.getApplicationContext())
                .setEnableDecoderFallback(true);
        return new ExoPlayer.Builder(activity, renderersFactory)
                .setTrackSelector(trackSelector)
                .build();
    }

    /**
     * Sets up the list once the arguments have been read, because it uses colorHex, sectionName
     * and displayMode; it also subscribes to the Rx bus before any rows exist.
     */
    private void setupRecyclerView() {
        subscribeEvents();
        if (!TextUtils.isEmpty(colorHex)) {
            // An invalid color string makes parseColor throw; the exception is swallowed so
            // bgColor keeps -1 and no background is set.
            try {
                bgColor = Color.parseColor(colorHex);
            } catch (Exception ex) {
            }
        }
        if (bgColor != -1) {
            containerLayout.setBackgroundColor(bgColor);
        }
        items = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // A large view cache keeps many off-screen rows bound, and the shared pool holds up to 5
        // recycled views of view type 101.
        recyclerView.setItemViewCacheSize(300);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(101, 5);
        recyclerView.setRecycledViewPool(pool);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The first player is created here together with the adapter so that rows able to play
        // video get a player as soon as they are bound.
        player = createPlayer();
        adapter = new ContentAdapter(activity, 0, sectionName, bgColor, 5, displayMode);
        adapter.setOnItemActionListener(this);
        adapter.setExoPlayer(player);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends one feed request; reportEvent decides whether timing and outcome are logged to
     * EventReporter, measured from loadStart.
     */
    private void loadData(boolean reportEvent) {
        loading = true;
        autoLoad = false;
        // The full-screen loading view is shown only for a first page; later pages rely on the
        // refresh layout footer.
        if (page == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.GONE);
        long loadStart = System.currentTimeMillis();
        long timestamp = System.currentTimeMillis() / 1000;
        // By De Morgan, the second request is taken only when a feed has been parsed (pageCount
        // not -1), pageCount equals total, and displayMode is "1"; for example, after a response
        // with pagecnt 3 and total 3 in mode "1", the next load-more uses searchPage instead of
        // page.
        if (!(pageCount != total || pageCount == -1 || !TextUtils.equals(displayMode, "1"))) {
            // Apart from searchPage and searchPageSize, every argument of this request is a fixed
            // literal.
            ApiRequests.postStringIntStringFour("1", "100", "100", "100", searchPage, searchPageSize, "100", 2, new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    loadingView.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoading(true);
                    if (retryButton != null) {
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int code, String data) {
                    loadingView.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoading(true);
                    ScreenResultBean searchBean = JsonUtils.fromJson(data, ScreenResultBean.class);
                    if (searchBean != null) {
                        ScreenResultBean.MovieOrTVScreenBean1 dataBean = searchBean.data;
                        if (dataBean != null) {
                            List<SearchMovieBean.SearchMovieDetailBean2> list = dataBean.minfo;
                            if (list != null) {
                                parseSearch(list);
                            }
                        }
                    }
                }
            });
        } else {
            // Default request, built from the section type, the filter parameters, the page and
            // page size, and the current time in seconds as a string.
            ApiRequests.postStringListParams(sectionType, params, page, pageSize, timestamp + "", new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    if (reportEvent) {
                        long elapsed = System.currentTimeMillis() - loadStart;
                        // A code of -2 is logged as outcome "2" without a body; any other code is
                        // logged as "4" together with the returned data.
                        if (code == -2) {
                            EventReporter.logPlayEvent("2", "", sectionName, elapsed + "");
                        } else {
                            EventReporter.logPlayEvent("4", data, sectionName, elapsed + "");
                        }
                    }
                    loadingView.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoading(true);
                    if (retryButton != null) {
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int code, String data) {
                    long elapsed = System.currentTimeMillis() - loadStart;
                    loadingView.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoading(true);
                    // Clearing on a first page makes refresh and retry replace the rows rather
                    // than append to them; it must happen before parseFeed adds the new rows.
                    if (page == 1) {
                        items.clear();
                    }
                    HomeDataBean feedBean = JsonUtils.fromJson(data, HomeDataBean.class);
                    // A missing body or an empty section list disables load-more, overriding the
                    // finishLoading(true) just above, and logs outcome "3"; otherwise outcome "1"
                    // is logged and the rows are parsed.
                    if (feedBean == null || feedBean.getData() == null || feedBean.getData().size() <= 0) {
                        finishLoading(false);
                        if (reportEvent) {
                            EventReporter.logPlayEvent("3", "", sectionName, elapsed + "");
                        }
                    } else {
                        if (reportEvent) {
                            EventReporter.logPlayEvent("1", "", sectionName, elapsed + "");
                        }
                        parseFeed(feedBean);
                    }
                }
            });
        }
    }

    /**
     * Packs the six settings into the argument bundle; onViewCreated reads them back with the same
     * StringResolver keys, so each put and its get must use a matching key.
     */
    public static FeedSectionFragment newInstance(String displayMode, boolean autoLoad, String sectionName,
                                                   ArrayList<FilterBean.Params> params, String colorHex, String sectionType) {
        Bundle args = new Bundle();
        args.putBoolean(StringResolver.decode("", ""), autoLoad);
        args.putString(StringResolver.decode("", ""), sectionName);
        args.putString(StringResolver.decode("", ""), displayMode);
        args.putString(StringResolver.decode("", ""), sectionType);
        args.putString(StringResolver.decode("", ""), colorHex);
        args.putSerializable(StringResolver.decode("", ""), params);
        FeedSectionFragment fragment = new FeedSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: playback is stopped, the adapter lets go of the player, then it is released
     * and the field cleared so later null checks skip it.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            adapter.releasePlayer();
            player.release();
            player = null;
        }
    }

    /**
     * Replaces the adapter's data with items, scrolls by one pixel, then notifies the whole data
     * set; marking playerReleased false lets the lifecycle code manage the player from now on.
     */
    private void refreshAdapter() {
        adapter.replaceItems(items);
        recyclerView.scrollBy(0, 1);
        adapter.notifyDataSetChanged();
        playerReleased = false;
    }

    /**
     * Resumes the adapter only once it has a root layout, which it does not have before rows have
     * been bound.
     */
    private void resumeAdapter() {
        if (adapter != null && adapter.rootLayout != null) {
            adapter.onAttached();
        }
    }

    private void pauseAdapter() {
        if (adapter != null) {
            adapter.onDetached();
        }
    }

    /**
     * Stores the page count and total for loadData's branch choice, then turns each server section
     * into rows appended to items and pushes them to the adapter.
     */
    private void parseFeed(HomeDataBean feedBean) {
        pageCount = feedBean.getPagecnt();
        total = feedBean.getTotal();
        // On a first page the header state resets and, when shortcuts exist, a type 11 row holding
        // them is added ahead of the sections.
        if (page == 1) {
            firstBanner = true;
            if (feedBean.getShortcut() != null && feedBean.getShortcut().size() > 0) {
                SectionBean headerItem = new SectionBean();
                headerItem.type = 11;
                headerItem.smallTagsData = feedBean.getShortcut();
                items.add(headerItem);
            }
        }
        for (int i = 0; i < feedBean.getData().size(); i++) {
            HomeDataBean.DataBeanX section = feedBean.getData().get(i);
            // A section whose secname matches the resolved name becomes a banner inserted at index
            // 0, ahead of all other rows. With fewer than 3 entries it is type 4 with the raw
            // data; with 3 or 4 it is type -4 regrouped with 1; with 5 or more, regrouped with 2.
            // For example, 4 entries give type -4 and ListUtils.regroup(data, 1).
            if (TextUtils.equals(section.getSecname(), StringResolver.decode("", ""))) {
                SectionBean item = new SectionBean();
                if (section.getData().size() < 3) {
                    item.type = 4;
                    item.bannerData = section.getData();
                } else {
                    item.type = -4;
                    if (section.getData().size() < 5) {
                        item.bannerData = ListUtils.regroup(section.getData(), 1);
                    } else {
                        item.bannerData = ListUtils.regroup(section.getData(), 2);
                    }
                }
                item.videoType = section.getInfo_type();
                item.data_type = section.getData_type();
                item.secname = section.getSecname();
                item.secdisplayname = section.getName();
                items.add(0, item);
            } else if (PrefsHelper.getBoolean(activity, AppConstants.PREF_HIDE_TYPE_4, false) && TextUtils.equals(section.getData_type(), "4")) {
                continue;
            } else {
                // Only data types "1" through "11" produce rows; a section of any other type adds
                // nothing but still reaches the separator check.
                if (TextUtils.equals("1", section.getData_type())
                        || ((TextUtils.equals("2", section.getData_type()))
                        || (TextUtils.equals("3", section.getData_type()))
                        || (TextUtils.equals("4", section.getData_type()))
                        || (TextUtils.equals("5", section.getData_type()))
                        || (TextUtils.equals("6", section.getData_type()))
                        || (TextUtils.equals("7", section.getData_type()))
                        || (TextUtils.equals("8", section.getData_type()))
                        || (TextUtils.equals("9", section.getData_type()))
                        || (TextUtils.equals("10", section.getData_type()))
                        || (TextUtils.equals("11", section.getData_type())))) {
                    // Types "7", "9", "10" and "11" get only a content row, with no header row
                    // above it.
                    if ((TextUtils.equals("7", section.getData_type()))
                            || (TextUtils.equals("9", section.getData_type()))
                            || (TextUtils.equals("10", section.getData_type()))
                            || (TextUtils.equals("11", section.getData_type()))) {
                        // no header row for these types
                    } else {
                        SectionBean headerItem = new SectionBean();
                        // The first header created since the last first-page parse gets type -3
                        // and every later one type 3; if page 1 made no header, the first one on a
                        // later page still gets -3.
                        if (firstBanner) {
                            firstBanner = false;
                            headerItem.type = -3;
                        } else {
                            headerItem.type = 3;
                        }
                        headerItem.mlist_id = section.getPlaylist_key();
                        headerItem.videoType = section.getInfo_type();
                        headerItem.data_type = section.getData_type();
                        headerItem.secdisplayname = section.getName();
                        headerItem.secname = section.getSecname();
                        headerItem.open_mode = section.getOpen_mode();
                        // The "see all" title is copied only when seeall is "1"; otherwise
                        // moreTitle stays as the new bean left it.
                        if (TextUtils.equals("1", section.getSeeall())) {
                            headerItem.moreTitle = section.getSeeall_value();
                        }
                        items.add(headerItem);
                    }
                    // Content row of type 0 carrying the section's metadata; the adapter renders
                    // it from whichever data list is filled below.
                    SectionBean item = new SectionBean();
                    item.type = 0;
                    item.total = section.getTotal();
                    item.cover = section.getCover();
                    item.link1 = section.getLink1();
                    item.link2 = section.getLink2();
                    item.subtitle = section.getSubtitle();
                    item.open_mode = section.getOpen_mode();
                    item.mlist_id = section.getPlaylist_key();
                    item.secdisplayname = section.getName();
                    item.secname = section.getSecname();
                    item.videoType = section.getInfo_type();
                    if (TextUtils.equals("1", section.getSeeall())) {
                        item.moreTitle = section.getSeeall_value();
                    }
                    item.display_type = section.getDisplay_type();
                    item.data_type = section.getData_type();
                    // Data source priority: with no data the chart list is used if present;
                    // otherwise the first entry's tvshow_info is preferred over movies_20.
                    // filter_no records the count taken, and onItemAction later passes it to the
                    // paging requests.
                    if (section.getData() == null || section.getData().size() <= 0) {
                        if (section.getData_charts() != null && section.getData_charts().size() > 0) {
                            item.featureChartsData = section.getData_charts();
                        }
                    } else if (section.getData().get(0).getTvshow_info() != null
                            && section.getData().get(0).getTvshow_info().size() > 0) {
                        item.featureData = section.getData().get(0).getTvshow_info();
                        item.filter_no = item.featureData.size();
                    } else if (section.getData().get(0).getMovies_20() != null
                            && section.getData().get(0).getMovies_20().size() > 0) {
                        item.featureData = section.getData().get(0).getMovies_20();
                        item.filter_no = item.featureData.size();
                    }
                    // Types "5", "9" and "11" also keep the whole data list as bannerData, and
                    // filter_no is overwritten with that list's size.
                    if (TextUtils.equals(section.getData_type(), "5")
                            || TextUtils.equals(section.getData_type(), "9")
                            || TextUtils.equals(section.getData_type(), "11")) {
                        item.bannerData = section.getData();
                        if (item.bannerData != null) {
                            item.filter_no = item.bannerData.size();
                        }
                    }
                    // moreflag is copied from the server; onItemAction sets it to "0" once a
                    // section has no more entries to load.
                    item.moreflag = section.getMoreflag();
                    items.add(item);
                }
                // On a first page a type 2 separator follows the rows of the second section when
                // there are at least 2 sections, or those of the only section when there is 1. For
                // example, with 5 sections it goes after index 1's rows. Banner sections and
                // skipped type "4" sections never add it.
                if (page == 1) {
                    if (feedBean.getData().size() >= 2 && i == 1) {
                        SectionBean sep = new SectionBean();
                        sep.type = 2;
                        items.add(sep);
                    } else if (feedBean.getData().size() < 2 && feedBean.getData().size() - 1 == i) {
                        SectionBean sep = new SectionBean();
                        sep.type = 2;
                        items.add(sep);
                    }
                }
            }
        }
        refreshAdapter();
    }

    /**
     * Converts the results to card rows; the first search page also gets a type 3 header with
     * open_mode "100" and a title from resource 734. searchPage is raised only after the rows are
     * pushed, so the next request asks for the following page.
     */
    private void parseSearch(List<SearchMovieBean.SearchMovieDetailBean2> list) {
        List<SectionBean> movieItems = HistoryUtils.toCards(list);
        if (searchPage == 1) {
            SectionBean headerItem = new SectionBean();
            headerItem.open_mode = "100";
            headerItem.type = 3;
            headerItem.secdisplayname = StringResolver.getInstance().getString(734);
            items.add(headerItem);
        }
        items.addAll(movieItems);
        refreshAdapter();
        searchPage++;
    }

    /**
     * Raising page before loading makes the default request fetch the next page; the second
     * request pages with searchPage instead.
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        page++;
        loadData(false);
    }

    /**
     * Listens on the Rx bus on the main thread and ignores events while this fragment is not
     * visible to the user.
     */
    public void subscribeEvents() {
        com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object eventObj) {
                if (eventObj == null || !getUserVisibleHint()) {
                    return;
                }
                if (eventObj instanceof PositionRemovedEvent) {
                    PositionRemovedEvent event = (PositionRemovedEvent) eventObj;
                    // Removes the row at the position and the one after it, because the first
                    // removal shifts that next row into the same index; the guard only checks that
                    // the first index exists.
                    if (items != null && items.size() > event.position) {
                        items.remove(event.position);
                        items.remove(event.position);
                    }
                } else if (TextUtils.equals(eventObj.toString(), StringResolver.decode("", ""))) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (eventObj instanceof ItemRemovedEvent) {
                    ItemRemovedEvent event3 = (ItemRemovedEvent) eventObj;
                    // Only ItemRemovedEvent of type 5 removes a row, and only a single one.
                    if (event3.type == 5 && items != null && items.size() > event3.position) {
                        items.remove(event3.position);
                    }
                }
            }
        }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    /**
     * Resetting pageCount to -1 makes loadData use the default request for page 1; refreshes from
     * the gesture are not logged.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        page = 1;
        searchPage = 1;
        pageCount = -1;
        loadData(false);
    }

    /**
     * Loads more entries for one row. videoType is tested against resolved names in order, so the
     * first match wins; the second branch also needs mlist_id "1". Each request sends the row's
     * page, a chunk size (9, or 4 in the fourth branch), mlist_id and filter_no.
     */
    @Override
    public void onItemAction(final SectionBean item, final int position) {
        if (TextUtils.equals(item.videoType, StringResolver.decode("", ""))) {
            ApiRequests.postIntPairStringInt(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    // This callback only redraws the row; the entries themselves are handled in
                    // onFailure.
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int code, String data) {
                    // On a parsed body the row's page advances. An empty list sets moreflag "0"
                    // and stops; otherwise the entries are appended, and when the server total
                    // equals the accumulated size moreflag becomes "0". For example, total 27 with
                    // 18 held plus 9 new gives 27, so loading stops.
                    CategoryListBean detailBean = JsonUtils.fromJson(data, CategoryListBean.class);
                    if (detailBean != null && detailBean.getData() != null) {
                        item.page++;
                        List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> list = detailBean.getData().getStars_info();
                        if (list.size() == 0) {
                            item.moreflag = "0";
                            adapter.notifyItemChanged(position);
                            return;
                        }
                        // The first branch appends star entries, converted with toDataBeans, to
                        // bannerData; the other branches append to featureData.
                        item.bannerData.addAll(HistoryUtils.toDataBeans(list));
                        if (detailBean.getData().getTotal() == item.bannerData.size()) {
                            item.moreflag = "0";
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringResolver.decode("", ""))
                && TextUtils.equals(item.mlist_id, "1")) {
            ApiRequests.postIntPairStringIntAlt(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int code, String data) {
                    CategoryListBean detailBean = JsonUtils.fromJson(data, CategoryListBean.class);
                    if (detailBean != null && detailBean.getData() != null) {
                        item.page++;
                        List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> list = detailBean.getData().getMovies_info();
                        if (list.size() == 0) {
                            item.moreflag = "0";
                            adapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(list);
                        if (detailBean.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringResolver.decode("", ""))) {
            ApiRequests.postIntsAndString(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int code, String data) {
                    CategoryListBean detailBean = JsonUtils.fromJson(data, CategoryListBean.class);
                    if (detailBean != null && detailBean.getData() != null) {
                        item.page++;
                        List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> list = detailBean.getData().getMovies_info();
                        if (list.size() == 0) {
                            item.moreflag = "0";
                            adapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(list);
                        if (detailBean.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringResolver.decode("", ""))) {
            ApiRequests.postIntPairStringIntThree(item.page, 4, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int code, String data) {
                    // Same flow as the branches above, but the request uses a chunk size of 4 and
                    // reads movies_info.
                    CategoryListBean detailBean = JsonUtils.fromJson(data, CategoryListBean.class);
                    if (detailBean != null && detailBean.getData() != null) {
                        item.page++;
                        List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> list = detailBean.getData().getMovies_info();
                        if (list.size() == 0) {
                            item.moreflag = "0";
                            adapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(list);
                        if (detailBean.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringResolver.decode("", ""))) {
            ApiRequests.postIntPairStringIntTwo(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(int code, String data) {
                    CategoryListBean detailBean = JsonUtils.fromJson(data, CategoryListBean.class);
                    if (detailBean != null && detailBean.getData() != null) {
                        item.page++;
                        // Reads tvshow_info rather than movies_info; the rest matches the other
                        // branches.
                        List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> list = detailBean.getData().getTvshow_info();
                        if (list.size() == 0) {
                            item.moreflag = "0";
                            adapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(list);
                        if (detailBean.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }

    /**
     * Called by the base class when the fragment should load; it needs the views to exist and no
     * load in progress, and it logs timing.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !loading) {
            loadData(true);
        }
    }

    @Override
    public void onStartFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gigainterruptprss, container, false);
    }

    /**
     * The player is released last, after the base class has handled its own destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated; the isRegistered check there avoids
        // registering twice when the view is created again, which greenrobot EventBus rejects.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the scroll-to-top broadcast only when both this fragment and its parent are visible:
     * it jumps to the first row, and autoRefresh then goes through onRefresh.
     */
    @Subscribe
    public void onEvent(String event) {
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint() && TextUtils.equals(event, AppConstants.EVENT_SCROLL_TO_TOP) && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing only after rows have been pushed means a fragment that never loaded has no
        // player to release.
        if (!playerReleased) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new player is built on resume only for the visible page; it is handed to the adapter
        // and prepared before the adapter resumes.
        if (getUserVisibleHint() && adapter != null) {
            player = createPlayer();
            adapter.setExoPlayer(player);
            adapter.preparePlayback();
            resumeAdapter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!playerReleased) {
            releasePlayer();
        }
        // The adapter is paused whether or not a player was released.
        pauseAdapter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        containerLayout = view.findViewById(R.id.sp_aoi0);
        // The retry button runs refreshData, which logs its outcome, unlike a pull-to-refresh.
        retryButton.setOnClickListener(v -> refreshData());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Set before the arguments are read so that a lazyLoad triggered later can proceed.
        viewCreated = true;
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringResolver.decode("", ""));
            sectionName = getArguments().getString(StringResolver.decode("", ""));
            displayMode = getArguments().getString(StringResolver.decode("", ""));
            sectionType = getArguments().getString(StringResolver.decode("", ""));
            colorHex = getArguments().getString(StringResolver.decode("", ""));
            params = (ArrayList<FilterBean.Params>) getArguments().getSerializable(StringResolver.decode("", ""));
        }
        setupRecyclerView();
        // With autoLoad the first page loads at once; otherwise lazyLoad starts it later. loadData
        // clears autoLoad.
        if (autoLoad) {
            loadData(true);
        }
    }

    /**
     * May be called before the view or the adapter exist, hence the adapter null checks. Becoming
     * visible builds a new player only once rows exist and then resumes the adapter; becoming
     * hidden releases the player and pauses the adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!playerReleased && adapter != null) {
                player = createPlayer();
                adapter.setExoPlayer(player);
                adapter.preparePlayback();
            }
            resumeAdapter();
        } else {
            if (!playerReleased) {
                releasePlayer();
            }
            pauseAdapter();
        }
    }

    /**
     * Same counter reset as onRefresh, but the load is logged to EventReporter.
     */
    public void refreshData() {
        page = 1;
        pageCount = -1;
        searchPage = 1;
        loadData(true);
    }
}
