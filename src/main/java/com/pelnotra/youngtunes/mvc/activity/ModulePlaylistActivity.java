/*
 * Shows a paged three-column grid of playlist items for one home module, which arrives as JSON in
 * the EXTRA_MODULE intent extra. onCreate parses the module, builds the grid and requests the
 * first page. Pull-to-refresh and the empty-state button reset the page counter to 1, while
 * load-more keeps it. Each request reports back through a callback whose failure branch parses the
 * reply into items, appends them, advances page and chooses between the grid and the empty button.
 * Entry and exit of the screen are reported as events.
 */
package com.pelnotra.youngtunes.mvc.activity;

import com.pelnotra.youngtunes.base.BaseActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.adapter.ThreeColumnAdapter;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistItemBean;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModulePlaylistActivity extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * Intent extra key that init() reads the module JSON from.
     */
    public static String EXTRA_MODULE = StringResolver.decode("", "");
    SmartRefreshLayout refreshLayout;
    ImageView openButton;
    RecyclerView recyclerView;
    Button emptyButton;
    private HomeModuleBean moduleBean;

    private ThreeColumnAdapter adapter;
    /**
     * The same list instance is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<PlaylistItemBean> items = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only in parseModules after a non-empty
     * page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Makes the entry event fire once per screen instance, on the first non-empty page.
     */
    private boolean loaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardindirectsplt);
        openButton = findViewById(R.id.fl_aKe6);
        recyclerView = findViewById(R.id.sa_aLR2);
        emptyButton = findViewById(R.id.sa_aHG4);
        refreshLayout = findViewById(R.id.iv_aGK3);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadFromFirstPage();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVipPage();
            }
        });
        // init must come first: initRecycler hands moduleBean to the adapter and loadModules reads
        // its keys.
        init();
        initRecycler();
        loadModules();
        updateUi();
    }

    /**
     * Stops both the refresh and load-more indicators; load more is re-enabled only when called
     * with false.
     */
    private void completeRefreshState(boolean isLoadMore) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!isLoadMore) {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    private void finishLoadMoreDelayed() {
        // Asks SmartRefreshLayout to end the load-more indicator after a 1000 ms delay.
        refreshLayout.finishLoadMore(1000);
    }

    private void initRecycler() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // Three items per row.
        recyclerView.setLayoutManager(
                new GridLayoutManager(context, 3));
        adapter = new ThreeColumnAdapter(context, items, moduleBean);
        recyclerView.setAdapter(adapter);
    }

    private void loadModules() {
        emptyButton.setVisibility(View.GONE);
        showLoading(0);
        // Sends the module's open_mode_value and module_key together with the current page and
        // pageSize.
        ApiRequests.postPathedQuery(moduleBean.open_mode_value,
                moduleBean.module_key, page, pageSize,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int eventType, String message) {
                        dismissLoading();
                        finishLoadMoreDelayed();
                        completeRefreshState(true);
                        // The empty button appears only when no earlier page filled the list; with
                        // items on screen this reply leaves the grid as it is.
                        if (items.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            emptyButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String message) {
                        dismissLoading();
                        finishLoadMoreDelayed();
                        completeRefreshState(true);
                        // This branch hands the reply text to parseModules, which turns it into
                        // grid items.
                        parseModules(message);
                    }
                });
    }

    /**
     * Reads data.<playlist_key> as an array and maps each object to a PlaylistItemBean, with
     * missing fields defaulting to an empty string. Example: page 1 returns 20 items, so items is
     * cleared, page becomes 2 and the grid holds 20; a load-more with 20 more makes page 3 and 40
     * items; a later empty array leaves page at 3 and the grid unchanged.
     */
    private void parseModules(String json) {
        List<PlaylistItemBean> dataItems = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONArray array = data.getJSONArray(moduleBean.playlist_key);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element makes getJSONObject throw, and the catch below then drops
                // the whole page.
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    PlaylistItemBean module = new PlaylistItemBean();
                    module.api_value = item.optString(StringResolver.decode("", ""), "");
                    module.cover = item.optString(StringResolver.decode("", ""), "");
                    module.module_key = item.optString(StringResolver.decode("", ""), "");
                    module.name = item.optString(StringResolver.decode("", ""), "");
                    module.playlist_key = item.optString(StringResolver.decode("", ""), "");
                    dataItems.add(module);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Anything parsed before the error is discarded, so a malformed reply behaves like an
            // empty page.
            dataItems.clear();
        }
        if (dataItems.size() == 0) {
            if (items.size() == 0) {
                //第一页就没有数据就显示没有数据的按钮
                recyclerView.setVisibility(View.GONE);
                emptyButton.setVisibility(View.VISIBLE);
            }
        } else {
            //有数据就显示列表
            recyclerView.setVisibility(View.VISIBLE);
            // Clearing happens only once new data has arrived, so a refresh that returns nothing
            // keeps the old grid visible.
            if (page == 1) {
                items.clear();
            }
            page++;
            items.addAll(dataItems);
            adapter.notifyDataSetChanged();
            if (!loaded) {
                loaded = true;
                //仅仅刚进来时上报
                EventReporter.reportTripleStringEvent(moduleBean.secname, moduleBean.name, "1");
            }
        }
    }

    private void init() {
        // The module JSON is parsed into HomeModuleBean; on a parse error a toast is shown and
        // finish() is requested.
        String json = getIntent().getStringExtra(EXTRA_MODULE);
        try {
            moduleBean = JsonUtils.parse(json, HomeModuleBean.class);
        } catch (Exception e) {
            ToastUtils.show(StringResolver.decode("", ""));
            finish();
        }
        setupToolbarWithBack(moduleBean.name);
        openButton.setVisibility(View.VISIBLE);
        FileHelper.setPlayingIndicator(openButton);
    }

    @Override
    protected void updateUi() {
    }

    public void openVipPage() {
        // Reports a click event for this module, then delegates to UIHelper.playLastPlayed.
        EventReporter.reportProfileEvent(moduleBean.secname, moduleBean.name, "1", "2", "", "", "");
        UIHelper.playLastPlayed(this, 102, 1);
    }

    /**
     * 从第一页开始加载数据
     */
    public void reloadFromFirstPage() {
        page = 1;
        loadModules();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Keeps the current page, which parseModules already advanced past the last page it
        // received.
        loadModules();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Restarts from page 1; the old items are replaced only when the reply carries data.
        page = 1;
        loadModules();
    }

    @Override
    protected void onDestroy() {
        // Exit event, the counterpart of the entry event, sent before the base class tears down.
        EventReporter.reportProfileEvent(moduleBean.secname, moduleBean.name, "1", "1", "", "", "");
        super.onDestroy();
    }
}
