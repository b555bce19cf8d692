/*
 * Shows a paged, searchable list of radio stations in a RecyclerView with pull-to-refresh and
 * load-more. Once the activity is created, initList builds the adapter and calls requestRadios,
 * which reads the search text from the host activity's search field and a country code from saved
 * preferences or the device locale, then posts the query for the current page. onRefresh resets
 * page to 1 and onLoadMore increments it before requesting again; applyRadioList replaces the list
 * on page 1 and appends otherwise. showLoading, showList and showEmpty switch among three sibling
 * views, and the first visible moment sends one analytics event carrying emptyState.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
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
import com.pelnotra.youngtunes.data.bean.CountryResponse;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.bean.RadioSearchResponseBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.RadioListAdapter;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

public class ArtistsFragment extends SubscriptionFragment3 implements com.chad.library.adapter.base.listener.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.listener.OnLoadMoreListener {

    /**
     * newInstance sets this, but onCreate later overwrites it with the activity intent extra, so
     * reportPageShown sends the intent value, for example "0" when the extra is absent.
     */
    private String sourceId = "-1";
    public String keyword;
    /**
     * One-based page number sent with each request; while it is 1, applyRadioList replaces the
     * adapter's data instead of appending.
     */
    private int page = 1;
    private int pageSize = 20;
    private int type;
    private int intentId;
    RadioListAdapter adapter;
    ArrayList<ChannelListBean2.ItemsBean> channelItems;
    /**
     * Stays 0 until a first page is applied, then becomes 1 if that page had items or 2 if it was
     * empty; reportPageShown sends it.
     */
    private int emptyState;
    private View headerView;
    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefresh;

    RelativeLayout loadingView;

    View emptyView;
    /**
     * Set on the first visible call so reportPageShown runs at most once per fragment instance.
     */
    boolean firstLoadDone = false;

    private void addHeaderLayout() {
        if (adapter == null) return;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gigainterfacelyot, null);
        LinearLayout headerLayout = view.findViewById(R.id.rv_aqj2);
        adapter.addHeaderView(view);
    }

    /**
     * Returns early without an activity, since both the search field and the preferences lookup
     * need it. Text in the search field, when present, replaces the keyword taken from the
     * arguments.
     */
    private void requestRadios() {
        if (getActivity() == null) {
            return;
        }
        SearchEditText back = getActivity().findViewById(R.id.sp_aNH3);
        if (back != null) {
            keyword = back.getText().toString();
        }
        String value = (String)PrefsUtil.get(getActivity(), AppConstants.PREF_RADIO_COUNTRY, "");
        CountryResponse.RadioCountryBean1 radioCountry = JsonUtils.fromJson(value, CountryResponse.RadioCountryBean1.class);
        String country_code = "";
        // A saved country takes priority; only when the parsed value is null is the device
        // locale's country sent.
        if (radioCountry != null) {
            country_code = radioCountry.country_code;
        } else {
            country_code = DeviceInfo2.getLocaleCountry(AppContext.getContext());
        }
        ApiRequests.postStringIntsAndString( keyword, page, pageSize, country_code, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                // Hides the list and, only when the adapter holds no items, shows the empty view;
                // loadMoreEnd then stops further paging.
                if (!isDetached()) {
                    showEmpty();
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            // Stops the spinner and finishes the pending load-more, then parses the message as a
            // search response; only when it carries a radiolist is the list shown and filled.
            @Override
            public void onFailure(int code, String message) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                RadioSearchResponseBean bean = JsonUtils.fromJson(message, RadioSearchResponseBean.class);
                if (bean != null && bean.data != null && bean.data.radiolist != null) {
                    showList();
                    applyRadioList(bean);
                }
            }
        });
    }

    /**
     * Must run after onViewCreated, because recyclerView and swipeRefresh are used here without
     * null checks. Enabling header and footer with the empty view keeps them on screen when no
     * items are loaded.
     */
    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RadioListAdapter(getActivity(), new ArrayList<>(), keyword);
        adapter.setHeaderWithEmptyEnable(true); adapter.setFooterWithEmptyEnable(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnRadioClickListener(new RadioListAdapter.OnRadioClickListener() {
            @Override
            public void onRadioClick(View v, int pos, RadioBean item) {
                // Starts playback of the tapped station and then records two analytics events with
                // its name, id, the current keyword and the country code.
                UIHelper.playRadio(getActivity(), item, "", 0, 0, 116, 4);
                EventReporter.reportTriStrings(18, item.radio_name, keyword, CountryRadioFragment.countryCode);
                EventReporter.reportPlaceholder(1, item.id);
            }
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setEmptyView(R.layout.salecollapsetwc);
        swipeRefresh.setOnRefreshListener(this);
        // The loading view stays up until one of the request callbacks switches to the list or
        // empty view.
        showLoading();
        requestRadios();
    }

    public static ArtistsFragment newInstance(String sourceId, String keyword, int type) {
        Bundle args = new Bundle();
        args.putString(AppConstants.ARG_KEYWORD, keyword);
        ArtistsFragment fragment = new ArtistsFragment();
        fragment.setArguments(args);
        fragment.keyword = keyword;
        fragment.type = type;
        fragment.sourceId = sourceId;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.likeinstantobtn;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets paging so a recreated view starts again from the first page before initList
        // requests it.
        page = 1;
        initList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString(AppConstants.ARG_KEYWORD);
            type = getArguments().getInt(AppConstants.ARG_TYPE);
        }

        intentId = getActivity().getIntent().getIntExtra(StringResolver.resolve("", ""), 0);

        sourceId = "" + intentId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMore() {
        // Advancing page before the request, for example from 1 to 2, makes applyRadioList append
        // instead of replace.
        page++;
        requestRadios();
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        // Going back to page 1 makes the next response replace the whole list.
        page = 1;
        requestRadios();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_aey7);
        swipeRefresh = view.findViewById(R.id.iv_aoe2);
        loadingView = view.findViewById(R.id.sa_aIB9);
        emptyView = view.findViewById(R.id.fl_alw8);
    }

    /**
     * Edits the response's list in place before handing it to the adapter. With 8 radios the extra
     * item lands at index 5, giving 9; with 3 radios it is appended as the fourth; an empty list
     * gets nothing added.
     */
    private void applyRadioList(RadioSearchResponseBean bean) {
        List<RadioBean> radios = bean.data.radiolist;
        // Insert an extra item at position 5, or at the end of shorter lists
        if (radios.size() > 0) {
            RadioBean item = new RadioBean();
            item.description = StringResolver.resolve("", "");
            if (radios.size() > 5) {
                radios.add(5, item);
            } else {
                radios.add(item);
            }
        }
        // Only the first page decides emptyState, so later pages never change what reportPageShown
        // sends.
        if (page == 1) {
            adapter.setList(radios);
            if (radios.size() > 0) {
                emptyState = 1;
            } else {
                emptyState = 2;
            }
        } else {
            adapter.addData(radios);
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            // Any non-empty page gains the extra item, so only an empty response ends load-more
            // here.
            if (radios.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Reads the hint back from the superclass and reports only on the first visible call;
            // exceptions are printed and ignored.
            if (this.getUserVisibleHint()) {
                if (!firstLoadDone) {
                    firstLoadDone = true;
                    reportPageShown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportPageShown() {
        EventReporter.reportSearchResultEvent(sourceId, 5, "0", emptyState, keyword, "null", 2, 1, 0);
    }

    protected void showList() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    /**
     * Always hides the list even when it has items; the empty view becomes visible only when the
     * adapter holds no items.
     */
    protected void showEmpty() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.GONE);
        if (emptyView != null && adapter != null && adapter.getItemCount() <= 0)
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the loading view; showList or showEmpty must be called afterwards to leave this
     * state.
     */
    protected void showLoading() {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        if (recyclerView != null) recyclerView.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }
}
