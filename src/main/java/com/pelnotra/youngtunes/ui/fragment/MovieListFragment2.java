/*
 * Shows a paged, pull-to-refresh list of movies for one category. newInstance packs the filters
 * and an optional preloaded list into arguments, and onActivityCreated reads them back, sets up
 * the RecyclerView and loads at once when autoLoad is set; otherwise lazyLoad starts the first
 * load. loadData either appends the preloaded list or requests one page from ApiRequests, and
 * results are appended to the shared movies list that the adapter shows. Refresh resets page to 1
 * and load-more increments it. onViewCreated must bind the views before onActivityCreated uses
 * them.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.CategoryMoviesBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter2;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MovieListFragment2 extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    SmartRefreshLayout refreshLayout;
    LinearLayout loadingView;
    // 重新加载
    Button retryButton;
    RecyclerView recyclerView;
    private MovieListAdapter2 adapter;
    // 电影列表
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies;

    // 页数
    private int page = 1;
    // 每页数量
    private int pageSize = 30;
    // 是否初始化
    private boolean started = false;
    // 是否已加载过数据
    private boolean loading = false;
    // 自动加载
    private boolean autoLoad;
    private String categoryId;
    private String type;
    private String region;
    private String genre;
    private int year;
    private String sortOrder;
    // 传入的预加载数据
    private ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> cachedMovies;

    @Override
    protected int getLayoutRes() {
        return R.layout.heapredefinelttl;
    }

    @Override
    protected void lazyLoad() {
        // loading is set in loadData and never cleared, so this runs at most one load and only
        // after onActivityCreated has set started.
        if (started && !loading) {
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        started = true;
        if (getArguments() != null) {
            // Null when no list was passed; when non-null, the next loadData shows these movies
            // instead of sending a request.
            cachedMovies = (ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean>) getArguments().getSerializable(StringDecoder.decode("", ""));
            autoLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
            type = getArguments().getString(StringDecoder.decode("", ""));
            categoryId = getArguments().getString(StringDecoder.decode("", ""));
            region = getArguments().getString(StringDecoder.decode("", ""));
            genre = getArguments().getString(StringDecoder.decode("", ""));
            year = getArguments().getInt(StringDecoder.decode("", ""));
            sortOrder = getArguments().getString(StringDecoder.decode("", ""));
        }
        // Must run before loadData, because it creates the movies list and adapter that loadData
        // appends to, and it uses the views bound in onViewCreated.
        initRecyclerView();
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
        loadingView = view.findViewById(R.id.rv_aGI1);
        // Retry goes through reload, so it drops any preloaded list and requests page 1 again.
        retryButton.setOnClickListener(v -> {
            reload();
        });
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Clearing the cached list makes loadData send a request instead of appending the
        // preloaded movies a second time.
        cachedMovies = null;
        page = 1;
        loadData();
    }

    /**
     * 初始化布局管理器
     */
    private void initRecyclerView() {
        // One list is kept across pages; every append hands this same list to the adapter.
        movies = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MovieListAdapter2(getActivity(), year, genre, region, sortOrder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        loading = true;
        // Marks the automatic first load as done.
        autoLoad = false;
        // The cached path returns before the loading view is shown or page is used, so no request
        // is made.
        if (cachedMovies != null) {
            appendMovies(cachedMovies);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        // Only categoryId, region, type, page and pageSize go into the request; genre, year and
        // sortOrder are given to the adapter only.
        ApiRequests.postStringPairIntRangeThree(categoryId,region,type,page,pageSize,new ResultCallback(){
            @Override
            public void onSuccess(int code, String datawo) {
                // This callback ends both animations, hides the loading view and shows the retry
                // button, leaving the list unchanged.
                loadingView.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Page 1 replaces the list and later pages add to it: with pageSize 30, page 1
                // gives 30 rows and page 2 adds up to 30 more, for 60.
                if (page == 1) {
                    movies.clear();
                }
                finishLoadMore();
                finishRefresh(true);
                loadingView.setVisibility(View.GONE);
                // msg is parsed as CategoryMoviesBean; a null result or empty data leaves the
                // adapter untouched.
                CategoryMoviesBean movieBeans = JsonUtils.fromJson(msg, CategoryMoviesBean.class);
                if (movieBeans != null && movieBeans.getData() != null && movieBeans.getData().size() >0){
                    movies.addAll(movieBeans.getData());
                    adapter.setMovies(movies);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 追加电影数据
     */
    private void appendMovies(ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> m) {
        movies.addAll(m);
        adapter.setMovies(movies);
        adapter.notifyDataSetChanged();
    }

    /**
     * 结束下拉刷新
     */
    private void finishRefresh(boolean noMore) {
        // Ends the layout's load-more state; load-more is re-enabled only when noMore is false,
        // and both callers here pass true.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!noMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 完成上拉加载
     */
    private void finishLoadMore() {
        // Ends the layout's refresh state. Both callbacks call this and finishRefresh, so either
        // gesture's animation stops whichever one started the load.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down restarts from page 1 and ignores any preloaded list.
        cachedMovies = null;
        page = 1;
        loadData();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        cachedMovies = null;
        // The next request asks for the following page, e.g. page 2 after the first load.
        page++;
        loadData();
    }

    /**
     * 新建实例
     */
    public static MovieListFragment2 newInstance(String categoryId, String region, String type, String
            genre, boolean autoLoad, ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies, int year, String order) {
        // Each value is stored under a key from StringDecoder.decode, and onActivityCreated reads
        // it back with the matching call and getter type.
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode("", ""), autoLoad);
        bundle.putSerializable(StringDecoder.decode("", ""), movies);
        bundle.putString(StringDecoder.decode("", ""), type);
        bundle.putString(StringDecoder.decode("", ""), genre);
        bundle.putString(StringDecoder.decode("", ""), region);
        bundle.putString(StringDecoder.decode("", ""), categoryId);
        bundle.putInt(StringDecoder.decode("", ""), year);
        bundle.putString(StringDecoder.decode("", ""), order);
        MovieListFragment2 fragment = new MovieListFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

}
