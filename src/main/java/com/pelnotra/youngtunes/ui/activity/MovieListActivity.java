/*
 * Shows a two-column, paged grid of movies for one list id taken from the launching Intent.
 * onCreate reads six string extras, binds the views, requests page 1 and reports an event whose
 * type depends on whether movieType equals EXTRA_TITLE_KEY. Pull-to-refresh resets page to 1 and
 * load-more increments it, and both go through requestMovies. Its callback feeds results to
 * showMovies, which clears the list on page 1 and appends otherwise before handing the whole list
 * to the adapter. The search bar passes its text to a search result screen, and back closes a
 * visible search field before leaving.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.MovieResponseBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.MovieGridAdapter5;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MovieListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Assigned in the static initializer; onCreate compares movieType against it to pick statType.
     */
    public static String EXTRA_TITLE_KEY;
    SearchEditText searchView;
    TextView titleView;
    RecyclerView recyclerView;
    Button retryButton;
    LinearLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    ImageView backImage;
    TextView emptyText;
    private String pageTitle;
    private String movieId;
    private String movieType;
    private String movieArea;
    private String movieSource;
    /**
     * A 1-based page number shared by refresh, load-more, retry and the result handling; page 1
     * means the list is being rebuilt.
     */
    private int page = 1;
    /**
     * Sent unchanged with every request.
     */
    private int pageSize = 30;
    private MovieGridAdapter5 movieAdapter;
    /**
     * Both defaults are replaced in onCreate: sortOrder by an Intent extra, which is null when
     * missing, and statType by the movieType check.
     */
    private String sortOrder = "1";
    private String statType = "1";
    /**
     * Accumulates items across pages and is the very list handed to the adapter, so it has to be
     * cleared before page 1 is refilled.
     */
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();

    /**
     * Both indicators are finished after each response so the refresh layout stops its animation;
     * the null checks cover calls made before the view is bound.
     */
    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Must run after the extras are read, since emptyText takes pageTitle, and before
     * requestMovies, which uses loadingLayout and retryButton.
     */
    private void initViews() {
        searchView = findViewById(R.id.sp_aNH3);
        titleView = findViewById(R.id.iv_asp4);
        recyclerView = findViewById(R.id.ll_abA4);
        retryButton = findViewById(R.id.sa_aHG4);
        loadingLayout = findViewById(R.id.rv_aGI1);
        refreshLayout = findViewById(R.id.iv_aGK3);
        backImage = findViewById(R.id.iv_aez0);
        emptyText = findViewById(R.id.sp_aNb3);
        // Listeners are attached right after lookup, because bindListeners dereferences
        // retryButton and searchView.
        bindListeners();
        emptyText.setText(pageTitle);
        backImage.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views bound before they go to the recycled pool, trading
        // memory for fewer rebinds on a long grid.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        movieAdapter = new MovieGridAdapter5(this);
        recyclerView.setAdapter(movieAdapter);
    }

    private void requestMovies() {
        // The loading overlay is shown and retry hidden while the request is pending.
        loadingLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        // Sends movieId with the current page and pageSize; the callbacks read page again, so they
        // act on its value at the time the response arrives.
        ApiRequests.postStringIntPairTwo(movieId, page, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String errMsg) {
                finishRefresh();
                finishLoadMore();
                loadingLayout.setVisibility(View.GONE);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                finishRefresh();
                finishLoadMore();
                // On page 1 the old items are dropped before the response is parsed, so a first
                // page with no data leaves nothing behind.
                if (page == 1) {
                    movies.clear();
                }
                loadingLayout.setVisibility(View.GONE);
                // errMsg is parsed as the movie response; a null result or missing data hides the
                // grid and offers retry.
                MovieResponseBean responseBean = JsonUtils.fromJson(errMsg, MovieResponseBean.class);
                if (responseBean == null || responseBean.getData() == null) {
                    recyclerView.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                    return;
                }
                List<MovieListBean.DataBeanX.DataBean.Movies20Bean> list = responseBean.getData().getMovies_info();
                // A non-empty list is shown. An empty page 1 hides the grid and offers retry,
                // while an empty later page leaves the earlier pages on screen.
                if (list != null && list.size() > 0) {
                    showMovies(list);
                } else if (page == 1) {
                    recyclerView.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindListeners() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always starts over from page 1.
                page = 1;
                requestMovies();
            }
        });

        findViewById(R.id.rv_aeq6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_arl8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the typed text goes to the search result screen;
                // concatenating with an empty string turns the Editable into plain text.
                EventReporter.reportIndexed(3, "4");
                AppContext.hideKeyboard(MovieListActivity.this, searchView);
                UIHelper.openSearchResultWithKeyword(MovieListActivity.this, 7, "" + searchView.getText());
            }
        });
    }

    private void showMovies(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> data) {
        // For example, page 1 fills the list with 30 items and page 2 appends 30 more for 60; a
        // refresh then clears it and starts again from the new page 1.
        if (page == 1) {
            movies.clear();
        }
        movies.addAll(data);
        movieAdapter.setData(movies, pageTitle, movieId, pageTitle, "3");
        recyclerView.scrollBy(0, 1);
        movieAdapter.notifyDataSetChanged();
    }

    /** Opens the list of a movie list (id) the way the filter page does; fromList is how it was reached. */
    public static void launchSimple(Context context, String id, String title, String infoType, String dataType,
                                    String listFlag, boolean fromList, String source) {
        // Forwards id, title, infoType as subtitle, dataType as genre, listFlag as country and
        // source as indexState.
        startMovieList(context, title, id, infoType, dataType, listFlag, source);
    }

    public static void startMovieList(
            Context context,
            String title,
            String id,
            String subtitle,
            String genre,
            String country,
            String indexState
    ) {
        // The six extra keys come from the resolver and have to match the keys onCreate reads
        // back.
        Intent intent = new Intent(context, MovieListActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), title);
        intent.putExtra(StringResolver.resolve("", ""), id);
        intent.putExtra(StringResolver.resolve("", ""), subtitle);
        intent.putExtra(StringResolver.resolve("", ""), genre);
        intent.putExtra(StringResolver.resolve("", ""), indexState);
        intent.putExtra(StringResolver.resolve("", ""), country);
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    // Load the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page += 1;
        requestMovies();
    }

    // Reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        requestMovies();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shipcriterionchng;
    }

    protected void setEmptyText() {
        // Sets titleView's text from resolver entry 589; it is called last in onCreate, after the
        // views are bound.
        titleView.setText(StringResolver.getInstance().getString(589));
    }

    @Override
    public void onBackPressed() {
        // While the search field is visible, back becomes a click on titleView instead of closing
        // the screen.
        if (searchView.getVisibility() == View.VISIBLE) {
            titleView.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Draw behind a transparent status bar
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // requestFeature has to run before super.onCreate adds the content, which is why the
        // window setup comes first.
        super.onCreate(savedInstanceState);

        // Any extra may be absent and read back as null; movieId is passed to the request as read.
        pageTitle = getIntent().getStringExtra(StringResolver.resolve("", ""));
        movieId = getIntent().getStringExtra(StringResolver.resolve("", ""));
        movieType = getIntent().getStringExtra(StringResolver.resolve("", ""));
        movieArea = getIntent().getStringExtra(StringResolver.resolve("", ""));
        sortOrder = getIntent().getStringExtra(StringResolver.resolve("", ""));
        movieSource = getIntent().getStringExtra(StringResolver.resolve("", ""));

        // Views first, then the first request for page 1, which needs loadingLayout and
        // retryButton bound.
        initViews();
        requestMovies();

        // For example, a movieType equal to EXTRA_TITLE_KEY gives "1", and anything else gives
        // "2"; TextUtils.equals treats two nulls as equal.
        statType = TextUtils.equals(movieType, EXTRA_TITLE_KEY) ? "1" : "2";
        EventReporter.reportShare(statType, sortOrder, movieId, movieSource);
        setEmptyText();
    }

    static {
        EXTRA_TITLE_KEY = StringResolver.resolve("", "");
    }
}
