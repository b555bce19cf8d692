/*
 * Shows a paged, lazily loaded list of star sections. loadData posts a page request, and its
 * callback turns the returned stars into HomeSectionBean sections through handleStarList, which
 * writes into the items list the adapter displays. The page counter, the loading flag and items
 * are shared by pull-to-refresh, load-more, the retry button and a scroll-to-top string event from
 * the greenrobot EventBus. A second, Rx-based bus removes entries from items by position. The
 * adapter's ad content is refreshed or released as the fragment's visibility changes.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.StarsInfoBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.adapter.HomeFeedAdapter;
import com.pelnotra.youngtunes.ui.widget.FeedRecyclerView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import rx.android.schedulers.AndroidSchedulers;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MovieStarsFragment extends LazyBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    SmartRefreshLayout refreshLayout;
    FeedRecyclerView recyclerView;
    View loadingView;

    Button retryButton;
    private HomeFeedAdapter adapter;
    private String sourceId;
    private boolean autoLoad;
    /**
     * 1-based page number; page 1 rebuilds the section layout, and later pages append to existing
     * sections.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Set when a request starts; lazyLoad will not start another one while it is true.
     */
    private boolean loading = false;
    /**
     * Set in onViewCreated so lazyLoad does not touch views before they exist.
     */
    private boolean viewReady = false;
    /**
     * Created in initRecyclerView and passed to the adapter in handleStarList; page 1 clears it in
     * the response callback before it is rebuilt.
     */
    private List<HomeSectionBean> items;
    /**
     * "0" selects the first request URL; any other value, including null, selects the second.
     */
    private String sortKey = "0";
    private String requestUrl;

    /**
     * Stores the three values under resolved keys; onViewCreated reads them back under the same
     * keys.
     */
    public static MovieStarsFragment newInstance(boolean autoLoad, String itemId, String sort) {
        Bundle args = new Bundle();
        args.putBoolean(StringResolver.decode("", ""), autoLoad);
        args.putString(StringResolver.decode("", ""), itemId);
        args.putString(StringResolver.decode("", ""), sort);
        MovieStarsFragment fragment = new MovieStarsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page 1 with at least 9 stars builds: a type-14 section for each of the first three stars
     * that has a non-empty s_mlist, a type-8 section, a type-2 entry, and a final type-8 section.
     * Example with 12 stars whose first three lists are all filled: three type-14 sections, stars
     * 3–8 in the first type-8 section, then the type-2 entry, then stars 9–11.
     */
    private void handleStarList(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> moviestararrays) {
        if (page == 1) {
            if (moviestararrays.size() >= 9) {
                for (int i = 0; i < 3; i++) {
                    if (moviestararrays.get(i).getS_mlist().size() > 0) {
                        HomeSectionBean sectionBean = new HomeSectionBean();
                        sectionBean.type = 14;
                        sectionBean.featureData = new ArrayList<>();
                        sectionBean.featureData.addAll(moviestararrays.get(i).getS_mlist());
                        sectionBean.moreTitle = moviestararrays.get(i).getStar_name();
                        sectionBean.mlist_id = moviestararrays.get(i).getId();
                        sectionBean.cover = moviestararrays.get(i).getCover();
                        sectionBean.filter_no = i;
                        items.add(sectionBean);
                    }
                }

                HomeSectionBean sectionBean1 = new HomeSectionBean();
                sectionBean1.type = 8;
                sectionBean1.featureData = new ArrayList<>();
                // The start index is items.size(), so this assumes items was empty on entry. If
                // one of the first three stars had an empty list, only two sections were added,
                // and stars 2–8 go here.
                sectionBean1.featureData.addAll(moviestararrays.subList(items.size(), 9));
                items.add(sectionBean1);

                HomeSectionBean bean3 = new HomeSectionBean();
                bean3.type = 2;
                items.add(bean3);

                HomeSectionBean sectionBean2 = new HomeSectionBean();
                sectionBean2.type = 8;
                sectionBean2.featureData = new ArrayList<>();
                // Starts at the ninth star, so this section gets every star beyond the first nine.
                sectionBean2.featureData.addAll(moviestararrays.subList(9, moviestararrays.size()));
                items.add(sectionBean2);

            } else {
                HomeSectionBean sectionBean1 = new HomeSectionBean();
                sectionBean1.type = 8;
                sectionBean1.featureData = new ArrayList<>();
                sectionBean1.featureData.addAll(moviestararrays);
                items.add(sectionBean1);

                HomeSectionBean bean3 = new HomeSectionBean();
                bean3.type = 2;
                items.add(bean3);
            }
        } else {
            // Two entries means page 1 used the short layout (one type-8 section plus the type-2
            // entry), so new stars join the first section.
            if (items.size() == 2) {
                items.get(0).featureData.addAll(moviestararrays);
            } else {
                if (moviestararrays.size() > 0) {
                    // Otherwise the stars join the last section, which in the long layout is the
                    // trailing type-8 list.
                    items.get(items.size() - 1).featureData.addAll(moviestararrays);
                }
            }
        }
        // 刷新界面
        adapter.setSections(items, StringResolver.decode("", ""), "5", StringResolver.decode("", ""), "1", "");

        recyclerView.scrollBy(0, 1);
        // Rebinds every row, since sections may have been added or lengthened in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStartFragment() {

    }

    /**
     * Refreshes only when the adapter already has an ad container.
     */
    private void resumeAdapter() {
        if (adapter != null && adapter.adContainer != null) {
            adapter.refresh();
        }
    }

    private void pauseAdapter() {
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.greyautomaticgrnt, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, which checks isRegistered so that
        // recreating the view does not register twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 列表刷新
     */
    @Subscribe
    public void onEvent(String cmd) {
        // Acts only when both this fragment and its parent report themselves visible to the user.
        // autoRefresh then triggers onRefresh, which reloads from page 1.
        if ((getParentFragment().getUserVisibleHint()) && (getUserVisibleHint())
                && TextUtils.equals(cmd, AppConstants.SCROLL_TO_TOP_EVENT)) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments keep their ad content released until setUserVisibleHint shows them
        // again.
        if (getUserVisibleHint()) {
            resumeAdapter();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        retryButton.setOnClickListener(v -> reloadFromFirstPage());


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewReady = true;

        // Arguments override the field defaults; a missing sort string makes sortKey null.
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean(StringResolver.decode("", ""));
            sourceId = getArguments().getString(StringResolver.decode("", ""));
            sortKey = getArguments().getString(StringResolver.decode("", ""));
        }

        // Must run before loadData, because the response callback uses items, adapter and the
        // refresh layout set up here.
        initRecyclerView();

        if (autoLoad) {
            loadData(true);
        }
    }

    /**
     * Can be called before the view exists, hence the null checks on adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (adapter != null && adapter.adContainer != null) {
                adapter.refresh();
            }
        } else {
            if (adapter != null) {
                adapter.release();
            }
        }
    }

    /**
     * Ends the load-more state, and when passed false it calls setEnableLoadMore(true) on the
     * layout.
     */
    private void finishRefresh(boolean enableLoadMore) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (!enableLoadMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Ends the pull-to-refresh state.
     */
    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Resetting to page 1 makes the response callback clear items and rebuild the section
        // layout.
        page = 1;
        loadData(false);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The page is incremented before the request is made, and the shown code never lowers it
        // again.
        page++;
        loadData(false);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view is ready and no request is outstanding.
        if (viewReady) {
            if (!loading) {
                loadData(true);

            }
        }
    }


    private void initRecyclerView() {
        observeRemoveEvents();
        items = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen rows bound, and the new pool is not shared with any other
        // list.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Created once per view; handleStarList later gives it the sections through setSections.
        adapter = new HomeFeedAdapter(activity, sourceId, "1");
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadData(boolean reportEvent) {
        // loading is what lazyLoad checks; autoLoad is cleared so that only the first load after
        // view creation counts as the automatic one.
        loading = true;
        autoLoad = false;
        if (page == 1) {
            // The full loading view appears only for the first page; later pages rely on the
            // refresh layout's own indicator.
            loadingView.setVisibility(View.VISIBLE);

        }
        retryButton.setVisibility(View.GONE);

        final long startTime = System.currentTimeMillis();
        if (TextUtils.equals(sortKey, "0")) {
            requestUrl = StringResolver.decode("", "");
        } else {
            requestUrl = StringResolver.decode("", "");
        }

        // Requests one page of 30 items from whichever URL sortKey selected above.
        ApiRequests.postStringIntPairThree(requestUrl, page, pageSize, new ResultCallback() {

            @Override
            public void onFailure(final int status, String Jsonstr) {
                final long sDur = System.currentTimeMillis() - startTime;


                finishLoadMore();
                finishRefresh(true);
                // Clearing here keeps handleStarList's page-1 branch starting from an empty list,
                // which its subList offset relies on.
                if (page == 1) {
                    items.clear();
                }
                loadingView.setVisibility(View.GONE);
                StarsInfoBean categoryItemBean = JsonUtils.parse(Jsonstr, StarsInfoBean.class);
                if ((categoryItemBean != null) && (categoryItemBean.getData() != null)
                ) {
                    if (reportEvent) {
                        EventReporter.logPlayEvent("1", "", sourceId, "" + sDur);
                    }
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> stars_info = categoryItemBean.getData().getStars_info();
                    // An empty or missing star list stops paging. On the first page it also swaps
                    // the list for the retry button.
                    if (stars_info != null && stars_info.size() > 0) {
                        handleStarList(stars_info);
                    } else {
                        finishRefresh(false);
                        if (page == 1) {
                            recyclerView.setVisibility(View.GONE);
                            retryButton.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    //请求错误
                    if (reportEvent) {
                        EventReporter.logPlayEvent("3", "", sourceId, "" + sDur);
                    }
                    recyclerView.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onSuccess(final int status, final String content) {
                if (reportEvent) {
                    final long sDur = System.currentTimeMillis() - startTime;
                    if (status == -2) {
                        EventReporter.logPlayEvent("2", "", sourceId, "" + sDur);
                    } else {
                        EventReporter.logPlayEvent("4", content, sourceId, "" + sDur);
                    }
                }

                finishLoadMore();
                finishRefresh(true);
                loadingView.setVisibility(View.GONE);
                if (retryButton != null)
                    retryButton.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Subscribes to an Rx event bus on the main thread. Each ItemRemovedEvent whose position lies
     * inside items removes that entry; other objects and nulls are ignored. The lambda reads the
     * items field when the event arrives, so it edits the list created just after this call. The
     * adapter is not notified here.
     */
    public void observeRemoveEvents() {
        com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(o -> {
            if (o == null || !(o instanceof ItemRemovedEvent)) {
                return;
            }

            ItemRemovedEvent event = (ItemRemovedEvent) o;
            if (items != null && items.size() > event.position) {
                items.remove(event.position);
            }
        }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    /**
     * Used by the retry button; reporting is on, unlike pull-to-refresh and load-more.
     */
    public void reloadFromFirstPage() {
        page = 1;
        loadData(true);
    }
}
