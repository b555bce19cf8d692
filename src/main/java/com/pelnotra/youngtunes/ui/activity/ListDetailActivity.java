/*
 * Builds an intent for a list page, then fills the page's header from that intent and asks the
 * server for the first page of the list's movies or shows. open puts the list id, title, cover and
 * kind on the intent, and onCreate reads them back under the same keys. onCreate sets the header
 * and the adapter, then calls loadRows, whose callback hands the parsed rows to showRows. showRows
 * is the one place where the adapter's data and the empty view change, so after each load the
 * empty view matches the adapter's count.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter3;
import com.pelnotra.youngtunes.ui.fragment.BaseListFragment;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

import json.JsonUtils;

/**
 * The page of a list opened from an ad or a card: its title (TitleActivity.EXTRA_TITLE), cover
 * (the first of EXTRA_IMAGES, comma-separated) and the list's rows (the list id is
 * BaseListFragment.ARG_ID; EXTRA_KIND KIND_TV lists shows, else movies), from the server.
 */
public class ListDetailActivity extends BaseActivity {
    public static final String EXTRA_IMAGES = "list_detail_images";
    public static final String EXTRA_KIND = "list_detail_kind";
    public static final String KIND_TV = "tv";
    /**
     * The size of the one request that loadRows makes; only page 1 is asked for.
     */
    static final int PAGE_SIZE = 30;

    /** Opens the page of the list with the given title and cover, from a list card. */
    public static void launch(Context context, String listId, String title, String listType, String viewType,
                              String cover, String channel) {
        // listType, viewType and channel are not passed on, and kind is null, so a page opened
        // from a card lists movies.
        open(context, listId, title, cover, null);
    }

    /** Opens the page of list listId; kind KIND_TV lists its shows, any other its movies. */
    public static void open(Context context, String listId, String title, String cover, String kind) {
        Intent intent = new Intent(context, ListDetailActivity.class);
        intent.putExtra(BaseListFragment.ARG_ID, listId);
        intent.putExtra(TitleActivity.EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IMAGES, cover);
        intent.putExtra(EXTRA_KIND, kind);
        // Android throws when an activity is started from a context that is not an activity unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    ImageView coverImage;
    TextView titleText;
    IconView actionIcon;
    RecyclerView recyclerView;
    TextView subtitleText;
    LinearLayout emptyLayout;
    TextView countText;
    TextView descriptionText;
    private MovieListAdapter3 adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TitleActivity.EXTRA_TITLE);
        // A missing title extra leaves the header empty.
        titleText.setText(title != null ? title : "");
        String images = getIntent().getStringExtra(EXTRA_IMAGES);
        if (!TextUtils.isEmpty(images)) {
            // Only the first comma-separated entry is loaded: "a.jpg,b.jpg" loads a.jpg.
            ImageLoader.load(coverImage, images.split(",")[0]);
        }
        actionIcon.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MovieListAdapter3(this);
        recyclerView.setAdapter(adapter);
        // The kind is compared as KIND_TV.equals(...), so a null or absent kind means movies.
        loadRows(getIntent().getStringExtra(BaseListFragment.ARG_ID),
                KIND_TV.equals(getIntent().getStringExtra(EXTRA_KIND)));
    }

    private void loadRows(String listId, boolean shows) {
        // With no list id there is nothing to request, but showRows(null) still runs so that the
        // empty view follows the adapter.
        if (TextUtils.isEmpty(listId)) {
            showRows(null);
            return;
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String message) {
                showRows(null);
            }

            @Override
            public void onFailure(int code, String json) {
                // The rows are read from the JSON body handed to onFailure, and onSuccess shows
                // none. A body that does not parse, or that has no data, also gives null rows.
                CategoryListBean bean = JsonUtils.fromJson(json, CategoryListBean.class);
                CategoryListBean.Data data = bean == null ? null : bean.getData();
                showRows(data == null ? null : shows ? data.getTvshow_info() : data.getMovies_info());
            }
        };
        if (shows) {
            ApiRequests.fetchTvShows(listId, 1, PAGE_SIZE, callback);
        } else {
            ApiRequests.fetchMovies(listId, 1, PAGE_SIZE, callback);
        }
    }

    private void showRows(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> rows) {
        adapter.setMovies(rows);
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
