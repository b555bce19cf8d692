/*
 * Shows a paged, two-column staggered list of topic entries for one channel, fetched through
 * ApiRequests.postParamListPaged, with pull-to-refresh and load-more from SmartRefreshLayout. The
 * factory methods store creation arguments that onViewCreated reads before it wires the views,
 * builds the adapter and may start the first load; otherwise lazyLoad starts it. Each response
 * becomes SectionBean items in the shared items list, which is then handed to ContentAdapter.
 * Visibility and lifecycle callbacks pause and resume the adapter, while two event buses deliver
 * scroll-to-top requests and item removals.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.FilterBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.TopicListBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.ContentAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class FeedListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private ContentAdapter adapter;
    private List<SectionBean> items;
    /**
     * One-based page number: refresh and retry reset it to 1, load-more increments it before the
     * request, and page 1 decides whether the list is cleared and the loading view is shown.
     */
    private int page=1;
    private String channelId;
    private String categoryName;
    private ArrayList<FilterBean.Params> params;
    private int pageSize = 30;
    /**
     * Taken from the creation arguments; when true, onViewCreated loads immediately, and loadData
     * clears it.
     */
    private boolean autoLoad;
    /**
     * Set by the first loadData call so that lazyLoad fetches only once per fragment instance.
     */
    private boolean loaded = false;

    private void resumeAdapter() {
        // Resuming requires the adapter's rootLayout to exist, while pausing below only needs the
        // adapter itself.
        if (adapter != null && adapter.rootLayout!=null) {
            adapter.onAttached();
        }
    }

    private void pauseAdapter() {
        if (adapter != null) {
            adapter.onDetached();
        }
    }

    /**
     * Same as newInstance but also stores the filter params sent with every request; with
     * newInstance, params stays null because the key is absent from the bundle.
     */
    public static FeedListFragment newInstanceWithParams(String id, boolean load, String name, ArrayList<FilterBean.Params> p) {
        Bundle bundle=new Bundle();
        bundle.putBoolean(StringDecoder.decode("",""),load);
        bundle.putString(StringDecoder.decode("",""),name);
        bundle.putString(StringDecoder.decode("",""),id);
        bundle.putSerializable(StringDecoder.decode("",""),p);
        FeedListFragment fragment=new FeedListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void finishLoading(boolean hasMore) {
        if(refreshLayout!=null) {
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void finishRefresh() {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Must run after the arguments are read, because the adapter is built with categoryName; items
     * is created here so the load callbacks always have a list to fill.
     */
    private void setupList() {
        subscribeRemovals();
        items=new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter=new ContentAdapter(getActivity(), 0, categoryName,1);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.heapredefinelttl;
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the views exist and no load has happened yet, so a fragment that
        // auto-loaded in onViewCreated is not fetched again.
        if(viewCreated&&!loaded){
            loadData(true);
        }
    }

    RecyclerView recyclerView;
    Button retryButton;
    SmartRefreshLayout refreshLayout;
    LinearLayout loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onViewCreated, so a recreated view registers again
        // without a duplicate subscription.
        EventBus.getDefault().unregister(this);
    }




    @Subscribe
    public void onEvent(String action) {
        // Acts only when both this fragment and its parent are visible, so among sibling pages
        // only the one on screen scrolls to the top and refreshes.
        if(getParentFragment().getUserVisibleHint()&&getUserVisibleHint()&&TextUtils.equals(action, PrefKeys.SCROLL_TO_TOP)  && recyclerView!=null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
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
        // A hidden page is not resumed here; setUserVisibleHint resumes it once it becomes
        // visible.
        if(getUserVisibleHint()) {
            resumeAdapter();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=(RecyclerView)view.findViewById(R.id.ll_abA4);
        retryButton=(Button)view.findViewById(R.id.sa_aHG4);
        refreshLayout=(SmartRefreshLayout)view.findViewById(R.id.iv_aGK3);
        loadingView=view.findViewById(R.id.rv_aGI1);
        // Lambda wiring for the retry button, shown by the request callback's onSuccess branch.
        retryButton.setOnClickListener(v -> onRetryClick());

        // greenrobot EventBus throws if the same subscriber registers twice, so a check guards the
        // call on each view creation.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewCreated=true;
        // Keys come from StringDecoder.decode and must match those used by the factory methods.
        if(getArguments()!=null){
            autoLoad=getArguments().getBoolean(StringDecoder.decode("",""));
            categoryName=getArguments().getString(StringDecoder.decode("",""));
            channelId=getArguments().getString(StringDecoder.decode("",""));
            params=(ArrayList<FilterBean.Params>) getArguments().getSerializable(StringDecoder.decode("",""));
        }
        setupList();
        // An immediate load; otherwise loading waits for lazyLoad from the base class.
        if(autoLoad) {
            loadData(true);
        }
    }


    public static FeedListFragment newInstance(String id, boolean load, String name) {
        Bundle bundle=new Bundle();
        bundle.putBoolean(StringDecoder.decode("",""),load);
        bundle.putString(StringDecoder.decode("",""),name);
        bundle.putString(StringDecoder.decode("",""),id);
        FeedListFragment fragment=new FeedListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean viewCreated=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            resumeAdapter();
        }else{
            pauseAdapter();
        }
    }

    /**
     * Restarts from the first page with showLoadingStatus true, so the result is reported through
     * EventReporter.
     */
    public void onRetryClick() {
        page=1;
        loadData(true);
    }

    /**
     * Listens on the app-wide RxJava bus on the main thread; a type 1 ItemRemovedEvent removes the
     * entry at its position, but only while this page is visible and the position is within the
     * list, so out-of-range positions are ignored.
     */
    public void subscribeRemovals() {
        com.shapps.mintubeapp.utils.EventBus.getInstance().toObservable()
                .observeOn( AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if(event == null){
                            return;
                        }
                        if(getUserVisibleHint()){
                            if(event instanceof ItemRemovedEvent){
                                ItemRemovedEvent rim=(ItemRemovedEvent)event;
                                if(rim.type==1) {
                                    if(items!=null) {
                                        if(items.size()> rim.position) {
                                            items.remove(rim.position);
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribe( com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Page advances before the request and loads without reporting, because showLoadingStatus
        // is false.
        page++;
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        page=1;
        loadData(false);
    }

    /**
     * showLoadingStatus is true only for the first load and retry; it controls whether load
     * results and elapsed milliseconds are reported, and only when categoryName is non-empty.
     */
    private void loadData(final boolean showLoadingStatus) {
        loaded=true;
        autoLoad=false;
        // The full-page loading view is shown only for the first page; later pages rely on the
        // refresh layout's own footer.
        if(page==1){
            loadingView.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.GONE);
        final long startTime= System.currentTimeMillis();
        ApiRequests.postParamListPaged(channelId, params, page, pageSize, new ResultCallback() {
            @Override
            public void onFailure(int code, String response) {
                long elapsed= System.currentTimeMillis()-startTime;
                // The onFailure branch receives the response body and builds the list; page 1
                // clears the old items first, so later pages are appended to what is already
                // there.
                if(page==1){
                    items.clear();
                }
                finishRefresh();
                finishLoading(true);
                loadingView.setVisibility(View.GONE);
                TopicListBean bean= JsonUtils.fromJson(response,TopicListBean.class);
                if(bean!=null&&bean.getData()!=null&&bean.getData().size()>0) {
                    if(showLoadingStatus&&!TextUtils.isEmpty(categoryName)) {
                        EventReporter.reportLoadResult("1", "", categoryName, "" + elapsed);
                    }
                    // entries marked top_coll are grouped into one header item
                    SectionBean data1=new SectionBean();
                    data1.type=12;
                    data1.newTopicData =new ArrayList<>();
                    for(int i=0;i<bean.getData().size();i++){
                        TopicListBean.DataBeanX data2=bean.getData().get(i);
                        SectionBean temp=new SectionBean();
                        if(TextUtils.equals(data2.getTop_coll(),"1")){
                            data1.newTopicData.add(data2);
                        }else {
                            temp.type = 10;
                            temp.newTopicData=new ArrayList<>();
                            temp.newTopicData.add(data2);
                            items.add(temp);
                        }
                        // first page gets an extra type 2 item after the seventh entry
                        if(page==1&&bean.getData().size()>=7&&i==6){
                            SectionBean ad=new SectionBean();
                            ad.type=2;
                            items.add(ad);
                        }
                    }
                    if(data1.newTopicData.size()>0&&page==1) {
                        items.add(0, data1);
                    }
                    // The adapter receives the whole accumulated list and redraws everything
                    // instead of only the appended range.
                    adapter.replaceItems(items);
                    adapter.notifyDataSetChanged();
                }else{
                    // An empty or unparseable body leaves the existing items untouched and reports
                    // status "3" instead of "1".
                    finishLoading(false);
                    if(showLoadingStatus&&!TextUtils.isEmpty(categoryName)) {
                        EventReporter.reportLoadResult("3", "", categoryName, "" + elapsed);
                    }
                }
            }

            @Override
            public void onSuccess(int errorType, String msg) {
                // Here errorType -2 is reported as status "2"; any other value is reported as "4"
                // along with msg.
                if(showLoadingStatus&&!TextUtils.isEmpty(categoryName)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (errorType == -2) {
                        EventReporter.reportLoadResult("2", "", categoryName, "" + elapsed);
                    }else{
                        EventReporter.reportLoadResult("4", msg, categoryName, "" + elapsed);
                    }
                }
                loadingView.setVisibility(View.GONE);
                finishRefresh();
                finishLoading(true);
                // The retry button stays visible until the next loadData hides it.
                if(retryButton!=null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
