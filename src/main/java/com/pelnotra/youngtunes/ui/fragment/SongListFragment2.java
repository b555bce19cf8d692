/*
 * Shows the merged play and download history in a three-column staggered grid, with an edit mode
 * for selecting and deleting entries, a login prompt and a banner ad. refreshData runs on each
 * onResume and on event-bus messages. It rebuilds the list from MovieDataManager and
 * MovieDownloadService2, normalizes it and sends up to 100 ids to the server through fetchDetails.
 * The reply fills per-item detail fields and may append a recommendation section before the rows
 * go to the adapter. onViewCreated binds the views, reads sourceId from the arguments and calls
 * setupViews, which creates songs and the adapter and so must run before any refresh. The optional
 * stateListener learns whether the history is empty (0) or not (1).
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.RecommendResultBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter6;
import com.pelnotra.youngtunes.ui.dialogs.ChoiceDialog3;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.IntResultListener;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SongListFragment2 extends SubscriptionFragment3 {

    RecyclerView recyclerView;

    LinearLayout editBar;

    TextView vipButton;

    TextView moreButton;

    TextView downloadButton;

    TextView selectAllButton;

    LinearLayout emptyLayout;

    LinearLayout adContainer;

    TextView titleText;

    TextView subtitleText;

    TextView hintText;

    RelativeLayout bottomPanel;

    View emptyView;

    /**
     * Backs the adapter: created in setupViews, cleared by refreshData and extended only in
     * fetchDetails callbacks.
     */
    private List<HistoryItemBean> songs;

    private MovieListAdapter6 adapter;

    /**
     * Sent with sourceId to EventReporter; it starts as "2" and becomes "1" once a fetched item
     * has a non-empty update other than "0". Nothing here sets it back.
     */
    private String status = "2";

    /**
     * Read from the fragment arguments; passed to the adapter and to every report.
     */
    private String sourceId;

    IntResultListener stateListener;

    /**
     * 批量加载详情
     */
    private void fetchDetails(List<HistoryItemBean> date) {
        // Shown while the request is in flight and hidden in both callbacks, guarded in case the
        // view reference is gone.
        emptyView.setVisibility(View.VISIBLE);
        // Joins the stripped ids, each followed by a comma; stripped ids 12 and 34 give "12,34,".
        StringBuilder builder = new StringBuilder();
        for (HistoryItemBean history : date) {
            builder.append(MovieDownloadService2.getInstance().stripSuffix(history.movieId));
            builder.append(",");
        }
        ApiRequests.postStringOnlyNine(builder.toString(), new ResultCallback() {
            // Appends the rows with no detail fields filled in.
            @Override
            public void onSuccess(int code, String msg) {
                if (emptyView != null) emptyView.setVisibility(View.GONE);
                songs.addAll(date);
                updateAdapter();
                EventReporter.reportPairTyped(sourceId, status);
            }

            // Reads an object under a decoded key, then the entry keyed by each item's stripped
            // id, and copies four strings into the item. A missing entry makes itemObject null and
            // throws. Any exception ends the loop, so items before it keep their new fields and
            // the rest keep the old ones.
            @Override
            public void onFailure(int code, String msg) {
                if (emptyView != null) emptyView.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = JSON.parseObject(msg).getJSONObject(StringDecoder.decode("", ""));
                    for (HistoryItemBean history : date) {
                        if (!TextUtils.isEmpty(msg)) {
                            JSONObject itemObject = jsonObject.getJSONObject(MovieDownloadService2.getInstance().stripSuffix(history.movieId));
                            String quality = itemObject.getString(StringDecoder.decode("", ""));
                            String update = itemObject.getString(StringDecoder.decode("", ""));
                            String updateFlag = itemObject.getString(StringDecoder.decode("", ""));
                            String updateTotal = itemObject.getString(StringDecoder.decode("", ""));
                            history.s_quality = quality;
                            history.s_new_flag = updateFlag;
                            history.s_ss_eps = updateTotal;
                            history.s_update = update;
                            if (!TextUtils.isEmpty(update) && !TextUtils.equals(update, "0")) {
                                status = "1";
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // The same reply is parsed again for recommendations. When present, a dataType 2
                // row and then a dataType 1 row carrying the list are appended after the history
                // rows.
                RecommendResultBean recommendResult = JsonUtils.fromJson(msg, RecommendResultBean.class);
                if (recommendResult != null) {
                    if (recommendResult.getRecommendList() != null) {
                        // 猜你喜欢模块
                        HistoryItemBean fakeSong = new HistoryItemBean();
                        fakeSong.dataType = 2;
                        // When date is a subList view from refreshData, add also inserts into the
                        // backing full list at the end of that view.
                        date.add(fakeSong);
                        HistoryItemBean other = new HistoryItemBean();
                        other.dataType = 1;
                        other.youMayAlsoLike = new ArrayList<>();
                        other.youMayAlsoLike.addAll(recommendResult.getRecommendList());
                        date.add(other);
                    }
                }
                // refreshData cleared songs when it sent the request. If two requests are in
                // flight, each reply still appends its own batch.
                songs.addAll(date);
                updateAdapter();
                EventReporter.reportPairTyped(sourceId, status);
            }
        });
    }

    /**
     * 初始化列表
     */
    private void setupViews() {
        // Labels come from the StringDecoder string table by index.
        titleText.setText(StringDecoder.getInstance().getString(1311));
        subtitleText.setText(StringDecoder.getInstance().getString(1309));
        hintText.setText(StringDecoder.getInstance().getString(1301));
        downloadButton.setText(StringDecoder.getInstance().getString(661));
        selectAllButton.setText(StringDecoder.getInstance().getString(540));
        // Created here, so refreshData and fetchDetails depend on setupViews having run.
        songs = new ArrayList<>();
        // RecyclerView初始化
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views cached, so scrolling back shows them without
        // rebinding.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MovieListAdapter6(activity, sourceId);
        recyclerView.setAdapter(adapter);
        // The label shows string 540 while any item is unchecked and 246 once all items are
        // checked.
        adapter.setListener(new MovieListAdapter6.OnSelectionListener() {
            @Override
            public void onSelectionChanged(boolean changed) {
                if (changed) {
                    List<HistoryItemBean> items = adapter.getItemList();
                    if (items != null && items.size() > 0) {
                        boolean hasUnchecked = false;
                        for (HistoryItemBean item : items) {
                            if (!item.isSelect) {
                                hasUnchecked = true;
                            }
                        }
                        if (hasUnchecked) {
                            selectAllButton.setText(StringDecoder.getInstance().getString(540));
                        } else {
                            selectAllButton.setText(StringDecoder.getInstance().getString(246));
                        }
                    }
                }
            }
        });
        // Toggles all items: with three items and one unchecked, all three become selected and the
        // label becomes 246. If all three are already checked, all are cleared and the label
        // returns to 540.
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HistoryItemBean> items = adapter.getItemList();
                if (items != null && items.size() > 0) {
                    boolean hasUnchecked = false;
                    for (HistoryItemBean item : items) {
                        if (!item.isSelect) {
                            hasUnchecked = true;
                        }
                    }
                    if (hasUnchecked) {
                        for (HistoryItemBean item : items) {
                            item.isSelect = true;
                        }
                        adapter.notifyDataSetChanged();
                        selectAllButton.setText(StringDecoder.getInstance().getString(246));
                    } else {
                        for (HistoryItemBean item : items) {
                            item.isSelect = false;
                        }
                        adapter.notifyDataSetChanged();
                        selectAllButton.setText(StringDecoder.getInstance().getString(540));
                    }
                }
            }
        });
        // Deletes the selected entries that have a movieId. Items with videofrom 0 go to the play
        // list; the others are converted with toHistoryRecord. Both lists go to
        // deletePlayAndCueItems in one call.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HistoryItemBean> items = adapter.getItemList();
                if (items != null && items.size() > 0) {
                    ArrayList<HistoryItemBean> playItems = new ArrayList<>();
                    ArrayList<HistoryItemBean> downloadItems = new ArrayList<>();
                    for (HistoryItemBean item : items) {
                        if (item.isSelect && !TextUtils.isEmpty(item.movieId)) {
                            if (item.videofrom == 0) {
                                playItems.add(item);
                            } else {
                                downloadItems.add(HistoryUtils.toHistoryRecord(item));
                            }
                        }
                    }
                    MovieDataManager.getInstance().deletePlayAndCueItems(playItems, downloadItems);
                }
                // Re-reads both histories after deleting. Either being non-empty refreshes the
                // list, and both empty closes the activity. A null activity also refreshes, which
                // keeps finish from being called on null.
                ArrayList<HistoryItemBean> playItems = MovieDataManager.getInstance().getPlayHistory();
                ArrayList<HistoryItemBean> downloadItems = HistoryUtils.toHistoryList(MovieDownloadService2.getInstance().listHistory());
                if ((playItems != null && playItems.size() >= 1)|| (downloadItems != null && downloadItems.size() >= 1) || getActivity() == null) {
                    refreshData();
                } else {
                    getActivity().finish();
                }
            }
        });
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap before opening the login page with source "27".
                EventReporter.reportSwappedPairEvent("11", "1");
                UIHelper.openLoginPage(getActivity(), "27", "");
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportSwappedPairEvent("10", "1");
                UIHelper.openAccountPage(getActivity(), "26", 0);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Cleared first, so the list is rebuilt from storage rather than merged with old rows.
        songs.clear();
        ArrayList<HistoryItemBean> fullList = new ArrayList<>();
        // 加载播放历史记录
        ArrayList<HistoryItemBean> playList = MovieDataManager.getInstance().getPlayHistory();
        // 加载下载历史记录
        ArrayList<HistoryItemBean> downloadList = HistoryUtils.toHistoryList(MovieDownloadService2.getInstance().listHistory());
        // Play history comes before download history in the merged list, ahead of
        // normalizeHistory.
        if (playList!=null){
            fullList.addAll(playList);
        }
        if (downloadList != null) {
            fullList.addAll(downloadList);
        }
        // Non-empty history: hides the empty layout, may show the first-run dialog, reports 1 to
        // the listener and starts the detail request.
        if (fullList.size() > 0) {
            HistoryUtils.normalizeHistory(fullList);
            showStartupDialog();
            emptyLayout.setVisibility(View.GONE);
            if (stateListener != null) {
                stateListener.onResult(1);
            }
            // 只加载前100条的详情
            if (fullList.size() > 100) {
                // With 150 entries, only entries 0 to 99 are fetched and shown; the remaining 50
                // never reach songs.
                fetchDetails(fullList.subList(0, 100));
            } else {
                fetchDetails(fullList);
            }
        } else {
            // Empty history sends no request, so the report carries the status as it currently
            // stands.
            EventReporter.reportPairTyped(sourceId, status);
            if (stateListener != null) {
                stateListener.onResult(0);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Logged-in users never see the empty layout, whatever the history holds.
        if (UserSyncHelper.isLoggedIn()) {
            emptyLayout.setVisibility(View.GONE);
        }
        // Reached only for an empty history while logged out.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            EventReporter.reportSingleTextEvent("11");
        }
    }

    public static SongListFragment2 newInstance(String source) {
        Bundle args = new Bundle();
        // Stored under the same decoded key that onViewCreated reads back.
        args.putString(StringDecoder.decode("", ""), source);
        SongListFragment2 fragment = new SongListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新列表
     */
    private void updateAdapter() {
        // Hands over the songs list itself; the notify redraws every row.
        adapter.setItems(songs);
        adapter.notifyDataSetChanged();
    }

    /**
     * 第一次进来弹窗
     */
    private void showStartupDialog() {
        // Logged-in users see neither the dialog nor the bottom panel. Otherwise the preference
        // defaults to true and is flipped before showing, so the dialog appears at most once.
        // Every later non-empty refresh reports "10" and shows the bottom panel.
        if (UserSyncHelper.isLoggedIn()) {
            return;
        }
        if (PrefsHelper.getBoolean(getActivity(), PrefKeys.historyDialogKey, true)) {
            PrefsHelper.putBoolean(getActivity(),  PrefKeys.historyDialogKey, false);
            ChoiceDialog3 choiceDialog = new ChoiceDialog3(getActivity(), StringDecoder.getInstance().getString(1301), "9", new ChoiceDialog3.ChoiceListener() {
                @Override
                public void onDecline() {
                    UIHelper.openLoginPage(getActivity(), "25", "");
                }

                @Override
                public void onAccept() {
                    UIHelper.openRegisterPage(getActivity(), "25");
                }
            });
            choiceDialog.show();
        } else {
            EventReporter.reportSingleTextEvent("10");
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    public void setStateListener(IntResultListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 设置是否显示编辑状态
     */
    public void setEditMode(boolean editMode) {
        // Uses the adapter, so setupViews must have run. Entering or leaving edit mode clears
        // every selection and resets the select-all label to 540.
        List<HistoryItemBean> items = adapter.getItemList();
        adapter.setSelectMode(editMode);
        if (items != null && items.size() > 0) {
            for (HistoryItemBean item : items) {
                item.isSelect = false;
            }
            adapter.notifyDataSetChanged();
        }
        selectAllButton.setText(StringDecoder.getInstance().getString(540));
        if (editMode) {
            editBar.setVisibility(View.VISIBLE);
        } else {
            editBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easynavigatengl;
    }

    /**
     * Left empty; loading is driven by onResume and event-bus messages instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Runs on the main thread because the callbacks touch views. adPolicyUrl hides the empty
     * layout and bottom panel before reloading. historyRefreshEvent leaves edit mode before
     * rebuilding the list.
     */
    @Override
    protected Subscription createSubscription() {
        return EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object msg) {
                if (msg != null) {
                    if (msg.equals(CommonConstants.adPolicyUrl)) {
                        emptyLayout.setVisibility(View.GONE);
                        bottomPanel.setVisibility(View.GONE);
                        refreshPage();
                    } else if (msg.equals(PrefKeys.historyRefreshEvent)) {
                        resetPage();
                        refreshData();
                    }
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused only when an activity and a bound container exist.
        if (getActivity() != null && adContainer != null) {
            AdBannerManager.getInstance().pausePrimaryBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is shown only when the fragment is visible to the user, but the list is
        // rebuilt on every resume.
        if (getActivity() != null && getUserVisibleHint()) {
            AdBannerManager.getInstance().showPrimaryBanner(adContainer, getActivity());
        }
        refreshData();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle b) {
        super.onViewCreated(v, b);
        recyclerView = v.findViewById(R.id.sa_aLR2);
        emptyView = v.findViewById(R.id.rv_aGI1);
        selectAllButton = v.findViewById(R.id.btn_akB2);
        downloadButton = v.findViewById(R.id.iv_aCl5);
        editBar = v.findViewById(R.id.sa_aqk3);
        adContainer = v.findViewById(R.id.ll_agM8);
        emptyLayout = v.findViewById(R.id.rv_aOg9);
        vipButton = v.findViewById(R.id.rv_aCa3);
        titleText = v.findViewById(R.id.sa_aol5);
        subtitleText = v.findViewById(R.id.rl_aSP1);
        bottomPanel = v.findViewById(R.id.sa_aqE5);
        hintText = v.findViewById(R.id.ll_adm8);
        moreButton = v.findViewById(R.id.ll_aQj8);
        // The reload button rebuilds the list from storage.
        v.findViewById(R.id.sa_aHG4).setOnClickListener((view) -> {
            reload();
        });
        // sourceId is read before setupViews because the adapter is built with it.
        if (getArguments() != null) {
            sourceId = getArguments().getString(StringDecoder.decode("", ""));
        }
        setupViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                AdBannerManager.getInstance().showPrimaryBanner(adContainer, getActivity());
            }
        } else {
            if (getActivity() != null && adContainer != null) {
                AdBannerManager.getInstance().pausePrimaryBanner();
            }
        }
    }

    public void reload() {
        refreshData();
    }

    /** Signed in: the history again, with what the account holds. */
    private void refreshPage() {
        reload();
    }

    /** The history changed elsewhere: leave the edit mode (its selection is gone). */
    private void resetPage() {
        setEditMode(false);
    }
}
