/*
 * Shows a list of SectionBean sections passed in through the fragment arguments. Before showing
 * it, it removes from the first section any movie the play history marks as watched past 90%. It
 * also saves to preferences the first remaining movie of each of two m_type_2 values. newInstance
 * stores the list, onActivityCreated reads it back and calls loadRecentList, and loadRecentList
 * filters, saves, then attaches a SectionAdapter. onViewCreated runs before onActivityCreated, so
 * listView is already set when the adapter is attached.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.adapter.SectionAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class RecentMoviesFragment extends BaseFragment {
    RecyclerView listView;
    private SectionAdapter adapter;
    private List<SectionBean> movies = new ArrayList<>();
    /**
     * Once set, these flags stay set for this fragment instance, so later calls do not overwrite
     * the saved preference values.
     */
    boolean notifiedFirst;
    boolean notifiedSecond;

    @Override
    protected int getLayoutId() {
        return R.layout.homeinstantshr;
    }

    @Override
    protected void initData() {

    }

    private void loadRecentList() {
        // Any exception during filtering or saving is swallowed, and the adapter below is still
        // built from whatever movies holds.
        try {
        List<HistoryItemBean> listhistory = MovieDataManager.getInstance().getPlayHistory();
        if (movies.size() > 0) {
            if (movies.get(0).featureData.size() > 0) {
                if (listhistory.size() > 0) {

                    // Works from a snapshot so that removals from featureData do not disturb the
                    // search through the candidates.
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> tempAdded = new ArrayList<>();
                    tempAdded.addAll(movies.get(0).featureData);

                    // Remove movies that have been played past 90%
                    for (HistoryItemBean entity : listhistory) {
                        // The positive-total check avoids dividing by zero. Example: 950/1000 =
                        // 0.95 removes the movie; 900/1000 = 0.9 is not above 0.9, so it stays.
                        if (entity.totalPlayProgress > 0
                                && (float) entity.playProgress / entity.totalPlayProgress > 0.9) {
                            if (tempAdded.size() > 0) {
                                for (int i = 0; i < tempAdded.size(); i++) {
                                    // Only the first matching entry is removed for each history
                                    // entry.
                                    if (TextUtils.equals(tempAdded.get(i).getId(), entity.movieId)) {
                                        movies.get(0).featureData.remove(tempAdded.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                if (movies.get(0).featureData.size() > 0) {

                    for (MovieListBean.DataBeanX.DataBean.Movies20Bean item : movies.get(0).featureData) {
                        // Stops scanning once both kinds have been saved.
                        if (notifiedFirst && notifiedSecond) break;
                        if (TextUtils.equals(item.getM_type_2(), StringResolver.decode("", ""))
                                && !notifiedFirst) {
                            notifiedFirst = true;
                            // Stored as id, title and cover joined by "@@".
                            PrefsHelper.save(getActivity(), AppConstants.FIRST_TYPE_MOVIE_KEY, item.getId() + "@@" + item.getTitle() + "@@" + item.getCover());
                            // Skipping to the next item keeps one movie from being saved under
                            // both keys.
                            continue;
                        }

                        if (TextUtils.equals(item.getM_type_2(), StringResolver.decode("", ""))
                                && !notifiedSecond) {
                            PrefsHelper.save(getActivity(), AppConstants.SECOND_TYPE_MOVIE_KEY, item.getId() + "@@" + item.getTitle() + "@@" + item.getCover());
                            notifiedSecond = true;
                            continue;
                        }
                    }
                }
            }
        }
        }catch (Exception exception){}
        // A new adapter and layout manager are attached whether or not any filtering happened.
        adapter = new SectionAdapter(getActivity());
        adapter.setItems(movies);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            movies = (ArrayList) getArguments().getSerializable(StringResolver.decode("", ""));
        }
        loadRecentList();
    }

    /**
     * Stores the section list as a Serializable under a resolved key, which onActivityCreated
     * reads back.
     */
    public static RecentMoviesFragment newInstance(ArrayList<SectionBean> cacheAdapter) {
        Bundle bundle = new Bundle();
        RecentMoviesFragment homeFragment = new RecentMoviesFragment();
        bundle.putSerializable(StringResolver.decode("", ""), cacheAdapter);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RecyclerView) view.findViewById(R.id.ll_aNf8);
    }
}
