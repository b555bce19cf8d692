/*
 * Shows a pageable list of movies, TV shows, stars or history items inside a SmartRefreshLayout,
 * with a search bar that filters the already loaded items in memory. fetchPage picks a request by
 * listType, and replies reach addItems through appendItemsFrom. addItems groups the items into
 * HomeSectionBean sections in feedItems, which HomeFeedAdapter displays. The page field is shared
 * state: refresh sets it to 1, load-more increments it, and the callbacks read it to decide
 * whether to clear the feed. While searchResults holds a filtered section, refresh and load-more
 * are ignored; an empty query restores feedItems.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryQueryBean;
import com.pelnotra.youngtunes.data.bean.MovieIdBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.HomeFeedAdapter;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SearchableListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bound in initViews. They are package-private so FeedLoadCallback can reach loadingView,
     * emptyButton and resultList.
     */
    SearchEditText searchBar;
    TextView searchLinkText;
    TextView cancelButton;
    RecyclerView resultList;
    Button emptyButton;
    LinearLayout loadingView;
    SmartRefreshLayout refreshLayout;
    ImageView closeButton;
    ImageView resetButton;
    TextView titleText;

    /**
     * Read from the intent in onCreate. They choose the request, parameterize the adapter and
     * decide launch routing.
     */
    private String title;
    private String sourceId;
    private String listType;
    private String subType;
    private String extraId;
    /**
     * The default "1" is overwritten in onCreate by the intent value, which is null when the extra
     * is absent.
     */
    private String sortOrder = "1";

    private HomeFeedAdapter adapter;

    /**
     * 1-based page number. It is sent with every request and compared with 1 in callbacks to
     * decide whether the feed is replaced.
     */
    private int page = 1;
    /**
     * 30 per page normally; resetSearch raises it to 100, and nothing shown sets it back.
     */
    private int pageSize = 30;
    /**
     * Section type used only by filterResults: 6 by default, 8 for star lists.
     */
    private int itemType = 6;

    /**
     * Holds exactly one filtered section while a non-blank query is active and is empty otherwise.
     * A non-empty list makes onRefresh and onLoadMore do nothing but stop their indicators.
     */
    private List<HomeSectionBean> searchResults = new ArrayList<>();
    /**
     * Sections built by addItems from every page loaded so far. The filter searches these and
     * showFeed restores them.
     */
    private List<HomeSectionBean> feedItems = new ArrayList<>();

    /**
     * When true, the cancel button and the back key finish the activity instead of closing the
     * search bar.
     */
    private boolean searchMode;

    private String reportType = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestFeature throws once content has been added, so the window setup runs before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Layout fullscreen with a transparent status bar (color 0) lets the content draw under
        // the status bar.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);

        super.onCreate(savedInstanceState);
        // The extras are read before initViews because the adapter, the title text and the search
        // hint are built from title, extraId and sortOrder.
        title = getIntent().getStringExtra(StringResolver.resolve("", ""));
        sourceId = getIntent().getStringExtra(StringResolver.resolve("", ""));
        listType = getIntent().getStringExtra(StringResolver.resolve("", ""));
        subType = getIntent().getStringExtra(StringResolver.resolve("", ""));
        sortOrder = getIntent().getStringExtra(StringResolver.resolve("", ""));
        extraId = getIntent().getStringExtra(StringResolver.resolve("", ""));
        searchMode = getIntent().getBooleanExtra(StringResolver.resolve("", ""), false);
        initViews();

        // Search mode hides the close button, shows the search bar and loads page 1 with 100 items
        // and the keyboard flag set; otherwise a normal page is fetched.
        if (searchMode) {
            closeButton.setVisibility(View.GONE);
            resetSearch();
        } else {
            fetchPage(false);
        }
        // 电影
        if (TextUtils.equals(listType, TYPE_MOVIE)) {
            reportType = "1";
            // 电视剧
        } else if (TextUtils.equals(listType, TYPE_TVSHOW)) {
            reportType = "2";
        } else if (TextUtils.equals(listType, TYPE_DOWNLOAD)) {
            reportType = "5";
        }
        EventReporter.reportListOpen(reportType, sortOrder, sourceId, extraId);

        // 明星详情列表itemType为8
        if (TextUtils.equals(listType, TYPE_STAR)) {
            itemType = 8;
        }

        initCancelText();
    }

    protected void initCancelText() {
        // The cancel label text comes from StringResolver.
        cancelButton.setText(StringResolver.getInstance().getString(589));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stepmessagenlss;
    }

    @Override
    protected String getSubtitle() {
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // While a filter is active, only the spinner is stopped, so the filtered results are not
        // replaced by a reload.
        if (searchResults.size() > 0) {
            finishRefresh();
            return;
        }

        // Back to page 1; the callback clears feedItems before appending, so the feed is rebuilt
        // rather than extended.
        page = 1;
        fetchPage(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (searchResults.size() > 0) {
            finishLoadMore();
            return;
        }

        // Incremented before the request, so from page 1 the next call asks for page 2, and the
        // callback appends to the existing sections.
        page++;
        fetchPage(false);
    }

    @Override
    public void onBackPressed() {
        // With the search bar open, back acts as cancel: it closes the search, or finishes the
        // activity in search mode.
        if (searchBar.getVisibility() == View.VISIBLE) {
            cancelButton.performClick();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Binds views and wires listeners. It must run after the extras are read, because the adapter,
     * title and hint use them.
     */
    private void initViews() {
        searchBar = findViewById(R.id.sp_aNH3);
        searchLinkText = findViewById(R.id.rl_arl8);
        cancelButton = findViewById(R.id.iv_asp4);
        resultList = findViewById(R.id.ll_abA4);
        emptyButton = findViewById(R.id.sa_aHG4);
        loadingView = findViewById(R.id.rv_aGI1);
        refreshLayout = findViewById(R.id.iv_aGK3);
        closeButton = findViewById(R.id.rv_aeq6);
        resetButton = findViewById(R.id.iv_aez0);
        titleText = findViewById(R.id.sp_aNb3);
        searchLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report code is "3" for star lists, "2" for TV shows and "1" otherwise; appending
                // "" turns the Editable into a String.
                EventReporter.reportSearchClick(3, TextUtils.equals(getListType(SearchableListActivity.this), TYPE_STAR) ? "3" : TextUtils.equals(getListType(SearchableListActivity.this), TYPE_TVSHOW) ? "2" : "1", searchBar.getText() + "");
                AppContext.hideKeyboard(SearchableListActivity.this, searchBar);
                // Hides the keyboard before opening the keyword search screen, which receives the
                // code 8.
                UIHelper.openSearchResultWithKeyword(SearchableListActivity.this, 8, searchBar.getText() + "");
            }
        });
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always starts from page 1 and never reopens the keyboard.
                setPage(SearchableListActivity.this, 1);
                loadContent(SearchableListActivity.this, false);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchableListActivity.this.finish();
            }
        });
        // Underlines the search link text and turns on anti-aliasing.
        searchLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        searchLinkText.getPaint().setAntiAlias(true);

        titleText.setText(title);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        resultList.setFocusableInTouchMode(false);
        resultList.setFocusable(false);
        resultList.setHasFixedSize(true);
        resultList.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views bound, in a pool of its own that is shared with no
        // other list.
        resultList.setItemViewCacheSize(300);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        resultList.setRecycledViewPool(viewPool);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);

        // extraId and sortOrder are passed at construction; later setSections calls pass the same
        // values again along with the sections.
        adapter = new HomeFeedAdapter(this, extraId, sortOrder);
        resultList.setAdapter(adapter);

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the loaded items in memory; typing issues no request.
                SearchableListActivity.search(SearchableListActivity.this, s.toString());
            }
        });
        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EventReporter.reportSearchFocus(2, TextUtils.equals(getListType(SearchableListActivity.this), TYPE_STAR) ? "3" : TextUtils.equals(getListType(SearchableListActivity.this), TYPE_TVSHOW) ? "2" : "1");
            }
        });
        // Clearing the text fires afterTextChanged with an empty string, which restores the full
        // feed through showFeed.
        searchBar.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                searchBar.setText("");
            }
        });

        // The hint is a resolved template filled with the list title.
        searchBar.setHint(TextFormatter.format(StringResolver.getInstance().getString(464), title));

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enters search mode, which refetches page 1 at 100 per page.
                resetToSearch(SearchableListActivity.this);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode there is no plain list view to fall back to, so cancel leaves the
                // activity.
                if (isSearchMode(SearchableListActivity.this)) {
                    finish();
                    return;
                }

                cancelButton.setVisibility(View.GONE);

                if (null != searchBar) {
                    // Setting empty text triggers the watcher, so the full feed comes back before
                    // the bar is hidden; INVISIBLE keeps the bar's layout space.
                    searchBar.setText("");
                    AppContext.hideKeyboard(SearchableListActivity.this, searchBar);
                    searchBar.setVisibility(View.INVISIBLE);
                }

                resetButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requests the current page for listType. flag travels to addItems, which reopens the keyboard
     * after items land. The loading view stays up and the empty button stays hidden until a reply
     * arrives. A listType matching none of the four branches sends no request.
     */
    private void fetchPage(final boolean flag) {
        loadingView.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.GONE);

        // get specific items by source id
        if (TextUtils.equals(listType, TYPE_MOVIE)) {
            ApiRequests.fetchMovies(sourceId, page, pageSize, new ResultCallback() {
                @Override
                public void onSuccess(int code, String s) {
                    finishRefresh();
                    finishLoadMore();
                    loadingView.setVisibility(View.GONE);
                    if (SearchableListActivity.this.emptyButton != null) {
                        SearchableListActivity.this.emptyButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int code, String s) {
                    finishRefresh();
                    finishLoadMore();
                    // On page 1 the feed is cleared before parsing, so a refresh replaces the list
                    // instead of appending to it.
                    if (SearchableListActivity.getPage(SearchableListActivity.this) == 1) {
                        SearchableListActivity.getFeedItems(SearchableListActivity.this).clear();
                    }

                    loadingView.setVisibility(View.GONE);
                    CategoryListBean homeBean = JsonUtils.fromJson(s, CategoryListBean.class);
                    // A null bean or null data shows the empty state; if this was page 1 the feed
                    // is already cleared.
                    if (homeBean == null || homeBean.getData() == null) {
                        SearchableListActivity.this.resultList.setVisibility(View.GONE);
                        emptyButton.setVisibility(View.VISIBLE);
                        return;
                    }

                    List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> movieList = homeBean.getData().getMovies_info();
                    // Non-empty results are appended as type 6. An empty result on page 1 shows
                    // the empty state; on later pages it changes nothing, which ends paging
                    // quietly.
                    if (movieList != null && movieList.size() > 0) {
                        SearchableListActivity.appendItemsFrom(SearchableListActivity.this, movieList, 6, flag);
                    } else if (SearchableListActivity.getPage(SearchableListActivity.this) == 1) {
                        SearchableListActivity.this.resultList.setVisibility(View.GONE);
                        emptyButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (TextUtils.equals(listType, TYPE_TVSHOW)) {
            // Same flow as the movie branch, but reads tvshow_info.
            ApiRequests.fetchTvShows(sourceId, page, pageSize, new ResultCallback() {
                @Override
                public void onSuccess(int code, String s) {
                    finishRefresh();
                    finishLoadMore();
                    loadingView.setVisibility(View.GONE);
                    if (SearchableListActivity.this.emptyButton != null) {
                        SearchableListActivity.this.emptyButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int code, String s) {
                    finishRefresh();
                    finishLoadMore();
                    if (SearchableListActivity.getPage(SearchableListActivity.this) == 1) {
                        SearchableListActivity.getFeedItems(SearchableListActivity.this).clear();
                    }

                    loadingView.setVisibility(View.GONE);
                    CategoryListBean homeBean = JsonUtils.fromJson(s, CategoryListBean.class);
                    if (homeBean == null || homeBean.getData() == null) {
                        SearchableListActivity.this.resultList.setVisibility(View.GONE);
                        emptyButton.setVisibility(View.VISIBLE);
                        return;
                    }

                    List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> tvShowList = homeBean.getData().getTvshow_info();
                    if (tvShowList != null && tvShowList.size() > 0) {
                        SearchableListActivity.appendItemsFrom(SearchableListActivity.this, tvShowList, 6, flag);
                    } else if (SearchableListActivity.getPage(SearchableListActivity.this) == 1) {
                        SearchableListActivity.this.resultList.setVisibility(View.GONE);
                        emptyButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (TextUtils.equals(listType, TYPE_STAR)) {
            // Same flow, but reads stars_info and uses section type 8, matching itemType for star
            // lists.
            ApiRequests.fetchStars(sourceId, page, pageSize, new ResultCallback() {
                @Override
                public void onSuccess(int code, String s) {
                    finishRefresh();
                    finishLoadMore();
                    loadingView.setVisibility(View.GONE);
                    if (SearchableListActivity.this.emptyButton != null) {
                        SearchableListActivity.this.emptyButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int code, String s) {
                    finishRefresh();
                    finishLoadMore();
                    if (SearchableListActivity.getPage(SearchableListActivity.this) == 1) {
                        SearchableListActivity.getFeedItems(SearchableListActivity.this).clear();
                    }

                    loadingView.setVisibility(View.GONE);
                    CategoryListBean homeBean = JsonUtils.fromJson(s, CategoryListBean.class);
                    if (homeBean == null || homeBean.getData() == null) {
                        SearchableListActivity.this.resultList.setVisibility(View.GONE);
                        emptyButton.setVisibility(View.VISIBLE);
                        return;
                    }

                    List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> starList = homeBean.getData().getStars_info();
                    if (starList != null && starList.size() > 0) {
                        SearchableListActivity.appendItemsFrom(SearchableListActivity.this, starList, 8, flag);
                    } else if (SearchableListActivity.getPage(SearchableListActivity.this) == 1) {
                        SearchableListActivity.this.resultList.setVisibility(View.GONE);
                        emptyButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (TextUtils.equals(listType, TYPE_HISTORY)) {
            // Builds the history query on an io thread from local stores. The single bean is
            // delivered on the main thread to FeedLoadAction, which posts it.
            Observable.create(new Observable.OnSubscribe<HistoryQueryBean>() {
                @Override
                public void call(Subscriber<? super HistoryQueryBean> subscriber) {
                    HistoryQueryBean mb = new HistoryQueryBean();
                    final HashMap<String, Long> infoMapHistory = new HashMap<>();
                    HashMap<String, Long> infoMapDownload = new HashMap<>();
                    final HashMap<String, Long> infoMapPlayHistory = new HashMap<>();
                    // Only page 1 gathers local data. Later pages emit a bean with no map or ids
                    // set, and FeedLoadAction still posts it with the current page.
                    if (page == 1) {
                        final ArrayList<HistoryItemBean> downloadeMovies = MovieDataManager.getInstance().getHistoryItems();
                        if (downloadeMovies != null) {
                            for (HistoryItemBean status : downloadeMovies) {
                                // The size is checked before each put, so a map can reach 101
                                // entries: at size 100 the check passes and one more is added.
                                if (infoMapHistory.size() > 100) break;
                                // Keys are movie ids passed through stripSuffix. Values are whole
                                // seconds, e.g. 1700000000999 ms / 1000 = 1700000000.
                                infoMapHistory.put(MovieDownloadService2.getInstance().stripSuffix(status.movieId), status.savedate.getTime() / 1000);
                            }
                        }
                        final ArrayList<RecentMovieBean> recentMovies = MovieDataManager.getInstance().getRecentMovies();
                        if (recentMovies != null) {
                            for (RecentMovieBean status : recentMovies) {
                                if (infoMapDownload.size() > 100) break;
                                // A recent movie is kept when videofrom is 2 or when its path
                                // equals the resolved string.
                                if (status.videofrom == 2 || TextUtils.equals(status.path, StringResolver.resolve("", ""))) {
                                    infoMapDownload.put(MovieDownloadService2.getInstance().stripSuffix(status.movieId), status.savedate.getTime() / 1000);
                                }
                            }
                        }
                        // play movies
                        final ArrayList<HistoryItemBean> playMovies = new ArrayList<>();
                        final ArrayList<HistoryItemBean> playPathMovies = MovieDataManager.getInstance().getPlayHistory();
                        // Two play sources are merged into one list, then HistoryUtils.sort orders
                        // it before the scan.
                        final ArrayList<HistoryItemBean> dns = HistoryUtils.toHistoryList(MovieDownloadService2.getInstance().listHistory());
                        if (playPathMovies != null) {
                            playMovies.addAll(playPathMovies);
                        }
                        if (dns != null) {
                            playMovies.addAll(dns);
                        }
                        if (playMovies.size() > 0) {
                            HistoryUtils.sort(playMovies);
                            for (HistoryItemBean status : playMovies) {
                                if (status.videofrom != 3) {
                                    // yMid takes the first entry, in sorted order, whose videofrom
                                    // is not 3; later entries never overwrite it.
                                    if (TextUtils.isEmpty(mb.getyMid())) {
                                        mb.setyMid(status.movieId);
                                    }
                                }
                                // Same 101-entry cap. videofrom 3 is always taken; otherwise
                                // playProgress must exceed 60 * 1000 = 60000 and videofrom must be
                                // 0 or 2.
                                if (infoMapPlayHistory.size() <= 100) {
                                    if (status.videofrom == 3) {
                                        infoMapPlayHistory.put(status.movieId, status.savedate.getTime() / 1000);
                                    } else if (status.playProgress > 60 * 1000 && (status.videofrom == 0 || status.videofrom == 2)) {
                                        infoMapPlayHistory.put(status.movieId, status.savedate.getTime() / 1000);
                                    }
                                }
                            }
                        }
                        List<MovieIdBean> historyList = MovieDataManager.getInstance().getRecentSearches();
                        if (historyList != null && historyList.size() > 0) {
                            // Joins the ids with a trailing comma, e.g. ids a and b give "a,b,".
                            StringBuilder stringBuilder = new StringBuilder();
                            for (MovieIdBean bean : historyList) {
                                stringBuilder.append(bean.getmID());
                                stringBuilder.append(",");
                            }
                            mb.setyMids(stringBuilder.toString());
                        }
                        // On a shared key the history entry overwrites the download entry.
                        infoMapDownload.putAll(infoMapHistory);
                        // the tag of history movies marked with last watch time
                        if (infoMapPlayHistory.size() > 0) {
                            // Each play entry ends up in the merged map with the larger time,
                            // unless the merged value is null or 0. For example, merged 500 and
                            // play 300 give 500; merged 200 and play 300 give 300; merged 0 and
                            // play 300 give 300.
                            for (Map.Entry<String, Long> entry : infoMapPlayHistory.entrySet()) {
                                Long value = infoMapDownload.get(entry.getKey());
                                if (value != null && value != 0) {
                                    if (value > entry.getValue()) {
                                        entry.setValue(value);
                                    }
                                }
                                infoMapDownload.put(entry.getKey(), entry.getValue());
                            }
                        }

                        mb.setHashMap(infoMapDownload);
                    }

                    // Exactly one bean is emitted, followed by completion.
                    subscriber.onNext(mb);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FeedLoadAction(this, flag));
        }
    }

    /**
     * Turns one page of items into sections in feedItems and rebinds the adapter. It relies on
     * feedItems having been cleared before page 1 is appended.
     */
    private void addItems(List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> mList, int type, boolean flag) {
        if (page == 1) {
            if (mList.size() >= 9) {
                HomeSectionBean banner = new HomeSectionBean();
                banner.type = type;
                banner.featureData = new ArrayList<>();
                // The first 9 items form one section, followed by a type-2 entry with no data,
                // then a section with the rest. For example, 12 items give sections of 9, none and
                // 3; exactly 9 items leave the third section empty.
                List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> bannerList = mList.subList(0, 9);
                banner.featureData.addAll(bannerList);
                feedItems.add(banner);

                HomeSectionBean noData = new HomeSectionBean();
                noData.type = 2;
                feedItems.add(noData);

                HomeSectionBean gridList = new HomeSectionBean();
                gridList.type = type;
                gridList.featureData = new ArrayList<>();
                gridList.featureData.addAll(mList.subList(9, mList.size()));
                feedItems.add(gridList);
            } else {
                // With fewer than 9 items there is one section holding all of them, then the
                // type-2 entry, so the feed has size 2.
                HomeSectionBean gridList = new HomeSectionBean();
                gridList.type = type;
                gridList.featureData = new ArrayList<>();
                gridList.featureData.addAll(mList);
                feedItems.add(gridList);

                HomeSectionBean noData = new HomeSectionBean();
                noData.type = 2;
                feedItems.add(noData);
            }
        } else {
            // The third section (index 2) grows only when the feed has exactly three entries;
            // otherwise a type-7 section is added. For example, 5 items on page 1 give size 2;
            // page 2 adds a type-7 section (size 3); page 3 appends into that type-7 section.
            if (feedItems.size() == 3) {
                feedItems.get(2).featureData.addAll(mList);
            } else {
                HomeSectionBean nextMovies = new HomeSectionBean();
                nextMovies.type = 7;
                nextMovies.featureData = new ArrayList<>();
                nextMovies.featureData.addAll(mList);
                feedItems.add(nextMovies);
            }
        }

        // The whole feed is passed each time with an empty key, unlike filterResults, which passes
        // its query.
        adapter.setSections(feedItems, listType, subType, sourceId, sortOrder, "");
        resultList.scrollBy(0, 1);
        adapter.notifyDataSetChanged();

        // flag is true only on loads started by resetSearch.
        if (flag) {
            AppContext.showKeyboard(searchBar);
        }
    }

    static boolean isSearchMode(SearchableListActivity activity) {
        return activity.searchMode;
    }

    /**
     * Switches to the search layout and reloads from page 1 at 100 per page with the keyboard
     * flag. pageSize stays 100 for every later request in this activity.
     */
    private void resetSearch() {
        searchBar.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        page = 1;
        pageSize = 100;
        fetchPage(true);
    }

    /**
     * Resolved once at class load. onCreate, fetchPage, launch and the click handlers compare
     * listType against these.
     */
    public static String TYPE_TVSHOW = StringResolver.resolve("", "");
    public static String TYPE_DOWNLOAD = StringResolver.resolve("", "");
    public static String TYPE_MOVIE = StringResolver.resolve("", "");
    public static String TYPE_STAR = StringResolver.resolve("", "");
    public static String TYPE_HISTORY = StringResolver.resolve("", "");

    /**
     * Clears the filter, so refresh and load-more work again, and shows every loaded section.
     */
    private void showFeed() {
        searchLinkText.setVisibility(View.GONE);
        searchResults.clear();
        adapter.setSections(feedItems, listType, subType, sourceId, sortOrder, "");
        resultList.scrollBy(0, 1);
        adapter.notifyDataSetChanged();
    }

    private void filterResults(String key) {
        // clear feature field, show back all movies
        if (TextUtils.isEmpty(key.trim())) {
            showFeed();
            return;
        }

        cancelButton.setVisibility(View.VISIBLE);
        searchLinkText.setVisibility(View.VISIBLE);
        searchResults.clear();

        // The link text is a resolved template filled with the query.
        String linkText = StringResolver.getInstance().getString(665);
        linkText = TextFormatter.format(linkText, key);
        searchLinkText.setText(linkText);

        // filter the loaded items by title or star name
        HomeSectionBean searchItem = new HomeSectionBean();
        // All matches go into one section typed by itemType, regardless of the sections they came
        // from.
        searchItem.type = itemType;
        searchItem.featureData = new ArrayList<>();

        // Sections with null or empty data, such as type-2 entries, are skipped. The match is a
        // case-insensitive substring test on the title, then on the star name, so "sun" matches
        // "Sunset". An item is added once per section in which it matches.
        if (feedItems.size() > 0) {
            for (HomeSectionBean bean : feedItems) {
                if (bean.featureData != null) {
                    if (bean.featureData.size() > 0) {
                        for (HomeDataBean.DataBeanX.DataBean.Movies20Bean subBean : bean.featureData) {
                            if (!TextUtils.isEmpty(subBean.getTitle()) && subBean.getTitle().toLowerCase().contains(key.toLowerCase())) {
                                searchItem.featureData.add(subBean);
                            } else if (!TextUtils.isEmpty(subBean.getStar_name()) && subBean.getStar_name().toLowerCase().contains(key.toLowerCase())) {
                                searchItem.featureData.add(subBean);
                            }
                        }
                    }
                }
            }
        }
        // The section is added even with zero matches, so any non-blank query disables refresh and
        // load-more.
        searchResults.add(searchItem);

        // Passes the query key to the adapter; the feed views pass "".
        adapter.setSections(searchResults, listType, subType, sourceId, sortOrder, key);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets play mode 0, then routes movie and TV lists to MovieFilterActivity. Other types open
     * this activity with no search extra, so searchMode defaults to false.
     */
    public static void launch(Context context, String title, String sourceId, String listType, String subType, String sortOrder, String extraId) {
        UserSyncHelper.setPlayMode(0);

        if (TextUtils.equals(listType, TYPE_MOVIE) || TextUtils.equals(listType, TYPE_TVSHOW)) {
            Intent intent = new Intent(context, MovieFilterActivity.class);
            intent.putExtra(StringResolver.resolve("", ""), title);
            intent.putExtra(StringResolver.resolve("", ""), sourceId);
            intent.putExtra(StringResolver.resolve("", ""), listType);
            intent.putExtra(StringResolver.resolve("", ""), subType);
            intent.putExtra(StringResolver.resolve("", ""), sortOrder);
            intent.putExtra(StringResolver.resolve("", ""), extraId);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, SearchableListActivity.class);
            intent.putExtra(StringResolver.resolve("", ""), title);
            intent.putExtra(StringResolver.resolve("", ""), sourceId);
            intent.putExtra(StringResolver.resolve("", ""), listType);
            intent.putExtra(StringResolver.resolve("", ""), extraId);
            intent.putExtra(StringResolver.resolve("", ""), subType);
            intent.putExtra(StringResolver.resolve("", ""), sortOrder);
            context.startActivity(intent);
        }
    }

    // launch simplest list
    public static void launchSimple(Context context, String title, String sourceId, String listType, String subType, String sortOrder, boolean isSearch, String extraId) {
        // Always opens this activity; isSearch becomes searchMode, which starts it in the search
        // layout.
        Intent intent = new Intent(context, SearchableListActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), title);
        intent.putExtra(StringResolver.resolve("", ""), sourceId);
        intent.putExtra(StringResolver.resolve("", ""), listType);
        intent.putExtra(StringResolver.resolve("", ""), subType);
        intent.putExtra(StringResolver.resolve("", ""), sortOrder);
        intent.putExtra(StringResolver.resolve("", ""), isSearch);
        intent.putExtra(StringResolver.resolve("", ""), extraId);
        context.startActivity(intent);
    }

    /**
     * The static helpers below let FeedLoadAction, FeedLoadCallback and the anonymous listeners
     * reach private state and methods.
     */
    static int getPage(SearchableListActivity activity) {
        return activity.page;
    }

    static void setPage(SearchableListActivity activity, int page) {
        activity.page = page;
    }

    /**
     * Returns the live list, so callers calling clear() on it empty the feed itself.
     */
    static List getFeedItems(SearchableListActivity activity) {
        return activity.feedItems;
    }

    static String getListType(SearchableListActivity activity) {
        return activity.listType;
    }

    static int getPageSize(SearchableListActivity activity) {
        return activity.pageSize;
    }

    static void search(SearchableListActivity activity, String key) {
        activity.filterResults(key);
    }

    static void finishLoadMoreUi(SearchableListActivity activity) {
        activity.finishLoadMore();
    }

    static void finishRefreshUi(SearchableListActivity activity) {
        activity.finishRefresh();
    }

    /**
     * Does nothing if the refresh layout is not bound.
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

    static void loadContent(SearchableListActivity activity, boolean flag) {
        activity.fetchPage(flag);
    }

    static void appendItemsFrom(SearchableListActivity activity, List mList, int type, boolean flag) {
        activity.addItems(mList, type, flag);
    }

    static void resetToSearch(SearchableListActivity activity) {
        activity.resetSearch();
    }
}
