/*
 * Shows a paged movie list narrowed by five horizontal rows of filter chips, whose selected ids
 * loadMovies posts together with page and pageSize. The callback's onFailure branch parses the
 * response string into MovieOrTVScreenBean. It passes the filter lists to applySelectedFilters,
 * which marks the chosen chips, and the movies to buildItems, which appends sections to items for
 * HomeSectionAdapter. Picking a chip or retrying sets page to 1 so the handler clears items first,
 * while load-more raises page and appends. A second copy of the chip rows shares the same adapters
 * and can be pinned into a sticky container once the header scrolls away.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.FilterItemBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.MovieOrTVScreenBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.HomeSectionAdapter;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter;
import com.pelnotra.youngtunes.ui.adapter.TagAdapter2;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MovieFilterFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Read from the arguments; initViews maps it to the starting typeId: 1 or 3 gives "1", 2 gives
     * "2", anything else "100".
     */
    private int type;
    private String category;
    /**
     * Set from the arguments; loadMovies clears it so only the first request counts as the
     * start-up load.
     */
    private boolean loadOnStart;
    private String tag;
    /**
     * Set to true by loadMovies, which makes lazyLoad skip further loads.
     */
    private boolean loading = false;
    /**
     * Becomes true in onViewCreated before initViews, so lazyLoad cannot run before the views it
     * touches exist.
     */
    private boolean viewReady = false;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View loadingView;
    Button retryButton;
    View emptyView;
    TextView stickyTitle;
    View stickyShadow;
    RelativeLayout stickyContainer;
    /**
     * Tracked by the touch listener so the scroll listener removes the pinned chip rows only for
     * scrolls the user's finger drives.
     */
    boolean isTouching = false;

    /**
     * Backing list for listAdapter; buildItems appends sections to it, page 1 clears it, and
     * remove events delete from it by position.
     */
    private List<HomeSectionBean> items;
    private TagAdapter2 typeAdapter;
    private TagAdapter2 countryAdapter;
    private TagAdapter2 orderAdapter;
    private TagAdapter2 pubAdapter;
    private TagAdapter2 genreAdapter;
    private HomeSectionAdapter listAdapter;
    /**
     * Both views inflate the same layout, so they hold the same five chip rows with the same ids;
     * the header sits at the list top and the footer copy is pinned on demand.
     */
    private View headerView;
    private View footerView;
    RecyclerView headerRowOne;
    RecyclerView headerRowTwo;
    RecyclerView headerRowThree;
    RecyclerView headerRowFour;
    RecyclerView headerRowFive;
    RecyclerView footerRowOne;
    RecyclerView footerRowTwo;
    RecyclerView footerRowThree;
    RecyclerView footerRowFour;
    RecyclerView footerRowFive;

    /**
     * Starting filter ids, sent with the first request; applySelectedFilters marks the chip whose
     * id matches each one.
     */
    private String orderId = "1";

    private String typeId = "100";
    private String countryId = "100";
    String orderTitle;
    private String pubId = "100";
    private String genreId = "100";
    String typeTitle;
    String countryTitle;
    String pubTitle;
    String genreTitle;
    /**
     * One-based page number, with 30 items per page; onLoadMore raises it and every filter change
     * or retry resets it to 1.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Last parsed response data, kept so applySelectedFilters can read its filter lists.
     */
    private MovieOrTVScreenBean.MovieOrTVScreenBean1 screenData;

    @Override
    protected int getLayoutId() {
        return R.layout.costreinstatebrows;
    }

    @Override
    protected void lazyLoad() {
        // Loads page as it stands when the fragment becomes due for a lazy load, only if the view
        // is built and no load has started.
        if (viewReady && !loading) {
            loadMovies(false, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onViewCreated, so each new view registers again without
        // double registration.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // Acts only while both this fragment and its parent report themselves visible to the user.
        if (!(getParentFragment().getUserVisibleHint() && getUserVisibleHint())) return;
        if (TextUtils.equals(event, PrefKeys.textLowerO2)) {
            // The null check covers events that arrive before onViewCreated has bound the views.
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        emptyView = view.findViewById(R.id.btn_aby5);
        stickyTitle = view.findViewById(R.id.sa_aIN4);
        stickyShadow = view.findViewById(R.id.rv_ahB5);
        stickyContainer = view.findViewById(R.id.fl_ajY6);
        retryButton.setOnClickListener(v -> retryLoad());
        // The isRegistered guard stops a second register call when the view is recreated without
        // the matching unregister having run.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt(StringResolver.resolve("", ""));
            category = getArguments().getString(StringResolver.resolve("", ""));
            loadOnStart = getArguments().getBoolean(StringResolver.resolve("", ""));
            tag = getArguments().getString(StringResolver.resolve("", ""));
        }
        // viewReady must be true before initViews and the start-up load, because lazyLoad checks
        // it too.
        viewReady = true;
        initViews();
        if (loadOnStart) {
            loadMovies(false, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown, resets the list adapter only if its ad container exists; when hidden,
        // releases it.
        if (isVisibleToUser) {
            if (listAdapter != null && listAdapter.adContainer != null) {
                listAdapter.reset();
            }
        } else if (listAdapter != null) {
            listAdapter.release();
        }
    }

    /**
     * Ends the load-more animation, then turns load-more off when isEnd is true (no more pages)
     * and back on otherwise.
     */
    private void updateRefreshState(boolean isEnd) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (isEnd) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void initViews() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pushpackageqt, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.pushpackageqt, null);
        // The footer copy is never added to the list; the sticky container's click handler inserts
        // it.
        footerView.setVisibility(View.VISIBLE);
        headerRowOne = headerView.findViewById(R.id.fl_aiY3);
        headerRowTwo = headerView.findViewById(R.id.iv_akH0);
        headerRowThree = headerView.findViewById(R.id.sa_aFr5);
        headerRowFour = headerView.findViewById(R.id.btn_aSX7);
        headerRowFive = headerView.findViewById(R.id.ll_aOD3);

        footerRowOne = footerView.findViewById(R.id.fl_aiY3);
        footerRowTwo = footerView.findViewById(R.id.iv_akH0);
        footerRowThree = footerView.findViewById(R.id.sa_aFr5);
        footerRowFour = footerView.findViewById(R.id.btn_aSX7);
        footerRowFive = footerView.findViewById(R.id.ll_aOD3);
        // Subscribed here, before items exists; the handler null-checks items, so early events are
        // ignored.
        subscribeRemoveEvents();
        // Default type filter derived from the fragment type
        if (type != 1 && type != 3) {
            if (type == 2) {
                typeId = "2";
            } else {
                typeId = "100";
            }
        } else {
            typeId = "1";
        }
        items = new ArrayList<>();
        // Pull-to-refresh is off and only load-more is wired, so paging is driven by onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives typeId as computed just above, so the type chosen from the fragment
        // type reaches it.
        listAdapter = new HomeSectionAdapter(getActivity(), typeId, category, "", tag);
        listAdapter.setItems(items);
        listAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(listAdapter);

        countryAdapter = new TagAdapter2(getContext());
        typeAdapter = new TagAdapter2(getContext());
        orderAdapter = new TagAdapter2(getContext());
        pubAdapter = new TagAdapter2(getContext());
        genreAdapter = new TagAdapter2(getContext());

        // Every chip row scrolls horizontally; header and footer rows share one adapter per
        // filter, so selections and item lists stay identical in both copies.
        headerRowTwo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        headerRowThree.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        headerRowFour.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        headerRowFive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        headerRowOne.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        footerRowOne.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        footerRowTwo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        footerRowThree.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        footerRowFour.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        footerRowFive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Row mapping, used identically for header and footer: One is type, Two genre, Three pub,
        // Four country, Five order.
        headerRowFour.setAdapter(countryAdapter);
        headerRowOne.setAdapter(typeAdapter);
        headerRowFive.setAdapter(orderAdapter);
        headerRowThree.setAdapter(pubAdapter);
        headerRowTwo.setAdapter(genreAdapter);
        footerRowFour.setAdapter(countryAdapter);
        footerRowOne.setAdapter(typeAdapter);
        footerRowFive.setAdapter(orderAdapter);
        footerRowThree.setAdapter(pubAdapter);
        footerRowTwo.setAdapter(genreAdapter);

        // Each chip listener stores the tapped id, sets page to 1 so the handler clears items, and
        // reloads with scroll-to-top set; the other filter ids stay as they are.
        countryAdapter.setListener(new TagAdapter2.TagSelectListener() {
            @Override
            public void onTagSelected(FilterItemBean tag) {
                page = 1;
                countryId = tag.id;
                loadMovies(true, false);
            }
        });

        typeAdapter.setListener(new TagAdapter2.TagSelectListener() {
            @Override
            public void onTagSelected(FilterItemBean tag) {
                typeId = tag.id;
                page = 1;
                loadMovies(true, false);
            }
        });

        orderAdapter.setListener(new TagAdapter2.TagSelectListener() {
            @Override
            public void onTagSelected(FilterItemBean tag) {
                orderId = tag.id;
                page = 1;
                loadMovies(true, false);
            }
        });

        pubAdapter.setListener(new TagAdapter2.TagSelectListener() {
            @Override
            public void onTagSelected(FilterItemBean tag) {
                pubId = tag.id;
                page = 1;
                loadMovies(true, false);
            }
        });

        genreAdapter.setListener(new TagAdapter2.TagSelectListener() {
            @Override
            public void onTagSelected(FilterItemBean tag) {
                genreId = tag.id;
                page = 1;
                loadMovies(true, false);
            }
        });

        // Returns false so the RecyclerView still gets every touch for its own scrolling; only the
        // flag is updated.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    isTouching = true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    isTouching = false;
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) return;

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Position 0 is the filter header, so once the first visible item is 1 or more the
                // header is off screen and the sticky title shows the five selected titles joined
                // in type, genre, pub, country, order order.
                if (firstVisiblePosition >= 1) {
                    stickyTitle.setText(typeTitle + "" + genreTitle + "" + pubTitle + "" + countryTitle + "" + orderTitle);
                    stickyTitle.setVisibility(View.VISIBLE);
                    stickyShadow.setVisibility(View.VISIBLE);
                } else {
                    stickyTitle.setVisibility(View.GONE);
                    stickyShadow.setVisibility(View.GONE);
                }
                // Scrolling by touch un-pins the chip rows; flings after the finger lifts leave
                // them in place.
                if (isTouching) {
                    stickyContainer.removeView(footerView);
                }
            }
        });
        stickyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing first makes the add safe on repeated taps, since Android throws when
                // adding a view that already has a parent.
                stickyContainer.removeView(footerView);
                stickyContainer.addView(footerView);
                stickyTitle.setVisibility(View.GONE);
                stickyShadow.setVisibility(View.GONE);
            }
        });
    }

    private void loadMovies(boolean scrollToTop_two, boolean LaunchBlock) {
        System.currentTimeMillis();
        loading = true;
        loadOnStart = false;
        // Copies the current filter ids into static fields of MovieListAdapter before each
        // request, so those fields hold the latest request's filters.
        MovieListAdapter.sourceId = orderId;
        MovieListAdapter.sourceExtra = countryId;
        MovieListAdapter.sourceTitle = pubId;
        MovieListAdapter.sourceType = genreId;
        MovieListAdapter.pageName = typeId;
        // The full-screen loading view is shown only for first-page loads; load-more relies on the
        // refresh layout's own footer.
        if (page == 1) loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        // Arguments go in the order order, type, genre, pub, page, pageSize, country, then 0.
        ApiRequests.postStringFourIntString(orderId, typeId, genreId, pubId, page, pageSize, countryId, 0, new ResultCallback() {
            @Override
            public void onSuccess(int i, String s) {
                if (retryButton != null) retryButton.setVisibility(View.VISIBLE);
                if (loadingView != null) loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int i, String s) {
                // Load-more is first re-enabled and may be switched off again below if the page
                // came back empty.
                if (headerView != null) headerView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                finishRefresh();
                updateRefreshState(false);
                // Clearing only on page 1 makes a filter change or retry replace the list, while
                // later pages append.
                if (page == 1) items.clear();
                MovieOrTVScreenBean movieScreenData_two = JsonUtils.fromJson(s, MovieOrTVScreenBean.class);
                // If parsing yields no data, items stays as it is (already cleared on page 1) and
                // nothing is re-rendered.
                if (movieScreenData_two != null && movieScreenData_two.data != null) {
                    screenData = movieScreenData_two.data;
                    applySelectedFilters();
                    List<SearchMovieBean.SearchMovieDetailBean2> searchMovieDetails = movieScreenData_two.data.minfo;
                    // An empty page 1 shows the empty view; an empty later page only hides it.
                    // Either way load-more is disabled and buildItems(null) refreshes the adapters
                    // without adding sections.
                    if (searchMovieDetails != null && searchMovieDetails.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        buildItems(movieScreenData_two.data.minfo);
                        if (scrollToTop_two) recyclerView.scrollToPosition(0);
                    } else {
                        if (page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        updateRefreshState(true);
                        buildItems(null);
                    }
                }
            }
        });
    }

    /**
     * Puts type, loadOnStart, category and tag into the arguments bundle read back in
     * onViewCreated.
     */
    public static MovieFilterFragment newInstance(int type, boolean loadOnStart, String category, String tag) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringResolver.resolve("", ""), type);
        bundle.putBoolean(StringResolver.resolve("", ""), loadOnStart);
        bundle.putString(StringResolver.resolve("", ""), category);
        bundle.putString(StringResolver.resolve("", ""), tag);
        MovieFilterFragment fragment = new MovieFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Section type 9 holds a list of movies and type 2 holds no data. On page 1 with 25 results
     * this adds 9 movies, a type 2 entry, then the other 16; with 5 results, one section of 5 then
     * a type 2 entry. Later pages add one section of all results.
     */
    private void buildItems(List<SearchMovieBean.SearchMovieDetailBean2> items_two) {
        if (items_two != null) {

            if (page == 1) {
                // With exactly 9 results the second section is built from subList(9, 9) and is
                // empty.
                if (items_two.size() >= 9) {
                    HomeSectionBean section2 = new HomeSectionBean();
                    section2.type = 9;
                    section2.SearchData = new ArrayList<>();
                    section2.SearchData.addAll(items_two.subList(0, 9));
                    items.add(section2);
                    HomeSectionBean banner = new HomeSectionBean();
                    banner.type = 2;
                    items.add(banner);
                    HomeSectionBean section3 = new HomeSectionBean();
                    section3.type = 9;
                    section3.SearchData = new ArrayList<>();
                    section3.SearchData.addAll(items_two.subList(9, items_two.size()));
                    items.add(section3);
                } else {
                    HomeSectionBean trend = new HomeSectionBean();
                    trend.type = 9;
                    trend.SearchData = new ArrayList<>();
                    trend.SearchData.addAll(items_two);
                    items.add(trend);
                    HomeSectionBean banner = new HomeSectionBean();
                    banner.type = 2;
                    items.add(banner);
                }
            } else {
                HomeSectionBean trend = new HomeSectionBean();
                trend.type = 9;
                trend.SearchData = new ArrayList<>();
                trend.SearchData.addAll(items_two);
                items.add(trend);
            }

        }
        // Runs even for null input, so all five chip adapters and the list redraw after every
        // parsed response.
        listAdapter.setItems(items);
        listAdapter.notifyDataSetChanged();
        countryAdapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
        orderAdapter.notifyDataSetChanged();
        pubAdapter.notifyDataSetChanged();
        genreAdapter.notifyDataSetChanged();
    }

    /**
     * For each of the five lists, only the first entry whose id equals the current id gets
     * isselect set and its title stored for the sticky title; if none matches, the title keeps its
     * earlier value.
     */
    private void applySelectedFilters() {
        MovieOrTVScreenBean.MovieOrTVScreenBean2 filter = screenData.filter;
        for (FilterItemBean type_two : filter.type) {
            if (type_two.id.equals(typeId)) {
                typeTitle = type_two.title;
                type_two.isselect = true;
                break;
            }
        }
        for (FilterItemBean country : filter.country) {
            if (country.id.equals(countryId)) {
                countryTitle = country.title;
                country.isselect = true;
                break;
            }
        }
        for (FilterItemBean orderby : filter.orderby) {
            if (orderby.id.equals(orderId)) {
                orderby.isselect = true;
                orderTitle = orderby.title;
                break;
            }
        }
        for (FilterItemBean pub2 : filter.pub) {
            if (pub2.id.equals(pubId)) {
                pub2.isselect = true;
                pubTitle = pub2.title;
                break;
            }
        }
        for (FilterItemBean genre2 : filter.genre) {
            if (genre2.id.equals(genreId)) {
                genre2.isselect = true;
                genreTitle = genre2.title;
                break;
            }
        }
        // Chip adapters get the lists only after the flags are set, so they show the selection
        // when they bind.
        countryAdapter.setItems(filter.country);
        typeAdapter.setItems(filter.type);
        orderAdapter.setItems(filter.orderby);
        pubAdapter.setItems(filter.pub);
        genreAdapter.setItems(filter.genre);
    }

    /**
     * Also reached through the retry button; it restarts at page 1 and scrolls to the top once
     * results arrive.
     */
    public void retryLoad() {
        page = 1;
        loadMovies(true, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raises page before loading so the request asks for the next page and the handler appends
        // to items.
        page++;
        loadMovies(false, false);
    }

    /**
     * Handles events on the main thread; an ItemRemovedEvent removes the entry at its position
     * only when the position is below items' size.
     */
    public void subscribeRemoveEvents() {
        com.shapps.mintubeapp.utils.EventBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o == null) {
                            return;
                        }
                        if (o instanceof ItemRemovedEvent) {
                            ItemRemovedEvent removeItemEvent = (ItemRemovedEvent) o;
                            if (items != null && items.size() > removeItemEvent.position) {
                                items.remove(removeItemEvent.position);
                            }
                        }
                    }
                })
                .subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }
}
