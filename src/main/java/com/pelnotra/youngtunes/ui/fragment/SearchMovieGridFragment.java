/*
 * Runs a keyword search and shows the matching movies in a three-column grid with pull-to-refresh
 * and load-more paging. newInstance stores the keyword in the arguments. onViewCreated binds the
 * views, then onActivityCreated reads the keyword, sets up the list and requests the first page.
 * loadPage sends the keyword with the current page, and its callbacks hide the loading view, end
 * the refresh gestures and merge parsed results into movies. page is the shared cursor: refresh
 * and retry reset it to 1, load-more increments it, and a page-1 response replaces the list
 * instead of extending it.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.adapter.SearchResultAdapter2;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

public class SearchMovieGridFragment extends LazyBaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    Button retryButton;
    TextView titleText;
    TextView loadingText;


    private SearchResultAdapter2 adapter;
    /**
     * This list is created in initViews, so loadPage and its callbacks need initViews to run
     * first, an order that onActivityCreated keeps.
     */
    private List<SearchMovieBean.SearchMovieDetailBean2> movies;
    private String keyword;
    private int page = 1;
    private int pageSize = 30;

    public static SearchMovieGridFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_SEARCH_KEYWORD, keyword);
        SearchMovieGridFragment fragment = new SearchMovieGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshAdapterData() {
        adapter.setResults(movies);
        adapter.notifyDataSetChanged();
    }


    /**
     * finishLoadMore always ends the footer animation. Load-more is re-enabled only when success
     * is false, and no caller in this class passes false.
     */
    private void stopLoading(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!success) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStartFragment() {
        titleText.setText(StringResolver.getInstance().getText(447));
        loadingText.setText(AppContext.getString(R.string.text_loading));
        retryButton.setText(AppContext.getString(R.string.retry));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.manydegradecolmn, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the keyword stays null, and that null is still passed to the adapter
        // and to every request.
        if (getArguments() != null) {
            keyword = getArguments().getString(AppConstants.KEY_SEARCH_KEYWORD);
        }
        initViews();
        loadPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        recyclerView = (RecyclerView) view.findViewById(R.id.sa_aLR2);
        emptyView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        titleText = view.findViewById(R.id.rv_aqF4);
        loadingText = view.findViewById(R.id.rl_aef4);
        retryButton.setOnClickListener(v -> retry());
    }

    private void initViews() {
        movies = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views cached instead of rebinding them, trading memory
        // for less rebinding when scrolling back through a long grid.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultAdapter2(activity, "");
        adapter.setKeyword(keyword);
        recyclerView.setAdapter(adapter);
    }

    private void loadPage() {
        // The view shown here acts as the loading indicator and is hidden again by both callbacks.
        // The retry button stays hidden until onSuccess shows it.
        emptyView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        ApiRequests.postStringWithDefaults(keyword, page, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                emptyView.setVisibility(View.GONE);
                stopRefresh();
                stopLoading(true);
                if (null != retryButton) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String response) {
                emptyView.setVisibility(View.GONE);
                stopRefresh();
                stopLoading(true);
                // A page-1 response clears the old results before appending, so refresh and retry
                // replace the grid while later pages append. For example, after two load-mores
                // page is 3, and a refresh sets it back to 1 so the next response starts a new
                // list.
                if (page == 1) {
                    movies.clear();
                }
                SearchMovieBean searchMovieBean = JsonUtils.fromJson(response, SearchMovieBean.class);
                if (searchMovieBean != null) {
                    List<SearchMovieBean.SearchMovieDetailBean2> list = searchMovieBean.data.mtt_list;
                    // The event is reported with 1 as the fourth argument when the page added
                    // items, and with 2 when the list was empty or the parse returned null. In
                    // those cases movies is unchanged apart from the page-1 clear.
                    if (list != null && list.size() > 0) {
                        movies.addAll(searchMovieBean.data.mtt_list);
                        refreshAdapterData();
                        EventReporter.reportSearchResultEvent("5", 8, "0", 1, keyword, "null", 2, SearchFragment3.searchMode, 0);
                        return;
                    }
                }
                EventReporter.reportSearchResultEvent("5", 8, "0", 2, keyword, "null", 2, SearchFragment3.searchMode, 0);
            }
        });
    }

    public void retry() {
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        // The cursor advances before the request, so the callback's page check sees the new number
        // and appends.
        page++;
        loadPage();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        page = 1;
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
