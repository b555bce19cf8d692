/*
 * Shows a paged list of movies filtered by a two-level category choice, with a tag panel as the
 * list header and a second copy of that panel that can be pinned above the list. Loading starts
 * right after the view is created when autoLoad is set, or else the first time the fragment
 * becomes visible. loadFilters fetches the category tree into filterData, applyTopFilter and
 * applySubFilter mark the tags matching topId and subId, and then loadMovies requests that page.
 * appendItems turns the movies into HomeSectionBean rows in the items list bound to mainAdapter.
 * Tag taps reset page to 1 and rerun that chain, and load-more raises page.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.CategoryMoviesBean;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.FilterItemBean;
import com.pelnotra.youngtunes.data.bean.ScreenResultBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.HomeSectionAdapter;
import com.pelnotra.youngtunes.ui.adapter.TagAdapter2;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class CategoryMovieFragment extends BaseFragment implements OnLoadMoreListener {

    SmartRefreshLayout refreshLayout;

    RecyclerView listView;

    View loadingView;

    Button retryButton;

    View emptyView;

    /**
     * Set by both loaders; onUserVisible loads only while this is false, so becoming visible again
     * does not repeat the request.
     */
    private boolean requested = false;//标记是否网络请求过，避免重复请求
    /**
     * Set in onViewCreated before setupViews; onUserVisible checks it because the views are null
     * until then.
     */
    private boolean viewReady = false;//控件初始化成功才允许加载数据
    /**
     * Static, so these are shared by every instance: written by applyTopFilter and applySubFilter,
     * read by the scroll listener for the floating title.
     */
    public static String topTitle, subTitle;
    /** 针对频道内tabs的粘顶操作，是否单纯由用户滑动而非自动滑动。 */
    boolean userScrolling = false;
    /**
     * titleView and dividerView appear once the header panel scrolls off; floatContainer hosts the
     * pinned secondPanel.
     */
    TextView titleView;
    View dividerView;
    RelativeLayout floatContainer;

    /**
     * Two inflations of the same layout; each panel has its own pair of tag lists, but both pairs
     * share topAdapter and subAdapter, so a selection made in one panel shows in the other.
     */
    private View firstPanel, secondPanel;
    RecyclerView firstTopList, firstSubList;
    RecyclerView secondTopList, secondSubList;

    private TagAdapter2 topAdapter, subAdapter;
    /**
     * Null until loadFilters parses a response; while null, applyTopFilter only refreshes the
     * adapter and loads nothing.
     */
    private ScreenResultBean.MovieOrTVScreenBean2 filterData;

    private List<HomeSectionBean> items;
    private HomeSectionAdapter mainAdapter;

    private boolean autoLoad;
    /**
     * 1-based; on page 1 the loading view shows and the first response replaces items instead of
     * adding to them.
     */
    private int page = 1;
    private int pageSize = 30;
    private String channelId;
    private String source;
    /**
     * 影视对应的截取上的一级分类 和 二级分类 id
     */
    String topId = "100";
    /**
     * Starting selection for the first request; if no top-level tag has id topId, nothing is
     * marked and applySubFilter and loadMovies are not reached.
     */
    String subId = "102";

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Needs the views bound and channelId and source read in onViewCreated first, since the
     * adapter is built with them here.
     */
    private void setupViews() {

        firstPanel = LayoutInflater.from(getActivity()).inflate(R.layout.pushpackageqt, null);
        secondPanel = LayoutInflater.from(getActivity()).inflate(R.layout.pushpackageqt, null);
        secondPanel.setVisibility(View.VISIBLE);
        firstTopList = firstPanel.findViewById(R.id.iv_akH0);
        firstSubList = firstPanel.findViewById(R.id.sa_aFr5);

        secondTopList = secondPanel.findViewById(R.id.iv_akH0);
        secondSubList = secondPanel.findViewById(R.id.sa_aFr5);
        // Only the header copy hides these two views; the pinned copy keeps them.
        firstPanel.findViewById(R.id.btn_aSX7).setVisibility(View.GONE);
        firstPanel.findViewById(R.id.ll_aOD3).setVisibility(View.GONE);

        // Subscribed before items exists; the event callback checks items for null.
        subscribeDeleteEvents();

        // The same list object is handed to mainAdapter; appendItems mutates it and hands it over
        // again.
        items = new ArrayList<>();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(manager);
        mainAdapter = new HomeSectionAdapter(getActivity(), "1", channelId, "", source);
        mainAdapter.setItems(items);
        // The header sits at adapter position 0, which is why the scroll listener treats position
        // 1 or more as the header being off screen.
        mainAdapter.addHeaderView(firstPanel);
        listView.setAdapter(mainAdapter);

        topAdapter = new TagAdapter2(getContext());
        subAdapter = new TagAdapter2(getContext());
        firstTopList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        firstSubList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        secondTopList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        secondSubList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        firstTopList.setAdapter(topAdapter);
        firstSubList.setAdapter(subAdapter);
        secondTopList.setAdapter(topAdapter);
        secondSubList.setAdapter(subAdapter);

        topAdapter.setListener(new TagAdapter2.TagSelectListener() {
            @Override
            public void onTagSelected(FilterItemBean filterBean) {
                topId = filterBean.id;
                // Assumes each top-level tag has at least one second-level tag; choosing a new top
                // tag resets the sub choice to its first child.
                subId = ((FilterItemBean) filterBean.getSecondTitle().get(0)).id;
                // Resetting page makes loadMovies clear the old rows and show the loading view.
                page = 1;
                applyTopFilter(false);
            }
        });
        subAdapter.setListener(new TagAdapter2.TagSelectListener() {
            @Override
            public void onTagSelected(FilterItemBean filterBean) {
                subId = filterBean.id;
                page = 1;
                applyTopFilter(false);
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tracks whether a finger is on the list, so scrolls caused by scrollToPosition do
                // not unpin the panel.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
                    userScrolling = true;
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    userScrolling = false;
                }

                // Returning false leaves the touch to the RecyclerView, so scrolling still works.
                return false;
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 在这里实现悬浮效果
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // 根据firstVisibleItemPosition决定是否显示悬浮tag
                    int consideredHeight = 1;
                    // Example: first visible position 0 is the header panel, so the title is
                    // hidden; at 1 or more the header is gone and the title shows topTitle
                    // followed by subTitle.
                    if (firstVisibleItemPosition >= consideredHeight) {
                        titleView.setText(topTitle + "" + subTitle);
                        titleView.setVisibility(View.VISIBLE);
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                    }

                    /** 用户手动滑动时移除粘顶的标签面板 */
                    if (userScrolling) {
                        floatContainer.removeView(secondPanel);
                    }
                }
            }
        });

        floatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后重新显示粘顶的标签面板
                floatContainer.removeView(secondPanel);
                floatContainer.addView(secondPanel);
                titleView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * needsScrollTop is true when called from applySubFilter, so a new filter choice returns the
     * list to the top.
     */
    private void loadMovies(final boolean needsScrollTop, boolean reserved) {
        requested = true;
        autoLoad = false;
        // Later pages show no loading view; the refresh layout's load-more footer covers them.
        if (page == 1){
            loadingView.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.GONE);
        // Sends the selected top and sub ids with page and pageSize (30).
        ApiRequests.postStringPairIntRangeThree(topId, subId, "", page, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // This callback only shows the retry button and hides the loading view; the
                // response is parsed in onFailure below.
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String response) {
                loadingView.setVisibility(View.GONE);
                stopRefreshing();
                // Passing true turns load-more off; it is turned back on at the else branch only
                // when the response carries no data.
                finishRefreshAndLoad(true);
                if (page == 1) {
                    // First page replaces whatever the previous filter showed.
                    items.clear();
                }
                CategoryMoviesBean videoMoviesInfo = JsonUtils.fromJson(response,
                        CategoryMoviesBean.class);
                if (videoMoviesInfo != null && videoMoviesInfo.getData() != null) {
                    emptyView.setVisibility(View.GONE);
                    ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> lists20Infos = videoMoviesInfo.getData();
                    appendItems(lists20Infos);
                } else {
                    // The empty view shows only for a first page with no data; an empty later page
                    // leaves the rows already shown.
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    finishRefreshAndLoad(false);
                    // Still calls appendItems so the adapter is notified, which shows the cleared
                    // first page as empty.
                    appendItems(null);
                }
                if (needsScrollTop) {
                    // Unpins the second panel before jumping, so the header copy is the one
                    // visible at the top.
                    floatContainer.removeView(secondPanel);
                    listView.scrollToPosition(0);
                }
            }
        });
    }

    private void loadFilters(){
        requested = true;
        autoLoad = false;
        // Unlike loadMovies, the loading view shows here whatever the page.
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        ApiRequests.postStringPairBooleanRange(null, null, false,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        if (retryButton != null) {
                            retryButton.setVisibility(View.VISIBLE);
                        }
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String response) {
                        // The header panel is shown as soon as the filter response arrives,
                        // whether or not it parses.
                        if (firstPanel != null){
                            firstPanel.setVisibility(View.VISIBLE);
                        }
                        loadingView.setVisibility(View.GONE);
                        stopRefreshing();
                        finishRefreshAndLoad(true);
                        CategoryMoviesBean filterInfos = JsonUtils.fromJson(response, CategoryMoviesBean.class);
                        if (filterInfos != null && filterInfos.getConf() != null) {
                            List<CategoryMoviesBean.ConfBean> confBeans = filterInfos.getConf();
                            ScreenResultBean.MovieOrTVScreenBean2 object = new ScreenResultBean.MovieOrTVScreenBean2();
                            object.hasShownPrompt = new ArrayList<>();
                            // Each ConfBean becomes one top-level tag whose secondTitle list holds
                            // one tag per SubBean, with the sub's sid as its id; e.g. two confs
                            // with 3 and 2 subs give two top tags with 3 and 2 children.
                            for (CategoryMoviesBean.ConfBean conf : confBeans){
                                FilterItemBean firstLevel = new FilterItemBean();
                                List<FilterItemBean> secondLevels = new ArrayList<>();
                                firstLevel.setId(conf.getId());
                                firstLevel.setTitle(conf.getTitle());
                                for (CategoryMoviesBean.ConfBean.SubBean child : conf.getSub()){
                                    FilterItemBean secondLevel = new FilterItemBean();
                                    secondLevel.setId(child.getSid());
                                    secondLevel.setTitle(child.getTitle());
                                    secondLevels.add(secondLevel);
                                }
                                firstLevel.setSecondTitle(secondLevels);
                                object.hasShownPrompt.add(firstLevel);
                            }
                            filterData = object;
                            // Marks the saved topId and subId in the new tree and then loads
                            // movies for the current page value.
                            applyTopFilter(true);
                        }
                    }
                });
    }

    /**
     * Packs the arguments that onViewCreated reads back.
     */
    public static CategoryMovieFragment newInstance(int position, boolean autoLoad, String channelId, String source) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringResolver.resolve("", ""), position);
        bundle.putBoolean(StringResolver.resolve("", ""), autoLoad);
        bundle.putString(StringResolver.resolve("", ""), channelId);
        bundle.putString(StringResolver.resolve("", ""), source);
        CategoryMovieFragment fragment = new CategoryMovieFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.costreinstatebrows;
    }

    @Override
    protected void onUserVisible() {
        // Lazy load: reports the event and fetches filters only once the view exists and nothing
        // has been requested yet.
        if (viewReady && !requested) {
            EventReporter.reportPairEvent("2", source);
            loadFilters();
        }
    }

    /**
     * A null list adds no rows but still refreshes the adapter.
     */
    private void appendItems(ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> moviesList) {
        if (moviesList != null){
            //第一页：在前9个之后插入一个分类tab标签位
            if (page == 1){
                // Example: 12 movies give three rows: type 8 with the first 9, a type 2 tab row,
                // then type 8 with the other 3. Exactly 9 gives a third row with empty
                // featureData, and 5 movies give a type 8 row of 5 followed by the tab row.
                if (moviesList.size() >= 9){
                    HomeSectionBean qualityBean = new HomeSectionBean();
                    qualityBean.type = 8;qualityBean.featureData = new ArrayList<>();
                    qualityBean.featureData.addAll(moviesList.subList(0,9));
                    items.add(qualityBean);

                    HomeSectionBean topTabBean = new HomeSectionBean();
                    topTabBean.type = 2;
                    items.add(topTabBean);
                    HomeSectionBean qualityBean2 = new HomeSectionBean();
                    qualityBean2.type = 8;qualityBean2.featureData = new ArrayList<>();
                    qualityBean2.featureData.addAll(moviesList.subList(9,moviesList.size()));
                    items.add(qualityBean2);
                }else{
                    HomeSectionBean qualityBean = new HomeSectionBean();
                    qualityBean.type = 8;qualityBean.featureData = new ArrayList<>();
                    qualityBean.featureData.addAll(moviesList);
                    items.add(qualityBean);

                    HomeSectionBean topTabBean = new HomeSectionBean();
                    topTabBean.type = 2;
                    items.add(topTabBean);
                }

            }else{
                // Each later page adds one type 8 row holding all of that page's movies.
                HomeSectionBean qualityBean = new HomeSectionBean();
                qualityBean.type = 8;qualityBean.featureData = new ArrayList<>();
                qualityBean.featureData.addAll(moviesList);
                items.add(qualityBean);
            }
        }

        mainAdapter.setItems(items);
        mainAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(String event) {
        /**
         * 不要收到了就更新，先看看在不在当前的fragment去行为。
         */
        Fragment viewPagerFragment = getParentFragment();
        // Assumes this fragment sits inside a parent fragment; it acts only when both report being
        // visible to the user.
        if (viewPagerFragment.getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(event, AppConstants.textLowerO2)) {
                if (listView != null) {
                    listView.scrollToPosition(0);
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Raised before the request, so loadMovies asks for the next page and appendItems adds to
        // the rows.
        page++;
        loadMovies(false, false);
    }


    private void applyTopFilter(boolean reserved) {
        if (filterData != null) {
            List<FilterItemBean> topItems = filterData.hasShownPrompt;
            if (topItems != null && topItems.size() > 0) {
                //确定选定的频道一级分类菜单
                for (FilterItemBean topItem : topItems) {
                    // Needs every top tag id to be non-null; the first tag whose id equals topId
                    // wins.
                    if (!topItem.id.equals(topId)) {
                        continue;
                    }
                    topId = topItem.id;
                    topTitle = topItem.title;
                    topItem.isselect = true;
                    // The sub-level selection and the movie request run only from inside the
                    // match, so no match means no request.
                    applySubFilter(topItem.getSecondTitle(), reserved);
                    break;
                }
                topAdapter.setItems(filterData.hasShownPrompt);
            }
        }
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Every sub tag is reset, so only the one matching subId stays selected; if none matches,
     * subTitle keeps its earlier value.
     */
    private void applySubFilter(List<FilterItemBean> mScreenList, boolean reserved) {
        if (mScreenList.size() > 0) {
            //确定选定的频道二级分类
            for (FilterItemBean screenBean : mScreenList) {
                if (screenBean.id.equals(subId)) {
                    subId = screenBean.id;
                    subTitle = screenBean.title;
                    screenBean.isselect = true;
                }else{
                    screenBean.isselect = false;
                }
            }
            subAdapter.setItems(mScreenList);
        }
        subAdapter.notifyDataSetChanged();
        // Runs even for an empty sub list, using the current subId.
        loadMovies(true, reserved);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        listView = view.findViewById(R.id.sa_aLR2);
        loadingView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        emptyView = view.findViewById(R.id.btn_aby5);
        titleView = view.findViewById(R.id.sa_aIN4);
        dividerView = view.findViewById(R.id.rv_ahB5);
        floatContainer = view.findViewById(R.id.fl_ajY6);

        // Retry starts over from filters, not just movies.
        retryButton.setOnClickListener(v -> reloadFirstPage());

        // EventBus rejects registering the same subscriber twice, and this runs again each time
        // the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            channelId = getArguments().getString(StringResolver.resolve("", ""));
            autoLoad = getArguments().getBoolean(StringResolver.resolve("", ""));
            source = getArguments().getString(StringResolver.resolve("", ""));
        }
        // Set before setupViews and any load so onUserVisible can proceed once the view exists.
        viewReady = true;
        setupViews();
        // loadFilters clears autoLoad, so this immediate load happens once per view creation.
        if(autoLoad){
            loadFilters();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Can be called before the view exists, so mainAdapter is checked for null before it
            // is reset or released.
            if (mainAdapter != null && mainAdapter.adContainer != null){
                mainAdapter.reset();
            }
        }else{
            if (mainAdapter != null){
                mainAdapter.release();
            }
        }
    }

    public void reloadFirstPage() {
        // loadFilters then reselects the current topId and subId, so the list reloads from page 1
        // with the same choice.
        page = 1;
        loadFilters();
    }

    /**
     * true disables load-more and false enables it; both first end any load-more in progress.
     */
    private void finishRefreshAndLoad(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (hasMore) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    public void subscribeDeleteEvents() {
        com.shapps.mintubeapp.utils.EventBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event ) {
                if (event != null && event instanceof ItemRemovedEvent) {
                    ItemRemovedEvent removeEvent = (ItemRemovedEvent) event;
                    // The size check keeps an out-of-range position from throwing; only items is
                    // changed here.
                    if (items != null && items.size() > removeEvent.position){
                        items.remove(removeEvent.position);
                    }
                }
            }
        }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }
}
