/*
 * Shows one playlist entry's items in a two-column grid that pages with pull-to-refresh and
 * load-more. The entry arrives as JSON in the launching intent; init turns it into playlistBean,
 * which supplies the request parameters, the response key and the name used in reported events.
 * loadPlaylists sends the current page and pageSize through ApiRequests.postPathedQuery, and the
 * callback passes the returned text to parsePlaylists. parsePlaylists either replaces or extends
 * beans and advances page. Refresh and the empty-state button reset page to 1 before loading;
 * load-more does not reset it.
 */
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
import com.pelnotra.youngtunes.mvc.adapter.SongCardAdapter;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.model.PlaylistItemBean;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class Bv9zActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Intent extra key under which the caller puts the playlist entry as JSON; init reads it with
     * getStringExtra.
     */
    public static String EXTRA_BEAN_JSON = StringDecoder.decode("", "");
    /**
     * Refresh layout
     */
    SmartRefreshLayout refreshLayout;
    /**
     * Recycler view
     */
    RecyclerView recyclerView;
    /**
     * Now-playing indicator
     */
    ImageView loadingIcon;
    /**
     * Empty button
     */
    Button emptyButton;
    /**
     * Adapter for the list
     */
    private SongCardAdapter adapter;
    /**
     * Parsed from the intent in init and needed by everything after it: api_value and module_key
     * go into the request, playlist_key selects the response array, and name goes into the
     * reported events.
     */
    private PlaylistItemBean playlistBean;
    /**
     * List of toplist items
     */
    private List<PlaylistItemBean> beans = new ArrayList();
    /**
     * Current page
     */
    private int page = 1;
    /**
     * Page size
     */
    private int pageSize = 20;
    /**
     * Whether the first page has been reported
     */
    private boolean isLoaded = false;

    /**
     * End the animation effect
     */
    private void refreshReleased(boolean empty) {
        // Stops both the refresh and the load-more indicators, whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Load-more is only switched back on when empty is false; both callers in this file pass
        // true, so here the method only stops the indicators.
        if (!empty) {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Delay of refresh and termination
     */
    private void delayFinish() {
        // Asks the layout to end the load-more state after a 1000 ms delay.
        refreshLayout.finishLoadMore(1000);
    }

    /**
     * Initialize recycler view
     */
    private void initRecycler() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Receives playlistBean, so init must run before this; parsePlaylists later changes beans
        // and then calls notifyDataSetChanged on this adapter.
        adapter = new SongCardAdapter(context, beans, playlistBean);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Load toplist items
     */
    private void loadPlaylists() {
        // Hides any previous empty state before the request so the button does not stay visible
        // while loading.
        emptyButton.setVisibility(View.GONE);
        showLoading(0);
        // page is not changed here: refresh and the empty-button retry set it to 1 beforehand, and
        // parsePlaylists advances it after a non-empty response.
        ApiRequests.postPathedQuery(playlistBean.api_value, playlistBean.module_key, page, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                dismissLoading();
                delayFinish();
                refreshReleased(true);
                // The empty state only appears when nothing has been loaded yet; items already
                // shown stay on screen.
                if (beans.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String json) {
                dismissLoading();
                delayFinish();
                refreshReleased(true);
                // The response text is parsed only on this branch.
                parsePlaylists(json);
            }
        });
    }

    /**
     * Parse toplist items
     *
     * @param json json
     */
    private void parsePlaylists(String json) {
        List<PlaylistItemBean> newList = new ArrayList();
        try {
            JSONObject jsonParser = new JSONObject(json);
            // Expects a top-level object under a decoded key holding the array named by
            // playlistBean.playlist_key. A missing key or malformed text throws JSONException,
            // which the catch below turns into an empty result.
            JSONObject jsonData = jsonParser.getJSONObject(StringDecoder.decode("", ""));
            JSONArray jsonAlbums = jsonData.getJSONArray(playlistBean.playlist_key);
            for (int i = 0; i < jsonAlbums.length(); i++) {
                JSONObject jsonAlbum = jsonAlbums.getJSONObject(i);
                if (jsonAlbum != null) {
                    PlaylistItemBean result = new PlaylistItemBean();
                    // optString with an empty default means a missing field becomes "" rather than
                    // an error, so one incomplete item does not drop the page.
                    result.cover = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.create_time = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.creator_id = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.desc = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.id = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.name = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.play_cnts = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.status = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.tag = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.tag_id = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.type = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    result.newsongflag = jsonAlbum.optString(StringDecoder.decode("", ""), "");
                    newList.add(result);
                }
            }
        } catch (JSONException err) {
            err.printStackTrace();
            // Discards items parsed before the failure, so a partly broken response counts as
            // empty instead of adding a partial page.
            newList.clear();
        }
        // On an empty result page stays as it was, so the next load-more asks for the same page
        // again.
        if (newList.size() == 0) {
            if (beans.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyButton.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // A first-page result replaces the list and later pages append. Example: refresh sets
            // page to 1; 20 items clear beans, add 20 and set page to 2; the next load-more
            // requests page 2, appends, and leaves page at 3.
            if (page == 1) {
                beans.clear();
            }
            page = page + 1;
            beans.addAll(newList);
            adapter.notifyDataSetChanged();
            // Reported once per activity instance, on the first non-empty page.
            if (!isLoaded) {
                isLoaded = true;
                EventReporter.reportTripleStringEvent("", playlistBean.name, "2");
            }
        }
    }

    /**
     * Initialize data
     */
    private void init() {
        String jsonData = getIntent().getStringExtra(EXTRA_BEAN_JSON);
        try {
            // The JSON must map onto PlaylistItemBean; if parsing throws, the user sees a toast
            // and the activity is asked to finish.
            playlistBean = JsonUtils.fromJson(jsonData, PlaylistItemBean.class);
        } catch (Exception err) {
            ToastUtils.show(StringDecoder.decode("", ""));
            finish();
        }
        setupToolbarWithBack(playlistBean.name);
        // The indicator is shown in every case, but it only animates while PlayerService2 is
        // running.
        loadingIcon.setVisibility(View.VISIBLE);
        if (ServiceUtil.isServiceRunning(this, PlayerService2.class.getName())) {
            loadingIcon.setImageResource(R.drawable.modeservicevowl);
            // The cast requires the drawable resource to be an AnimationDrawable; any other type
            // throws ClassCastException here.
            AnimationDrawable drawable = (AnimationDrawable) loadingIcon.getDrawable();
            drawable.start();
        }
    }

    /**
     * Nothing to update; onCreate still calls it last.
     */
    @Override
    protected void updateUi() {
    }

    /**
     * Play icon click
     */
    public void onImageClick() {
        // Reports the tap with the playlist name, then hands playback of the last played item to
        // UIHelper.
        EventReporter.reportProfileEvent("", playlistBean.name, "2", "2", "", "", "");
        UIHelper.playLastPlayed(this, 102, 1);
    }

    /**
     * Empty button click
     */
    public void onEmptyClick() {
        // Retries from the first page so the result replaces the list.
        page = 1;
        loadPlaylists();
    }

    /**
     * Load more
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Keeps the current page, which parsePlaylists has already moved past the last loaded one.
        loadPlaylists();
    }

    /**
     * Refresh
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Back to the first page so parsePlaylists clears the old items.
        page = 1;
        loadPlaylists();
    }

    /**
     * Initialize objects
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoomboundaryblow);
        // Views must be bound first because init, initRecycler and loadPlaylists all use them.
        loadingIcon = (ImageView) findViewById(R.id.fl_aKe6);
        recyclerView = findViewById(R.id.sa_aLR2);
        emptyButton = findViewById(R.id.sa_aHG4);
        refreshLayout = findViewById(R.id.iv_aGK3);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });
        loadingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick();
            }
        });
        // init must come before initRecycler and loadPlaylists, since both read playlistBean.
        init();
        initRecycler();
        loadPlaylists();
        updateUi();
    }

    /**
     * Report data
     */
    @Override
    protected void onDestroy() {
        // Reports leaving the screen with the playlist name, so playlistBean must have been set by
        // init.
        EventReporter.reportProfileEvent("", playlistBean.name, "2", "1", "", "", "");
        super.onDestroy();
    }
}
