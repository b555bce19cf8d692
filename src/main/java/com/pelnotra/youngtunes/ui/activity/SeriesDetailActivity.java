package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.data.event.LoadEpisodesEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.EpisodeAdapter;
import com.pelnotra.youngtunes.ui.fragment.TvSeriesDetailFragment;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A TV series' page: it shows {@link TvSeriesDetailFragment} for the season it was opened with, loads the
 * episodes of the season the page asks for (LoadEpisodesEvent) and hands them back to it.
 */
public class SeriesDetailActivity extends BaseActivity {
    public static final String EXTRA_AD_TYPE = "series_ad_type";
    public static final String EXTRA_AUTO_PLAY = "series_auto_play";
    public static final String EXTRA_SERIES_KEY = "series_key";
    public static final String EXTRA_SERIES_DATA = "series_data";
    public static final String EXTRA_SEASON_DATA = "series_season_data";
    public static final String EXTRA_SEASON_INDEX = "series_season_index";

    /** "1" when the page shows the guide entry at the top of its lists. */
    public String adType;
    /** Episodes play past the free count without the unlock page. */
    public boolean autoPlayEnabled;
    /** The episode list's adapter, which the detail page shows. */
    public EpisodeAdapter episodeAdapter;

    private SeriesDetailBean seriesData;
    private TvSeriesDetailFragment detailFragment;
    private View errorView;

    public static void start(Context context, String seriesKey, SeriesDetailBean seriesData,
                             SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season, int seasonIndex) {
        context.startActivity(intent(context, seriesKey, seriesData, season, seasonIndex));
    }

    public static Intent intent(Context context, String seriesKey, SeriesDetailBean seriesData,
                                SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season, int seasonIndex) {
        Intent intent = new Intent(context, SeriesDetailActivity.class);
        intent.putExtra(EXTRA_SERIES_KEY, seriesKey);
        intent.putExtra(EXTRA_SERIES_DATA, seriesData);
        intent.putExtra(EXTRA_SEASON_DATA, season);
        intent.putExtra(EXTRA_SEASON_INDEX, seasonIndex);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_series_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorView = findViewById(R.id.movie_series_error);
        Intent intent = getIntent();
        String seriesKey = intent.getStringExtra(EXTRA_SERIES_KEY);
        seriesData = (SeriesDetailBean) intent.getSerializableExtra(EXTRA_SERIES_DATA);
        SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season = (SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4)
                intent.getSerializableExtra(EXTRA_SEASON_DATA);
        int seasonIndex = intent.getIntExtra(EXTRA_SEASON_INDEX, 0);
        adType = intent.getStringExtra(EXTRA_AD_TYPE);
        autoPlayEnabled = intent.getBooleanExtra(EXTRA_AUTO_PLAY, false);

        episodeAdapter = new EpisodeAdapter(this, null, seriesKey, season, seasonIndex);
        if (savedInstanceState == null && seriesData != null && season != null) {
            detailFragment = TvSeriesDetailFragment.newInstance(seriesKey, seriesData, season, season.title, seasonIndex);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.movie_series_container, detailFragment)
                    .commitNow();
        } else if (getSupportFragmentManager().findFragmentById(R.id.movie_series_container) instanceof TvSeriesDetailFragment) {
            detailFragment = (TvSeriesDetailFragment) getSupportFragmentManager().findFragmentById(R.id.movie_series_container);
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        return EventBus.getInstance().toObservable()
                .ofType(LoadEpisodesEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadEpisodes(event.seasonId, event.title));
    }

    /** Asks the server for a season's episodes; they go to the detail page with that season. */
    private void loadEpisodes(final String seasonId, final String seasonTitle) {
        ApiRequests.postStringOnlySix(seasonId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                setErrorState(true);
            }

            @Override
            public void onFailure(int code, String content) {
                // The API hands a reply whose status is 200 to onFailure.
                EpisodeListBean bean = JsonUtils.fromJson(content, EpisodeListBean.class);
                if (bean == null || bean.data == null || bean.data.eps_list == null || detailFragment == null) {
                    setErrorState(true);
                    return;
                }
                setErrorState(false);
                detailFragment.setEpisodes(bean.data.eps_list, seasonId, seasonTitle, seasonOf(seasonId, seasonTitle));
            }
        });
    }

    private SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 seasonOf(String seasonId, String seasonTitle) {
        if (seriesData != null && seriesData.data != null && seriesData.data.ssn_list != null) {
            for (SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season : seriesData.data.ssn_list) {
                if (TextUtils.equals(season.id, seasonId)) {
                    return season;
                }
            }
        }
        SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season = new SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4();
        season.id = seasonId;
        season.title = seasonTitle;
        return season;
    }

    /** Playing needs the device synced to an account: the sign-in page opens. */
    public void showSyncPrompt(String source, int seasonIndex) {
        UIHelper.openLogin(this, source);
    }

    /** The free plays are used up: the unlock page opens for this kind of play. */
    public void showUnlockPrompt(String type) {
        UnlockActivity.start(this, Integer.parseInt(type));
    }

    /** Shows or hides the page's error line (an episode could not be queued, or its list not loaded). */
    public void setErrorState(boolean showError) {
        if (errorView != null) {
            errorView.setVisibility(showError ? View.VISIBLE : View.GONE);
        }
    }
}
