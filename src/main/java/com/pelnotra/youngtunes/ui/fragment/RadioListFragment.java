/*
 * Shows a paged, swipe-refreshable list of radio stations that match a search keyword and a
 * country. onCreate reads the keyword from the arguments and onViewCreated binds the views.
 * onActivityCreated then resets the page and calls initList, which builds the adapter, shows the
 * loading state and makes the first request. loadRadios prefers the keyword typed in the
 * activity's search field, picks a country code and posts a request for the current page. The
 * reply either fills or extends the list through bindRadioData, or switches to the empty state.
 * onRefresh, onLoadMore and bindRadioData share the page counter: the first two set it, and
 * bindRadioData reads it to choose between replacing and appending.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ChannelListBean2;
import com.pelnotra.youngtunes.data.bean.RadioCountryResponseBean;
import com.pelnotra.youngtunes.data.bean.RadioSearchResponseBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.RadioAdapter;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;

public class RadioListFragment extends SubscriptionFragment3 implements com.chad.library.adapter.base.listener.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.listener.OnLoadMoreListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout loadingLayout;
    View emptyView;

    RadioAdapter adapter;
    /**
     * Starts as the argument read in onCreate, but each loadRadios overwrites it with the
     * activity's search field when that field exists.
     */
    public String keyword;
    /**
     * One-based page number. At 1 the next reply replaces the list, and above 1 it is appended.
     * onLoadMore increments it, and onRefresh and onActivityCreated reset it.
     */
    private int page = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 20;
    private int sourceId;
    /**
     * Stays -1 unless onCreate finds a non-empty saved value.
     */
    private String cachedCountry = "-1";
    private View headerView;
    ArrayList<ChannelListBean2.ItemsBean> radioList;

    private void addHeaderView() {
        if (adapter != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gigainterfacelyot, null);
            LinearLayout topLayout = view.findViewById(R.id.rv_aqj2);

            adapter.addHeaderView(view);
        }
    }

    private void loadRadios() {
        // Without an activity, neither the search field nor the preferences can be read, so no
        // request is made.
        if (this.getActivity() == null) {
            return;
        }
        // The search field lives in the hosting activity, not in this fragment's layout; if it is
        // absent, the previous keyword is kept.
        SearchEditText search_keyword_et = this.getActivity().findViewById(R.id.sp_aNH3);
        if (search_keyword_et != null) {
            keyword = search_keyword_et.getText().toString();
        }
        // The saved country is stored as JSON. When parsing yields null, the country of the device
        // locale is used instead.
        RadioCountryResponseBean.RadioCountryBean1 countryBean = json.JsonUtils.fromJson(
                (String) PrefsUtil.get(getActivity(),
                        AppConstants.PREF_RADIO_COUNTRY, ""), RadioCountryResponseBean.RadioCountryBean1.class);
        String countryCode = "";
        if (countryBean != null) {
            countryCode = countryBean.country_code;
        } else {
            countryCode = DeviceInfo2.getLocaleCountry(AppContext.get());
        }
        // page is read when the call is made, so callers must update it first, as onLoadMore and
        // onRefresh do.
        ApiRequests.postStringIntsAndString(keyword, page, pageSize, countryCode, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                // This branch carries no station list. It shows the empty state, stops the refresh
                // spinner and marks load-more as ended, so no further pages are requested.
                if (!RadioListFragment.this.isDetached()) {
                    showEmpty();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The spinners are stopped before parsing, so they end even when the reply cannot
                // be used.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

                RadioSearchResponseBean searchBean = json.JsonUtils.fromJson(message, RadioSearchResponseBean.class);
                // An unparseable reply or a missing station list leaves the current list and the
                // view state unchanged.
                if (searchBean == null || searchBean.data == null || searchBean.data.radiolist == null) {
                    return;
                }

                showList();
                bindRadioData(searchBean);
            }
        });
    }

    private void initList() {
        // Uses recyclerView and refreshLayout, which are bound in onViewCreated; calling this from
        // onActivityCreated ensures that order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and receives the keyword from the arguments, because loadRadios
        // has not read the search field yet.
        adapter = new RadioAdapter(getContext(), new ArrayList<>(), keyword);
        // Keeps the header and footer visible while the empty view is shown.
        adapter.setHeaderWithEmptyEnable(true); adapter.setFooterWithEmptyEnable(true);
        adapter.setOnItemClickListener(this);


        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // Load-more calls onLoadMore, which advances page before it requests.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

        adapter.setEmptyView(R.layout.salecollapsetwc);

        refreshLayout.setOnRefreshListener(this);

        // The loading panel stays visible until the first reply chooses between the list and the
        // empty state.
        this.showLoading();
        loadRadios();
    }

    public static RadioListFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(AppConstants.ARG_KEYWORD, param1);

        RadioListFragment fragment = new RadioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RadioListFragment newInstanceWithType(String param1, int typeId) {
        Bundle args = new Bundle();
        args.putString(AppConstants.ARG_KEYWORD, param1);
        // Also stores typeId, which onCreate reads into sourceId; newInstance leaves it out, so
        // getInt returns 0.
        args.putInt(AppConstants.ARG_TYPE_ID, typeId);

        RadioListFragment fragment = new RadioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 绑定电台数据的方法
    private void bindRadioData(RadioSearchResponseBean searchBean) {
        // Page 1 replaces the adapter contents and reports a search-result event. Its fourth
        // argument is 1 when stations came back and 2 when the list is empty. Later pages append.
        // For example, after pages 1 and 2 (up to 40 items), a refresh sets page back to 1, so the
        // next reply replaces all 40.
        if (page == 1) {
            adapter.setList(searchBean.data.radiolist);

            if (searchBean.data != null && searchBean.data.radiolist.size() > 0) {
                EventReporter.reportSearchResultEvent(
                        "9",
                        5,
                        "0",
                        1,
                        keyword,
                        "null",
                        2,
                        1,
                        0
                );
            } else {
                EventReporter.reportSearchResultEvent(
                        "9",
                        5,
                        "0",
                        2,
                        keyword,
                        "null",
                        2,
                        1,
                        0
                );
            }
        } else {
            adapter.addData(searchBean.data.radiolist);
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            // An empty page ends load-more. For example, if page 4 returns no stations, the
            // earlier items stay and page 5 is never requested.
            if (searchBean == null || searchBean.data == null || searchBean.data.radiolist.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.factkeywordformt;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so that the first reply for the newly built adapter replaces the list instead of
        // appending to it.
        page = 1;
        initList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, keyword stays null and sourceId stays 0.
        if (getArguments() != null) {
            keyword = getArguments().getString(AppConstants.ARG_KEYWORD);
            sourceId = getArguments().getInt(AppConstants.ARG_TYPE_ID);
        }
        if (getContext() != null) {
            // Reads a saved string that defaults to -1 and keeps it only when it is not empty.
            String savedCountry = (String) PrefsUtil.get(getContext(),
                    StringResolver.resolve("", ""), "-1");
            if (!TextUtils.isEmpty(savedCountry)) {
                cachedCountry = savedCountry;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so loadRadios asks for the next page.
        page++;
        loadRadios();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly and is turned off only by one of the request
        // callbacks.
        refreshLayout.setRefreshing(true);
        // Back to page 1, so the reply replaces the list instead of appending to it.
        page = 1;
        loadRadios();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_aey7);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.iv_aoe2);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.sa_aIB9);
        emptyView = view.findViewById(R.id.fl_alw8);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * showList, showEmpty and showLoading each set the loading panel, the list and the empty view.
     * Their null checks let them run before the views are bound.
     */
    protected void showList() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showEmpty() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            // The empty view appears only while the adapter holds no items; otherwise the list is
            // hidden and the empty view is left as it was.
            if (adapter != null && adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
