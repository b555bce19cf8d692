/*
 * Shows a paged two-column grid of photos for a keyword and category, with pull-to-refresh,
 * load-more and a retry button. newInstance packs the settings into arguments. onActivityCreated
 * unpacks them, builds the list and loads at once only when autoLoad is set; otherwise lazyLoad
 * starts the first load. loadData either appends the cached items passed in or sends a request for
 * the current page. Refresh and retry reset page to 1, load-more increments it, and all three drop
 * the cache so the network is used.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.PhotoListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.PhotoGridAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ChannelInfoBean;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PhotoGridFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    Button retryButton;
    LinearLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Whether the data is loaded right after the activity is created.
     */
    private boolean autoLoad;
    /**
     * Whether onActivityCreated has run.
     */
    private boolean ready = false;
    /**
     * Whether a load has been started.
     */
    private boolean loaded = false;
    private List<PhotoListBean.Data> items;
    private String keyword;
    private PhotoGridAdapter adapter;
    /**
     * Page numbers start at 1 and each request asks for pageSize items.
     */
    private int page = 1;
    private int pageSize = 30;
    private int position;
    private ArrayList<PhotoListBean.Data> cachedData;
    private ChannelInfoBean filterBean;
    private String subCategory;
    private String category;
    private String title;

    /**
     * Adds to the list without clearing it, then gives the adapter the whole list and redraws it.
     */
    private void appendItems(ArrayList<PhotoListBean.Data> moreItems) {
        items.addAll(moreItems);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Always ends the load-more animation, but re-enables load-more only when success is false.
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

    /**
     * Needs the views bound in onViewCreated and the arguments read first, since the adapter is
     * built from position, categories, title and filter. The list is created here, so a load
     * before this would have no list to fill.
     */
    private void setupList() {
        items = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new PhotoGridAdapter(getActivity(), getFragmentManager(), position, subCategory, category, title, filterBean);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the cached data if there is any, else gets data from network and updates the adapter.
     */
    private void loadData() {
        // Setting loaded and clearing autoLoad keeps lazyLoad from starting a second first-page
        // load.
        loaded = true;
        autoLoad = false;
        if (cachedData != null) {
            appendItems(cachedData);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            // The request carries the keyword, category, current page and fixed page size.
            ApiRequests.postStringPairAndInts(keyword, category, page, pageSize, new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    loadingLayout.setVisibility(View.GONE);
                    stopRefreshing();
                    finishRefresh(true);
                    if (retryButton != null) {
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    // Page 1 clears the list so a refresh replaces it. For example, after two
                    // load-mores, page is 3 and new items are added after the existing ones.
                    if (page == 1) {
                        items.clear();
                    }
                    stopRefreshing();
                    finishRefresh(true);
                    loadingLayout.setVisibility(View.GONE);

                    // The response is parsed as PhotoListBean, and items are added only when the
                    // parse gives a non-empty data list.
                    PhotoListBean wallpapersBean = JsonUtils.fromJson(response, PhotoListBean.class);
                    if (wallpapersBean != null && wallpapersBean.getData() != null && wallpapersBean.getData().size() > 0) {
                        items.addAll(wallpapersBean.getData());
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Each value goes into the arguments under the key that onActivityCreated reads it back with.
     */
    public static PhotoGridFragment newInstance(String keyword, String category, String subCategory, boolean autoLoad, ArrayList<PhotoListBean.Data> cached, int index,
                                                String title, ChannelInfoBean filter) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode("", ""), autoLoad);
        bundle.putSerializable(StringDecoder.decode("", ""), cached);
        bundle.putSerializable(StringDecoder.decode("", ""), filter);
        bundle.putString(StringDecoder.decode("", ""), subCategory);
        bundle.putString(StringDecoder.decode("", ""), category);
        bundle.putString(StringDecoder.decode("", ""), keyword);
        bundle.putInt(StringDecoder.decode("", ""), index);
        bundle.putString(StringDecoder.decode("", ""), title);

        PhotoGridFragment fragment = new PhotoGridFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Clears the cache so the next page comes from the network instead of re-adding the cached
        // items.
        cachedData = null;
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Resets to page 1, so the load-failure callback clears the list before adding.
        cachedData = null;
        page = 1;
        loadData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.heapredefinelttl;
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the activity is created and no earlier load has started.
        if (ready && !loaded) loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ready is set before setupList so lazyLoad may load from here on.
        ready = true;
        if (getArguments() != null) {
            cachedData = (ArrayList<PhotoListBean.Data>) getArguments().getSerializable(StringDecoder.decode("", ""));
            filterBean = (ChannelInfoBean) getArguments().getSerializable(StringDecoder.decode("", ""));
            autoLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
            keyword = getArguments().getString(StringDecoder.decode("", ""));
            category = getArguments().getString(StringDecoder.decode("", ""));
            subCategory = getArguments().getString(StringDecoder.decode("", ""));
            position = getArguments().getInt(StringDecoder.decode("", ""));
            title = getArguments().getString(StringDecoder.decode("", ""));
        }

        setupList();
        // When autoLoad is false, the first load waits for lazyLoad.
        if (autoLoad) {
            loadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = view.findViewById(R.id.ll_abA4);
        retryButton = view.findViewById(R.id.sa_aHG4);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        loadingLayout = view.findViewById(R.id.rv_aGI1);
        // Binds the view fields, which onActivityCreated needs. The retry button reloads from page
        // 1.
        retryButton.setOnClickListener(v -> retry());
    }

    /**
     * Reloads the first page; called from the retry button.
     */
    public void retry() {
        cachedData = null;
        page = 1;
        loadData();
    }
}
