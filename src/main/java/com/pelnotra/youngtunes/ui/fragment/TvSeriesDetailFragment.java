/*
 * Shows the seasons and episodes of one TV series inside SeriesDetailActivity and hands chosen
 * episodes to MovieDownloadService2. newInstance packs the series, starting season, titles and
 * index into arguments; onViewCreated binds the views, registers on the default EventBus, reads
 * those arguments back and calls setupViews, which borrows the activity's episode adapter and asks
 * for the starting season's episodes. Episode requests and season picks are posted on a separate
 * EventBus singleton, and a loaded list arrives through setEpisodes, which gives each episode a
 * HomeCardBean key and rebuilds the season strip. Download Messages from the default bus are
 * matched to episodes by that key and redrawn.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.data.bean.SeriesShareBean;
import com.pelnotra.youngtunes.data.bean.MovieHomeBean;
import com.pelnotra.youngtunes.data.bean.SeasonItemBean;
import com.pelnotra.youngtunes.data.event.LoadEpisodesEvent;
import com.pelnotra.youngtunes.data.event.PlayEvent;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.HomeCardBean;
import com.pelnotra.youngtunes.ui.activity.UnlockActivity;
import com.pelnotra.youngtunes.ui.activity.SeriesDetailActivity;
import com.pelnotra.youngtunes.ui.adapter.EpisodeAdapter;
import com.pelnotra.youngtunes.ui.adapter.SeasonAdapter2;
import com.pelnotra.youngtunes.ui.dialogs.StoragePermissionDialog;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;

import json.ThreadUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TvSeriesDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Share data whose hd or sd entry supplies the file size that handlePlayClick checks against
     * free storage; while it is null the storage check is skipped.
     */
    private SeriesShareBean shareInfo;

    public void setShareInfo(SeriesShareBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    RecyclerView episodeList;
    public TextView titleText;
    private EpisodeAdapter episodeAdapter;
    private List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes;
    /**
     * Title of the season whose episodes were last requested, set by loadEpisodes and sent with
     * every report event.
     */
    private String seasonTitle;
    private String seriesTitle;
    RecyclerView seasonList;
    private SeasonAdapter2 seasonAdapter;
    TextView seriesTitleView;
    ImageView backButton;
    View loadingView;
    TextView seriesTitleLabel;
    private int seasonIndex;
    TextView labelOne;
    TextView labelTwo;
    public SeriesDetailBean seriesData;
    private SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 seasonData;
    /**
     * Title of the season marked as playing in the season strip; it comes from the arguments, then
     * from a season click or setEpisodes.
     */
    private String playingSeasonTitle;

    /**
     * Episode that most recently passed the storage check in handlePlayClick, kept even when the
     * play gate then shows a prompt instead of playing.
     */
    public EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 selectedEpisode;

    /**
     * newInstance writes and onViewCreated reads the fragment arguments under these static keys,
     * so both sides always use the same key values.
     */
    public static String ARG_SERIES_DATA = StringDecoder.decode("", "");
    public static String ARG_UNUSED_KEY = StringDecoder.decode("", "");
    public static String ARG_SEASON_DATA = StringDecoder.decode("", "");
    public static String ARG_SEASON_TITLE = StringDecoder.decode("", "");
    public static String ARG_SERIES_TITLE = StringDecoder.decode("", "");
    public static String ARG_SEASON_INDEX = StringDecoder.decode("", "");

    LinearLayout progressLayout;
    Button retryButton;

    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.raterestoremcro;
    }

    /**
     * Sends an episode report with the given state but an empty episode id and title and position
     * 0; any exception, such as a null seriesData or episodes, is swallowed so reporting never
     * interrupts the caller.
     */
    private void reportPlayback(int episodeState) {
        try {
            EventReporter.reportEpisodeEvent(this.seriesTitle, this.seriesData.data.title,
                    this.seasonIndex, episodeState, "", "", 3, 2,
                    this.seasonTitle, 0, this.episodes.size());
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds seasonItems from ssn_list, marking each season whose title equals
     * playingSeasonTitle. With titles [S1, S2, S3] and S2 playing, the strip scrolls to index 1;
     * if no title matches it scrolls to 0, and if several match, all are marked and the last one
     * is scrolled to.
     */
    private void refreshSeasonList() {
        this.seasonItems.clear();
        int selectedIndex = 0;
        for (int i = 0; i < this.seriesData.data.ssn_list.size(); i++) {
            SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season = this.seriesData.data.ssn_list.get(i);
            SeasonItemBean item = new SeasonItemBean();
            item.num = season;
            if (TextUtils.equals(season.title, this.playingSeasonTitle)) {
                item.isPlaying = true;
                selectedIndex = i;
            } else {
                item.isPlaying = false;
            }
            this.seasonItems.add(item);
        }
        this.seasonAdapter.setItems(this.seasonItems);
        this.seasonAdapter.notifyDataSetChanged();
        this.seasonList.scrollToPosition(selectedIndex);
        // A season click first records the new playing title so the next refreshSeasonList
        // highlights it, then announces the pick and requests that season's episodes.
        this.seasonAdapter.setOnSeasonClickListener(season -> {
            TvSeriesDetailFragment.this.playingSeasonTitle = season.title;
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(new PlayEvent(season, 127));
            TvSeriesDetailFragment.this.loadEpisodes(
                    season.id + "", season.title);
        });
    }

    /**
     * Updates the download state of the first episode whose card key equals the task's movieId and
     * redraws only that row with a payload. The task and list checks run inside the
     * ThreadUtils.runOnUiThread callback, so they see the list as it is when the callback runs.
     */
    private void applyDownloadStatus(final DownloadTask task) {
        ThreadUtils.runOnUiThread(() -> {
            if (task == null)
                return;
            if (episodes == null || episodes.size() <= 0)
                return;
            for (int i = 0; i < episodes.size(); i++) {
                EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = episodes.get(i);
                HomeCardBean card = episode.itemBean;
                // Keys come from setEpisodes, so a task only matches episodes of the series and
                // list currently shown.
                if (!TextUtils.equals(card.yid, task.movieId))
                    continue;

                card.setDownType(3);
                card.setDownStatus(task.status);
                episodeAdapter.notifyItemChanged(i, StringDecoder.decode("", ""));
                break;
            }
        });
    }

    /**
     * Same matching as applyDownloadStatus, but redraws the whole list instead of one row.
     */
    private void applyDownloadStatusAll(final DownloadTask task) {
        ThreadUtils.runOnUiThread(() -> {
            if (task == null)
                return;
            if (episodes == null || episodes.size() <= 0)
                return;
            for (int i = 0; i < episodes.size(); i++) {
                EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = episodes.get(i);
                HomeCardBean card = episode.itemBean;
                if (!TextUtils.equals(card.yid, task.movieId))
                    continue;

                card.setDownType(3);
                card.setDownStatus(task.status);
                episodeAdapter.notifyDataSetChanged();
                break;
            }
        });
    }

    /**
     * Copies size and progress from the task into the matching card and sets its status to 2. A
     * matching card whose status is 300 is skipped and the search goes on to later rows instead of
     * stopping.
     */
    private void applyDownloadProgress(final DownloadTask task) {
        ThreadUtils.runOnUiThread(() -> {
            if (task == null)
                return;
            if (episodes == null || episodes.size() <= 0)
                return;
            for (int i = 0; i < episodes.size(); i++) {
                EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = episodes.get(i);
                HomeCardBean card = episode.itemBean;
                if (!TextUtils.equals(card.yid, task.movieId))
                    continue;
                if (card.getDownStatus() == 300)
                    continue;

                card.setDownType(3);
                card.setTotalSize(task.totalSize);
                card.setProgress(task.progress);
                card.setDownStatus(2);
                episodeAdapter.notifyItemChanged(i, StringDecoder.decode("", ""));
                break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view given this listener (in setupViews); any other id
            // does nothing.
            case R.id.sa_aSi8:
                getActivity().onBackPressed();
                break;
        }
    }


    /**
     * Season rows rebuilt by refreshSeasonList; the list object is reused and handed to the season
     * adapter each time.
     */
    List<SeasonItemBean> seasonItems = new ArrayList<>();

    /**
     * Runs when an episode's download control is tapped: first a free-space check, then a play
     * gate based on AdBrandManager and the played count, and only then playEpisode.
     */
    private void handlePlayClick(EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode) {

        String sizeStr = "";
        // The hd entry is preferred; sd is used only when hd lacks a link or a size, and both need
        // a non-empty link and size to count.
        if (shareInfo != null && shareInfo.data != null) {
            MovieHomeBean.MovieDetailBean3 hdBean = shareInfo.data.hd;
            MovieHomeBean.MovieDetailBean3 sdBean = shareInfo.data.sd;
            if (hdBean != null && !TextUtils.isEmpty(hdBean.link)
                    && !TextUtils.isEmpty(hdBean.size)) {
                sizeStr = hdBean.size;
            } else if (sdBean != null && !TextUtils.isEmpty(sdBean.link)
                    && !TextUtils.isEmpty(sdBean.size)) {
                sizeStr = sdBean.size;
            }
        }
        // Not enough free storage for the episode: show the dialog instead of downloading
        if (!TextUtils.isEmpty(sizeStr)) {
            // The share size is divided by 1024 before it is compared with
            // DeviceInfo2.getAvailableSpace. For a size of "2048" and 1 available, movieSize is
            // 2.0, needSize is "1.00" and the dialog is shown. A size string that is not a number
            // makes parseDouble throw.
            double movieSize = Double.parseDouble(sizeStr) / 1024;
            long availableSize = DeviceInfo2.getAvailableSpace();
            DecimalFormat df = new DecimalFormat("##0.00");
            String needSize = df.format(movieSize - (double) availableSize);
            if ((double) availableSize < movieSize) {
                StoragePermissionDialog storagePermissionDialog = new StoragePermissionDialog(
                        getActivity(),
                        new StoragePermissionDialog.StorageDialogListener() {
                            @Override
                            public void onConfirm() {
                            }
                        },
                        this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                ? 2
                                : 1,
                        needSize);
                storagePermissionDialog.show();

                EventReporter.reportDownloadBlocked(this.seriesTitle,
                        this.seriesData.data.title, StringDecoder.decode("", ""), "1",
                        StringDecoder.decode("", ""), 5, 12, "" + episode.id, episode.title,
                        "" + seasonData.id, seasonData.title);

                // A blocked download stops here, before selectedEpisode is set or any play gate
                // runs.
                return;
            }
        }

        if (getActivity() == null) {
            return;
        }
        this.selectedEpisode = episode;

        // Each branch below plays straight away while fewer than 3 plays are counted; ad-free
        // plays always; a build that requires sync needs a synced user first and otherwise gets
        // the sync prompt; once the count reaches 3, UnlockActivity opens, except in the last
        // branch, where autoPlayEnabled still allows play and otherwise the unlock prompt is
        // shown.
        int playedCount = AdBrandManager.getInstance().getPlayCount();
        if (AdBrandManager.getInstance().isAdFree()) {
            this.playEpisode(episode);
        } else if (AdBrandManager.getInstance().requiresSync()) {
            if (UserSyncHelper.isSynced()) {
                if (playedCount < 3) {
                    this.playEpisode(episode);
                } else {
                    UnlockActivity.start(getActivity(), 10);
                }
            } else {
                ((SeriesDetailActivity) getActivity()).showSyncPrompt("7",
                        this.seasonIndex);
            }
        } else if (AdBrandManager.getInstance().isStoreBuild()
                || AdBrandManager.getInstance().isPartnerBuild()
                || AdBrandManager.getInstance().isLiteBuild()) {
            if (playedCount < 3) {
                this.playEpisode(episode);
            } else {
                UnlockActivity.start(getActivity(), 10);
            }

        } else {
            if (playedCount < 3) {
                this.playEpisode(episode);
            } else {
                if (((SeriesDetailActivity) getActivity()).autoPlayEnabled) {
                    this.playEpisode(episode);
                } else {
                    ((SeriesDetailActivity) getActivity()).showUnlockPrompt("2");
                }
            }
        }
    }

    /**
     * Wires both lists and starts the first episode load. The episode adapter is owned by
     * SeriesDetailActivity; if it is null the method returns early, leaving the titles unset and
     * the loading view visible. Any exception here is swallowed, so a failure leaves a partly
     * set-up screen.
     */
    private void setupViews() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.seasonList.setLayoutManager(layoutManager);
            // The season strip scrolls sideways, and the starting season index goes to its adapter
            // as a string.
            this.seasonAdapter = new SeasonAdapter2(getActivity(), "" + this.seasonIndex);

            this.seasonList.setAdapter(this.seasonAdapter);
            this.episodeAdapter = ((SeriesDetailActivity) getActivity()).episodeAdapter;
            if (this.episodeAdapter == null) {
                return;
            }
            this.seriesTitleView.setText(this.seriesData.data.title);
            this.seriesTitleLabel.setText(this.seriesData.data.title);
            if (this.seriesData != null) {
                this.seasonList.setVisibility(View.VISIBLE);
            }
            this.loadingView.setVisibility(View.GONE);

            this.backButton.setOnClickListener(this);
            this.titleText.setText(this.playingSeasonTitle);
            this.episodeList.setLayoutManager(
                    new LinearLayoutManager(getActivity()));
            // Tapping an episode's download control runs the play gate, reports event 50 with the
            // episode and its row, and then redraws the whole list so every row shows its current
            // state.
            this.episodeAdapter.setDownloadListener(
                    (episode, position) -> {
                        handlePlayClick(episode);
                        EventReporter.reportEpisodeEvent(
                                TvSeriesDetailFragment.this.seriesTitle,
                                TvSeriesDetailFragment.this.seriesData.data.title,
                                TvSeriesDetailFragment.this.seasonIndex,
                                50,
                                "" + episode.id,
                                episode.title,
                                3,
                                2,
                                TvSeriesDetailFragment.this.seasonTitle,
                                position,
                                TvSeriesDetailFragment.this.episodes.size());
                        episodeAdapter.notifyDataSetChanged();
                    });

            this.episodeList.setAdapter(this.episodeAdapter);

            // Requests episodes for the season passed in the arguments; the list is filled in
            // later through setEpisodes.
            this.loadEpisodes("" + this.seasonData.id, this.playingSeasonTitle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the progress layout, hides retry, clears the current list in place and posts a
     * LoadEpisodesEvent for the season. It does not fill episodes itself; the list is replaced
     * when setEpisodes is called.
     */
    private void loadEpisodes(String seasonId, String title) {
        this.seasonTitle = title;
        this.titleText.setText(title);

        this.progressLayout.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        if (episodes != null) {
            this.episodes.clear();
        }
        com.shapps.mintubeapp.utils.EventBus.getInstance().post(new LoadEpisodesEvent(seasonId, title, true));
    }

    /**
     * Builds the fragment with every value onViewCreated needs, stored as arguments rather than
     * fields.
     */
    public static TvSeriesDetailFragment newInstance(String seriesTitle, SeriesDetailBean seriesData,
                                                     SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season, String seasonTitle, int seasonIndex) {
        Bundle args = new Bundle();
        TvSeriesDetailFragment fragment = new TvSeriesDetailFragment();
        args.putSerializable(TvSeriesDetailFragment.ARG_SERIES_DATA, seriesData);
        args.putSerializable(TvSeriesDetailFragment.ARG_SEASON_DATA, season);
        args.putString(TvSeriesDetailFragment.ARG_SEASON_TITLE, seasonTitle);
        args.putString(TvSeriesDetailFragment.ARG_SERIES_TITLE, seriesTitle);
        args.putInt(TvSeriesDetailFragment.ARG_SEASON_INDEX, seasonIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes a loaded episode list: hides the progress layout, records the season and gives each
     * episode a fresh HomeCardBean whose yid joins the episode id, "@@", the series title and a
     * decoded suffix, so download Messages can find the row.
     */
    public void setEpisodes(List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes, String seasonId, String seasonTitle, SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 seasonData) {
        this.progressLayout.setVisibility(View.GONE);
        this.playingSeasonTitle = seasonTitle;
        this.episodes = episodes;
        this.seasonData = seasonData;
        for (int i = 0; i < this.episodes.size(); i++) {
            EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = this.episodes.get(i);

            HomeCardBean card = new HomeCardBean();
            card.yid = episode.id + "@@" + this.seriesTitle + StringDecoder.decode("", "") + StringDecoder.decode("", "");
            episode.itemBean = card;
        }

        // A next season exists unless this is the last one in the list
        boolean nextValid = true;
        List<SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4> seasonList2 = this.seriesData.data.ssn_list;
        String lastSeasonId = seasonList2.get(seasonList2.size() - 1).id + "";
        if (TextUtils.equals(lastSeasonId, seasonId)) {
            nextValid = false;
        }
        this.episodeAdapter.setData(this.episodes, this.seasonData, nextValid ? 1 : 0);
        this.episodeAdapter.notifyDataSetChanged();

        // Rebuilt last so the strip highlights the season just loaded, now that playingSeasonTitle
        // has been updated.
        this.refreshSeasonList();
        System.out.println();
    }


    /**
     * Queues the episode with MovieDownloadService2 using series, season and episode ids plus
     * cover and titles; the returned flag is passed to SeriesDetailActivity.setErrorState when
     * that is the host activity.
     */
    public void playEpisode(EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode) {
        boolean needShowErrorView = MovieDownloadService2.getInstance().queueSingleDownload(
                this.getContext(),
                TvSeriesDetailFragment.this.seriesTitle,
                "" + TvSeriesDetailFragment.this.seasonData.id,
                "" + episode.id,
                TvSeriesDetailFragment.this.seriesData.data.cover,
                TvSeriesDetailFragment.this.seriesData.data.title,
                TvSeriesDetailFragment.this.seasonData.title, episode.title);

        if (getActivity() != null) {
            if (getActivity() instanceof SeriesDetailActivity) {
                ((SeriesDetailActivity) getActivity())
                        .setErrorState(needShowErrorView);
            }
        }
    }

    /**
     * Fills the two labels from StringDecoder strings, the second one joining two strings with a
     * space.
     */
    protected void updateLabels() {
        labelOne.setText(StringDecoder.getInstance().getString(146));
        labelTwo.setText(StringDecoder.getInstance().getString(530) + " " +
                StringDecoder.getInstance().getString(670));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.episodeList = view.findViewById(R.id.sa_aLR2);
        this.titleText = view.findViewById(R.id.btn_abI7);
        this.seasonList = view.findViewById(R.id.sp_aRB0);
        this.seriesTitleView = view.findViewById(R.id.btn_aNE2);
        this.seriesTitleLabel = view.findViewById(R.id.sp_ajl7);
        this.backButton = view.findViewById(R.id.sa_aSi8);
        this.loadingView = view.findViewById(R.id.btn_apD6);
        this.labelOne = view.findViewById(R.id.rl_anQ3);
        this.labelTwo = view.findViewById(R.id.fl_akc1);
        this.progressLayout = view.findViewById(R.id.sp_ahU8);
        this.retryButton = view.findViewById(R.id.sa_aHG4);

        // The guard avoids registering the same fragment twice when its view is created again,
        // since only onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.seriesData = (SeriesDetailBean) getArguments().getSerializable(TvSeriesDetailFragment.ARG_SERIES_DATA);
        this.seasonData = (SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4) getArguments().getSerializable(TvSeriesDetailFragment.ARG_SEASON_DATA);
        this.playingSeasonTitle = getArguments().getString(TvSeriesDetailFragment.ARG_SEASON_TITLE);
        this.seriesTitle = getArguments().getString(TvSeriesDetailFragment.ARG_SERIES_TITLE);
        this.seasonIndex = getArguments().getInt(TvSeriesDetailFragment.ARG_SEASON_INDEX, 0);
        // setupViews runs only while the fragment is attached, because it casts getActivity() to
        // SeriesDetailActivity; labels are set either way.
        if (isAdded()) {
            this.setupViews();
        }
        this.updateLabels();
    }

    /**
     * Receives download Messages from the default EventBus. They are ignored when the activity is
     * not alive, the message is null or arg1 is not 1002; what 16 updates progress, 5, 6, 7 and 17
     * redraw one row's status, and 18 redraws the whole list.
     */
    @Subscribe
    public void onEvent(Message msg) {
        if (!AppContext.isActivityAlive(getActivity()))
            return;
        if (msg == null) {
            return;
        }
        if (msg.arg1 != 1002) {
            return;
        }
        switch (msg.what) {
            case 16:
                this.applyDownloadProgress((DownloadTask) msg.obj);
                break;
            case 5:
            case 6:
                this.applyDownloadStatus((DownloadTask) msg.obj);
                break;
            case 18:
                this.applyDownloadStatusAll((DownloadTask) msg.obj);
                break;
            case 7:
            case 17:
                this.applyDownloadStatus((DownloadTask) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onViewCreated, so download Messages stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
