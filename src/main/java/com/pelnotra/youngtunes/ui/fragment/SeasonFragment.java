/*
 * Shows one season's episode feed for a TV series, followed by related modules, in a RecyclerView
 * driven by FeedAdapter. newInstance packs the season index, the series and season beans and two
 * strings into the arguments, and onViewCreated unpacks them and builds the adapter. The feed
 * stays empty until the host calls updateEpisodes, which rebuilds the shared items list and hands
 * it to the adapter. setHeaderView should therefore be called before that. Season and episode
 * choices leave the fragment as EventBus events (PlayEvent, LoadEpisodesEvent, EpisodePlayEvent),
 * not as direct calls.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.FeedItemBean;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.bean.ModuleBean;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.data.event.EpisodePlayEvent;
import com.pelnotra.youngtunes.data.event.LoadEpisodesEvent;
import com.pelnotra.youngtunes.data.event.PlayEvent;
import com.pelnotra.youngtunes.ui.activity.SeriesDetailActivity;
import com.pelnotra.youngtunes.ui.adapter.FeedAdapter;
import com.pelnotra.youngtunes.ui.adapter.SeasonAdapter;
import com.pelnotra.youngtunes.ui.popwindow.AnchoredPopup;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ListViewHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SeasonFragment extends BaseFragment {
    RecyclerView episodeList;
    private Activity activity;
    private FeedAdapter episodeAdapter;
    private SeriesDetailBean showDetail;
    /**
     * Starts as the season from the arguments and is replaced when the user picks another season
     * in the popup.
     */
    private SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 selectedSeason;
    private View headerView;
    /**
     * seasonTitle and currentId are overwritten by each updateEpisodes call and are then sent
     * along when an episode is clicked.
     */
    private String seasonTitle;
    private String currentId;
    /**
     * Cleared and refilled on every updateEpisodes call, then passed to the adapter through
     * setData.
     */
    List<FeedItemBean> items = new ArrayList<>();
    /**
     * Holds the value stored under ARG_SERIES_TITLE, and it is the first field sent with each
     * episode completion report.
     */
    private String showKey;
    private int seasonIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.nextindicateccpt;
    }

    /**
     * Opens a popup anchored to the given view that lists every season of the series. Choosing one
     * updates selectedSeason, posts a PlayEvent and a LoadEpisodesEvent for that season, and
     * closes the popup.
     */
    private void showSeasonPopup(View parent) {
        View maskView = LayoutInflater.from(getActivity()).inflate(R.layout.tellplacementbrows, null);
        AnchoredPopup popup = new AnchoredPopup(0, maskView, parent);
        PopupWindow pop = popup.getPopupWindow();

        ListView seasonList = maskView.findViewById(R.id.sa_aoS9);
        SeasonAdapter adapter = new SeasonAdapter(getContext());
        seasonList.setAdapter(adapter);
        adapter.setItems(showDetail.data.ssn_list);
        seasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes ssn_list directly, which lines up because the adapter
                // was given that same list.
                selectedSeason = showDetail.data.ssn_list.get(i);
                EventBus.getDefault().post(new PlayEvent(selectedSeason, 12));
                postSelection("" + selectedSeason.id, selectedSeason.title);
                pop.dismiss();
            }
        });
        // Runs after the adapter has its items, so the helper works on the filled list.
        ListViewHelper.fixHeight(seasonList);
    }

    /**
     * Reads a JSON string array from preferences. The default "[]" makes a missing entry parse to
     * an empty list, while malformed JSON returns null, so callers check for both null and empty.
     */
    private List<String> loadStoredList() {
        String json = PrefsHelper.getString(AppConstants.textLowerS5, "[]");
        try {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Must run after activity and seasonIndex are set, because the adapter is built with the
     * activity and with the index as a string. Of the listener callbacks, only the see-all-seasons
     * and episode-change callbacks do anything.
     */
    private void initEpisodeList() {
        episodeAdapter = new FeedAdapter(activity, "" + seasonIndex);
        episodeAdapter.setListener(new FeedAdapter.Listener() {
            @Override public void onAction(int action) { }

            @Override public void onSeasonSeeAll(int pos, View anchor) {
                showSeasonPopup(anchor);
            }

            @Override
            public void onEpisodesChanged(int position, List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> epsList) {
                // position indexes the list the adapter passes back, so the event carries the
                // whole list and the index to play, plus currentId and seasonTitle from the last
                // updateEpisodes call.
                EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 mdata = epsList.get(position);
                EventBus.getDefault().post(new EpisodePlayEvent(mdata, epsList, currentId, seasonTitle, position));
                // Reports the play with the series key and title, the season index, the episode's
                // id and title, its position and the episode count; the remaining arguments are
                // constants.
                EventReporter.reportCompletionEvent(showKey, showDetail.data.title, seasonIndex, 10, "" + mdata.id,
                        mdata.title, 3, 2, seasonTitle, position, epsList.size());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        episodeList.setLayoutManager(layoutManager);
        episodeList.setAdapter(episodeAdapter);
    }

    /**
     * Asks listeners to load the episodes of the chosen season.
     */
    private void postSelection(String seasonId, String seasonTitle) {
        EventBus.getDefault().post(new LoadEpisodesEvent(seasonId, seasonTitle, true));
    }

    /**
     * The season index is stored under a resolved key, while the other values use
     * TvSeriesDetailFragment's argument keys; onViewCreated reads them back with the same keys.
     * Note that showKey goes under ARG_SERIES_TITLE and lastTitle under ARG_SEASON_TITLE.
     */
    public static SeasonFragment newInstance(int index, String showKey, SeriesDetailBean showDetail, SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season, String lastTitle) {
        Bundle args = new Bundle();
        args.putInt(StringResolver.resolve("", ""), index);
        args.putSerializable(TvSeriesDetailFragment.ARG_SEASON_DATA, season);
        args.putSerializable(TvSeriesDetailFragment.ARG_SERIES_DATA, showDetail);
        args.putString(TvSeriesDetailFragment.ARG_SERIES_TITLE, showKey);
        args.putString(TvSeriesDetailFragment.ARG_SEASON_TITLE, lastTitle);
        SeasonFragment fragment = new SeasonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        episodeList = (RecyclerView) view.findViewById(R.id.fl_aAb9);
        // Without arguments these stay null or 0, yet updateEpisodes dereferences showDetail, so
        // the fragment must come from newInstance.
        if (getArguments() != null) {
            showDetail = (SeriesDetailBean) getArguments().getSerializable(TvSeriesDetailFragment.ARG_SERIES_DATA);
            seasonIndex = getArguments().getInt(StringResolver.resolve("", ""));
            selectedSeason = (SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4) getArguments().getSerializable(TvSeriesDetailFragment.ARG_SEASON_DATA);
            seasonTitle = getArguments().getString(TvSeriesDetailFragment.ARG_SEASON_TITLE);
            showKey = getArguments().getString(TvSeriesDetailFragment.ARG_SERIES_TITLE);
        }
        // activity is captured before initEpisodeList, which needs it for the adapter and the
        // layout manager.
        activity = getActivity();
        initEpisodeList();
    }

    /**
     * Rebuilds the feed from scratch on each call. Because items is emptied first, the rows always
     * start as a header row (mtype 101), which also hands headerView to the adapter, followed by
     * an episode row (mtype 1) holding the new list and season title. With only those two rows
     * present, module rows are then appended.
     */
    public void updateEpisodes(List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodeList, String currentId, String seasonTitle) {
        this.currentId = currentId;
        this.seasonTitle = seasonTitle;
        items.clear();
        if (items.size() > 1) {
            FeedItemBean item = items.get(1);
            item.eps_list = episodeList;
            item.season_title = seasonTitle;
        } else {
            if (items.size() == 0) {
                episodeAdapter.setHeaderView(headerView);
                FeedItemBean itemMain = new FeedItemBean();
                itemMain.mtype = 101;
                items.add(itemMain);
            }
            FeedItemBean item = new FeedItemBean();
            item.mtype = 1;
            item.eps_list = episodeList;
            item.season_title = seasonTitle;
            items.add(item);
        }
        if (items.size() < 3) {
            // Modules from data_3 are added in order. A module is skipped when its data is null or
            // empty, or when its section name is one of three gated names and differs from
            // gg_sequence.
            List<ModuleBean> listModules = showDetail.data_3;
            if (listModules != null && listModules.size() > 0) {
                // gg_sequence decides which of the gated sections may pass. It starts from a
                // default and is replaced according to the first entry of the stored list, when
                // that list has one.
                String gg_sequence = StringResolver.resolve("", "");
                List<String> storedOrder = loadStoredList();
                if (storedOrder != null && storedOrder.size() > 0) {
                    String o1 = storedOrder.get(0);
                    gg_sequence = StringResolver.resolve("", "").equals(o1)
                            ? StringResolver.resolve("", "")
                            : StringResolver.resolve("", "").equals(o1)
                            ? StringResolver.resolve("", "")
                            : StringResolver.resolve("", "").equals(o1)
                            ? StringResolver.resolve("", "") : gg_sequence;
                    if (StringResolver.resolve("", "").equals(o1)) {
                        gg_sequence = StringResolver.resolve("", "");
                    } else if (StringResolver.resolve("", "").equals(o1)) {
                        gg_sequence = StringResolver.resolve("", "");
                    } else if (StringResolver.resolve("", "").equals(o1)) {
                        gg_sequence = StringResolver.resolve("", "");
                    }
                }
                for (ModuleBean dir : showDetail.data_3) {
                    if (dir.getData() != null) {
                        if (dir.getData().size() < 1) {
                            continue;
                        }
                        if (StringResolver.resolve("", "").equals(dir.getSecname()) && !gg_sequence.equals(dir.getSecname())) {
                            continue;
                        }
                        if (StringResolver.resolve("", "").equals(dir.getSecname()) && !gg_sequence.equals(dir.getSecname())) {
                            continue;
                        }
                        if (StringResolver.resolve("", "").equals(dir.getSecname()) && !gg_sequence.equals(dir.getSecname())) {
                            continue;
                        }
                        // One module key becomes an mtype 3 row, and every other module becomes an
                        // mtype 2 row.
                        if (TextUtils.equals(dir.getModule_key(), StringResolver.resolve("", ""))) {
                            FeedItemBean bean = new FeedItemBean();
                            bean.mtype = 3;
                            bean.data = dir;
                            items.add(bean);
                        } else {
                            FeedItemBean bean = new FeedItemBean();
                            bean.mtype = 2;
                            bean.data = dir;
                            // For three module keys the row also gets cldata from a series
                            // sub-object chosen by the first stored entry: mt by default (tag 1),
                            // mu (tag 2) or mg (tag 3). The tag is then reported. If an exception
                            // is thrown here, for example from a null sub-object, the remaining
                            // steps are skipped, but the row is still added below.
                            if (TextUtils.equals(dir.getModule_key(), StringResolver.resolve("", "")) ||
                                    TextUtils.equals(dir.getModule_key(), StringResolver.resolve("", "")) ||
                                    TextUtils.equals(dir.getModule_key(), StringResolver.resolve("", ""))) {
                                try {
                                    bean.cldata = showDetail.mt.cldata;
                                    int tag = 1;
                                    if (storedOrder != null && storedOrder.size() > 0) {
                                        String o1 = storedOrder.get(0);
                                        if (TextUtils.equals(o1, StringResolver.resolve("", ""))) {
                                            bean.cldata = showDetail.mu.cldata;
                                            tag = 2;
                                        } else if (TextUtils.equals(o1, StringResolver.resolve("", ""))) {
                                            bean.cldata = showDetail.mg.cldata;
                                            tag = 3;
                                        }
                                    }
                                    EventReporter.reportPairFields("8", "" + tag);
                                } catch (Exception e) {

                                }
                            }
                            items.add(bean);
                        }
                    }
                }
            }
        }
        // With more than three rows, an mtype -100 row goes in at index 4. When the host is
        // SeriesDetailActivity and the series has guide data, an mtype -101 guide row then goes in
        // at index 2, which shifts the -100 row to index 5. Example: [101, 1, 2, 2] becomes [101,
        // 1, 2, 2, -100], then [101, 1, -101, 2, 2, -100].
        if (items.size() > 3) {
            FeedItemBean item = new FeedItemBean();
            item.mtype = -100;
            items.add(4, item);
            try {
                if (getActivity() instanceof SeriesDetailActivity) {
                    String adType = ((SeriesDetailActivity) getActivity()).adType;
                    if (TextUtils.equals(adType, "1") && showDetail.data != null && showDetail.data.zhguide != null) {
                        FeedItemBean bean = new FeedItemBean();
                        bean.mtype = -101;
                        bean.zhguide = showDetail.data.zhguide;
                        items.add(2, bean);
                    } else if (showDetail.data != null && showDetail.data.zhguide != null) {
                        FeedItemBean bean = new FeedItemBean();
                        bean.mtype = -101;
                        bean.zhguide = showDetail.data.zhguide;
                        items.add(2, bean);
                    }
                }
            } catch (Exception e) {

            }

        } else {
            // With three rows or fewer, the guide row (if any) and then the -100 row are appended
            // at the end instead, so [101, 1] becomes [101, 1, -101, -100].
            if (showDetail.data != null && showDetail.data.zhguide != null) {
                FeedItemBean bean = new FeedItemBean();
                bean.mtype = -101;
                bean.zhguide = showDetail.data.zhguide;
                items.add(bean);
            }
            FeedItemBean item = new FeedItemBean();
            item.mtype = -100;
            items.add(item);
        }
        // ssn_list must be non-empty. The last season's title is compared with the current one,
        // and setData gets 1 when they match and 0 otherwise.
        List<SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4> ssnlist = showDetail.data.ssn_list;
        SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 lastItem = ssnlist.get(ssnlist.size() - 1);
        if (TextUtils.equals(lastItem.title, seasonTitle)) {
            episodeAdapter.setData(items, 1);
        } else {
            episodeAdapter.setData(items, 0);
        }
        // A full refresh follows setData so every row is rebound against the rebuilt list.
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Should be called before the first updateEpisodes, which passes this view to the adapter when
     * it builds the header row.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
