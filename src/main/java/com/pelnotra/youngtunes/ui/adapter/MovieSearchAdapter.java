/*
 * RecyclerView adapter for search results that binds each card according to data_type: 1 shows a
 * movie, 4 shows a list entry, and other types show a series with a nested episode grid.
 * bindDetail wires three click targets on each card. The detail area opens a screen chosen by
 * data_type. The download button passes the item to addDownload, which toggles it in
 * MovieDataManager's recent-movie collection and redraws its icon and label. The action area
 * passes it to saveDownload, which adds a history entry. Each click then reports to the optional
 * ActionListener. setMovies copies the list without notifying. setCallback must run before holders
 * are created, because each holder hands the callback to its EpisodeGridAdapter only once, at
 * construction.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.pelnotra.youngtunes.util.ToastHelper;

/**
 * Adapter for movie search results.
 */
public class MovieSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Optional; every click path checks it for null, except the hand-off to each
     * EpisodeGridAdapter when a holder is built.
     */
    private ActionListener callback;
    /**
     * Owned by the adapter and refilled only by setMovies.
     */
    private List<SearchAllBean.SearceAllSearchMovieDetail> movies = new ArrayList<>();
    private Activity activity;
    private final int width;

    public MovieSearchAdapter(Activity movieDetailActivity) {
        this.activity = movieDetailActivity;
        this.width = DeviceInfo2.getScreenWidth(this.activity);
    }

    /**
     * Toggles the item in the manager's list and updates the icon and label to the new state.
     */
    private boolean addDownload(SearchAllBean.SearceAllSearchMovieDetail movieDetail, IconView myImageView, TextView myTextView) {
        boolean flag = false;
        // A null item returns false without touching the icon or label.
        if (movieDetail == null) {
            return false;
        }
        RecentMovieBean movieInfo = new RecentMovieBean();

        // Type 1 is keyed by its plain id with videofrom 0 and the quality stored as path; other
        // types use videofrom 2 and an id built from the item id, StringDecoder.decode("","") and
        // the videofrom value.
        if (movieDetail.data_type == 1) {
            movieInfo.movieId = movieDetail.id;
            movieInfo.postUrl = movieDetail.cover;
            movieInfo.title = movieDetail.title;
            movieInfo.path = movieDetail.quality;
            movieInfo.videofrom = 0;
        } else {
            movieInfo.videofrom = 2;
            movieInfo.movieId = movieDetail.id + StringDecoder.decode("","") + movieInfo.videofrom;
            movieInfo.postUrl = movieDetail.cover;
            movieInfo.title = movieDetail.title;
        }
        // After the toggle, the icon and label are drawn from containsRecentMovie rather than
        // assumed, so they match what the manager actually holds.
        MovieDataManager.getInstance().toggleRecentMovie(activity, movieInfo, true, false);

        boolean downloadCommand =  MovieDataManager.getInstance().containsRecentMovie(movieInfo.movieId);
        if (downloadCommand) {
            // KEY_LIST_CHANGED is set only when the item is present after the toggle; a removal
            // leaves the preference untouched.
            PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_LIST_CHANGED, true);
        }
        if (downloadCommand) {
            flag = true;
            myImageView.setMyImageDrawable(560);
            myTextView.setText(StringDecoder.getInstance().getString(1417));
        } else {
            flag = false;
            myImageView.setMyImageDrawable(559);
            myTextView.setText(StringDecoder.getInstance().getString(1400));
        }

        // True means the item is now held by the manager; the download click handler passes this
        // on as its flag.
        return flag;
    }

    /**
     * Builds a history entry keyed the same way as addDownload: type-2 items get the composite id
     * and others the plain id. A toast is shown before the duplicate check, so it appears even
     * when nothing is saved. Any exception in the whole body is dropped.
     */
    private void saveDownload(SearchAllBean.SearceAllSearchMovieDetail movieDetail, int videoFrom) {
        try {
            HistoryItemBean history = new HistoryItemBean();
            history.videofrom = videoFrom;
            if (videoFrom == 2) {
                history.movieId = movieDetail.id + StringDecoder.decode("","") + history.videofrom;
                ToastHelper.show(StringDecoder.getInstance().getString(1453));
            } else {
                history.movieId = movieDetail.id;
                ToastHelper.show(StringDecoder.getInstance().getString(1450));
            }
            history.postUrl = movieDetail.cover;
            history.title = movieDetail.title;

            // Only series entries carry a season id; a null or non-numeric ssn_id makes
            // Long.parseLong throw, and season_id then keeps its default.
            if (videoFrom == 2) {
                try {
                    history.season_id = Long.parseLong(movieDetail.ssn_id);
                } catch (Exception e) {}
            }

            // An existing entry with the same movieId is left as is, so repeated taps add no
            // duplicates; the flag and event are issued before the save call.
            if (!MovieDataManager.getInstance().containsHistoryItem(history.movieId)) {
                PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_LIST_CHANGED, true);
                EventBus.getInstance().post(AppConstants.EVENT_HISTORY_CHANGED);
                MovieDataManager.getInstance().saveHistoryItemQuietly(history, true, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resolves the row's item and delegates; bindDetail also receives the position for the
     * callbacks.
     */
    private void bindItem(final MovieViewHolder movieItem, final int position) {
        SearchAllBean.SearceAllSearchMovieDetail movieDetail = this.movies.get(position);
        bindDetail(movieItem, movieDetail, position);
    }

    /**
     * Visibility is reset at the start of every bind because recycled holders keep the state of
     * their previous item; the data_type branches below then override these defaults.
     */
    private void bindDetail(final MovieViewHolder movieItem, final SearchAllBean.SearceAllSearchMovieDetail movieDetail, final int position) {
        movieItem.ratingView.setVisibility(View.VISIBLE);
        movieItem.starsView.setVisibility(View.INVISIBLE);
        movieItem.downloadButton.setVisibility(View.VISIBLE);
        movieItem.actionLayout.setVisibility(View.VISIBLE);
        movieItem.newFlagView.setVisibility(View.GONE);

        movieItem.rateView.setText(movieDetail.rate);
        movieItem.nameView.setText(movieDetail.title);
        movieItem.tagsView.setText(movieDetail.tags);
        if (!TextUtils.isEmpty(movieDetail.gif)) {
            ImageLoader.loadGif(AppContext.getContext(), movieItem.coverImage, movieDetail.gif, R.drawable.makecommandgnor);
        } else {
            ImageLoader.loadImage(AppContext.getContext(), movieItem.coverImage, movieDetail.cover, R.drawable.makecommandgnor);
        }
        movieItem.ratingView.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
        movieItem.ratingView.setTypeface(Typeface.DEFAULT);
        movieItem.qualityView.setText(StringDecoder.decode("",""));
        // A quality equal to StringDecoder.decode("","") shows the quality badge and action area
        // and hides the download button; otherwise the reverse. The type branches below may change
        // these again.
        if (TextUtils.equals(movieDetail.quality, StringDecoder.decode("",""))) {
            movieItem.qualityView.setVisibility(View.VISIBLE);
            movieItem.actionLayout.setVisibility(View.VISIBLE);
            movieItem.downloadButton.setVisibility(View.GONE);
        } else {
            movieItem.qualityView.setVisibility(View.GONE);
            movieItem.actionLayout.setVisibility(View.GONE);
            movieItem.downloadButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(movieDetail.board)) {
            movieItem.boardView.setVisibility(View.VISIBLE);
            movieItem.boardView.setText(movieDetail.board);
        } else {
            movieItem.boardView.setVisibility(View.GONE);
        }
        movieItem.episodeList.setVisibility(View.GONE);
        // starsView was made INVISIBLE above and becomes visible only when stars is non-empty,
        // prefixed with a decoded label and ':'.
        if (!TextUtils.isEmpty(movieDetail.stars)) {
            movieItem.starsView.setVisibility(View.VISIBLE);
            movieItem.starsView.setText(StringDecoder.getInstance().getString(611) + ":" +movieDetail.stars);
        }
        // Movies check the recent-movie state by their plain id. The info line joins pub_date,
        // country and tags: P, C and T give "P / C T", or "P T" when country is empty.
        if (movieDetail.data_type == 1) {
            movieItem.typeView.setText(StringDecoder.getInstance().getString(1452));
            movieItem.ratingView.setText(movieDetail.pub_date);
            movieItem.ratingView.setVisibility(View.GONE);
            if( MovieDataManager.getInstance().containsRecentMovie(movieDetail.id) ){
                movieItem.downloadToggle.setMyImageDrawable(560);
                movieItem.actionView.setText(StringDecoder.getInstance().getString(1417));
            }else{
                movieItem.downloadToggle.setMyImageDrawable(559);
                movieItem.actionView.setText(StringDecoder.getInstance().getString(1400));
            }
            String movieInfoString = movieDetail.pub_date;
            if (!TextUtils.isEmpty(movieDetail.country)) {
                movieInfoString = movieDetail.pub_date + " / " + movieDetail.country;
            }
            movieItem.infoView.setText(movieInfoString +" "+ movieDetail.tags);
            movieItem.tagLayout.setVisibility(View.VISIBLE);
        } else if (movieDetail.data_type == 4) {
            movieItem.downloadButton.setVisibility(View.GONE);
            movieItem.actionLayout.setVisibility(View.GONE);
            movieItem.ratingView.setText(movieDetail.pub_date);
            movieItem.tagLayout.setVisibility(View.VISIBLE);
            movieItem.qualityView.setVisibility(View.VISIBLE);
            movieItem.qualityView.setText(StringDecoder.getInstance().getString(736));
        } else {
            // Series look up their recent-movie state by id plus the decoded suffix, show the
            // episode grid and hide the tag row.
            movieItem.typeView.setText(StringDecoder.getInstance().getString(1455));

            movieItem.downloadButton.setVisibility(View.GONE);
            movieItem.actionLayout.setVisibility(View.VISIBLE);
            if( MovieDataManager.getInstance().containsRecentMovie(movieDetail.id+StringDecoder.decode("","")) ){
                movieItem.downloadToggle.setMyImageDrawable(560);
                movieItem.actionView.setText(StringDecoder.getInstance().getString(1417));
            }else{
                movieItem.downloadToggle.setMyImageDrawable(559);
                movieItem.actionView.setText(StringDecoder.getInstance().getString(1400));
            }
            movieItem.infoView.setText(movieDetail.country +" "+ movieDetail.tags);
            movieItem.episodeList.setVisibility(View.VISIBLE);
            // The same EpisodeGridAdapter is reused across binds, so it gets the new item, episode
            // list and row position, then a full refresh.
            movieItem.episodeAdapter.setData(movieDetail, movieDetail.eps_list, position);
            movieItem.episodeAdapter.notifyDataSetChanged();
            movieItem.tagLayout.setVisibility(View.GONE);
            // Without new_flag, ratingView shows ss_eps in the default color. With it, newFlagView
            // shows ss_eps and ratingView shows a fixed label in another color.
            if (TextUtils.isEmpty(movieDetail.new_flag)) {
                movieItem.ratingView.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                movieItem.ratingView.setTypeface(Typeface.DEFAULT);
                movieItem.ratingView.setText(movieDetail.ss_eps);
            } else {
                movieItem.newFlagView.setVisibility(View.VISIBLE);
                movieItem.ratingView.setTextColor(activity.getResources().getColor(R.color.fl_aEP));
                movieItem.ratingView.setText(StringDecoder.getInstance().getString(444));
                movieItem.newFlagView.setText(""+movieDetail.ss_eps);
            }
        }

        // Clicks on the info block are forwarded to the detail area, so both open the same screen
        // and fire the same callback.
        movieItem.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieItem.detailLayout.performClick();
            }
        });

        movieItem.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle happens even without a callback; dub is set and onItemClick fires
                // only when a callback is present, with the plain row position.
                final boolean flag = addDownload(movieDetail, movieItem.downloadToggle, movieItem.actionView);
                if (callback != null) {
                    if (flag) {
                        movieDetail.dub = StringDecoder.decode("","");
                    } else {
                        movieDetail.dub = StringDecoder.decode("","");
                    }
                    callback.onItemClick(movieDetail, position);
                }
            }
        });

        movieItem.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The detail click reports position * 9 + 1 instead of the plain position,
                    // e.g. row 2 gives 19.
                    callback.onItemClick(movieDetail, position * 9 + 1);
                }
                // The screen depends on data_type: 1 opens movie detail, 4 opens a movie list, 3
                // opens video detail with 2 and 3 as arguments, and any other type opens video
                // detail with 1 and 2.
                if (movieDetail.data_type == 1) {
                    UIHelper.openMovieDetail(activity, movieDetail.id, movieDetail.title, 1, 4, "", "", false);
                } else if (movieDetail.data_type == 4) {
                    UIHelper.openMovieList(activity, movieDetail.id, movieDetail.title, "");
                } else if (movieDetail.data_type == 3) {
                    UIHelper.openVideoDetail(activity, movieDetail.id, "", "", 4, 2, movieDetail.title, 3, "", "", false);
                } else {
                    UIHelper.openVideoDetail(activity, movieDetail.id, "", "", 4, 1, movieDetail.title, 2, "", "", false);
                }
            }
        });

        movieItem.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Movies are saved with videoFrom 0 and reported with action code 32; every other
                // type is saved with 2 and reported with 33.
                if (movieDetail.data_type == 1) {
                    saveDownload(movieDetail, 0);
                } else {
                    saveDownload(movieDetail, 2);
                }
                if (callback != null) {
                    if (movieDetail.data_type == 1) {
                        callback.onItemAction(movieDetail, position, 32);
                    } else {
                        callback.onItemAction(movieDetail, position, 33);
                    }
                }
            }
        });
    }

    /**
     * A null list is ignored and the old rows are kept; no notify is issued, so the caller must
     * refresh.
     */
    public void setMovies(List<SearchAllBean.SearceAllSearchMovieDetail> movies) {
        if (movies != null) {
            this.movies.clear();
            this.movies.addAll(movies);
        }
    }

    @Override
    public int getItemCount() {
        return this.movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MovieViewHolder) {
            final MovieViewHolder movieItem = (MovieViewHolder) viewHolder;
            bindItem(movieItem, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewgroup, int i) {
        // The inflater is created lazily on the first holder and reused afterwards.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        final View view = inflater.inflate(R.layout.nullextractcs, viewgroup, false);
        return new MovieViewHolder(view);
    }

    /**
     * Looks up all card views once and builds the nested episode grid that bindDetail later fills.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView actionView;
        RelativeLayout coverLayout;
        LinearLayout infoLayout;
        ImageView coverImage;
        TextView ratingView;
        TextView nameView;
        TextView qualityView;
        TextView tagsView;
        TextView typeView;
        LinearLayout downloadButton;
        RecyclerView episodeList;
        EpisodeGridAdapter episodeAdapter;
        IconView playToggle;
        IconView downloadToggle;
        TextView infoView;
        TextView rateView;
        TextView titleView;
        TextView starsView;
        TextView newFlagView;
        TextView boardView;
        LinearLayout tagLayout;
        LinearLayout actionLayout;
        RelativeLayout detailLayout;

        public MovieViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.ll_asY3);
            this.actionView = itemView.findViewById(R.id.btn_aSf4);
            this.downloadButton = itemView.findViewById(R.id.iv_aJS8);
            this.downloadToggle = itemView.findViewById(R.id.sp_akF2);
            this.playToggle = itemView.findViewById(R.id.btn_aHz3);
            this.playToggle.setMyImageDrawable(94);

            this.coverLayout = itemView.findViewById(R.id.rv_aLP8);
            this.infoLayout = itemView.findViewById(R.id.iv_apS5);

            this.coverImage = itemView.findViewById(R.id.rv_aDn8);
            this.ratingView = itemView.findViewById(R.id.fl_arY4);
            this.newFlagView = itemView.findViewById(R.id.iv_ary5);
            this.rateView = itemView.findViewById(R.id.ll_afm4);
            this.nameView = itemView.findViewById(R.id.iv_atq0);
            this.qualityView = itemView.findViewById(R.id.fl_aiM2);
            this.tagLayout = itemView.findViewById(R.id.rl_anA2);
            this.boardView = itemView.findViewById(R.id.rl_aNd6);
            this.tagsView = itemView.findViewById(R.id.ll_aEk3);
            this.infoView = itemView.findViewById(R.id.fl_aTA5);
            this.starsView = itemView.findViewById(R.id.sp_asb3);

            this.detailLayout = itemView.findViewById(R.id.sp_arf1);
            this.actionLayout = itemView.findViewById(R.id.iv_asl1);
            this.typeView = itemView.findViewById(R.id.btn_aRp3);

            this.episodeList = itemView.findViewById(R.id.sa_aLR2);
            titleView.setText(StringDecoder.getInstance().getString(1539));
            // Six-column grid; each holder owns one EpisodeGridAdapter, created here and reused on
            // every rebind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
            episodeList.setLayoutManager(gridLayoutManager);
            episodeAdapter = new EpisodeGridAdapter(activity);
            // Captures the callback as it is now, so a later setCallback does not reach holders
            // that already exist.
            episodeAdapter.setClickListener(callback);
            episodeList.setAdapter(episodeAdapter);
        }

        /**
         * Sets the cover to the given width with a 3:4 width-to-height ratio, e.g. 300 gives 400,
         * and gives the title block the same width with wrap-content height.
         */
        private void setCoverSize(final int width, final RelativeLayout parentLayout, final LinearLayout titleLayout) {
            ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
            params.width = width;
            params.height = width * 4 / 3;
            parentLayout.setLayoutParams(params);
            params = titleLayout.getLayoutParams();
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleLayout.setLayoutParams(params);
        }

    }
}
