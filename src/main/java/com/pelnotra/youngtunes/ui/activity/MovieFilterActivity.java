/*
 * Shows one movie or TV list as a collapsing header above a paged list of results that can be
 * filtered. onCreate reads the intent extras that launch writes, builds the views and calls
 * loadData. loadData posts the movie id, the four filter ids, page and pageSize to one of two
 * ApiRequests calls, chosen by infoType. The response handler parses a FilterPageBean, fills the
 * header on page 1, refills the four filter adapters and appends the results to the shared movies
 * list. Choosing a filter value, tapping retry or pulling to refresh sets page back to 1, and
 * load-more increments it, so page and the id fields are the state that every request reads.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.MovieListBean.DataBeanX.DataBean.Movies20Bean;
import com.pelnotra.youngtunes.data.bean.FilterPageBean;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.data.bean.FilterItemBean;
import com.pelnotra.youngtunes.data.bean.ScreenResultBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.ui.adapter.TitleSelectAdapter;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter4;
import com.pelnotra.youngtunes.ui.adapter.SelectableTagAdapter;
import com.pelnotra.youngtunes.ui.popwindow.DropdownPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.SafeLinearLayoutManager;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Filtered movie/TV list page with a header that allows favoriting and sharing the list.
 */
public class MovieFilterActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Id of the list shown. It is sent with every request, is the key of the favorite record
     * checked in initHeader and toggleFavorite, and goes into share and event reports.
     */
    private String movieId;
    /**
     * Compared with typeMovie and typeTv to choose the request, the filter set and the result
     * field that loadData uses, and to derive typeFlag.
     */
    private String infoType;
    /**
     * Every result loaded so far, across pages. appendMovies adds to it, and a response that
     * arrives while page is 1 clears it first, so a first-page response replaces the list instead
     * of extending it.
     */
    private List<Movies20Bean> movies = new ArrayList<>();
    /**
     * Matched against infoType with TextUtils.equals. These two constants pick the TV or the movie
     * request path in loadData.
     */
    public static String typeTv = StringResolver.decode("", "");
    public static String typeMovie = StringResolver.decode("", "");
    /**
     * Passed on to the adapter, the favorite record and MovieListActivity. No branch in this class
     * reads it.
     */
    private String dataType;
    /**
     * Holds the inflated header view. Its alpha falls as the app bar collapses.
     */
    FrameLayout contentFrame;
    /**
     * Toolbar title. It starts transparent and fades in against contentFrame.
     */
    TextView titleView;

    // Filter text views
    TextView orderbyText;
    TextView genreText;
    TextView pubText;
    TextView countryText;

    /**
     * Lines inside the header view. initHeader hides all of them except countryLine.
     */
    private View orderbyLine;
    private View genreLine;
    private View pubLine;
    private View countryLine;

    /**
     * Icons beside each tab label. A tab's icon switches to the active drawable when that tab
     * opens the popup, and resetTabColors restores it when the popup is dismissed.
     */
    ImageView orderbyIcon;
    ImageView genreIcon;
    ImageView pubIcon;
    ImageView countryIcon;

    /**
     * Its drawable follows the favorite state, both at start in initHeader and after each toggle.
     * onClick3 sends its taps to toggleFavorite.
     */
    IconView favoriteButton;
    /**
     * onClick3 sends taps on this button to shareMovie. updateFilterIcon sets its drawable.
     */
    IconView filterButton;

    /**
     * Tappable areas for order, genre, pub and country. Each one opens filterPopup with its own
     * adapter.
     */
    LinearLayout orderbyTab;
    LinearLayout genreTab;
    LinearLayout pubTab;
    LinearLayout countryTab;
    /**
     * View that the dropdown popup is anchored to.
     */
    LinearLayout filterAnchor;

    /**
     * Its scroll offset drives the cross-fade between the header and the title.
     */
    AppBarLayout appBarLayout;
    /**
     * onCreate replaces this default with the intent extra, which is null if the caller left it
     * out. shareMovie parses it as an integer.
     */
    private String listFlag="1";

    /**
     * onCreate sets it to "1" when infoType equals typeMovie and to "2" otherwise. It is sent with
     * events and to the result adapter.
     */
    private String typeFlag = "1";

    /**
     * One adapter per filter dimension. bindFilters refills them from each response, and their
     * selection listeners update the matching id and reload.
     */
    private SelectableTagAdapter countryAdapter;
    private TitleSelectAdapter orderAdapter;
    private SelectableTagAdapter pubAdapter;
    private SelectableTagAdapter genreAdapter;


    /**
     * Content of the dropdown popup. It holds both recyclers, and the tab that opened the popup
     * decides which one is visible.
     */
    private View filterView;

    /**
     * Vertical list used only for the order options.
     */
    RecyclerView linearRecycler;         // ll_arC6 in layout XML
    /**
     * Three-column grid shared by the genre, pub and country options. Each of those tabs swaps its
     * own adapter in before showing the popup.
     */
    RecyclerView gridRecycler;        // iv_aem5 in layout
    /**
     * Created once in initTabs. loadData dismisses it before every request, and each dismissal
     * resets the tab highlights.
     */
    private DropdownPopup filterPopup;

    /**
     * Header layout, inflated in initViews and added to contentFrame by initHeader.
     */
    private View headerView;

    /**
     * Page index starting at 1, sent with each request. A response for page 1 is the only one that
     * clears movies and rebinds the header.
     */
    private int page = 1;
    /**
     * Number of results requested per page.
     */
    private int pageSize = 30;
    /**
     * Current filter selections, sent with every request. "100" is the starting value for country,
     * pub and genre. When that id is the selected one, bindFilters shows the same default label
     * that initTabs sets.
     */
    private String countryId = "100";
    private String orderId = "1";
    private String pubId = "100";
    private String genreId = "100";

    /**
     * Adapter of the main result list. On every update it receives the whole movies list and all
     * current filter ids.
     */
    private MovieListAdapter4 adapter;
    /**
     * Title from the intent. It is shown in the toolbar and the header and stored in the favorite
     * record.
     */
    private String titleText;


    /**
     * Main result list. It is hidden when a response cannot be parsed into data.
     */
    RecyclerView listRecycler;  // ll_abA4 in layout XML
    /**
     * Shown when a request ends in onSuccess or brings back data that cannot be parsed. Tapping it
     * reloads from page 1.
     */
    Button retryButton;
    /**
     * Shown at the start of each loadData call and hidden by either callback.
     */
    LinearLayout loadingView;
    /**
     * Wraps the list. Its load-more gesture calls onLoadMore, and both callbacks finish refresh
     * and load-more before doing anything else.
     */
    SmartRefreshLayout refreshLayout;
    /**
     * Container that the primary banner is shown in on resume.
     */
    LinearLayout filterBar;

    /**
     * Header views. coverImage, totalText, descText and browserText also keep raw response values
     * in their tags, which toggleFavorite reads.
     */
    private ImageView coverBadge;
    private ImageView backButton;
    private ImageView coverImage;
    private TextView headerTitle;
    private TextView descText;
    private TextView browserText;
    private TextView totalText;
    private TextView favoriteText;
    private View favoriteView;
    private TextView hintText;
    private View shareView;
    private ImageView favoriteIcon;
    private ImageView shareIcon;
    /**
     * Origin tag from the intent. It is passed to the adapter, the event report and
     * MovieListActivity.
     */
    private String sourceTag;

    private boolean loaded;


    /**
     * Shared listener that sends taps on the toolbar, retry and back views to onClick3, which
     * tells them apart by view id.
     */
    View.OnClickListener clickListener = view -> onClick3(view);

    // ---- Overrides ----

    @Override
    protected String getSubtitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scansrch;
    }

    /** Opens a movie list's page with the extras onCreate reads. */
    public static void launch(android.content.Context context, String movieId, String title, String infoType,
                              String dataType, String listFlag, String sourceTag) {
        // Each extra key here has to match the key onCreate reads for the same value. The listFlag
        // key goes through convertKey on both sides.
        android.content.Intent intent = new android.content.Intent(context, MovieFilterActivity.class);
        intent.putExtra(StringResolver.decode("", ""), title);
        intent.putExtra(StringResolver.decode("", ""), movieId);
        intent.putExtra(StringResolver.decode("", ""), infoType);
        intent.putExtra(StringResolver.decode("", ""), dataType);
        intent.putExtra(StringResolver.convertKey(StringResolver.decode("", "")), listFlag);
        intent.putExtra(StringResolver.decode("", ""), sourceTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature can only be requested before content is set, so this window setup runs
        // ahead of super.onCreate. The remaining calls let content draw under a transparent status
        // bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        // The extras have to be read before initViews. initViews shows titleText, the adapter
        // takes sourceTag, initHeader checks movieId, and loadData sends movieId.
        titleText = getIntent().getStringExtra(StringResolver.decode("", ""));
        movieId = getIntent().getStringExtra(StringResolver.decode("", ""));
        infoType = getIntent().getStringExtra(StringResolver.decode("", ""));
        dataType = getIntent().getStringExtra(StringResolver.decode("", ""));
        listFlag=getIntent().getStringExtra(StringResolver.convertKey(StringResolver.decode("", "")));
        sourceTag = getIntent().getStringExtra(StringResolver.decode("", ""));
        // initViews must run before loadData, because loadData touches loadingView, retryButton
        // and filterPopup straight away.
        initViews();
        loadData(false);

        // 视频详情页type  1电影    2电视剧
        typeFlag = TextUtils.equals(infoType, typeMovie) ? "1" : "2";
        // Sent once per onCreate with the values that were just read and derived.
        EventReporter.reportShare(typeFlag, listFlag, movieId, sourceTag);

        updateFilterIcon();
    }

    /**
     * Overridable hook that sets filterButton's drawable. It is called at the end of onCreate.
     */
    protected void updateFilterIcon() {
        filterButton.setMyImageDrawable(58);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused here and shown again in filterBar in onResume, so it runs only
        // while the page is in the foreground.
        AdBannerManager.getInstance().pausePrimaryBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdBannerManager.getInstance().showPrimaryBanner(filterBar, this);

    }

    /**
     * Dispatches by view id. iv_aez0 opens MovieListActivity with this list's values. rv_aGR6
     * closes the page. rl_aPW8 (favoriteButton) toggles the favorite. sa_aIg9 (filterButton)
     * shares. sa_aHG4 (retryButton) restarts from page 1 without scrolling to the top.
     */
    public void onClick3(View view) {
        int id = view.getId();
        if (id == R.id.iv_aez0) {
            MovieListActivity.launchSimple(this, movieId, titleText,
                    infoType, dataType, listFlag, true, sourceTag);
        } else if (id == R.id.rv_aGR6) {
            finish();
        } else if (id == R.id.rl_aPW8) {
            toggleFavorite();
        } else if (id == R.id.sa_aIg9) {
            shareMovie();
        } else if (id == R.id.sa_aHG4) {
            page = 1;
            loadData(false);
        }
    }

    // Pull to refresh: reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData(false);
    }

    // Load the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No upper bound is checked. If a page comes back with no items, movies stays as it was
        // and the adapter is only refreshed.
        page++;
        loadData(false);
    }

    // ---- View init ----

    private void initViews() {
        // Finds the views, wires the listeners, then builds the popup and the header. initTabs
        // needs the tab views found above, and initHeader needs headerView to be inflated first.
        listRecycler = findViewById(R.id.ll_abA4);
        retryButton = findViewById(R.id.sa_aHG4);
        loadingView = findViewById(R.id.rv_aGI1);
        refreshLayout = findViewById(R.id.iv_aGK3);
        filterBar = findViewById(R.id.ll_agM8);

        // Header/title area
        contentFrame = findViewById(R.id.fl_arX3);
        titleView = findViewById(R.id.fl_aPN9);

        // Filter text TextViews
        orderbyText = findViewById(R.id.iv_aPo8);
        genreText = findViewById(R.id.sa_aNP2);
        pubText = findViewById(R.id.fl_aID9);
        countryText = findViewById(R.id.fl_aTA5);

        // Filter icons
        orderbyIcon = findViewById(R.id.btn_aJT2);
        genreIcon = findViewById(R.id.rv_aQE7);
        pubIcon = findViewById(R.id.btn_asa6);
        countryIcon = findViewById(R.id.fl_aOj8);

        favoriteButton = findViewById(R.id.rl_aPW8);
        filterButton = findViewById(R.id.sa_aIg9);
        orderbyTab = findViewById(R.id.iv_aEB7);
        genreTab = findViewById(R.id.sp_aaO4);
        pubTab = findViewById(R.id.fl_aEM9);
        countryTab = findViewById(R.id.rv_atw8);
        filterAnchor = findViewById(R.id.fl_afx0);

        appBarLayout = findViewById(R.id.btn_akj8);

        // Click listeners
        retryButton.setOnClickListener(clickListener);
        findViewById(R.id.rv_aGR6).setOnClickListener(clickListener);
        findViewById(R.id.iv_aez0).setOnClickListener(clickListener);
        favoriteButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);

        // Initial state
        titleView.setAlpha(0.0f);
        titleView.setText(titleText);

        // Setup filter tabs and popup
        initTabs();

        // Setup refresh layout
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Only load-more is active. Pull-down refresh is switched off here.
        refreshLayout.setEnableRefresh(false);

        // Header section
        headerView = LayoutInflater.from(this).inflate(R.layout.onceexcludestrk, null);
        IconView closeButton = headerView.findViewById(R.id.rl_alx4);
        closeButton.setMyImageDrawable(379);

        initHeader();

        // Setup list
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(this);
        listRecycler.setLayoutManager(layoutManager);
        adapter = new MovieListAdapter4(this, sourceTag);
        listRecycler.setAdapter(adapter);

        // Fade the header out and the title in while the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // offset runs from 0 when the bar is expanded to minus the total range when it is
                // collapsed. With a range of 300 and an offset of -150, the ratio is 0.5, so
                // header and title are each half visible. At -300 the header is gone and the title
                // is fully shown.
                int totalRange = appBarLayout.getTotalScrollRange();
                float ratio = (float) Math.abs(offset) / (float) totalRange;
                contentFrame.setAlpha(1.0f - ratio);
                titleView.setAlpha(ratio);
            }
        });
    }

    /**
     * Initializes filter tab adapters, popup, and click listeners.
     */
    private void initTabs() {
        // Order uses TitleSelectAdapter. Country, pub and genre each use their own
        // SelectableTagAdapter.
        countryAdapter = new SelectableTagAdapter(this);
        orderAdapter = new TitleSelectAdapter(this);
        pubAdapter = new SelectableTagAdapter(this);
        genreAdapter = new SelectableTagAdapter(this);

        // A single popup view hosts both recyclers. The tab listeners below decide which one is
        // visible.
        filterView = LayoutInflater.from(this).inflate(R.layout.leftexhaustvld, null);
        linearRecycler = filterView.findViewById(R.id.ll_arC6);
        gridRecycler = filterView.findViewById(R.id.iv_aem5);

        // Default tab labels
        orderbyText.setText(StringResolver.getInstance().getString(406));
        genreText.setText(StringResolver.getInstance().getString(432));
        pubText.setText(StringResolver.getInstance().getString(576));
        countryText.setText(StringResolver.getInstance().getString(678));

        linearRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        gridRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        // The guard keeps a single popup instance. Its dismissal resets the colors and icons of
        // all four tabs, whichever tab opened it.
        if (filterPopup == null) {
            filterPopup = new DropdownPopup(filterView, filterAnchor);
            filterPopup.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetTabColors();
                }
            });
        }

        // Each tab click highlights its own label and icon, puts its adapter into the matching
        // recycler and opens the popup. The highlight stays until the popup is dismissed.
        orderbyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderbyText.setTextColor(getResources().getColor(R.color.fl_aLw));
                orderbyIcon.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(),
                        R.drawable.ratefragmentrond));

                linearRecycler.setVisibility(View.VISIBLE);
                gridRecycler.setVisibility(View.GONE);
                linearRecycler.setAdapter(orderAdapter);

                if (filterPopup != null) {
                    filterPopup.showPopup();
                }
            }
        });
        // Genre, pub and country share gridRecycler, so each of these tabs sets its adapter again
        // before the popup shows.
        genreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genreText.setTextColor(getResources().getColor(R.color.fl_aLw));
                genreIcon.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(),
                        R.drawable.ratefragmentrond));

                gridRecycler.setAdapter(genreAdapter);
                gridRecycler.setVisibility(View.VISIBLE);
                linearRecycler.setVisibility(View.GONE);
                if (filterPopup != null) {
                    filterPopup.showPopup();
                }
            }
        });
        pubTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubText.setTextColor(getResources().getColor(R.color.fl_aLw));
                pubIcon.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(),
                        R.drawable.ratefragmentrond));

                gridRecycler.setAdapter(pubAdapter);
                gridRecycler.setVisibility(View.VISIBLE);
                linearRecycler.setVisibility(View.GONE);

                if (filterPopup != null) {
                    filterPopup.showPopup();
                }
            }
        });

        countryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countryText.setTextColor(getResources().getColor(R.color.fl_aLw));
                countryIcon.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(),
                        R.drawable.ratefragmentrond));

                gridRecycler.setAdapter(countryAdapter);
                gridRecycler.setVisibility(View.VISIBLE);
                linearRecycler.setVisibility(View.GONE);

                if (filterPopup != null) {
                    filterPopup.showPopup();
                }
            }
        });

        // Hide both lists when the empty area is tapped
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next tab click makes the correct list visible again.
                linearRecycler.setVisibility(View.GONE);
                gridRecycler.setVisibility(View.GONE);
            }
        });


        // Country adapter listener
        countryAdapter.setListener(new SelectableTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(FilterItemBean item) {
                // Each selection resets page to 1 and reloads with scrollToTopAfterLoad set, so
                // the new results start at the top. loadData also dismisses the popup, and that
                // clears the tab highlights.
                page = 1;
                countryId = item.id;
                loadData(true);
            }
        });

        // Order adapter listener
        orderAdapter.setOnTitleSelectListener(new TitleSelectAdapter.OnTitleSelectListener() {
            @Override
            public void onTitleSelected(FilterItemBean item) {
                // Same reset-and-reload as the other dimensions. page must be 1 before loadData
                // reads it, so the response clears the old results.
                orderId = item.id;
                page = 1;
                loadData(true);
            }
        });

        // Pub adapter listener
        pubAdapter.setListener(new SelectableTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(FilterItemBean item) {
                pubId = item.id;
                page = 1;
                loadData(true);
            }
        });

        // Genre adapter listener
        genreAdapter.setListener(new SelectableTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(FilterItemBean item) {
                genreId = item.id;
                page = 1;
                loadData(true);
            }
        });
    }

    /**
     * Configures the header view.
     */
    private void initHeader() {
        // Runs from initViews after headerView is inflated. favoriteButton must already be found,
        // because its drawable is set below.
        backButton = headerView.findViewById(R.id.iv_aDr9);
        coverBadge = headerView.findViewById(R.id.fl_aBt8);
        coverImage = headerView.findViewById(R.id.iv_anE7);
        headerTitle = headerView.findViewById(R.id.rl_aAX2);
        descText = headerView.findViewById(R.id.ll_aFU6);
        browserText = headerView.findViewById(R.id.rv_aFn5);
        totalText = headerView.findViewById(R.id.btn_aFz0);
        genreLine = headerView.findViewById(R.id.rl_agT3);
        pubLine = headerView.findViewById(R.id.iv_aNN4);
        shareView = headerView.findViewById(R.id.sa_aHP9);
        favoriteView = headerView.findViewById(R.id.rv_aIb1);
        hintText = headerView.findViewById(R.id.rv_aAC1);
        favoriteText = headerView.findViewById(R.id.btn_aIZ8);
        shareIcon = headerView.findViewById(R.id.rl_atT0);
        favoriteIcon = headerView.findViewById(R.id.btn_agc2);
        orderbyLine = headerView.findViewById(R.id.ll_aNe4);
        countryLine = headerView.findViewById(R.id.sp_aCN2);

        // Of the four lines, only countryLine stays visible. The back button and the cover badge
        // are hidden as well.
        backButton.setVisibility(View.GONE);
        orderbyLine.setVisibility(View.GONE);
        countryLine.setVisibility(View.VISIBLE);

        coverBadge.setVisibility(View.GONE);
        genreLine.setVisibility(View.GONE);
        pubLine.setVisibility(View.GONE);
        backButton.setOnClickListener(v -> onBackPressed());

        // Favorite state
        if (MovieDataManager.getInstance().containsRecordItem(movieId)) {
            favoriteText.setText(StringResolver.getInstance().getString(237));
            favoriteButton.setMyImageDrawable(327);
        } else {
            favoriteText.setText(StringResolver.getInstance().getString(410));
            favoriteButton.setMyImageDrawable(8);
        }

        hintText.setText(StringResolver.getInstance().getString(331));
        // The header shows on screen only once it is added to contentFrame.
        contentFrame.addView(headerView);

        // The header's share and favorite views run the same actions as the toolbar buttons.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMovie();
            }
        });
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite();
            }
        });
    }

    // ---- Data loading ----

    private void loadData(final boolean scrollToTopAfterLoad) {
        // Shows loading, hides retry and closes the popup, then picks the request by infoType. If
        // infoType matches neither type, no request is sent and the loading view stays visible.
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        if (filterPopup != null) {
            filterPopup.dismissPopup();
        }
        if (TextUtils.equals(infoType, typeMovie)) {
            // Movies send type "1" and read the movie filter and result fields. The TV branch
            // below differs only in sending "2", calling postSixStringsIntPair and reading the
            // tlist and tinfo fields.
            ApiRequests.postSixStringsAndInts(movieId, orderId, "1", genreId, pubId, countryId, page, pageSize, new ResultCallback() {
                @Override
                public void onSuccess(int code, String message) {
                    // This callback does not touch the list. It finishes refresh and load-more,
                    // hides loading and shows retry.
                    MovieFilterActivity.stopRefreshing(MovieFilterActivity.this);
                    MovieFilterActivity.hideLoadMore(MovieFilterActivity.this);
                    loadingView.setVisibility(View.GONE);
                    if (retryButton != null) {
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int code, String response) {
                    // The page is filled from the response string this callback receives. Refresh
                    // and load-more finish first, and on page 1 the old movies are cleared before
                    // anything is parsed.
                    MovieFilterActivity.stopRefreshing(MovieFilterActivity.this);
                    MovieFilterActivity.hideLoadMore(MovieFilterActivity.this);
                    if (MovieFilterActivity.getPage(MovieFilterActivity.this) == 1) {
                        MovieFilterActivity.getMovies(MovieFilterActivity.this).clear();
                    }
                    loadingView.setVisibility(View.GONE);
                    // If parsing gives a null bean or no data, the list is hidden and retry is
                    // shown.
                    FilterPageBean dataBean = JsonUtils.fromJson(response, FilterPageBean.class);
                    // 判断列表是否有数据
                    if (dataBean != null && dataBean.getData() != null) {
                        // 渲染header图片等信息
                        MovieFilterActivity.bindHeaderData(MovieFilterActivity.this, dataBean.getData());
                        // 渲染filter信息
                        MovieFilterActivity.bindFilterData(MovieFilterActivity.this, dataBean.getData().getMlist_filter());
                        List<Movies20Bean> movieInfos = dataBean.getData().getFilter_minfo();
                        // 渲染影片列表
                        if (null != movieInfos && movieInfos.size() > 0) {
                            MovieFilterActivity.appendList(MovieFilterActivity.this, movieInfos, scrollToTopAfterLoad);
                        } else {
                            // With no new items the adapter is still given the current list, so a
                            // cleared page-1 list shows as empty.
                            MovieFilterActivity.getAdapter(MovieFilterActivity.this).updateData(
                                    MovieFilterActivity.getMovies(MovieFilterActivity.this),
                                    MovieFilterActivity.getInfoType(MovieFilterActivity.this),
                                    MovieFilterActivity.getDataType(MovieFilterActivity.this),
                                    MovieFilterActivity.getMovieId(MovieFilterActivity.this),
                                    MovieFilterActivity.getOrderId(MovieFilterActivity.this),
                                    MovieFilterActivity.getGenreId(MovieFilterActivity.this),
                                    MovieFilterActivity.getPubId(MovieFilterActivity.this),
                                    MovieFilterActivity.getCountryId(MovieFilterActivity.this),
                                    "", MovieFilterActivity.getTypeFlag(MovieFilterActivity.this),
                                    MovieFilterActivity.getListFlag(MovieFilterActivity.this));
                            MovieFilterActivity.getAdapter(MovieFilterActivity.this).notifyDataSetChanged();
                        }
                    } else {
                        listRecycler.setVisibility(View.GONE);
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (TextUtils.equals(infoType, typeTv)) {
            // TV counterpart of the movie request above, with the same handling of both callbacks.
            ApiRequests.postSixStringsIntPair(movieId, orderId, "2", genreId, pubId, countryId, page, pageSize, new ResultCallback() {
                @Override
                public void onSuccess(int code, String message) {
                    MovieFilterActivity.stopRefreshing(MovieFilterActivity.this);
                    MovieFilterActivity.hideLoadMore(MovieFilterActivity.this);
                    loadingView.setVisibility(View.GONE);
                    if (retryButton != null) {
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int code, String response) {
                    MovieFilterActivity.stopRefreshing(MovieFilterActivity.this);
                    MovieFilterActivity.hideLoadMore(MovieFilterActivity.this);
                    if (MovieFilterActivity.getPage(MovieFilterActivity.this) == 1) {
                        MovieFilterActivity.getMovies(MovieFilterActivity.this).clear();
                    }
                    loadingView.setVisibility(View.GONE);
                    FilterPageBean dataBean = JsonUtils.fromJson(response, FilterPageBean.class);
                    if (dataBean != null && dataBean.getData() != null) {

                        MovieFilterActivity.bindHeaderData(MovieFilterActivity.this, dataBean.getData());
                        // 渲染filter信息
                        MovieFilterActivity.bindFilterData(MovieFilterActivity.this, dataBean.getData().getTlist_filter());
                        List<Movies20Bean> movieInfos = dataBean.getData().getFilter_tinfo();
                        if (null != movieInfos && movieInfos.size() > 0) {
                            MovieFilterActivity.appendList(MovieFilterActivity.this, movieInfos, scrollToTopAfterLoad);
                        } else {
                            MovieFilterActivity.getAdapter(MovieFilterActivity.this).updateData(
                                    MovieFilterActivity.getMovies(MovieFilterActivity.this),
                                    MovieFilterActivity.getInfoType(MovieFilterActivity.this),
                                    MovieFilterActivity.getDataType(MovieFilterActivity.this),
                                    MovieFilterActivity.getMovieId(MovieFilterActivity.this),
                                    MovieFilterActivity.getOrderId(MovieFilterActivity.this),
                                    MovieFilterActivity.getGenreId(MovieFilterActivity.this),
                                    MovieFilterActivity.getPubId(MovieFilterActivity.this),
                                    MovieFilterActivity.getCountryId(MovieFilterActivity.this),
                                    "", MovieFilterActivity.getTypeFlag(MovieFilterActivity.this),
                                    MovieFilterActivity.getListFlag(MovieFilterActivity.this));
                            MovieFilterActivity.getAdapter(MovieFilterActivity.this).notifyDataSetChanged();
                        }
                    } else {
                        listRecycler.setVisibility(View.GONE);
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    // ---- UI helpers ----

    private void finishRefreshUi() {
        // The callbacks call both of these helpers unconditionally, so each one guards against a
        // null refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void finishLoadMoreUi() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void resetTabColors() {
        // Puts every tab back to the inactive icon and text color. It runs on each popup
        // dismissal, whichever tab was open.
        orderbyIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.faceanalystoftn));
        genreIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.faceanalystoftn));
        pubIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.faceanalystoftn));
        countryIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.faceanalystoftn));
        orderbyText.setTextColor(getResources().getColor(R.color.sa_aqi));
        genreText.setTextColor(getResources().getColor(R.color.sa_aqi));
        pubText.setTextColor(getResources().getColor(R.color.sa_aqi));
        countryText.setTextColor(getResources().getColor(R.color.sa_aqi));
    }

    // ---- Actions ----

    private void toggleFavorite() {
        // Only bindHeader sets totalText's tag, and only on page 1, so until a first page has been
        // parsed this method does nothing.
        if (totalText.getTag() == null) {
            return;
        }
        String coverUrl = (String) coverImage.getTag();
        // The cast needs the tag to be an Integer. bindHeader stores data.getTotal() in it.
        int total = (int) totalText.getTag();
        String desc = (String) descText.getTag();
        String browserCount = (String) descText.getTag();
        CollectionBean filterRecord = new CollectionBean();
        filterRecord.movieId = movieId;
        filterRecord.title = titleText;
        filterRecord.info_type_2 = infoType;
        filterRecord.data_type = dataType;
        filterRecord.total = "" + total;
        filterRecord.desc = desc;
        filterRecord.browser = browserCount;
        filterRecord.postUrl = coverUrl;
        // The resulting state is read back with containsRecordItem instead of being assumed. The
        // label, icon and event code (7 when the record is present, 8 when it is not) follow
        // whatever saveRecordItem left.
        MovieDataManager.getInstance().saveRecordItem(filterRecord, true, false);
        if (MovieDataManager.getInstance().containsRecordItem(movieId)) {
            EventReporter.reportWideEvent(listFlag, movieId, 7, "", "", "", typeFlag);
            favoriteText.setText(StringResolver.getInstance().getString(237));
            favoriteButton.setMyImageDrawable(327);
            // The flag is only ever set to true here, never cleared.
            PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_FAVORITE_ADDED, true);
        } else {
            EventReporter.reportWideEvent(listFlag, movieId, 8, "", "", "", typeFlag);
            favoriteText.setText(StringResolver.getInstance().getString(410));
            favoriteButton.setMyImageDrawable(8);
        }
    }

    private void shareMovie() {
        // The event is reported even when nothing is shared. Sharing needs at least one loaded
        // movie.
        EventReporter.reportWideEvent(listFlag, movieId, 6,"","","", typeFlag);
        String shareText = "";
        if (movies != null && movies.size() > 0) {
            // The share text joins the first two titles with "@". With a single movie, its title
            // appears on both sides.
            if (movies.size() == 1) {
                Movies20Bean movie = movies.get(0);
                shareText = movie.getTitle() + "@" + movie.getTitle();
            } else {
                Movies20Bean movie1 = movies.get(0);
                Movies20Bean movie2 = movies.get(1);
                shareText = movie1.getTitle() + "@" + movie2.getTitle();
            }
            // Integer.valueOf throws NumberFormatException if listFlag is null or not a number.
            int mediaType = Integer.valueOf(listFlag);
            SongListUtil.shareMovie(this, StringResolver.decode("", ""), movieId, mediaType, shareText);
        }
    }

    // ---- Data binding helpers ----

    private void appendMovies(List<Movies20Bean> newMovies, boolean scrollToTopAfterLoad) {
        // Adds to movies and never replaces it; the page-1 clear in the response handler is what
        // starts a fresh list. The adapter receives the whole list and the current filter ids each
        // time.
        movies.addAll(newMovies);
        adapter.updateData(movies, infoType, dataType, movieId, orderId, genreId, pubId, countryId, "", typeFlag, listFlag);
        listRecycler.scrollBy(0, 1);
        adapter.notifyDataSetChanged();
        // Only the filter selections pass true, so load-more keeps the current scroll position.
        if (scrollToTopAfterLoad) {
            listRecycler.scrollToPosition(0);
        }
    }

    private void bindHeader(FilterPageBean.DataBean data) {
        // The header text and the tags that toggleFavorite reads are written only for page 1, so
        // later pages never overwrite them.
        if (page == 1) {
            coverImage.setTag(data.getCover());
            totalText.setTag(data.getTotal());
            descText.setTag(data.getDesc());
            browserText.setTag(data.getBrowser());
            ImageLoader.loadImage(this, coverImage, data.getCover(),
                    R.drawable.shipcircuitmcro);
            headerTitle.setText(titleText);
            descText.setText(data.getDesc());
            totalText.setText(data.getTotal() + " " + StringResolver.getInstance().getString(124));
            browserText.setText(TextFormatter.format(StringResolver.getInstance().getString(338),
                    data.getBrowser()));
        }
    }

    private void bindFilters(ScreenResultBean.MovieOrTVScreenBean2 movieOrTVScreenBean) {
        // Country
        for (FilterItemBean s : movieOrTVScreenBean.country) {
            if (s.id.equals(countryId)) {
                if(TextUtils.equals(s.id, "100")) {
                    countryText.setText(StringResolver.getInstance().getString(678));
                } else {
                    countryText.setText(s.title);
                }
                s.isselect = true;
                break;
            }
        }

        // Order
        for (FilterItemBean s : movieOrTVScreenBean.orderby) {
            if (s.id.equals(orderId)) {
                s.isselect = true;
                orderbyText.setText(s.title);
                break;
            }
        }

        // Pub
        for (FilterItemBean s : movieOrTVScreenBean.pub) {
            if (s.id.equals(pubId)) {
                s.isselect = true;
                if(TextUtils.equals(s.id, "100")) {
                    pubText.setText(StringResolver.getInstance().getString(576));
                } else {
                    pubText.setText(s.title);
                }
                break;
            }
        }

        // Genre
        for (FilterItemBean s : movieOrTVScreenBean.genre) {
            if (s.id.equals(genreId)) {
                s.isselect = true;
                if(TextUtils.equals(s.id, "100")) {
                    genreText.setText(StringResolver.getInstance().getString(432));
                } else {
                    genreText.setText(s.title);
                }
                break;
            }
        }

        // The lists go to the adapters after marking, so the adapters receive the selection flags
        // set above.
        countryAdapter.setItems(movieOrTVScreenBean.country);
        orderAdapter.replaceItems(movieOrTVScreenBean.orderby);
        pubAdapter.setItems(movieOrTVScreenBean.pub);
        genreAdapter.setItems(movieOrTVScreenBean.genre);
    }

    // ---- Accessors used by inner classes ----

    static String getCountryId(MovieFilterActivity activity) {
        // From here on, static helpers read or set fields, or forward to private methods
        // unchanged. Each takes the activity as an explicit parameter, and the request callbacks
        // reach state and helpers through them.
        return activity.countryId;
    }

    static String getGenreId(MovieFilterActivity activity) {
        return activity.genreId;
    }

    static DropdownPopup getFilterPopup(MovieFilterActivity activity) {
        return activity.filterPopup;
    }

    static String getDataType(MovieFilterActivity activity) {
        return activity.dataType;
    }

    static String getTypeFlag(MovieFilterActivity activity) {
        return activity.typeFlag;
    }

    static SelectableTagAdapter getCountryAdapter(MovieFilterActivity activity) {
        return activity.countryAdapter;
    }

    static int getPage(MovieFilterActivity activity) {
        return activity.page;
    }

    static MovieListAdapter4 getAdapter(MovieFilterActivity activity) {
        return activity.adapter;
    }

    static TitleSelectAdapter getOrderAdapter(MovieFilterActivity activity) {
        return activity.orderAdapter;
    }

    static SelectableTagAdapter getPubAdapter(MovieFilterActivity activity) {
        return activity.pubAdapter;
    }

    static SelectableTagAdapter getGenreAdapter(MovieFilterActivity activity) {
        return activity.genreAdapter;
    }

    static String getMovieId(MovieFilterActivity activity) {
        return activity.movieId;
    }

    static java.util.List getMovies(MovieFilterActivity activity) {
        // Returns the movies field itself, so clear() in the callbacks empties the same list that
        // appendMovies adds to.
        return activity.movies;
    }

    static String getOrderId(MovieFilterActivity activity) {
        return activity.orderId;
    }

    static String getPubId(MovieFilterActivity activity) {
        return activity.pubId;
    }

    static String getListFlag(MovieFilterActivity activity) {
        return activity.listFlag;
    }

    static String getInfoType(MovieFilterActivity activity) {
        return activity.infoType;
    }

    static void setCountryId(MovieFilterActivity activity, String country) {
        activity.countryId = country;
    }

    static void setGenreId(MovieFilterActivity activity, String genre) {
        activity.genreId = genre;
    }

    static void setPage(MovieFilterActivity activity, int value) {
        activity.page = value;
    }

    static void setOrderId(MovieFilterActivity activity, String order) {
        activity.orderId = order;
    }

    static void setPubId(MovieFilterActivity activity, String pub) {
        activity.pubId = pub;
    }

    static void hideLoadMore(MovieFilterActivity activity) {
        activity.finishLoadMoreUi();
    }

    static void stopRefreshing(MovieFilterActivity activity) {
        activity.finishRefreshUi();
    }

    static void shareFromHeader(MovieFilterActivity activity) {
        activity.shareMovie();
    }

    static void reload(MovieFilterActivity activity, boolean scrollToTopAfterLoad) {
        activity.loadData(scrollToTopAfterLoad);
    }

    static void resetTabs(MovieFilterActivity activity) {
        activity.resetTabColors();
    }

    static void onFavoriteClick(MovieFilterActivity activity) {
        activity.toggleFavorite();
    }

    static void appendList(MovieFilterActivity activity, java.util.List newMovies, boolean scrollToTopAfterLoad) {
        // The raw List parameter is passed on unchecked, so callers must supply Movies20Bean
        // items.
        activity.appendMovies(newMovies, scrollToTopAfterLoad);
    }

    static void bindHeaderData(MovieFilterActivity activity, FilterPageBean.DataBean data) {
        activity.bindHeader(data);
    }

    static void bindFilterData(MovieFilterActivity activity, ScreenResultBean.MovieOrTVScreenBean2 movieOrTVScreenBean) {
        // Forwards the parsed filter set, movie or TV, to bindFilters, which marks the current
        // selections and refills all four adapters.
        activity.bindFilters(movieOrTVScreenBean);
    }

}
