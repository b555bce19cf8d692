/*
 * Shows a trending-search list for the user's selected country. The fragment binds its views in
 * onViewCreated, and onActivityCreated then runs setupViews and loadTrendingData in that order.
 * setupViews wires the recycler and adapter around the shared trendingList and registers a
 * receiver for country changes. loadTrendingData resolves the country from preferences into the
 * static countryCode, then fetches the feed; updateTrendingList refills the list in place. The
 * retry button and the country broadcast both run the load again. String events posted through
 * EventBus can refresh the labels.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.CountryInfoBean;
import com.pelnotra.youngtunes.data.bean.HotSearchBean;
import com.pelnotra.youngtunes.data.bean.TrendingBean;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.activity.CountrySelectActivity;
import com.pelnotra.youngtunes.ui.activity.HomeActivity;
import com.pelnotra.youngtunes.ui.activity.MoreActivity;
import com.pelnotra.youngtunes.ui.adapter.TrendingSearchAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class TrendingFragment extends LazyBaseFragment {

    /**
     * Static, so every instance shares it; it holds the country chosen by the most recent load and
     * is what trackCountryView reports.
     */
    public static String countryCode = "";
    /**
     * The adapter holds this same list, so updates clear and refill it in place and then notify
     * the adapter instead of replacing it.
     */
    private List<HotSearchBean.TrendingSearchBean> trendingList;
    private TrendingSearchAdapter trendingAdapter;
    private CountryReceiver countryReceiver;
    RecyclerView recyclerView;
    View loadingView;
    Button retryButton;
    View searchButton;
    TextView titleView;
    TextView footerView;
    TextView subtitleView;

    private void setupViews() {
        this.trendingList = new ArrayList<>();

        // These settings keep the list from taking focus and turn off its own nested scrolling.
        // They cache up to 300 off-screen rows and give it a pool of its own.
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setFocusable(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setItemViewCacheSize(300);
        this.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(layoutManager);

        this.trendingAdapter = new TrendingSearchAdapter(this.activity, this.trendingList);
        this.recyclerView.setAdapter(this.trendingAdapter);

        // Registered on the host activity and unregistered in onDestroy; every matching broadcast
        // triggers a fresh load.
        this.countryReceiver = new CountryReceiver();
        IntentFilter filter = new IntentFilter(CountrySelectActivity.COUNTRY_ACTION);
        if (getActivity() != null) {
            // From API 26 the overload that takes flags is used, and it marks the receiver as
            // exported.
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().registerReceiver(this.countryReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(this.countryReceiver, filter);
            }
        }

        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same resolver string as the title set in onStartFragment.
                String t = StringResolver.getInstance().getString(179);
                Intent intent = new Intent(TrendingFragment.this.getActivity(), MoreActivity.class);
                intent.putExtra(MoreActivity.extraKey, t);
                intent.putExtra(StringResolver.resolve("", ""), 4);
                TrendingFragment.this.getActivity().startActivity(intent);
                EventReporter.logProgressEvent(1, "");
            }
        });
    }

    /**
     * Every outcome hides the loading view; each failure path shows the retry button when it is
     * bound.
     */
    private void loadTrendingData() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);

        // The key read first takes priority, PREF_RADIO_COUNTRY is the fallback, and an empty
        // string is the default when neither is set.
        String countryJson = (String) PrefsUtil.get(getActivity(), AppConstants.textUpperC1, "");
        if (TextUtils.isEmpty(countryJson)) {
            countryJson = (String) PrefsUtil.get(getActivity(), AppConstants.PREF_RADIO_COUNTRY, "");
        }
        CountryInfoBean.RadioCountryBean1 countryInfo = JsonUtils.fromJson(countryJson, CountryInfoBean.RadioCountryBean1.class);

        // When the stored JSON is missing or cannot be parsed, the device's country code is used
        // and the host activity's country label is left unchanged.
        if (countryInfo != null) {
            countryCode = countryInfo.country_code;
            ((HomeActivity) getActivity()).detailText2.setText(countryInfo.country_name);
        } else {
            countryCode = DeviceInfo2.getCountryCode();
        }

        // Three cases show retry: a network failure, a non-2xx HTTP response, or a body that is
        // null or has a status other than 200.
        MusicRepository.loadTrending(new ApiCallback<TrendingBean>() {
            @Override
            public void onFailure(Call<TrendingBean> call, Throwable t) {
                super.onFailure(call, t);
                TrendingFragment.this.loadingView.setVisibility(View.GONE);
                if (TrendingFragment.this.retryButton != null) {
                    TrendingFragment.this.retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Call<TrendingBean> call, Response<TrendingBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    TrendingBean data = response.body();
                    // A 2xx HTTP status is not enough; the body's own status field must also be
                    // 200.
                    if (data != null && data.status == 200) {
                        TrendingFragment.this.loadingView.setVisibility(View.GONE);
                        TrendingFragment.this.updateTrendingList(data);
                        return;
                    }
                    TrendingFragment.this.loadingView.setVisibility(View.GONE);
                    if (TrendingFragment.this.retryButton != null) {
                        TrendingFragment.this.retryButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                TrendingFragment.this.loadingView.setVisibility(View.GONE);
                if (TrendingFragment.this.retryButton != null) {
                    TrendingFragment.this.retryButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Shows at most the first 10 searches, and only when there are at least 3.
    private void updateTrendingList(TrendingBean data) {
        // Clearing first means a result with too few entries leaves an empty list. For example, 15
        // searches show the first 10, 5 show all 5, and 2 show none.
        this.trendingList.clear();
        if (data != null) {
            List<HotSearchBean.TrendingSearchBean> searches = data.getTrending_search();
            if (searches != null && searches.size() >= 3) {
                if (searches.size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        HotSearchBean.TrendingSearchBean item = searches.get(i);
                        this.trendingList.add(item);
                    }
                } else {
                    for (int i = 0; i < searches.size(); i++) {
                        HotSearchBean.TrendingSearchBean item = searches.get(i);
                        this.trendingList.add(item);
                    }
                }
            }
        }
        // Called in every case, so old rows disappear even when nothing new is added.
        this.trendingAdapter.notifyDataSetChanged();
    }

    /**
     * Loading is driven by onActivityCreated, retry and the country receiver, not by this hook.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStartFragment() {
        // Also called again from onRefreshTextEvent, so all three labels are re-read from the
        // resolver each time.
        this.titleView.setText(StringResolver.getInstance().getString(179));
        this.subtitleView.setText(StringResolver.getInstance().getString(330));
        this.footerView.setText(StringResolver.getInstance().getString(651));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadTrendingData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.keepmountainnq, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration made in setupViews and the EventBus registration made
        // in onCreate.
        if (this.countryReceiver != null) {
            getActivity().unregisterReceiver(this.countryReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTextEvent(String event) {
        // Every String posted on the default bus reaches this method; only the matching constant
        // refreshes the labels, and any exception during the refresh is ignored.
        if (TextUtils.equals(event, AppConstants.textUpperE5)) {
            try {
                onStartFragment();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound here, because onActivityCreated, which runs afterwards, uses them in
        // setupViews and loadTrendingData.
        this.recyclerView = (RecyclerView) view.findViewById(R.id.sa_aLR2);
        this.loadingView = view.findViewById(R.id.rv_aGI1);
        this.retryButton = (Button) view.findViewById(R.id.sa_aHG4);
        this.searchButton = view.findViewById(R.id.iv_aSX6);
        this.titleView = (TextView) view.findViewById(R.id.sa_aCW3);
        this.footerView = (TextView) view.findViewById(R.id.fl_akL0);
        this.subtitleView = (TextView) view.findViewById(R.id.fl_aLw3);
        this.retryButton.setOnClickListener(v -> onRetryClicked());
    }

    public static TrendingFragment newInstance(String param1) {
        Bundle bundle = new Bundle();
        // Stores param1 in the arguments under the resolver's key.
        bundle.putString(StringResolver.resolve("", ""), param1);
        TrendingFragment fragment = new TrendingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void trackPageView() {
        EventReporter.logAppOpenEvent();
    }

    public void trackCountryView() {
        // Reports the country code left by the latest loadTrendingData, or an empty string before
        // any load has run.
        EventReporter.reportSingleText(countryCode);
    }

    public void onRetryClicked() {
        loadTrendingData();
    }

    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new country is not taken from the intent; loadTrendingData reads it from
            // preferences again.
            TrendingFragment.this.loadTrendingData();
        }
    }
}
