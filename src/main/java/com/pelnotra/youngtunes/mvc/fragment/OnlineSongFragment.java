/*
 * Shows the online home feed as a paged RecyclerView inside a pull-to-refresh layout.
 * onActivityCreated registers for EventBus events, sets up the list and sends the first request.
 * Refresh, reload and load-more all change the shared page counter and then call loadData. When
 * the response holds modules, its onFailure callback stores region data and rebuilds dataList
 * through buildItemList. That rebuild picks the first entry with card data as the guide playlist,
 * schedules a delayed guide dialog, and refills the static youtubeIds list on a background thread.
 * Download events from EventBus update the matching cards in place.
 */
package com.pelnotra.youngtunes.mvc.fragment;

import com.pelnotra.youngtunes.util.SongListUtil;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.downservice.DownloadTask;
import com.pelnotra.youngtunes.mvc.adapter.HomeAdapter;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.model.HomeCardBean;
import com.pelnotra.youngtunes.mvc.model.HomeResponseBean;
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.mvc.model.ViewTypeBean;
import com.pelnotra.youngtunes.mvc.presenter.SongRepository;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClipUtil;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import json.ThreadUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OnlineSongFragment extends LazyBaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    private HomeAdapter adapter;
    /**
     * The same list object is passed to HomeAdapter, so any change here appears once the adapter
     * is notified.
     */
    private List<HomeModuleBean> dataList = new ArrayList<>();
    /**
     * Starts at 1. onLoadMore raises it before a request, refresh and reload reset it to 1, and
     * both callbacks lower it again when no new modules arrive, never below 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Last response that held at least one module; while it is still null, the list is hidden and
     * the retry button is shown.
     */
    private HomeResponseBean pageBean;

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    Button retryButton;
    private boolean loaded = false;
    private boolean scrolling = false;
    /**
     * Set once the layout is inflated; setUserVisibleHint only schedules the guide after that.
     */
    public boolean viewCreated = false;
    /**
     * Tracks setUserVisibleHint. The guide timer and the scroll-to-top event act only while it is
     * true.
     */
    public boolean visible = false;
    /**
     * Computed once per instance and reported as 1 when true and 2 when false.
     */
    private boolean regionFlag = ClipUtil.isEnabled(AppContext.getContext());
    private String guideImageUrl;
    /**
     * First dataList entry on page 1 whose card list is non-null; GuidePlaylistCallback reads its
     * cards and name.
     */
    HomeModuleBean guideBean;

    /**
     * Static, so all instances share it; loadYoutubeIds clears and refills it after each rebuild.
     */
    public static List<String> youtubeIds = new ArrayList<>();

    public static OnlineSongFragment newInstance(String name) {
        Bundle args = new Bundle();
        // The argument key comes from StringResolver; the same call supplies the preference keys
        // further down.
        args.putString(StringResolver.resolve("", ""), name);
        OnlineSongFragment f = new OnlineSongFragment();
        f.setArguments(args);
        return f;
    }

    private void loadYoutubeIds() {
        // The favourites query runs off the UI thread, and the adapter is then notified on the UI
        // thread so rows redraw against the new ids.
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    List<DownloadBean> allFavoriteSongs = SongRepository.getPresenterItems();
                    youtubeIds.clear();
                    for (DownloadBean song : allFavoriteSongs) {
                        String youtubeId = song.getYoutubeId();
                        if (!TextUtils.isEmpty(youtubeId)) {
                            // Drops the last three characters, so "abcdefgh123" is stored as
                            // "abcdefgh"; an id shorter than three characters throws and is caught
                            // below, which stops the loop.
                            String id = youtubeId.substring(0, youtubeId.length() - 3);
                            youtubeIds.add(id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after an exception, so the adapter is always notified.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void loadData() {
        showLoadingMessage(0);
        // The retry button is hidden for the request; the callbacks show it again only if nothing
        // has loaded yet.
        retryButton.setVisibility(View.GONE);
        ApiRequests.postPagedListCount(page, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Revert page number for the next request
                page--;
                // Clamping keeps a first-page request at 1 (1 becomes 0, then 1), while a
                // load-more from page 3 falls back to 2.
                if (page < 1) {
                    page = 1;
                }

                EventReporter.reportSourceEvent("0", regionFlag ? 1 : 2);
                if (code == -2) {
                    EventReporter.reportSkip(2, response);
                } else {
                    EventReporter.reportSkip(4, response);
                }
                dismissLoading();
                finishRefreshing();
                // Every call passes true, so the request only ends the load-more spinner and
                // leaves load-more enabled as it is.
                finishLoading(true);

                // Show the retry button if the dataset is still empty
                if (pageBean == null || dataList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (retryButton != null) {
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String response) {
                dismissLoading();
                finishRefreshing();
                finishLoading(true);

                // The body is parsed even on this path. If parsing gives null, no region is stored
                // and the else branch below runs.
                HomeResponseBean data = JsonUtils.fromJson(response, HomeResponseBean.class);
                if (data != null) {
                    if (!TextUtils.isEmpty(data.region)) {
                        PrefsHelper.putString(activity, StringResolver.resolve("", ""), data.region);
                        EventReporter.reportSourceEvent(data.region, regionFlag ? 1 : 2);
                    } else {
                        EventReporter.reportSourceEvent("0", regionFlag ? 1 : 2);
                    }
                    if (!TextUtils.isEmpty(data.ip_2_country)) {
                        PrefsHelper.putString(activity, StringResolver.resolve("", ""), data.ip_2_country);
                    }
                }

                // Process response data only if it is valid.
                if ((data != null) && data.data != null && data.data.size() != 0) {
                    // pageBean is replaced only when the response holds at least one module; an
                    // empty page keeps the earlier data on screen.
                    pageBean = data;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // build the item list
                    buildItemList();
                    EventReporter.reportSkip(1, "" + code);
                } else {
                    // Revert page number if no further data is available
                    page--;
                    if (page < 1) {
                        page = 1;
                    }
                    // If earlier pages exist, the list stays visible and only the page counter
                    // rolls back.
                    if (pageBean == null) {
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        if (retryButton != null) {
                            retryButton.setVisibility(View.VISIBLE);
                        }
                        EventReporter.reportSkip(3, "" + code);
                    }
                }

                // Checked after any rollback, so it also runs when a load-more from page 2 returns
                // nothing and page falls back to 1.
                if (page == 1) {
                    SongListUtil.loadAdConfig(getContext());
                }
            }
        });
    }

    private void buildItemList() {
        // Page 1 clears the list, so a refresh replaces the content instead of adding to it.
        if (page == 1) {
            dataList.clear();
        }
        List<HomeModuleBean> dataBeans = pageBean.data;

        // Extra view-type items lead an empty list.
        if (dataList.size() == 0) {
            // Stored as an int with a default of 0; only the value 1 adds the header marker item.
            int adConfig = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.headerItemSwitch, 0);
            if (adConfig == 1) {
                ViewTypeBean bannerAd = new HomeModuleBean();
                bannerAd.viewType = 1002;
                ((List) dataList).add(bannerAd);
            }
            // This marker item is added whenever AdBrandManager reports no unlocked features.
            if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
                ViewTypeBean googleAd = new HomeModuleBean();
                googleAd.viewType = 1006;
                ((List) dataList).add(googleAd);
            }
        }

        // Modules with display_type "1" are added at the end as 1003. Modules with "3" are put at
        // index 0 as 1001, ahead of any marker items. Any other type is left out.
        for (int i = 0; i < dataBeans.size(); i++) {
            HomeModuleBean b = dataBeans.get(i);
            if ("1".equals(b.display_type)) {
                b.viewType = 1003;
                dataList.add(b);
            } else if ("3".equals(b.display_type)) {
                b.viewType = 1001;
                dataList.add(0, b);
            }
            // After the second module of page 1, a 1005 marker is added at the end, even if that
            // module itself was left out.
            if (page == 1 && i == 1) {
                ViewTypeBean au = new HomeModuleBean();
                au.viewType = 1005;
                ((List) dataList).add(au);
            }
        }
        // Scans the whole list, marker items included, and keeps the first entry with non-null
        // data. Only page 1 sets or replaces the guide.
        if (dataList.size() > 0 && page == 1) {
            for (int i = 0; i < dataList.size(); i++) {
                HomeModuleBean card = dataList.get(i);
                if (card.data != null) {
                    guideBean = dataList.get(i);
                    guideImageUrl = pageBean.guideimg;
                    scheduleGuide();
                    break;
                }
            }
        }
        // Runs after every rebuild, so the ids and the adapter refresh together.
        loadYoutubeIds();
    }

    private void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // A cache of 300 views and a new pool that no other list shares keep built rows alive
        // instead of rebinding them.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(lm);

        adapter = new HomeAdapter(activity, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state clears the scrolling flag; dragging and settling both set
                // it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    onIdle();
                } else {
                    scrolling = true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void onIdle() {

    }

    @Override
    protected void lazyLoad() {

    }

    public void onHide() {

    }

    public void onTabSelected(int pos) {

    }

    @Override
    public void onStartFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // The check keeps an instance from being registered twice, since EventBus throws if the
        // same subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before loadData, because the rebuild path calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heredisappearlogc, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        recyclerView = (RecyclerView) view.findViewById(R.id.sa_aLR2);
        retryButton = (Button) view.findViewById(R.id.sa_aHG4);
        retryButton.setOnClickListener(v -> reload());
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guarded register in onActivityCreated lets a recreated view subscribe again after
        // this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised before the request; the callbacks roll it back if the page brings
        // no modules.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    private void finishLoading(boolean hasMore) {
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            // Load-more is re-enabled only when hasMore is false.
            if (!hasMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void reload() {
        page = 1;
        loadData();
    }

    @Subscribe
    public void onEvent(Message msg) {
        // Only acts while the user-visible hint is set and arg1 is 1001. What values 5, 6 and 7
        // update progress, and 16 marks a task finished.
        if (getUserVisibleHint() && msg != null) {
            if (msg.arg1 == 1001) {
                switch (msg.what) {
                    case 5:
                        markDownloading((DownloadTask) msg.obj);
                        break;
                    case 6:
                        markDownloading((DownloadTask) msg.obj);
                        break;
                    case 7:
                        markDownloading((DownloadTask) msg.obj);
                        break;
                    case 16:
                        markDownloaded((DownloadTask) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible redraws the list. Once the view exists, it also retries scheduleGuide,
        // so a guide found while hidden can still appear.
        if (isVisibleToUser) {
            visible = true;
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            if (viewCreated) {
                scheduleGuide();
            }
        } else {
            visible = false;
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if (visible && TextUtils.equals(event, AppConstants.scrollTopEvent)) {
            if (recyclerView != null) {
                // Jumps to the top, then autoRefresh triggers onRefresh, which resets to page 1
                // and reloads.
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        }
    }

    private void scheduleGuide() {
        if (guideBean == null) {
            return;
        }
        // Requires a guide card, a non-empty image URL and the show-guide preference, which
        // defaults to true and is cleared once the image loads.
        if (!(guideBean != null && !TextUtils.isEmpty(guideImageUrl) && PrefsHelper.getBoolean(getContext(), AppConstants.showGuideKey, true))) {
            return;
        }

        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            return;
        }
        if (!visible) {
            return;
        }

        // After 8000 ms it checks the preference, the activity, visibility and the guide again,
        // since any of them may have changed. Each call posts its own task, and the preference
        // check stops repeats once one image has loaded.
        HandlerUtil.getHandler(getContext()).postDelayed(() -> {
            if (!PrefsHelper.getBoolean(getContext(), AppConstants.showGuideKey, true)) {
                return;
            }
            if (activity != null && !activity.isFinishing() && visible) {
                if (guideBean == null || TextUtils.isEmpty(guideImageUrl)) {
                    return;
                }
                ImageLoader.loadBitmap(getActivity(), guideImageUrl, new GuidePlaylistCallback(this));
            }
        }, 8000);
    }

    /**
     * Goes through every entry whose data_type is "1" and compares each card's yid with the base
     * id of the task's YouTube id. It updates the first match in each entry and then moves on to
     * the next entry. The "tag" payload asks the adapter to rebind that position only.
     */
    private void markDownloading(DownloadTask task) {
        if (task != null && dataList.size() > 0) {
            int idx = 0;
            while (idx < dataList.size()) {
                HomeModuleBean card = dataList.get(idx);
                if (TextUtils.equals("1", card.data_type)) {
                    List<HomeCardBean> list = card.data;
                    int index = 0;
                    while (index < list.size()) {
                        HomeCardBean bean = list.get(index);
                        if (TextUtils.equals(bean.yid, VideoDownloadManager.getInstance().toBaseId(task.youtubeId))) {
                            bean.setDownType(3);
                            bean.setDownStatus(task.status);
                            adapter.notifyItemChanged(idx, "tag");
                            break;
                        }
                        index++;
                    }
                }
                idx++;
            }
        }
    }

    /**
     * Same walk as markDownloading, except that cards whose status is already 300 are skipped. A
     * match gets status 2 and copies the task's total size and progress.
     */
    private void markDownloaded(DownloadTask task) {
        if (task != null && dataList.size() > 0) {
            int idx = 0;
            while (idx < dataList.size()) {
                HomeModuleBean card = dataList.get(idx);
                if (TextUtils.equals("1", card.data_type)) {
                    List<HomeCardBean> list = card.data;
                    int index = 0;
                    while (index < list.size()) {
                        HomeCardBean bean = list.get(index);
                        if (TextUtils.equals(bean.yid, VideoDownloadManager.getInstance().toBaseId(task.youtubeId))
                                && bean.getDownStatus() != 300) {
                            bean.setDownType(3);
                            bean.setTotalSize(task.totalSize);
                            bean.setProgress(task.progress);
                            bean.setDownStatus(2);
                            adapter.notifyItemChanged(idx, "tag");
                            break;
                        }
                        index++;
                    }
                }
                idx++;
            }
        }
    }
}
