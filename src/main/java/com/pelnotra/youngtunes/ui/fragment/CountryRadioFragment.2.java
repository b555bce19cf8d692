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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CountryBean;
import com.pelnotra.youngtunes.data.bean.GenreInfoBean;
import com.pelnotra.youngtunes.data.bean.RadioHomeBean;
import com.pelnotra.youngtunes.data.bean.RadioListBean;
import com.pelnotra.youngtunes.data.bean.RadioSectionBean;
import com.pelnotra.youngtunes.data.bean.StationBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.activity.CountryActivity;
import com.pelnotra.youngtunes.ui.activity.RadioListActivity;
import com.pelnotra.youngtunes.ui.adapter.HomeMenuAdapter;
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
import r4.j_2;
import t4.b_2;
import t4.d_2;

/**
 * 电台-国家等列表,首页电台列表
 */
public class CountryRadioFragment extends LazyBaseFragment implements d_2, b_2 {

    public static int locationFlag = 0;
    public static String countryCode = "";
    private HomeMenuAdapter adapter;
    private List<RadioSectionBean> items;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    Button retryButton;
    private CountryReceiver countryReceiver;

    @Override
    public void onStartFragment() {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadCountry();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.typeautomaticchrg, container, false);
        refreshLayout = view.findViewById(R.id.iv_aGK3);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        emptyView = view.findViewById(R.id.rv_aGI1);
        retryButton = view.findViewById(R.id.sa_aHG4);
        retryButton.setOnClickListener(v -> {
            reloadData();
        });
        return view;
    }

    private void initViews() {
        items = new ArrayList<>();
        refreshLayout.f0(this);
        refreshLayout.r(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new HomeMenuAdapter(activity);
        recyclerView.setAdapter(adapter);
        //创建国家变更广播
        countryReceiver = new CountryReceiver();
        IntentFilter countryChange = new IntentFilter(CountryActivity.CLASS_NAME);
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().registerReceiver(countryReceiver, countryChange, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(countryReceiver, countryChange);
            }
        }
    }

    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //重新加载国家
            loadCountry();
        }
    }


    public static CountryRadioFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(StringResolver.decode("", ""), content);
        CountryRadioFragment fragment = new CountryRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }


    //按国家加载首页电台列表
    private void loadCountry() {
        emptyView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        CountryBean.RadioCountryBean1 country = JsonUtils.fromJson((String) PrefsUtil.get(getActivity(), AppConstants.textUpperC1, ""), CountryBean.RadioCountryBean1.class);
        if (country != null) {
            countryCode = country.country_code;
        } else {
            countryCode = DeviceInfo2.getLocaleCountry(AppContext.getContext());
        }
        ApiRequests.postStringSingleAlt(countryCode, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                emptyView.setVisibility(View.GONE);
                finishRefresh();
                finishLoad(true);
                if (retryButton != null) {
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String data) {
                emptyView.setVisibility(View.GONE);
                finishRefresh();
                finishLoad(true);
                RadioHomeBean bean = JsonUtils.fromJson(data, RadioHomeBean.class);
                if (bean != null && bean.data != null) {
                    locationFlag = bean.data.by_location_flag;
                    //加载首页的各主题的电台列表
                    items.clear();
                    //最近播放
                    refreshRecent();
                    //Top
                    List<StationBean> top_list = bean.data.top_data.info;
                    if (top_list != null && top_list.size() > 0) {
                        bean.data.top_data.title = StringResolver.getInstance().getString(367);
                        bean.data.top_data.type = 0;
                        items.add(bean.data.top_data);
                    }
                    //Talk
                    List<StationBean> talkList = bean.data.talk_data.info;
                    if (talkList != null && talkList.size() > 0) {
                        bean.data.talk_data.title = StringResolver.getInstance().getString(646);
                        bean.data.talk_data.type = 0;
                        items.add(bean.data.talk_data);
                    }
                    //News
                    List<StationBean> newsList = bean.data.news_data.info;
                    if (newsList != null && newsList.size() > 0) {
                        bean.data.news_data.title = StringResolver.getInstance().getString(654);
                        bean.data.news_data.type = 0;
                        items.add(bean.data.news_data);
                    }
                    //Comedy
                    List<StationBean> comedyList = bean.data.comedy_data.info;
                    if (comedyList != null && comedyList.size() > 0) {
                        bean.data.comedy_data.title = StringResolver.getInstance().getString(499);
                        bean.data.comedy_data.type = 0;
                        items.add(bean.data.comedy_data);
                    }
                    //Sports
                    List<StationBean> sportsList = bean.data.sports_data.info;
                    if (sportsList != null && sportsList.size() > 0) {
                        bean.data.sports_data.title = StringResolver.getInstance().getString(429);
                        bean.data.sports_data.type = 0;
                        items.add(bean.data.sports_data);
                    }
                    //"Topics" type=3
                    List<GenreInfoBean> topicList = bean.data.topic_data;
                    if (topicList != null && topicList.size() > 0) {
                        RadioSectionBean info = new RadioSectionBean();
                        info.genres_data = bean.data.topic_data;
                        info.title = StringResolver.getInstance().getString(407);
                        info.type = 3;
                        items.add(info);
                    }
                    //Genres type=2
                    List<GenreInfoBean> genresList = bean.data.genres_data;
                    if (genresList != null && genresList.size() > 0) {
                        RadioSectionBean info = new RadioSectionBean();
                        info.genres_data = bean.data.genres_data;
                        info.title = StringResolver.getInstance().getString(83);
                        info.type = 2;
                        items.add(info);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    //加载电台列表
                    loadRadioList();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 加载电台列表，插入到第二或第三个位置
     */
    private void loadRadioList() {
        ApiRequests.postFiveValues(1, 20, "", StringResolver.decode("", ""), countryCode, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                refreshAdapter();
            }

            @Override
            public void onFailure(int code, String data) {
                RadioListBean bean = JsonUtils.fromJson(data, RadioListBean.class);
                if (bean != null && bean.data.radiolist.size() > 0) {
                    RadioSectionBean info = new RadioSectionBean();
                    info.info = bean.data.radiolist;
                    info.title = StringResolver.getInstance().getString(370);
                    info.type = 11;
                    if (items.get(1).title.equals(StringResolver.getInstance().getString(101))) {
                        items.add(2, info);
                    } else {
                        items.add(1, info);
                    }
                    refreshAdapter();
                }
            }
        });
    }

    private void refreshRecent() {
        List<StationBean> recentlyPlayed = NetworkUtils.getRecentlyPlayed();
        if (recentlyPlayed != null) {
            ArrayList<StationBean> newRecPlayList = new ArrayList<>();
            for (int i = 0; i < recentlyPlayed.size(); i++) {
                StationBean station = recentlyPlayed.get(i);
                if (i < 3) {
                    if (station != null && station.id != null && station.id.length() > 0) {
                        newRecPlayList.add(station);
                    }
                } else {
                    break;
                }
            }
            if (newRecPlayList.size() > 0) {
                if (items.size() == 0) {
                    RadioSectionBean info = new RadioSectionBean();
                    info.info = newRecPlayList;
                    info.title = StringResolver.getInstance().getString(101);
                    info.type = 1;
                    items.add(info);
                } else if (items.size() >= 1) {
                    RadioSectionBean info = items.get(0);
                    if (info.title.equals(StringResolver.getInstance().getString(101))) {
                        info.info = newRecPlayList;
                        info.title = StringResolver.getInstance().getString(101);
                        info.type = 1;
                    } else {
                        //刷新最近播放
                        RadioSectionBean info1 = new RadioSectionBean();
                        info1.info = newRecPlayList;
                        info1.title = StringResolver.getInstance().getString(101);
                        info1.type = 1;
                        items.add(0, info1);
                    }
                }
            }
        }
    }

    private void refreshAdapter() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        //结束刷新加载
        if (refreshLayout != null) {
            refreshLayout.P();
        }
    }

    private void finishLoad(boolean noData) {
        //结束刷新加载
        if (refreshLayout != null) {
            refreshLayout.y();
            if (!noData) {
                refreshLayout.a(true);
            }
        }
    }


    //弹出选项对话框
    public void showOptionsDialog() {
        EventReporter.reportTriStrings(22, "", "", countryCode);
        ChoiceDialog2 choiceDialog = new ChoiceDialog2(getActivity());
        choiceDialog.setListener(new ChoiceDialog2.ChoiceListener() {
            @Override
            public void onAccept() {
                String titleName = StringResolver.getInstance().getString(356);
                Intent intent = new Intent(getActivity(), RadioListActivity.class);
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


    @Override
    public void S(@NonNull j_2 refreshlayout) {
        loadCountry();
    }

    @Override
    public void J(@NonNull j_2 refreshlayout) {
        finishLoad(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecent();
        refreshAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countryReceiver != null) {
            getActivity().unregisterReceiver(countryReceiver);
        }
    }


    //统计国家
    public void reportCountryStats() {
        EventReporter.reportSingleText(countryCode);
    }

    /**
     * 重新加载切换国家
     */
    public void reloadData() {
        loadCountry();
    }
}
