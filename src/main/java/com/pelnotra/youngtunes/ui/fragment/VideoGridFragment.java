/*
 * Shows a paged three-column grid of videos from the repository feed, filtered by the value passed
 * in the arguments. The base list fragment calls requestData with its loadCallback, and results
 * come back through showResult or showError. The page field links the steps: pull-to-refresh
 * resets it to 1, and load-more increments it before requesting. showResult replaces the list on
 * page 1 and appends on later pages. Tapping a card reports the tap and opens its detail screen.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.VideoBean;
import com.pelnotra.youngtunes.data.bean.VideoPageBean;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.ui.adapter.PlaylistCardAdapter2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.DpUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VideoGridFragment extends AbstractListFragment<List<VideoBean>>
        implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String argValue;
    private PlaylistCardAdapter2 adapter;

    /**
     * Pages are numbered from 1; the feed is asked for pageSize items per page.
     */
    int page = 1;
    int pageSize = 20;
    public static final String ARG_KEY = StringResolver.resolve("", "");

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds 10dp of horizontal padding and no vertical padding to the list.
        listView.setPadding(DpUtils.dpToPx(getContext(), 10.0F), DpUtils.dpToPx(getContext(), 0.0F), DpUtils.dpToPx(getContext(), 10.0F), DpUtils.dpToPx(getContext(), 0.0F));
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Becomes null when the arguments have no entry under ARG_KEY, and it is passed to every
        // feed request as it is.
        argValue = getArguments().getString(ARG_KEY, null);
        EventReporter.reportEmpty();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Only VideoBean items open a detail; their id and position are reported as strings first.
        if (item instanceof VideoBean) {
            VideoBean item1 = (VideoBean) item;
            EventReporter.reportPair2(item1.id + "", position + "");
            UIHelper.openDetail(getContext(), item1.name, item1.id, 0, item1.cover, 10);
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and goes back to the first page, so showResult will replace the list
        // instead of appending to it.
        this.swipeRefresh.setRefreshing(true);

        page = 1;
        requestData(this.loadCallback);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts empty; rows arrive only through showResult.
        this.adapter = new PlaylistCardAdapter2(getContext(), new ArrayList());
        this.adapter.setOnItemClickListener(this);
        return this.adapter;
    }

    @Override
    protected void showResult(List<VideoBean> data) {
        // On page 1 the data replaces the list as given. On later pages only non-null data is
        // appended.
        if (page == 1) {
            adapter.setList(data);
        } else {
            if (data != null) {
                adapter.addData(data);
            }
        }
        // The current load-more finishes first. An empty or null page then ends paging; for
        // example, if page 3 returns no items, no more requests are made.
        adapter.getLoadMoreModule().loadMoreComplete();
        if (data == null || data.isEmpty()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    protected void showError(String error) {
        // Any error ends load-more, so paging stops until a refresh.
        this.adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, so the feed is asked for the next page.
        page++;
        requestData(this.loadCallback);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three cards per row.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected void requestData(final LoadCallback callback) {
        // Sends the current page, the page size and the argument value; both callback paths stop
        // the refresh spinner.
        MusicRepository.loadFeed(page, pageSize, argValue, new ApiCallback<VideoPageBean>() {
            @Override
            public void onFailure(Call<VideoPageBean> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getLocalizedMessage());
                if (VideoGridFragment.this.swipeRefresh != null) {
                    VideoGridFragment.this.swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(Call<VideoPageBean> call, Response<VideoPageBean> response) {
                super.onResponse(call, response);
                if (VideoGridFragment.this.swipeRefresh != null) {
                    VideoGridFragment.this.swipeRefresh.setRefreshing(false);
                }
                if (response.isSuccessful()) {
                    VideoPageBean body = response.body();
                    // The body's status must be 200 for its data to reach the callback; otherwise
                    // the HTTP response message is reported as the error.
                    if (body.status == 200) {
                        callback.onSuccess(body.data);
                    } else {
                        callback.onFailure(response.message());
                    }
                } else {
                    callback.onFailure(response.message());
                }
            }
        });
    }
}
