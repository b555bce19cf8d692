/*
 * Shows a paged list of comments for one search key in a RecyclerView that loads more pages when
 * the user scrolls to the end. Views are bound in onViewCreated and the adapter is built in
 * onActivityCreated, so reloadWithKeyword only starts a request once the adapter exists. loadPage
 * sends the request, and its callback turns the response into one header row, comment rows and an
 * optional end marker in the list the adapter shares. After each load, the callback passes the
 * list, cursor and keywords to the registered listener. Events from the event bus can insert a
 * newly received comment under the header, or resend a pending reply or comment after login or
 * sign-up.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentListBean;
import com.pelnotra.youngtunes.data.event.CommentDeleteEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.view.PlayerOverlayView;
import com.pelnotra.youngtunes.ui.activity.SecondaryHostActivity;
import com.pelnotra.youngtunes.ui.adapter.CommentListAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 评论列表
 */
public class CommentListFragment extends SubscriptionFragment3 implements CommentListAdapter.OrderListener {

    /**
     * Bound in onViewCreated, so these are null before then, and setupViews depends on them.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    PlayerOverlayView stateView;

    /**
     * Read from the arguments in onActivityCreated using the same key that newInstance writes,
     * then passed to the adapter and to every listener call.
     */
    private String sourceId;
    private CommentListAdapter adapter;
    private OnDataLoadListener listener;
    /**
     * The adapter gets this same list object, so changes made here appear once
     * notifyDataSetChanged runs. After a non-empty first page, index 0 holds the type 10 header
     * row.
     */
    private List<DetailItemBean> items = new ArrayList<>();
    /**
     * Page number sent with the request. It is reset to 1 on reload or a change of order, and only
     * page 1 adds the header row.
     */
    private int page = 1;
    /**
     * Holds the last len value from the server. The event handler counts it up by one for each
     * inserted comment.
     */
    private String cursor;
    /**
     * Sort order sent with every request and copied into the header row's data_type.
     * onOrderChanged replaces it.
     */
    private String listType = "2";
    private String searchKey;
    private String filter;
    private View footerView;

    /**
     * Stores sourceId under the key that onActivityCreated reads back, so both must use the same
     * StringResolver call.
     */
    public static CommentListFragment newInstance(String sourceId) {
        Bundle args = new Bundle();
        CommentListFragment fragment = new CommentListFragment();
        args.putString(StringResolver.resolve("", ""), sourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mindelementrsm;
    }

    /**
     * Moves to the next page number, then loads with flag 1, so the results are added to the list
     * rather than replacing it.
     */
    public void loadNextPage() {
        page++;
        loadPage(1);
    }

    public void setListener(OnDataLoadListener listener) {
        this.listener = listener;
    }

    /**
     * The list is cleared and the key and filter are stored before the adapter check. If this runs
     * before setupViews, nothing is requested until a later call.
     */
    public void reloadWithKeyword(String type, String relateKey) {
        items.clear();
        searchKey = relateKey;
        filter = type;
        if (adapter == null) {
            return;
        }
        adapter.setMediaId(searchKey);
        adapter.setSourceUrl(sourceId);
        adapter.setSourceTitle(filter);
        // Starting again at page 1 makes the callback add a new header row, and flag 0 reports the
        // load to the listener as a reload.
        page = 1;
        loadPage(0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.btn_afj1);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        stateView = (PlayerOverlayView) view.findViewById(R.id.iv_aOH6);
    }

    /**
     * Called by the adapter when the user picks another order. It uses flag 1, so the listener is
     * told this load is not a reload, even though the list was cleared.
     */
    @Override
    public void onOrderChanged(String newListType) {
        items.clear();
        listType = newListType;
        page = 1;
        loadPage(1);
    }

    /**
     * Receives the whole list after each change, along with flags that tell a reload (isReload)
     * apart from a single inserted comment (isInsert).
     */
    public interface OnDataLoadListener {
        void onPageLoaded(String newCursor, List<DetailItemBean> list, List<String> keywords, boolean isReload, boolean isInsert, String searchKey, String sourceId, String filter);
    }

    @Override
    protected void initData() {
    }

    /**
     * Handles events on the main thread, because they change the shared list and the adapter.
     */
    @Override
    protected Subscription createSubscription() {
        return EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof CommentDeleteEvent) {
                    CommentDeleteEvent commentDeleteEvent = (CommentDeleteEvent) event;
                    if (commentDeleteEvent.comment != null) {
                        ToastUtils.show(StringResolver.getInstance().getString(1247));
                        //把这条数据插入列表
                        DetailItemBean newItem = commentDeleteEvent.comment;
                        if (adapter != null) {
                            adapter.removeFooterView();
                        }
                        // Type 6 is the same row type the load callback gives to comments from the
                        // server.
                        newItem.type = 6;
                        // With an empty list, a header row is created first so that the new
                        // comment ends up at index 1. Otherwise it is inserted right after the
                        // existing header.
                        if (items.size() == 0) {
                            DetailItemBean bean = new DetailItemBean();
                            bean.type = 10;
                            items.add(bean);
                            items.add(newItem);
                        } else {
                            items.add(1, newItem);
                        }
                        if (listener != null) {
                            // Counts the cursor up by one, so "20" becomes "21", and an empty
                            // cursor becomes "1". parseInt needs the cursor to be a decimal
                            // integer.
                            if (TextUtils.isEmpty(cursor)) {
                                cursor = "1";
                            } else {
                                cursor = "" + (Integer.parseInt(cursor) + 1);
                            }
                            listener.onPageLoaded(cursor, items, keywords, false, true, searchKey, sourceId, filter);
                        }
                        adapter.notifyDataSetChanged();
                        // Scrolls to the top, where the inserted comment now sits just under the
                        // header.
                        recyclerView.scrollToPosition(0);
                        return;
                    }
                } else if (event.equals(CommonConstants.LOGIN_SUCCESS) || event.equals(CommonConstants.SIGN_UP_SUCCESS)) {
                    // The host activity's commentPosition chooses what to resend: 1 is the
                    // adapter's reply, 2 the popup's comment, and 3 the popup's reply view. Any
                    // other value does nothing.
                    if (getActivity() instanceof SecondaryHostActivity) {
                        if (((SecondaryHostActivity) getActivity()).commentPosition == 1) {
                            if (adapter != null) {
                                adapter.resendReply();
                            }
                        } else if (((SecondaryHostActivity) getActivity()).commentPosition == 2) {
                            if (adapter != null){
                                if (adapter.commentPopup != null){
                                    adapter.commentPopup.resendComment();
                                }
                            }

                        } else if (((SecondaryHostActivity) getActivity()).commentPosition == 3) {
                            if (adapter != null){
                                if (adapter.commentPopup != null){
                                    if (adapter.commentPopup.replyView != null){
                                        adapter.commentPopup.replyView.resendReply();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Must run before setupViews so that the adapter and later requests see the source id.
            sourceId = getArguments().getString(StringResolver.resolve("", ""));
        }
        setupViews();
    }

    /**
     * 初始化准备
     */
    private void setupViews() {
        // Pull-to-refresh is turned off, so new pages only load through load-more.
        refreshLayout.setEnableRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Passes the items field itself, not a copy, so the callbacks and the event handler update
        // what the adapter shows.
        adapter = new CommentListAdapter(getActivity(), searchKey, "2", items);
        recyclerView.setAdapter(adapter);

        // The footer is inflated once and kept, so an empty reload can add it back. Its top and
        // bottom margins are 45 dp each.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.roomlinkagebcom, null);
        IconView iv_iconFontCommon = footerView.findViewById(R.id.iv_agL4);
        iv_iconFontCommon.setMyImageDrawable(396);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int value45 = AppContext.dpToPx(getActivity(), 45.0F);
        params.setMargins(0, value45, 0, value45);
        footerView.setLayoutParams(params);
        adapter.addFooterView(footerView);

        adapter.setOrderListener(this);
        adapter.notifyDataSetChanged();

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }


    //加载数据，page为0时表示重新加载
    private void loadPage(final int page) {

        // Without a search key no request is sent. Only the load-more spinner is stopped.
        if (TextUtils.isEmpty(searchKey)) {
            //reset默认情况
            finishRefresh();
            return;
        }
        // The loading indicator is shown only while the fragment is visible to the user.
        if (getUserVisibleHint()) {
            showLoading();
        }
        // The request uses the page field, not the parameter. The parameter only says whether this
        // load is a reload (0) or adds to the list.
        ApiRequests.postPairIntAndText("2", searchKey, this.page, listType, new ResultCallback() {
            @Override
            public void onSuccess(int rq, String response) {
                hideLoading();
                finishRefresh();
            }

            @Override
            public void onFailure(int code, String responseStr) {
                hideLoading();
                finishRefresh();
                // The list is built in the failure callback from responseStr, while the success
                // callback only stops the indicators.
                CommentListBean result = JsonUtils.fromJson(responseStr, CommentListBean.class);

                // Words from the response are added to keywords, which this method only ever adds
                // to.
                if (result != null && result.getData().getListData() != null && result.getData().getWord() != null) {
                    keywords.addAll(result.getData().getWord());
                }
                if (result != null && result.getData().getListData() != null && result.getData().getListData().size() > 0) {
                    // Only the first page gets a header row, and that row carries the current sort
                    // order.
                    if (getPage() == 1) {
                        DetailItemBean header = new DetailItemBean();
                        header.data_type = getListType();
                        header.type = 10;
                        getItems().add(header);
                    }
                    // The empty-state footer is removed as soon as there are rows to show.
                    adapter.removeFooterView();
                    for (DetailItemBean item : result.getData().getListData()) {
                        item.type = 6;
                    }
                    getItems().addAll(result.getData().getListData());
                    // len is compared with the number of rows minus the header. With a header and
                    // 20 comments, size 21 matches len "20", so a type -30 marker row is added at
                    // the end.
                    if (TextUtils.equals(result.getData().getLen(), "" + (getItems().size() - 1))) {
                        DetailItemBean special = new DetailItemBean();
                        special.type = -30;
                        getItems().add(special);
                    }
                    setCursor(result.getData().getLen());
                    if (getListener() != null) {
                        getListener().onPageLoaded(result.getData().getLen(), getItems(), keywords, page == 0, false, getSearchKey(), getSourceId(), getFilter());
                    }
                } else {
                    //说明已经加载完了
                    if (page == 0) {
                        getItems().clear();
                        if (getFooterView() != null) {
                            adapter.addFooterView(getFooterView());
                        }
                        if (getListener() != null) {
                            getListener().onPageLoaded("", getItems(), keywords, true, false, getSearchKey(), getSourceId(), getFilter());
                        }
                    } else {
                        if (getListener() != null) {
                            getListener().onPageLoaded(getCursorValue(), getItems(), keywords, false, false, getSearchKey(), getSourceId(), getFilter());
                        }
                    }
                    // Both empty cases mark the overlay view as having no more data.
                    stateView.setNoMoreData(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * These accessors let the anonymous callback read the fragment's current state when the
     * response arrives, not the state when the request was sent.
     */
    private String getFilter() {
        return filter;
    }

    private void setCursor(String cursor){
        this.cursor = cursor;
    }

    private int getPage() {
        return page;
    }

    private String getCursorValue(){
        return cursor;
    }

    private OnDataLoadListener getListener() {
        return listener;
    }

    private String getSourceId() {
        return sourceId;
    }

    private View getFooterView() {
        return footerView;
    }

    private String getListType() {
        return listType;
    }

    private List<DetailItemBean> getItems() {
        return items;
    }

    private String getSearchKey() {
        return searchKey;
    }

    /**
     * Words collected from the responses. They are passed to the listener on every load and every
     * insert.
     */
    List<String> keywords = new ArrayList<>();

    /**
     * Checks for null because this can run before the views are bound, as in the empty-key return
     * in loadPage.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }
}
