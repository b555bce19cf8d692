/*
 * Loads chart data through DataRepository and shows it in a RecyclerView, with a header card for
 * the first hot-songs entry. Lifecycle order matters: onViewCreated only finds views, then
 * onActivityCreated runs initViews to build the adapter and header, and only then loadCharts,
 * whose callbacks use that adapter. Both showCharts and parseCharts turn the global charts into
 * adapter rows: a type-1 row of charts, a type-2 separator and, when there are nine or more, a
 * second type-1 row. A successful load is saved as JSON under CacheKeys.CHARTS. The retry button
 * doubles as the empty view whenever the adapter holds no rows.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.base.BaseFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.ChartsResponse;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.mvc.common.CacheKeys;
import com.pelnotra.youngtunes.ui.adapter.ChartListAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.LanguageManager;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtil;
import com.pelnotra.youngtunes.util.UIHelper;

import json.JsonUtil;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChartsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChartsFragment extends BaseFragment {

    /**
     * Shown by updateEmptyView and showEmpty when there is nothing to list; tapping it calls
     * loadCharts again.
     */
    Button retryButton;
    RecyclerView recyclerView;
    View loadingView;
    /**
     * Created in initViews; showCharts and parseCharts use it without a null check, so they need
     * initViews to have run first.
     */
    ChartListAdapter chartAdapter;
    /**
     * Inflated once in initViews and added to the adapter there; bindHotSongs fills it in later.
     */
    View headerView;
    /**
     * Starts empty and is only the adapter's initial list; each loaded result is passed in later
     * through setItems.
     */
    ArrayList<ChartsResponse.DataBean> chartItems;
    TextView song1Text;
    TextView song2Text;
    TextView song3Text;
    TextView updateText;
    ImageView coverImage;

    // Required empty public constructor
    public ChartsFragment() {
    }


    /**
     * Shows the retry button when there is no adapter or its item list is null or empty, and hides
     * it otherwise.
     */
    private void updateEmptyView() {
        if (retryButton != null) {
            if (chartAdapter != null) {
                List items = chartAdapter.getItems();
                if (items != null && items.size() != 0) {
                    retryButton.setVisibility(View.GONE);
                }else {
                    retryButton.setVisibility(View.VISIBLE);
                }
            } else {
                retryButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs at least three songs in the entry; with fewer, the header keeps the placeholder texts
     * set in initViews and gets no click handler.
     */
    private void bindHotSongs(ChartsResponse.DataBean.HotSongsBean hot_songs) {
        if (headerView != null) {
            if (hot_songs != null && hot_songs.getSongs()!= null && hot_songs.getSongs().size() >= 3) {
                song1Text = headerView.findViewById(R.id.ll_aBG8);
                song2Text = headerView.findViewById(R.id.sp_aOA6);
                song3Text = headerView.findViewById(R.id.sp_aOa6);
                updateText = headerView.findViewById(R.id.rv_ahK5);
                coverImage = headerView.findViewById(R.id.ll_anP9);
                // Title texts are set only while the fragment is attached; the tags, update text
                // and cover below are set either way.
                if (isAdded()) {
                    song1Text.setText(TextFormatter.format(LanguageManager.getInstance().getString(548), "" + hot_songs.getSongs().get(0).getName()));
                    song2Text.setText(TextFormatter.format(LanguageManager.getInstance().getString(545), "" + hot_songs.getSongs().get(1).getName()));
                    song3Text.setText(TextFormatter.format(LanguageManager.getInstance().getString(546), "" + hot_songs.getSongs().get(2).getName()));
                }
                // Each title view carries its song's id as its tag.
                song1Text.setTag(hot_songs.getSongs().get(0).getId());
                song2Text.setTag(hot_songs.getSongs().get(1).getId());
                song3Text.setTag(hot_songs.getSongs().get(2).getId());
                updateText.setText("" + hot_songs.getUpdate_str());
                ImageLoader.load(getActivity(), coverImage, hot_songs.getCover());
                // A tap on any part of the header logs the event and opens the playlist detail for
                // this hot-songs entry's id.
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChartsFragment.this.isAdded()) {
                            EventReporter.logEvent(17, "", LanguageManager.getInstance().getString(422), false, "");
                            UIHelper.openPlaylistDetail(getActivity(), LanguageManager.getInstance().getString(422), "" + hot_songs.getId(), -1, 16);
                        }
                    }
                });
                // Calls addHeaderView again on every bind, after the call made in initViews.
                if (chartAdapter != null) {
                    chartAdapter.addHeaderView(headerView);
                }
            }
        }
    }

    /**
     * Builds the same rows as showCharts from a JSON string, but without the logging, loading
     * state or saving. Any exception is swallowed, and updateEmptyView runs afterwards in every
     * case.
     */
    private void parseCharts(String orginalString) {
        try {
            ChartsResponse.DataBean charts = JsonUtil.fromJson(orginalString, ChartsResponse.DataBean.class);
            if (charts != null) {
                if (charts.getHot_songs() != null && charts.getHot_songs().size() > 0) {
                    bindHotSongs(charts.getHot_songs().get(0));
                }
                if (charts.getGlobal_charts() != null) {
                    List<ChartsResponse.DataBean> chartItems = chartAdapter.getItems();
                    if (chartItems != null) {
                        // Clears the list the adapter currently returns before setItems hands it
                        // the new rows.
                        chartItems.clear();
                    }
                    List<ChartsResponse.DataBean> datas = new ArrayList<>();
                    // first nine charts, a separator row (type 2), then the remaining charts
                    if (charts.getGlobal_charts().size() >= 9) {
                        ChartsResponse.DataBean dataBean1 = new ChartsResponse.DataBean();
                        dataBean1.setType(1);
                        // Copying into a new ArrayList keeps the row from holding a subList view
                        // backed by the response's list.
                        dataBean1.setGlobal_charts(new ArrayList<>(charts.getGlobal_charts().subList(0, 9)));
                        datas.add(dataBean1);
                        ChartsResponse.DataBean dataBean2 = new ChartsResponse.DataBean();
                        dataBean2.setType(2);
                        datas.add(dataBean2);
                        ChartsResponse.DataBean dataBean3 = new ChartsResponse.DataBean();
                        dataBean3.setType(1);
                        dataBean3.setGlobal_charts(new ArrayList<>(charts.getGlobal_charts().subList(9, charts.getGlobal_charts().size())));
                        datas.add(dataBean3);
                    } else {
                        // For example, 5 charts give one row with all five, followed by the
                        // separator.
                        ChartsResponse.DataBean dataBean1 = new ChartsResponse.DataBean();
                        dataBean1.setType(1);
                        dataBean1.setGlobal_charts(new ArrayList<>(charts.getGlobal_charts()));
                        datas.add(dataBean1);
                        ChartsResponse.DataBean dataBean2 = new ChartsResponse.DataBean();
                        dataBean2.setType(2);
                        datas.add(dataBean2);
                    }
                    chartAdapter.setItems(datas);
                }
            }
        }catch (Exception e) {

        }
        updateEmptyView();
    }

    /**
     * Hides retry first so it is not shown during the request; updateEmptyView brings it back if
     * the load ends with no rows.
     */
    private void loadCharts() {
        retryButton.setVisibility(View.GONE);
        // When offline, reports the error and returns without making a request or showing the
        // loading view.
        if (!NetworkUtil.isConnected()) {
            showError(LanguageManager.getInstance().getString(334));
            return;
        }
       showLoading();
        DataRepository.fetchCharts(new ApiCallback<ChartsResponse>() {
            @Override
            public void onFailure(Call<ChartsResponse> call, Throwable t) {
                super.onFailure(call, t);
                // String concatenation turns a null throwable message into the text "null" rather
                // than failing.
                showError("" + t.getMessage());
            }

            @Override
            public void onResponse(Call<ChartsResponse> call, Response<ChartsResponse> response) {
                super.onResponse(call, response);
                // A non-2xx response or a missing body goes to showError with the HTTP status
                // message; only a body reaches showCharts.
                if (response.isSuccessful() ) {
                   ChartsResponse res = response.body();
                    if (res != null) {
                        showCharts(res.getData());
                    } else {
                        showError(response.message());
                    }
                } else {
                    showError(response.message());
                }

            }
        });
    }

    /**
     * Sets up the retry listener, the adapter with its layout manager, and the header with its
     * placeholder texts. It must run before loadCharts, and the header is added only when
     * recyclerView was found.
     */
    private void initViews() {
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCharts();
                }
            });
        }
        chartItems = new ArrayList<>();
        chartAdapter = new ChartListAdapter(getActivity(), chartItems);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(chartAdapter);

            // Inflates the header with no parent, so it is attached only through addHeaderView.
            headerView = getActivity().getLayoutInflater().inflate(R.layout.nameincreasesmooth, null, false);
            ((TextView)headerView.findViewById(R.id.rl_aEb1)).setText(LanguageManager.getInstance().getString(422));
            ((TextView)headerView.findViewById(R.id.btn_aDB4)).setText(LanguageManager.getInstance().getString(685));
            ((TextView)headerView.findViewById(R.id.rv_ahK5)).setText(LanguageManager.getInstance().getString(500));
            chartAdapter.addHeaderView(headerView);
        }
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @return A new instance of fragment ChartsFragment.
     */
    public static ChartsFragment newInstance() {

        // The bundle is empty; nothing in this class reads arguments.
        Bundle args = new Bundle();

        ChartsFragment fragment = new ChartsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Only looks up views here; listeners and the adapter are attached later, in initViews.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        retryButton = (Button) view.findViewById(R.id.sa_aHG4);
        recyclerView = (RecyclerView) view.findViewById(R.id.sa_aqR2);
        loadingView = view.findViewById(R.id.ll_aFa0);
    }

    /**
     * Logs the failure with result code 4, hides the spinner, shows the message as a toast, then
     * lets updateEmptyView decide on retry. Rows already in the adapter stay on screen.
     */
    private void showError(String error) {
        EventReporter.logLoadResult(4, error, LanguageManager.getInstance().getString(485));
        hideLoading();
        ToastUtil.show(getActivity(), "" + error);
        updateEmptyView();
    }

    /**
     * Logs a successful load with result code 1, then fills the header and rows. A null payload or
     * a missing global-charts list goes to showEmpty instead, which hides the list itself.
     */
    private void showCharts(ChartsResponse.DataBean charts) {
        EventReporter.logLoadResult(1, "", LanguageManager.getInstance().getString(485));
        hideLoading();
        if (charts != null) {
            if (charts.getHot_songs() != null && charts.getHot_songs().size() > 0) {
                bindHotSongs(charts.getHot_songs().get(0));
            }
            if (charts.getGlobal_charts() != null) {
                List<ChartsResponse.DataBean> chartItems = chartAdapter.getItems();
                if (chartItems != null) {
                    chartItems.clear();
                }
                List<ChartsResponse.DataBean> datas = new ArrayList<>();
                // first nine charts, a separator row (type 2), then the remaining charts
                if (charts.getGlobal_charts().size() >= 9) {
                    ChartsResponse.DataBean dataBean1 = new ChartsResponse.DataBean();
                    dataBean1.setType(1);
                    dataBean1.setGlobal_charts(new ArrayList<>(charts.getGlobal_charts().subList(0, 9)));
                    datas.add(dataBean1);
                    ChartsResponse.DataBean dataBean2 = new ChartsResponse.DataBean();
                    dataBean2.setType(2);
                    datas.add(dataBean2);
                    ChartsResponse.DataBean dataBean3 = new ChartsResponse.DataBean();
                    dataBean3.setType(1);
                    dataBean3.setGlobal_charts(new ArrayList<>(charts.getGlobal_charts().subList(9, charts.getGlobal_charts().size())));
                    datas.add(dataBean3);
                } else {
                    ChartsResponse.DataBean dataBean1 = new ChartsResponse.DataBean();
                    dataBean1.setType(1);
                    dataBean1.setGlobal_charts(new ArrayList<>(charts.getGlobal_charts()));
                    datas.add(dataBean1);
                    ChartsResponse.DataBean dataBean2 = new ChartsResponse.DataBean();
                    dataBean2.setType(2);
                    datas.add(dataBean2);
                }
                chartAdapter.setItems(datas);
                // The payload is saved only after the rows are set and only when global charts
                // exist; a failure while serializing or storing is ignored.
                try {
                    //save
                    String result = JsonUtil.toJson(charts);
                    PrefsUtil.putString(CacheKeys.CHARTS, result);
                }catch (Exception e) {}
            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the spinner and the list and shows the retry button, unlike updateEmptyView,
     * which only toggles retry.
     */
    protected void showEmpty() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (retryButton != null) {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edgesuggestprmt;
    }

    @Override
    protected void initData() {

    }

    /**
     * initViews must come before loadCharts, because the load callbacks call chartAdapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        loadCharts();
    }

    /**
     * Logs event id 16 with empty labels.
     */
    public void reportPageView() {
        EventReporter.logEvent(16, "", "", false, "");
    }
}
