/*
 * Shows radio stations in a RecyclerView inside a SmartRefreshLayout, taken either from a locally
 * selected list or from a request keyed by a country code. onActivityCreated builds the list,
 * registers a broadcast receiver and starts a load; pull-to-refresh, the retry button and each
 * matching broadcast rerun that same showLoadingAndLoad path. The static fields loadState,
 * locationFlag and countryCode outlive the instance and record where the last list came from, the
 * server's location flag and the country used. A choice dialog opens RadioListActivity in one of
 * two modes, and each step is reported through EventReporter.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CountryBean;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.bean.RadioTopBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.activity.Pj83Activity;
import com.pelnotra.youngtunes.ui.activity.RadioListActivity;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.ui.adapter.RadioAdapter3;
import com.pelnotra.youngtunes.ui.dialogs.ChoiceDialog2;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.NetworkUtils;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CountryRadioFragment extends com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by loadLocalData: 1 when local items were shown, 2 when the network request was made
     * instead; stays 0 before the first load.
     */
    public static int loadState = 0;
    /** Server's by-location flag for radio (0: no location choice); read by ChoiceDialog2. */
    public static int locationFlag = 0;

    /**
     * Overwritten by every fetchCountryData and sent with the dialog and country reports, so it
     * holds the last country requested.
     */
    public static String countryCode = "";
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View loadingView;
    Button retryButton;
    TextView statusText;
    private RadioAdapter3 adapter;
    /**
     * The same list instance is handed to the adapter and is cleared and refilled in place, never
     * replaced.
     */
    private List<RadioBean> items = new ArrayList<>();
    private CountryReceiver countryReceiver;
    private int sourceType;
    private int sourceId;
    /**
     * Sent as the first field of the song-switch report from onDestroy.
     */
    private int statType = 3;

    public static CountryRadioFragment newInstance() {
        return new CountryRadioFragment();
    }

    private void resumeHook() {
    }

    public static CountryRadioFragment newInstanceWithCountry(String countryCode) {
        Bundle args = new Bundle();
        args.putString(StringResolver.resolve("", ""), countryCode);

        CountryRadioFragment fragment = new CountryRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadLocalData() {
        // Clearing first means a refresh never appends to the previous list.
        items.clear();
        List<RadioBean> c = NetworkUtils.getSelectedItems();
        items.addAll(c);
        // An empty local selection falls back to the network, and loadState is set to 2 after the
        // request is issued.
        if (c == null || c.size() < 1) {
            fetchCountryData();
            loadState = 2;
        } else {
            // Local items are shown at once with no network call; the adapter gets the refilled
            // list and redraws all rows.
            statusText.setText(StringResolver.getInstance().getString(101));
            loadState = 1;
            loadingView.setVisibility(View.GONE);
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void fetchCountryData() {
        statusText.setText(StringResolver.getInstance().getString(367));
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);

        // The saved country is JSON under PREF_RADIO_COUNTRY with an empty default; when parsing
        // gives null, the device locale's country is used.
        CountryBean.RadioCountryBean1 parseObject = JsonUtils.parseObject((String) PrefsUtil.get(getActivity(), AppConstants.PREF_RADIO_COUNTRY, ""), CountryBean.RadioCountryBean1.class);
        if (parseObject != null) {
            countryCode = parseObject.country_code;
        } else {
            // No saved country: fall back to the device's country
            countryCode = DeviceInfo2.getLocaleCountry(AppContext.getContext());
        }
        ApiRequests.postStringSingleAlt(countryCode, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Each outcome first ends the loading view, the pull-to-refresh and the load-more
                // indicators.
                loadingView.setVisibility(View.GONE);
                finishRefreshLayout();
                updateRefreshState(true);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                loadingView.setVisibility(View.GONE);
                finishRefreshLayout();
                updateRefreshState(true);
                // The callback's message is parsed as a RadioTopBean; if either it or its data is
                // null, the list is hidden and only the retry button is shown.
                RadioTopBean baseResp = JsonUtils.parseObject(errorMessage, RadioTopBean.class);
                if (baseResp == null || baseResp.data == null) {
                    recyclerView.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                    return;
                }
                // The location flag is stored statically, then items is cleared and refilled from
                // top_data.info only when it has entries, so an empty result leaves an empty list.
                locationFlag = baseResp.data.by_location_flag;
                items.clear();
                List<RadioBean> tabs = baseResp.data.top_data.info;

                if (tabs != null && tabs.size() > 0) {
                    items.addAll(baseResp.data.top_data.info);
                }
                adapter.setData(items);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * The load-more animation always ends; every caller here passes true, so load-more is never
     * re-enabled through this method.
     */
    private void updateRefreshState(boolean complete) {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMore();
            if (!complete) {
                this.refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void finishRefreshLayout() {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
        }
    }

    private void initRecycler() {
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
        // The list takes no focus and does no nested scrolling of its own.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        this.recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // A cache of 300 item views and a private RecycledViewPool keep bound rows around instead
        // of rebinding them while scrolling.
        this.recyclerView.setItemViewCacheSize(300);
        this.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same items instance, so later in-place edits plus
        // notifyDataSetChanged update what it shows.
        adapter = new RadioAdapter3(this.activity);
        adapter.setData(items);
        this.recyclerView.setAdapter(this.adapter);
        countryReceiver = new CountryReceiver();
        // Listens for the action Pj83Activity.CLASS_NAME; the registerReceiver overload taking a
        // flags argument exists only from API 26, hence the version check.
        IntentFilter intentFilter = new IntentFilter(Pj83Activity.CLASS_NAME);
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().registerReceiver(countryReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(countryReceiver, intentFilter);
            }
        }
    }

    /**
     * Shared entry for the first load, pull-to-refresh, retry and broadcasts: spinner on, retry
     * hidden, then local data or the network.
     */
    private void showLoadingAndLoad() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        loadLocalData();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // There is no paging here: a load-more gesture just ends its indicator and leaves the list
        // as it is.
        updateRefreshState(true);
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        showLoadingAndLoad();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStartFragment() {
        statusText.setText(StringResolver.getInstance().getString(101));

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sourceType = getActivity().getIntent().getIntExtra(SearchActivity.EXTRA_SEARCH_TYPE, 0);
        sourceId = getActivity().getIntent().getIntExtra(SearchActivity.EXTRA_KEYWORD, 0);
        // initRecycler must come before the first load, because loading writes to the adapter and
        // refreshLayout set up there.
        initRecycler();

        showLoadingAndLoad();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_country_radio, container, false);
    }

    public void onRetryClick() {
        showLoadingAndLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initRecycler, through the host activity, which must
        // still be attached at this point.
        if (countryReceiver != null) {
            getActivity().unregisterReceiver(countryReceiver);
        }
        EventReporter.reportSongSwitch(this.statType, 1, "", "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeHook();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        loadingView = view.findViewById(R.id.loading_view);
        retryButton = view.findViewById(R.id.retry_button);
        statusText = view.findViewById(R.id.status_text);
        retryButton.setOnClickListener(v -> onRetryClick());
    }

    public void onPageHidden() {
    }

    //弹出选项对话框
    public void showOptionsDialog() {
        // Opening the dialog, accepting and rejecting are reported with codes 22, 24 and 23, each
        // with the current countryCode.
        EventReporter.reportTriStrings(22, "", "", countryCode);
        ChoiceDialog2 choiceDialog = new ChoiceDialog2(getActivity());
        choiceDialog.setListener(new ChoiceDialog2.ChoiceListener() {
            @Override
            public void onAccept() {
                String titleName = StringResolver.getInstance().getString(356);
                Intent intent = new Intent(getActivity(), RadioListActivity.class);
                // Both choices start RadioListActivity with the same first extra, 11, and differ
                // in title text and the third extra: 11 on accept, 10 on reject.
                intent.putExtra(StringResolver.decode("", ""), 11);
                intent.putExtra(StringResolver.decode("", ""), titleName);
                intent.putExtra(StringResolver.decode("", ""), 11);
                getActivity().startActivity(intent);
                EventReporter.reportTriStrings(24, "", "", countryCode);
            }

            @Override
            public void onReject() {
                String titleName = StringResolver.getInstance().getString(364);
                Intent intent = new Intent(getActivity(), RadioListActivity.class);
                intent.putExtra(StringResolver.decode("", ""), 11);
                intent.putExtra(StringResolver.decode("", ""), titleName);
                intent.putExtra(StringResolver.decode("", ""), 10);
                getActivity().startActivity(intent);
                EventReporter.reportTriStrings(23, "", "", countryCode);
            }
        });
        choiceDialog.show();
    }

    //统计国家
    public void reportCountryStats() {
        // Reports only the static countryCode, so it reflects the country of the most recent
        // fetch.
        EventReporter.reportSingleText(countryCode);
    }

    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every matching broadcast reruns the full load, trying the local selection before the
            // network.
            showLoadingAndLoad();

        }
    }
}
