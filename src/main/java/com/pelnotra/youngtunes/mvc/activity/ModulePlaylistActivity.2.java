package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.adapter.PlaylistCardAdapter;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.model.HomeCardBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistItemBean;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r4.j_2;

public class ModulePlaylistActivity extends BaseActivity implements t4.d_2, t4.b_2 {

    RecyclerView listView;
    ImageView createButton;
    SmartRefreshLayout refreshLayout;
    Button emptyButton;

    private PlaylistCardAdapter adapter;
    private HomeCardBean moduleBean;
    private List<PlaylistItemBean> playlists = new ArrayList<>();

    private int page = 1;
    private int pageSize = 20;
    private boolean hasReported = false;


    public static String EXTRA_DATA_KEY = StringResolver.resolve("","");


    private void finishRefreshing(boolean success) {
        refreshLayout.y();
        if (success) {
            return;
        }
        refreshLayout.a(true);
    }


    private void finishRefreshDelayed() {
        refreshLayout.D(1000);
    }


    private void initRecyclerView() {
        refreshLayout.f0(this);
        refreshLayout.r(this);
        listView.setFocusableInTouchMode(false);
        listView.setFocusable(false);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new PlaylistCardAdapter(context, playlists, moduleBean);
        listView.setAdapter(adapter);
    }

    /**
     * 加载歌单列表数据
     */
    private void loadPlaylists() {
        emptyButton.setVisibility(View.GONE);
        showLoading(0);

        ApiRequests.postPathedQuery(moduleBean.api_value, moduleBean.module_key, page, pageSize, new ResultCallback() {

            @Override
            public void onSuccess(int code, String msgContent) {
                dismissLoading();
                finishRefreshDelayed();
                finishRefreshing(true);
                if (playlists.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msgContent) {
                dismissLoading();
                finishRefreshDelayed();
                finishRefreshing(true);
                parsePlaylists(msgContent);
            }
        });
    }

    /**
     * 解析歌单响应数据
     *
     * @param msgContent 响应内容字符串
     */
    private void parsePlaylists(String msgContent) {
        List<PlaylistItemBean> t = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(msgContent);
            JSONObject dataObj = obj.getJSONObject("data");
            JSONArray array = dataObj.getJSONArray(moduleBean.playlist_key);
            for (int n = 0; n < array.length(); n++) {
                JSONObject sonObject = array.getJSONObject(n);
                if (sonObject == null) {
                    continue;
                }
                PlaylistItemBean b = new PlaylistItemBean();
                b.cover = sonObject.optString(StringResolver.resolve("",""), "");
                b.create_time = sonObject.optString(StringResolver.resolve("",""), "");
                b.creator_id = sonObject.optString(StringResolver.resolve("",""), "");
                b.desc = sonObject.optString(StringResolver.resolve("",""), "");
                b.id = sonObject.optString(StringResolver.resolve("",""), "");
                b.name = sonObject.optString(StringResolver.resolve("",""), "");
                b.play_cnts = sonObject.optString(StringResolver.resolve("",""), "");
                b.status = sonObject.optString(StringResolver.resolve("",""), "");
                b.tag = sonObject.optString(StringResolver.resolve("",""), "");
                b.tag_id = sonObject.optString(StringResolver.resolve("",""), "");
                b.type = sonObject.optString(StringResolver.resolve("",""), "");
                b.newsongflag = sonObject.optString(StringResolver.resolve("",""), "");
                t.add(b);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            t.clear();
        }
        if (t.size() == 0) {
            if (playlists.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyButton.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            if (page == 1) {
                playlists.clear();
            }
            page++;
            playlists.addAll(t);
            adapter.notifyDataSetChanged();

            if (!hasReported) {
                hasReported = true;
                EventReporter.reportTripleStringEvent("",moduleBean.name,"2");
            }
        }
    }

    private void init() {
        String json = getIntent().getStringExtra(EXTRA_DATA_KEY);
        try {
            moduleBean = JsonUtils.fromJson(json, HomeCardBean.class);
        } catch (Exception e) {
            ToastUtils.show(StringResolver.resolve("",""));
            finish();
        }

        setupToolbarWithBack(moduleBean.name);
        createButton.setVisibility(View.VISIBLE);
        if (ServiceUtil.isServiceRunning(this, PlayerService2.class.getName())) {
            createButton.setImageResource(R.drawable.modeservicevowl);
            ((AnimationDrawable) createButton.getDrawable()).start();
        }
    }

    @Override
    public void J(@NonNull j_2 refreshLayout) {
        loadPlaylists();
    }

    @Override
    public void S(@NonNull j_2 refreshLayout) {
        page = 1;
        loadPlaylists();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nulloverviewslsh);

        createButton = (ImageView) findViewById(R.id.fl_aKe6);
        listView = (RecyclerView) findViewById(R.id.sa_aLR2);
        emptyButton = (Button) findViewById(R.id.sa_aHG4);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.iv_aGK3);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPlaylists();
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreatePlaylist();
            }
        });
        init();
        initRecyclerView();
        loadPlaylists();
        updateUi();
    }

    @Override
    protected void updateUi() {

    }


    public void openCreatePlaylist() {
        EventReporter.reportProfileEvent("",moduleBean.name,"2","2","","","");
        UIHelper.playLastPlayed(this, 102, 1);
    }


    public void reloadPlaylists() {
        page = 1;
        loadPlaylists();
    }


    @Override
    protected void onDestroy() {
        EventReporter.reportProfileEvent("",moduleBean.name,"2","1","","","");
        super.onDestroy();
    }
}
