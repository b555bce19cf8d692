/*
 * Lets the user pick an episode of a series in a full-screen popup with a five-column episode
 * grid, and switch seasons from a second popup anchored to a toggle. The constructor inflates the
 * view once and starts a banner ad in the ad container. show() preselects a season from the watch
 * history and wires all click handlers. Choosing another season in showEpisodePopup updates the
 * shared season selection, posts a PlayEvent and calls loadEpisodeList, which swaps the grid's
 * items. The episode-click handler therefore reports whichever season and episode list are current
 * at click time.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.data.event.PlayEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.EpisodeAdapter2;
import com.pelnotra.youngtunes.ui.adapter.SeasonAdapter;
import com.pelnotra.youngtunes.util.ListViewHelper;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.shapps.mintubeapp.utils.EventBus;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import json.JsonUtils;

import java.util.List;

public class EpisodeSelectPopup {

    /**
     * Must be an Activity: the banner call in the constructor casts it, and showEpisodePopup
     * returns without showing anything otherwise.
     */
    private Context context;
    private View rootView;
    private final String movieId;
    /**
     * Holds the chosen season, not an episode; show() sets it and season picks replace it, and
     * episode clicks read it.
     */
    private SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 selectedEpisode;
    private EpisodeAdapter2 episodeAdapter;
    private RecyclerView episodeRecycler;
    private LinearLayout toggleLayout;
    private TextView titleView;
    private RelativeLayout adContainer;
    private ImageView expandButton;

    public EpisodeSelectPopup(Context context, String movieId) {
        this.context = context;
        this.movieId = movieId;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.gigaincorrectxtr, null);
        this.episodeRecycler = rootView.findViewById(R.id.sa_aLR2);
        this.toggleLayout = rootView.findViewById(R.id.btn_aPZ7);
        this.titleView = rootView.findViewById(R.id.btn_abI7);
        this.adContainer = rootView.findViewById(R.id.ll_aoM7);
        this.expandButton = rootView.findViewById(R.id.rl_aOd0);
        
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button opens a premium prompt sized to the ad container; only that
                // prompt's callback hides the button and container and pauses the banner.
                PremiumPromptHelper.showSizedPremiumPrompt(context, adContainer, adContainer.getWidth(), adContainer.getHeight(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandButton.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        AdBannerManager.getInstance().pauseQuinaryBanner();
                    }
                });
            }
        });
        
        AdBannerManager.getInstance().showQuinaryBanner(adContainer, (Activity) context, new LevelPlayBannerAdViewListener() {
            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                // Shows both views only once an ad has loaded; a failed load leaves them as they
                // are.
                if (expandButton != null && adContainer != null) {
                    expandButton.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
            }
        });
        
        // Covers a container the layout already shows, so the close button is visible too.
        if (adContainer.getVisibility() == View.VISIBLE) {
            expandButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives episode picks together with the season and list they came from; onBeforeSelect runs
     * before a season switch changes any state.
     */
    public interface EpisodeActionListener {
        void onEpisodeSelected(SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 selectedSeason, List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes, EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode, int index);
        void onBeforeSelect();
    }

    public void show(String seasonTitle, List<SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4> seasons, List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes, EpisodeActionListener listener) {
        // Preselect the season stored in the history, otherwise the last one
        HistoryItemBean historyItem = MovieDownloadService2.getInstance().findHistory(movieId);
        // Season ids are compared as strings, so id 3 matches eps_cnts "3". With no match the
        // earlier selection stays, or the last season is used on the first call.
        if (historyItem != null && !TextUtils.isEmpty(historyItem.eps_cnts)) {
            for (SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 seasonBean : seasons) {
                if (TextUtils.equals("" + seasonBean.id, historyItem.eps_cnts)) {
                    selectedEpisode = seasonBean;
                    break;
                }
            }
        } else {
            // Without usable history this branch needs a non-empty list, since get(-1) throws
            // IndexOutOfBoundsException on an empty one.
            selectedEpisode = seasons.get(seasons.size() - 1);
        }
        // The isEmpty check lets the fallback skip an empty list instead of throwing.
        if (selectedEpisode == null && !seasons.isEmpty()) {
            selectedEpisode = seasons.get(seasons.size() - 1);
        }

        PopupWindow popupWindow = new FullscreenPopup(rootView, null).getPopupWindow();
        
        // Five columns, so twelve episodes fill rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        episodeRecycler.setLayoutManager(gridLayoutManager);
        titleView.setText(seasonTitle);
        
        episodeAdapter = new EpisodeAdapter2(context, movieId);
        episodeAdapter.setClickListener(new EpisodeAdapter2.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode, int index) {
                // Reads the adapter's items at click time, so after a season switch the listener
                // gets the newly loaded list rather than the episodes passed to show().
                List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> currentEpisodes = episodeAdapter.getItems();
                listener.onEpisodeSelected(selectedEpisode, currentEpisodes, episode, index);
            }
        });
        episodeAdapter.setItems(episodes);
        episodeRecycler.setAdapter(episodeAdapter);
        
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes width 0 and anchors the season list to the toggle; it reuses the same
                // listener, so season picks and episode picks reach one callback object.
                showEpisodePopup(0, toggleLayout, seasons, listener);
            }
        });
        
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pauses the banner on every dismissal, matching the pause done when the ad is
                // closed.
                AdBannerManager.getInstance().pauseQuinaryBanner();
            }
        });
    }

    /**
     * Sets the title first, so it changes before the request returns.
     */
    private void loadEpisodeList(String seasonId, String seasonTitle) {
        titleView.setText(seasonTitle);
        ApiRequests.postStringOnlySix(seasonId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
            }

            @Override
            public void onFailure(int code, String error) {
                // The episode JSON is read from the second argument of onFailure; onSuccess leaves
                // the grid unchanged.
                EpisodeListBean episodeList = JsonUtils.fromJson(error, EpisodeListBean.class);
                HistoryItemBean historyItem = MovieDownloadService2.getInstance().findHistory(movieId);
                for (EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episodeBean : episodeList.data.eps_list) {
                    // Marks at most one episode, the first whose id as a string equals the
                    // history's listId; with no history none is marked.
                    if (historyItem != null && TextUtils.equals("" + episodeBean.id, historyItem.listId)) {
                        episodeBean.isPlaying = true;
                        break;
                    }
                }
                
                // Replaces the grid's items for the new season, which later episode clicks then
                // report.
                episodeAdapter.setItems(episodeList.data.eps_list);
                episodeAdapter.notifyDataSetChanged();
                System.out.println();
            }
        });
    }

    private void showEpisodePopup(int width, View anchor, List<SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4> seasons, EpisodeActionListener listener) {
        // Returns when the context is not an Activity or is finishing, before any view is
        // inflated.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (context != null && ((Activity) context).isDestroyed()) {
            return;
        }
        
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.tellplacementbrows, null);
        AnchoredPopup anchoredPopup = new AnchoredPopup(width, contentView, anchor);
        PopupWindow popupWindow = anchoredPopup.getPopupWindow();
        
        ListView seasonList = contentView.findViewById(R.id.sa_aoS9);
        SeasonAdapter seasonAdapter = new SeasonAdapter(context);
        seasonList.setAdapter(seasonAdapter);
        seasonAdapter.setItems(seasons);
        
        seasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the selection changes, then the new season is stored,
                // announced and loaded, and the list popup is closed last.
                listener.onBeforeSelect();
                selectedEpisode = seasons.get(position);
                EventBus.getInstance().post(new PlayEvent(selectedEpisode, 12));
                loadEpisodeList("" + selectedEpisode.id, selectedEpisode.title);
                popupWindow.dismiss();
            }
        });
        
        // Runs after setItems so the height is measured with the season rows in place.
        ListViewHelper.adjustHeight(seasonList);
    }
}
