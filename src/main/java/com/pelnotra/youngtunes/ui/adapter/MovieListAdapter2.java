/*
 * Binds a list of movie beans into RecyclerView rows, all built from one layout, and wires three
 * click targets on each row. A row tap or a tap on the action area goes through openMovie, which
 * picks the detail screen or the full-screen player by the movie's type and sends analytics
 * events. A tap on the download area goes through downloadMovie, which toggles the movie in
 * MovieDataManager's recent list and updates that row's icon and label. setMovies replaces the
 * list as a whole. fromId, fromTag, source and mode are fixed at construction and steer the screen
 * parameters and report codes that are sent.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.Cp4kActivity;
import com.pelnotra.youngtunes.ui.widget.DownloadButton;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.LabelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Has one view type: onCreateViewHolder always returns a MovieViewHolder, and onBindViewHolder
 * binds only holders of that class.
 */
public class MovieListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Column mode. When source is not "4", 0 gives fromType 16 and play-event reports in
     * openMovie, and any other value gives fromType 15 and list-event reports.
     */
    private int mode;
    private Activity activity;
    /**
     * Owned by the adapter. setMovies copies entries into this list instead of keeping the
     * caller's list.
     */
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private final int itemWidth;
    private LayoutInflater inflater;
    private String fromId;
    private String fromTag;
    /**
     * "4" maps to fromType 10 and report code 4. Any other value, null included, maps to report
     * code 1.
     */
    private String source;

    public MovieListAdapter2(Activity context, int columnMode, String fId, String fTag, String source) {
        activity = context;
        mode = columnMode;
        fromTag = fTag;
        fromId = fId;
        this.source = source;
        itemWidth = DeviceInfo2.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * A null argument leaves the current rows untouched, and an empty list clears them. Nothing
     * here notifies the adapter, so the caller must call a notify method afterwards before
     * RecyclerView shows the new rows.
     */
    public void setMovies(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> newDatas) {
        if (newDatas != null) {
            movies.clear();
            movies.addAll(newDatas);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater is created on the first row and then reused for every later row.
        if (inflater == null)
            inflater = LayoutInflater.from(activity);
        // attachToRoot is false because RecyclerView attaches rows itself. Passing parent still
        // lets the layout's params resolve.
        View view = inflater.inflate(R.layout.mathfactoryxpct, parent, false);
        return new MovieViewHolder(view);
    }

    /**
     * Caches every row view once, so binding needs no lookups. Rows are recycled, so bindMovie
     * must reset each per-movie view on every bind.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {

        ImageView posterImage;
        TextView titleText;
        TextView descriptionText;
        TextView countryText;
        TextView starsText;
        TextView rateText;
        IconView rateIcon;
        TextView episodeText;
        LinearLayout downloadButtonLayout;
        LinearLayout containerLayout;
        IconView shareIcon;
        IconView reserveIcon;
        TextView countText;
        IconView playIcon;
        LinearLayout actionLayout;
        IconView downloadIcon;
        DownloadButton downloadLabel;
        TextView sourceText;
        IconView flagIcon;
        TextView qualityText;
        LabelLayout tagsView;
        TextView extraText;
        View divider;

        public MovieViewHolder(View itemView) {
            super(itemView);

            containerLayout = itemView.findViewById(R.id.rl_aIK7);
            posterImage = itemView.findViewById(R.id.ll_anP9);
            rateIcon = itemView.findViewById(R.id.sa_aCY8);
            flagIcon = itemView.findViewById(R.id.sa_abM9);

            titleText = itemView.findViewById(R.id.sa_aQx5);
            tagsView = itemView.findViewById(R.id.sp_afK8);

            downloadButtonLayout = itemView.findViewById(R.id.iv_aJS8);
            qualityText = itemView.findViewById(R.id.fl_aiM2);

            starsText = itemView.findViewById(R.id.rv_aeM7);

            countryText = itemView.findViewById(R.id.sa_abc8);

            sourceText = itemView.findViewById(R.id.rv_akC8);

            descriptionText = itemView.findViewById(R.id.sp_aRY7);

            rateText = itemView.findViewById(R.id.rv_aGZ2);

            episodeText = itemView.findViewById(R.id.fl_asr9);
            extraText = itemView.findViewById(R.id.fl_aGA0);

            reserveIcon = itemView.findViewById(R.id.rl_aBS7);
            shareIcon = itemView.findViewById(R.id.fl_aOd9);
            countText = itemView.findViewById(R.id.sa_ask1);
            downloadIcon = itemView.findViewById(R.id.sp_akF2);
            playIcon = itemView.findViewById(R.id.btn_aHz3);
            downloadLabel = itemView.findViewById(R.id.btn_aSf4);
            actionLayout = itemView.findViewById(R.id.fl_anC5);

            divider = itemView.findViewById(R.id.sa_aCr4);

            // These icons and the source text are the same for every movie, so they are set once
            // here and not on each bind.
            rateIcon.setMyImageDrawable(637);
            playIcon.setMyImageDrawable(94);
            reserveIcon.setMyImageDrawable(577);
            shareIcon.setMyImageDrawable(604);

            sourceText.setText(StringDecoder.resolver().getString(1539));
        }
    }


    /**
     * Each visibility below is set in both branches because the holder may last have shown a
     * different movie.
     */
    private void bindMovie(final MovieViewHolder holder, int position) {
        final MovieListBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);

        if (TextUtils.isEmpty(movie.getRate())) {
            holder.rateText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.rateIcon.setVisibility(View.GONE);
        } else {
            holder.rateText.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.rateIcon.setVisibility(View.VISIBLE);
        }
        // Pads a one-character rate, so "8" becomes "8.0". The padded value is written back into
        // the bean, and later binds of the same movie see "8.0".
        if (movie.getRate() != null && movie.getRate().length() == 1)
            movie.setRate(movie.getRate() + ".0");

        holder.rateText.setText(movie.getRate());

        // Flag "1" and flag "2" pick different icons. Any other value, null included, hides the
        // flag.
        if (TextUtils.equals(movie.getFlag(), "1")) {
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setMyImageDrawable(15);
        } else if (TextUtils.equals(movie.getFlag(), "2")) {
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setMyImageDrawable(110);
        } else
            holder.flagIcon.setVisibility(View.GONE);


        // The quality badge is shown only when the quality equals the decoded constant.
        if (TextUtils.equals(movie.getQuality(), StringDecoder.decode("", ""))) {
            holder.qualityText.setVisibility(View.VISIBLE);
        } else {
            holder.qualityText.setVisibility(View.GONE);
        }

        // Builds the key the same way downloadMovie builds movieId, so the icon reflects an
        // earlier toggle. A movie of the matching type uses its plain id, and any other movie uses
        // the id, the decoded separator and "2", matching downloadMovie's videofrom 2.
        String f_id = TextUtils.equals(StringDecoder.decode("", ""), movie.getM_type_2()) ? movie.getId() : movie.getId() + StringDecoder.decode("", "") + "2";
        if (MovieDataManager.getInstance().containsRecentMovie(f_id)) {
            holder.downloadIcon.setMyImageDrawable(560);
            holder.downloadLabel.setText(StringDecoder.resolver().getString(1417));
        } else {
            holder.downloadIcon.setMyImageDrawable(559);
            holder.downloadLabel.setText(StringDecoder.resolver().getString(1400));

        }


        // Tags stay on one line. The string is split on the decoded separator when it contains it,
        // and otherwise it becomes a single label.
        holder.tagsView.setMaxLines(1);
        if (!TextUtils.isEmpty(movie.getTags())) {
            holder.tagsView.setVisibility(View.VISIBLE);
            ArrayList<String> titles = new ArrayList<>();
            if (movie.getTags().contains(StringDecoder.decode("", ""))) {
                String[] tag = movie.getTags().split(StringDecoder.decode("", ""));
                for (int i = 0; i < tag.length; i++) {
                    titles.add(tag[i]);
                }
            } else
                titles.add(movie.getTags());

            holder.tagsView.setLabels(titles);

        } else {
            holder.tagsView.setVisibility(View.GONE);
        }
        // The action area shows the count and carries the share click handler. It is hidden when
        // the count is null or equals the decoded constant.
        if (movie.getC_cnts() != null && !TextUtils.equals(movie.getC_cnts(), StringDecoder.decode("", ""))) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.countText.setText(movie.getC_cnts());
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(movie.getDescription())) {
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(movie.getDescription());
        }

        if (TextUtils.isEmpty(movie.getCountry())) {
            holder.countryText.setVisibility(View.GONE);
        } else {
            holder.countryText.setVisibility(View.VISIBLE);
            // Shows the resolved prefix, then " : ", then the country.
            holder.countryText.setText(StringDecoder.resolver().getString(678) + " : " + movie.getCountry());
        }

        if (TextUtils.isEmpty(movie.getStars())) {
            holder.starsText.setVisibility(View.GONE);
        } else {
            holder.starsText.setVisibility(View.VISIBLE);
            // Built the same way as the country line, with its own resolved prefix.
            String starTxt = StringDecoder.resolver().getString(611) + " : " + movie.getStars();

            holder.starsText.setText(starTxt);
        }


        // getM_type_2() must be non-null here, because contains is called on it. A matching type
        // shows episode text, and any other type shows the publication date.
        if (movie.getM_type_2().contains(StringDecoder.decode("", ""))) {
            holder.episodeText.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
            // With no new flag the episode string is shown as plain text. Otherwise a decoded
            // prefix, the label and a suffix come before " | ", the whole string is parsed as HTML
            // and the text is set in bold.
            if (TextUtils.isEmpty(movie.getNew_flag())) {
                holder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                holder.episodeText.setText(movie.getSs_eps());
                holder.episodeText.setTypeface(Typeface.DEFAULT);
            } else {
                holder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
                final String txt = StringDecoder.resolver().getString(444).toUpperCase(Locale.ROOT);
                String newEpisode = StringDecoder.decode("", "") + txt + StringDecoder.decode("", "");
                String first = newEpisode + " | ";
                holder.episodeText.setText(Html.fromHtml(first + movie.getSs_eps()));
                holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
            }

        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeText.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
            holder.episodeText.setText(movie.getPub_date());
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        }

        // This sets the rate icon a second time. An empty rate now leaves the icon INVISIBLE, so
        // it keeps its space, while the text and divider stay GONE from the first check.
        if (TextUtils.isEmpty(movie.getRate()))
            holder.rateIcon.setVisibility(View.INVISIBLE);
        else
            holder.rateIcon.setVisibility(View.VISIBLE);

        holder.rateText.setText(movie.getRate());
        holder.titleText.setText(movie.getTitle());
        // A GIF takes precedence over the cover image. Both loads show the same placeholder
        // drawable.
        if (!TextUtils.isEmpty(movie.getGif()))
            ImageLoader.loadGif(AppContext.getAppContext(), holder.posterImage, movie.getGif(), R.drawable.makecommandgnor);
        else
            ImageLoader.loadCover(AppContext.getAppContext(), holder.posterImage, movie.getCover(), R.drawable.makecommandgnor);

        // Listeners are set again on each bind, so the captured movie always matches this
        // position. ClickGuard.isTooFast drops rapid repeated taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (ClickGuard.isTooFast())
                    return;

                MovieListAdapter2.this.openMovie(movie, false);
            }
        });

        // Opens the movie in share mode, then reports list event "7".
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (ClickGuard.isTooFast())
                    return;

                MovieListAdapter2.this.openMovie(movie, true);
                EventReporter.reportListEvent("7"
                        , Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, fromTag, fromId, movie.getId(), TextUtils.equals(source, "4") ? 4 : 1);

            }
        });

        // No ClickGuard applies here, so each tap toggles the movie's download state again.
        holder.downloadButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieListAdapter2.this.downloadMovie(movie, holder.downloadIcon, holder.downloadLabel);
            }
        });


    }


    /**
     * Returns true when the movie is in the recent list after the toggle, and false for a null
     * movie. Membership is read again after toggling to learn whether this tap added or removed
     * the movie.
     */
    private boolean downloadMovie(MovieListBean.DataBeanX.DataBean.Movies20Bean movie, IconView icon, TextView label) {
        boolean isDownload = false;
        if (movie != null) {
            RecentMovieBean downloadBean = new RecentMovieBean();
            // The plain id and the quality path are used for one type. Every other type gets the
            // suffixed id with videofrom 2, the same key bindMovie checks.
            if (TextUtils.equals(StringDecoder.decode("", ""), movie.getM_type_2())) {
                downloadBean.movieId = movie.getId();
                downloadBean.postUrl = movie.getCover();
                downloadBean.title = movie.getTitle();
                downloadBean.path = movie.getQuality();
                downloadBean.videofrom = 0;

            } else {
                downloadBean.videofrom = 2;
                downloadBean.movieId = movie.getId() + StringDecoder.decode("", "") + downloadBean.videofrom;
                downloadBean.postUrl = movie.getCover();
                downloadBean.title = movie.getTitle();
            }

            MovieDataManager.getInstance().toggleRecentMovie(activity, downloadBean, true, false);
            isDownload = MovieDataManager.getInstance().containsRecentMovie(downloadBean.movieId);

            // Added: records that a download has started, shows the icon and label for the added
            // state, and reports event "5".
            if (isDownload)
                PrefsHelper.putBoolean(AppContext.getAppContext(), AppConstants.KEY_DOWNLOAD_STARTED, true);
            if (isDownload) {
                icon.setMyImageDrawable(560);
                label.setText(StringDecoder.resolver().getString(1417));
                EventReporter.reportListEvent("5"
                        , Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, fromTag, fromId, movie.getId(), TextUtils.equals(source, "4") ? 4 : 1);
                return isDownload;
            }

            // Removed: restores the default icon and label and reports event "6".
            icon.setMyImageDrawable(559);
            label.setText(StringDecoder.resolver().getString(1400));
            EventReporter.reportListEvent("6"
                    , Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, fromTag, fromId, movie.getId(), TextUtils.equals(source, "4") ? 4 : 1);
        }
        return isDownload;
    }

    private void openMovie(MovieListBean.DataBeanX.DataBean.Movies20Bean movie, boolean isShare) {
        // For example, source "4" gives 10. Otherwise mode 0 gives 16 and any other mode gives 15.
        int fromType = TextUtils.equals(source, "4") ? 10 : (mode == 0 ? 16 : 15);
        // This branch opens the detail screen. The branch further down starts the full-screen
        // player instead.
        if (TextUtils.equals(movie.getM_type_2(), StringDecoder.decode("", ""))) {

            UIHelper.openMovieDetail(activity, "" + movie.getId(), movie.getTitle(), 1, fromType, "", "", false, isShare);

            // A special fromId reports both a list event and a search event. Otherwise mode 0
            // reports a play event with 43 and 1, and other modes report list event "3".
            if (isSpecialSource(fromId)) {
                EventReporter.reportListEvent("3"
                        , Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, fromTag, fromId, movie.getId(), TextUtils.equals(source, "4") ? 4 : 1);

                EventReporter.reportSearchEvent("1", "", 1
                        , movie.getId(), movie.getTitle(), "1", "8");

            } else {
                if (mode == 0)
                    EventReporter.reportPlayEvent(movie.getId(), movie.getTitle(), 43, 1, fromId, fromTag);
                else {

                    EventReporter.reportListEvent("3"
                            , Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, fromTag, fromId, movie.getId(), TextUtils.equals(source, "4") ? 4 : 1);

                }
            }

        } else if (TextUtils.equals(movie.getM_type_2(), StringDecoder.decode("", ""))) {

            // Same reporting pattern as the detail branch, but the play event carries 3 instead of
            // 1.
            UIHelper.startMoviePlayerFull(activity, "" + movie.getId(), "", "", fromType, 2, movie.getTitle(), 4, "", "", false, isShare);
            if (isSpecialSource(fromId)) {
                EventReporter.reportListEvent("3"
                        , Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, fromTag, fromId, movie.getId(), TextUtils.equals(source, "4") ? 4 : 1);

                EventReporter.reportSearchEvent("1", "", 1
                        , movie.getId(), movie.getTitle(), "1", "8");

            } else {

                if (mode == 0)
                    EventReporter.reportPlayEvent(movie.getId(), movie.getTitle(), 43, 3, fromId, fromTag);
                else
                    EventReporter.reportListEvent("3"
                            , Cp4kActivity.currentTabId, Cp4kActivity.currentTabTitle, fromTag, fromId, movie.getId(), TextUtils.equals(source, "4") ? 4 : 1);
            }
        }
    }

    /**
     * Returns true only when the argument equals the decoded constant. openMovie passes fromId
     * here.
     */
    public boolean isSpecialSource(String source) {
        if (TextUtils.equals(source, StringDecoder.decode("", "")))
            return true;
        return false;
    }
}
