/*
 * Shows one paged list of search results for a query and filter parameters, fetched through
 * ApiRequests and grouped into HomeSectionBean rows shown by a HomeAdapter. Arguments packed by
 * newInstance are read back in onViewCreated, which also binds the views, registers for EventBus
 * string events and builds the list; a first load then starts at once when autoLoad is set, or
 * later through lazyLoad. Pull-to-refresh resets page to 1, load-more increments it, and retry
 * resets it and also reports timing; all three go through loadData, whose callback fills the
 * shared items list via appendResults. The items list and the page counter are the state every one
 * of these steps reads and changes.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.FilterBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.ScreenResultBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.HomeAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchResultFragment5 extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private String query;
    private boolean autoLoad;
    /**
     * Set to true by loadData; lazyLoad checks it so that a later visibility-driven load does not
     * start a second request.
     */
    private boolean loading = false;
    LinearLayout emptyLayout;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View loadingView;
    Button retryButton;
    View footerView;
    private HomeAdapter adapter;
    /**
     * Rows handed to the adapter; each row is a section holding many movies, so positions here
     * count sections, not movies.
     */
    private List<HomeSectionBean> items;
    /**
     * Becomes true only after the views are bound and arguments read, so lazyLoad cannot call
     * loadData against null views.
     */
    private boolean viewReady = false;
    /**
     * One-based page number sent with each request; appendResults also reads it to decide how to
     * group the rows.
     */
    private int page = 1;
    private int pageSize = 30;
    private ArrayList<FilterBean.Params> filterParams;
    private String channel;

    /**
     * Packs the four values into the argument Bundle under keys from StringDecoder; onViewCreated
     * reads them back with matching decode calls, so a key changed in one place must change in the
     * other.
     */
    public static SearchResultFragment5 newInstance(String query, boolean autoLoad, String channel, ArrayList<FilterBean.Params> paramsList) {

        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode("", ""), autoLoad);
        args.putString(StringDecoder.decode("", ""), query);
        args.putString(StringDecoder.decode("", ""), channel);
        args.putSerializable(StringDecoder.decode("", ""), paramsList);
        SearchResultFragment5 fragment = new SearchResultFragment5();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = view.findViewById(R.id.fl_afx0);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        footerView = view.findViewById(R.id.btn_aby5);
        retryButton.setOnClickListener(v -> onRetry());
        // greenrobot EventBus throws if the same subscriber is registered twice, so the check
        // guards against a second onViewCreated on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringDecoder.decode("", ""));
            query = getArguments().getString(StringDecoder.decode("", ""));
            channel = getArguments().getString(StringDecoder.decode("", ""));
            filterParams = (ArrayList<FilterBean.Params>) getArguments().getSerializable(StringDecoder.decode("", ""));
        }
        // Set before initView and the first load so that lazyLoad, which may run later, sees a
        // fully built view.
        viewReady = true;
        initView();
        if (autoLoad) {
            loadData(true);
        }
    }


    /**
     * Subscribes on the main thread to an Rx-based event stream; on an ItemRemovedEvent it drops
     * the row at that position from items, and it ignores null and every other event type.
     */
    public void listenForRemoval() {

        com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {

            @Override
            public void call(Object o) {

                if (o == null) return;

                if (o instanceof ItemRemovedEvent) {
                    ItemRemovedEvent event = (ItemRemovedEvent) o;

                    // Range check: with 3 rows a position of 3 or more is ignored rather than
                    // throwing.
                    if (items != null && items.size() > event.position) {
                        items.remove(event.position);
                    }
                }
            }
        }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());

    }

    /**
     * listenForRemoval is subscribed before items is assigned, which is why its callback tests
     * items for null.
     */
    private void initView() {
        listenForRemoval();
        items = new ArrayList<>();
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeAdapter(getActivity(), "1", channel);
        adapter.replaceData(items);
        recyclerView.setAdapter(adapter);
        emptyLayout.setVisibility(View.GONE);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Advances the page before loading; nothing here rolls it back if the request yields no
        // rows.
        page++;
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Rows are not cleared here; the request callback clears them when page is 1, so old rows
        // stay visible until a response arrives.
        page = 1;
        loadData(false);
    }

    /**
     * Groups a page of movies into section rows. On page 1 with 20 movies this adds a type 7
     * section of the first 6, a type 2 row with no data, and a type 7 section of the other 14,
     * giving 3 rows; with 4 movies it adds only a 4-movie section and the type 2 row. On later
     * pages, when there are exactly 3 rows the movies join the third section (30 more make it 44);
     * otherwise a new type 7 section is added, so after a short first page the second page makes
     * the third row and later pages grow it.
     */
    private void appendResults(List<SearchMovieBean.SearchMovieDetailBean2> movies) {
        if (movies != null) {
            if (page == 1) {
                // Exactly 6 movies still take this branch, leaving the third section with an empty
                // list.
                if (movies.size() >= 6) {
                    HomeSectionBean adsModel = new HomeSectionBean();
                    adsModel.type = 7;

                    adsModel.SearchData = new ArrayList<>();
                    adsModel.SearchData.addAll(movies.subList(0, 6));
                    items.add(adsModel);


                    HomeSectionBean adsModel1 = new HomeSectionBean();
                    adsModel1.type = 2;
                    items.add(adsModel1);
                    HomeSectionBean adsModel2 = new HomeSectionBean();
                    adsModel2.type = 7;

                    adsModel2.SearchData = new ArrayList<>();
                    adsModel2.SearchData.addAll(movies.subList(6, movies.size()));
                    items.add(adsModel2);

                } else {
                    HomeSectionBean adsModel = new HomeSectionBean();
                    adsModel.type = 7;

                    adsModel.SearchData = new ArrayList<>();
                    adsModel.SearchData.addAll(movies);
                    items.add(adsModel);


                    HomeSectionBean adsModel1 = new HomeSectionBean();
                    adsModel1.type = 2;
                    items.add(adsModel1);

                }


            } else {
                if (items.size() == 3) {
                    items.get(2).SearchData.addAll(movies);
                } else {
                    HomeSectionBean homeModel3 = new HomeSectionBean();
                    homeModel3.type = 7;
                    homeModel3.SearchData = new ArrayList<>();
                    homeModel3.SearchData.addAll(movies);

                    items.add(homeModel3);
                }


            }
        }

        // The whole list is handed over again and fully redrawn even when only one section grew.
        adapter.replaceData(items);
        adapter.notifyDataSetChanged();

    }

    /**
     * Always ends the load-more animation; load-more is enabled again only when isEnd is false.
     */
    private void finishLoading(boolean isEnd) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!isEnd) {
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
     * Starts one request for the current page; shouldReport is true for the first load, retry and
     * lazyLoad, and false for pull-to-refresh and load-more, which controls only whether timings
     * are reported.
     */
    private void loadData(boolean shouldReport) {
        loading = true;
        // Cleared so the auto-load request from the arguments is not treated as still pending.
        autoLoad = false;
        // The full loading view is shown only for a first page; later pages rely on the refresh
        // layout's own footer.
        if (page == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.GONE);

        // Start time for the elapsed milliseconds passed to EventReporter in both callback
        // branches.
        final long startTime = System.currentTimeMillis();

        // The onFailure branch is where the response text is parsed and rows are appended, while
        // onSuccess only reports timing and shows the retry button.
        ApiRequests.postParamListIntRange(query, filterParams, page, pageSize, new ResultCallback() {
            @Override
            public void onFailure(int requestId, String result) {
                long spent = System.currentTimeMillis() - startTime;
                loadingView.setVisibility(View.GONE);
                finishRefresh();
                finishLoading(true);
                // Clearing only on page 1 makes a refresh or retry replace the rows while later
                // pages add to them.
                if (page == 1) {
                    items.clear();
                }
                ScreenResultBean screenResultBean = JsonUtils.fromJson(result, ScreenResultBean.class);

                if (screenResultBean != null && screenResultBean.data != null) {
                    if (shouldReport)
                        EventReporter.reportRequestResult("1", "", channel, spent + "");

                    List<SearchMovieBean.SearchMovieDetailBean2> results = screenResultBean.data.minfo;
                    if (results != null && results.size() > 0) {
                        footerView.setVisibility(View.GONE);
                        appendResults(screenResultBean.data.minfo);
                    } else {
                        // An empty page calls finishLoading again with false, which re-enables
                        // load-more after the earlier call with true.
                        finishLoading(false);
                    }
                } else {
                    if (shouldReport)
                        EventReporter.reportRequestResult("3", "", channel, spent + "");
                }
            }

            @Override
            public void onSuccess(int requestId, String result) {
                if (shouldReport) {
                    long spent = System.currentTimeMillis() - startTime;
                    // A requestId of -2 is reported with code "2" and no body; any other id is
                    // reported with code "4" and the response text.
                    if (requestId == -2) {
                        EventReporter.reportRequestResult("2", "", channel, spent + "");
                    } else {
                        EventReporter.reportRequestResult("4", result, channel, spent + "");
                    }
                }
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                System.out.println();
            }
        });
    }

    public void onRetry() {
        page = 1;
        loadData(true);
    }

    @Subscribe
    public void onEvent(String event) {
        // Acts only when both this fragment and its parent report being visible to the user; it
        // assumes the fragment is hosted inside a parent fragment, as getParentFragment would
        // return null otherwise.
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(event, PrefKeys.EVENT_SCROLL_TO_TOP) && recyclerView != null) {
                recyclerView.scrollToPosition(0);
                // autoRefresh ends up in onRefresh, which resets page to 1 and reloads.
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so a destroyed view no longer receives
        // scroll-to-top events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.release();
            }
        } else {
            if (adapter != null) {
                if (adapter.player != null) {
                    adapter.onDestroy();
                }
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only after the view is ready and while no load has been started by this fragment.
        if (viewReady && !loading) {
            loadData(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nearextensionbrown;
    }
}
