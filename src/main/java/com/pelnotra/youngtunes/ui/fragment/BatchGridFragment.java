/*
 * Shows a three-column grid of tracks fetched page by page from ApiRequests.postTypeAndPageRange
 * for the channel given in the arguments. onViewCreated binds the views. onActivityCreated then
 * reads the arguments, builds the adapter in initViews and loads at once if autoLoad is set;
 * lazyLoad can start a load later, once ready is true. Load-more and the retry button move the
 * shared page counter and call loadPage, whose callback parses the response into the items list
 * the adapter shows. Tapping a track or the link card reports an event and opens a dialog or a web
 * page.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.data.bean.ChannelConfigBean;
import com.pelnotra.youngtunes.data.bean.TrackListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.VideoGridAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ShareRewardDialog;
import com.pelnotra.youngtunes.ui.widget.StatusView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.ui.activity.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import json.JsonUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BatchGridFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, VideoGridAdapter.VideoClickListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View loadingView;
    Button retryButton;
    View emptyView;
    TextView titleView;
    CardView linkCard;
    StatusView statusView;

    /**
     * ready turns true only in onActivityCreated, after the views and adapter exist, and lazyLoad
     * checks both flags before loading.
     */
    private boolean loading = false;
    private boolean ready = false;

    /**
     * One-based page number sent with each request; onLoadMore increments it, and retry or
     * onRefresh set it back to 1, which makes the next result replace the list.
     */
    private int page = 1;
    /**
     * Sent with every request, so after two load-mores the third request asks for page 3 with 30
     * items.
     */
    private int pageSize = 30;

    private boolean autoLoad;

    private ChannelConfigBean channel;

    /**
     * The same list instance is handed to the adapter, so appendItems only has to add to it and
     * notify.
     */
    private List<TrackBean> items;
    private VideoGridAdapter adapter;

    /**
     * Ends the load-more animation; the null check covers a call made before onViewCreated has
     * bound the views.
     */
    private void finishLoadMore(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                // no further pages available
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
     * Needs the views bound in onViewCreated and channel read from the arguments, since the first
     * line already dereferences channel.
     */
    private void initViews() {

        titleView.setText(channel.wbtn1);

        items = new ArrayList<>();

        // Pull-to-refresh is switched off and only the load-more listener is registered, so the
        // load-more gesture is what fetches further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        adapter = new VideoGridAdapter(getActivity());
        adapter.updateVideos(items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        linkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the link-card tap before opening the page built from channel.glink.
                EventReporter.reportFiveSwapped("2", "1", "", "", "0");

                WebViewActivity.start(getActivity(), AppInfoHelper.buildQuery4(channel.glink, "", "", ""));

            }
        });
    }

    /**
     * Shows the loading view and hides the retry button until the callback answers.
     */
    private void loadPage(boolean showLoading) {

        loading = true;
        autoLoad = false;

        loadingView.setVisibility(View.VISIBLE);

        retryButton.setVisibility(View.GONE);

        System.currentTimeMillis();

        ApiRequests.postTypeAndPageRange(page, pageSize, new ResultCallback() {
            // This branch only restores the retry button and hides the loading view; it leaves the
            // list untouched.
            @Override
            public void onSuccess(int status, String data) {

                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

            }

            // This branch ends both animations and turns data into grid rows through
            // TrackListBean.
            @Override
            public void onFailure(int status, String data) {

                loadingView.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);

                // first page replaces the current list
                if (page == 1) {
                    items.clear();
                }

                // A null parse result or a null data list returns here with nothing appended.
                TrackListBean dynamicListBean2 = JsonUtils.fromJson(data, TrackListBean.class);
                if (dynamicListBean2 == null || dynamicListBean2.getData() == null) {
                    return;
                }
                // An empty page calls finishLoadMore again with false and leaves items as they
                // are.
                if (dynamicListBean2.getData() == null || dynamicListBean2.getData().isEmpty()) {
                    finishLoadMore(false);

                } else {
                    emptyView.setVisibility(View.GONE);
                    appendItems(dynamicListBean2.getData());
                }
            }
        });

    }

    /**
     * Adds the page to the shared list and rebinds the whole grid, so with 30 rows shown and 30
     * more arriving the adapter redraws all 60.
     */
    private void appendItems(List<TrackBean> newItems) {
        items.addAll(newItems);
        adapter.updateVideos(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores autoLoad and the channel under keys from StringDecoder.decode; onActivityCreated
     * reads them with the same calls, so both places must stay in step.
     */
    public static BatchGridFragment newInstance(boolean autoLoad, ChannelConfigBean channelConfig) {

        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), autoLoad);
        args.putSerializable(StringDecoder.decode("", ""), channelConfig);

        BatchGridFragment fragment = new BatchGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing while detached; otherwise it reports the track's id and title and opens
     * ShareRewardDialog with the track and the channel's cldata.
     */
    @Override
    public void onVideoClick(TrackBean videoItem) {

        if (getActivity() != null) {

            EventReporter.reportFiveSwapped("2", "6", videoItem.getId(), videoItem.getTitle(), "0");

            ShareRewardDialog shareRewardDialog = new ShareRewardDialog(getActivity(), "12", videoItem, channel.cldata);
            shareRewardDialog.show();
        }

    }

    /**
     * Advances the page before loading, so each load-more asks for the next page and appends to
     * the list.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        page++;

        loadPage(false);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        page = 1;

        loadPage(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ideaextractbtch;
    }

    @Override
    protected void lazyLoad() {

        if (ready && !loading) {
            loadPage(true);
        }
    }

    /**
     * The arguments must be read before initViews, which uses channel, and autoLoad decides
     * whether the first page loads right away.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
            channel = (ChannelConfigBean) getArguments().getSerializable(StringDecoder.decode("", ""));
        }

        ready = true;

        initViews();

        if (autoLoad) {
            loadPage(true);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs before onActivityCreated in the fragment lifecycle, so initViews finds these fields
     * bound.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.iv_aGK3);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        emptyView = view.findViewById(R.id.btn_aby5);
        titleView = view.findViewById(R.id.rv_aHR2);
        linkCard = view.findViewById(R.id.sa_aBJ6);
        statusView = view.findViewById(R.id.rv_atW0);

        retryButton.setOnClickListener(v -> retry());

    }

    /**
     * Starts over from the first page, so the result replaces the current list.
     */
    public void retry() {

        page = 1;

        loadPage(true);
    }

}
