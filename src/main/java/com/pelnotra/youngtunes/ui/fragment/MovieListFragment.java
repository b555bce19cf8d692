/*
 * Shows one of three movie lists in a RecyclerView, chosen by an int type passed in the fragment
 * arguments. onViewCreated finds the RecyclerView, onActivityCreated reads the type and builds the
 * matching layout manager and adapter, and onResume and each EVENT_MOVIES_CHANGED bus event call
 * loadData, which refills that adapter from MovieDataManager. The adapters are only created in
 * setupRecycler, so loadData must not run before onActivityCreated. For the grid type, the stored
 * movie ids are also posted to the server and the returned per-movie fields are merged into each
 * item before display.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.DownloadMovieAdapter;
import com.pelnotra.youngtunes.ui.adapter.MovieAdapter3;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter7;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MovieListFragment extends SubscriptionFragment3 {
    /**
     * Values for the type argument; setupRecycler and loadData branch only on the first three, so
     * TYPE_HISTORY gets no layout manager or adapter and loads nothing.
     */
    public static final int TYPE_POSTER = 0;
    public static final int TYPE_GRID = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_HISTORY = 3;
    RecyclerView recyclerView;
    /**
     * Last list read from getRecentMovies for the poster type; it is replaced, not appended to, on
     * each load.
     */
    public List<RecentMovieBean> favoriteMovies;

    /**
     * History items for the grid type; the server callback writes quality, update, new-flag and
     * episode fields into these same objects before the list goes to gridAdapter.
     */
    public List<HistoryItemBean> movieList;
    private int listType;
    private MovieListAdapter7 posterAdapter;
    private MovieAdapter3 listAdapter;
    private DownloadMovieAdapter gridAdapter;
    private ArrayList<CollectionBean> historyItems;


    /**
     * Only the adapter for the current type is created and the other two stay null, so each loader
     * touches only its own adapter. Poster and grid use three columns; list uses a single vertical
     * column.
     */
    private void setupRecycler() {
        if (listType == TYPE_POSTER) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            posterAdapter = new MovieListAdapter7(getActivity());
            recyclerView.setAdapter(posterAdapter);
        } else if (listType == TYPE_GRID) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            gridAdapter = new DownloadMovieAdapter(getActivity());
            recyclerView.setAdapter(gridAdapter);
        } else if (listType == TYPE_LIST) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            listAdapter = new MovieAdapter3(getActivity(), StringDecoder.decode("", ""));
            recyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * Routes to the loader for the current type: poster shows recent movies, grid shows history
     * items enriched from the server, list shows record items. It runs on every resume and every
     * movies-changed event, and each call reloads from MovieDataManager.
     */
    private void loadData() {
        if (listType == TYPE_POSTER) {
            loadFavorites();
        } else if (listType == TYPE_GRID) {
            loadMovieDetails();
        } else if (listType == TYPE_LIST) {
            loadHistory();
        }
    }

    /**
     * Stores the type in the arguments under the key that onActivityCreated reads back, so the
     * type survives the system recreating the fragment.
     */
    public static MovieListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), type);
        MovieListFragment fragment = new MovieListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nextenvironobtn;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Subscription createSubscription() {
        // Events are observed on the main thread because loadData updates adapters; only an object
        // equal to EVENT_MOVIES_CHANGED triggers a reload, and null is skipped.
        return EventBus.getInstance()
                .toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o != null && o.equals(AppConstants.EVENT_MOVIES_CHANGED)) {
                            loadData();
                        }
                    }
                }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Precondition: the fragment must come from newInstance, since getArguments() is read here
        // without a null check.
        listType = getArguments().getInt(StringDecoder.decode("", ""));
        setupRecycler();
    }

    private void loadFavorites() {
        favoriteMovies =
                MovieDataManager.getInstance().getRecentMovies();
        posterAdapter.setData((ArrayList<RecentMovieBean>) favoriteMovies);
        posterAdapter.notifyDataSetChanged();
    }

    private void loadHistory() {
        historyItems = MovieDataManager.getInstance().getRecordItems();
        listAdapter.setMovies(historyItems);
        listAdapter.notifyDataSetChanged();
    }

    private void loadMovieDetails() {
        movieList = MovieDataManager.getInstance().getHistoryItems();
        // With no stored history nothing is requested, and the grid adapter keeps its previous
        // contents.
        if (movieList != null && movieList.size() > 0) {
            if (movieList.size() > 100) {
                movieList.subList(0, 100);
            }
            // Builds a comma-joined id list with a trailing comma, each id passed through
            // stripSuffix; for two items with stripped ids A and B the body is "A,B,".
            StringBuilder sb = new StringBuilder();
            for (HistoryItemBean history : movieList) {
                sb.append(MovieDownloadService2.getInstance().stripSuffix(history.movieId)).append(",");
            }

            // onSuccess does nothing; the merge and the adapter update happen in onFailure, which
            // parses msg as JSON and looks up each item's stripped id inside one nested object.
            ApiRequests.postStringOnlyNine(sb.toString(), new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, String response) {
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // A parse error or a missing id (getJSONObject returns null, then getString
                    // throws) stops the loop, but items already merged keep their new fields and
                    // the list still reaches gridAdapter below.
                    try {
                        JSONObject jsonObject = JSON.parseObject(msg).getJSONObject(StringDecoder.decode("", ""));

                        for (HistoryItemBean history : movieList) {
                            if (!TextUtils.isEmpty(msg)) {
                                JSONObject jObject =
                                        jsonObject.getJSONObject(MovieDownloadService2.getInstance().stripSuffix(history.movieId));
                                String quality = jObject.getString(StringDecoder.decode("", ""));
                                String update = jObject.getString(StringDecoder.decode("", ""));
                                String isNew = jObject.getString(StringDecoder.decode("", ""));
                                String ep = jObject.getString(StringDecoder.decode("", ""));
                                history.s_quality = quality;
                                history.s_new_flag = isNew;
                                history.s_ss_eps = ep;
                                history.s_update = update;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Runs whether or not the merge succeeded, so once the callback fires the grid
                    // shows the stored history.
                    gridAdapter.setData(movieList);
                    gridAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the screen so changes made elsewhere appear; this relies on
        // setupRecycler having run in onActivityCreated.
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the RecyclerView is looked up here; its layout manager and adapter are attached
        // later, in onActivityCreated.
        recyclerView = view.findViewById(R.id.ll_abA4);
    }
}
