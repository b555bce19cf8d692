/*
 * Shows a movie listing as a grid of poster cards. The list metadata (section name, list type,
 * channel, source, tag) is stored together with the data and decides both click targets and event
 * arguments. Binding fills in the rating, title, cover, quality and update badges and the episode
 * line, then sets a card click listener that reports an event and opens a screen chosen by
 * m_type_2, listType and m_type. When listType is "6", each card also gets a favorite button. The
 * button toggles the movie in MovieDataManager's recent-movie store, and updateFavoriteState shows
 * whether the movie is in that store.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.SectionDetailActivity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Backing list, replaced in place by setData and indexed by position in the bind and view-type
     * code.
     */
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holds the full screen width, not the width of one column. Each holder divides it by three.
     */
    private final int columnWidth;
    private String origin;
    private String fromPage;
    private String sectionName;
    private String listType;
    private String tag;
    private String source;

    /**
     * Returns the item's id parsed as an int, or 0 when the id is empty. A non-numeric id throws
     * NumberFormatException. onCreateViewHolder ignores viewType, so the only effect is that
     * RecyclerView keeps a separate recycle pool for each id.
     */
    @Override
    public int getItemViewType(int position) {
        if (movies.size() > 0) {
            if (TextUtils.isEmpty(movies.get(position).getId())) {
                return 0;
            } else {
                return Integer.parseInt(movies.get(position).getId());
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    public MovieCategoryAdapter(Activity activity, String origin, String fromPage) {
        this.activity = activity;
        this.origin = origin;
        this.fromPage = fromPage;

        columnWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * Set in setData and passed to event reports and detail screens as the channel argument.
     */
    private String channel;
    /**
     * A null list leaves both the rows and the stored metadata unchanged. No notify call is made
     * here.
     */
    public void setData(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> bean, String seName, String listType, String channel, String source, String tag) {
        if (bean != null) {
            this.sectionName = seName;
            this.listType = listType;
            this.tag = tag;
            this.source = source;
            this.channel = channel;

            movies.clear();
            movies.addAll(bean);
        }
    }


    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // MovieViewHolder is the only holder type created, so this check passes for every row.
        if (holder instanceof MovieViewHolder) {
            MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
            bindMovieViewHolder(movieViewHolder, position);
        }
    }

    private void bindMovieViewHolder(MovieViewHolder holder, int position) {
        MovieListBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);
        holder.rating.setVisibility(View.VISIBLE);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both visibility states are set on every bind so that a recycled holder does not keep a
        // badge from another movie.
        if (TextUtils.equals(movie.getQuality(), StringResolver.resolve("", ""))) {
            holder.qualityBadge.setVisibility(View.VISIBLE);
        } else {
            holder.qualityBadge.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(movie.getRate())) {
            holder.ratingBox.setVisibility(View.GONE);
        } else {
            // A one-character rate is written back into the bean, so "8" becomes "8.0" and stays
            // that way on later binds. A value like "8.5" is left as is.
            if (movie.getRate().length() == 1) {
                movie.setRate(movie.getRate() + ".0");
            }
        }
        // Episode branch: the text color, s_update mapping and badge texts match
        // DownloadMovieAdapter's videofrom 2 case. Update "3" replaces the episode count with
        // "Update to " plus the count.
        if (movie.getM_type_2().contains(StringResolver.resolve("", ""))) {
            holder.episodeView.setText(movie.getSs_eps());
            holder.episodeView.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            if (!TextUtils.isEmpty(movie.getUpdate()) && !TextUtils.equals(movie.getUpdate(), "0")) {
                holder.updateBadge.setVisibility(View.VISIBLE);
                if (TextUtils.equals(movie.getUpdate(), "1")) {
                    holder.updateBadge.setText(StringResolver.getInstance().getString(1332));
                } else if (TextUtils.equals(movie.getUpdate(), "2")) {
                    holder.updateBadge.setText(StringResolver.getInstance().getString(1328));
                } else if (TextUtils.equals(movie.getUpdate(), "3")) {
                    holder.episodeView.setText("Update to " + movie.getSs_eps());
                    holder.updateBadge.setText(StringResolver.getInstance().getString(1329));
                }
            } else {
                holder.updateBadge.setVisibility(View.GONE);
            }
        } else {
            // Non-episode branch: the update badge is hidden and the line shows a resolved prefix
            // plus the quality for update "1" or "2", or nothing otherwise.
            holder.updateBadge.setVisibility(View.GONE);
            holder.episodeView.setTextColor(activity.getResources().getColor(R.color.fl_asr));
            if (TextUtils.equals(movie.getUpdate(), "1")) {
                holder.episodeView.setText(StringResolver.getInstance().getString(1330) + " " + movie.getQuality());
            } else if (TextUtils.equals(movie.getUpdate(), "2")) {
                holder.episodeView.setText(StringResolver.getInstance().getString(1333) + " " + movie.getQuality());
            } else {
                holder.episodeView.setText("");
            }
        }
        holder.rating.setText(movie.getRate());
        holder.titleView.setText(movie.getTitle());

        ImageLoader.load(AppContext.getContext(),
                holder.cover, movie.getCover(), R.drawable.poolsubscriptss);

        // The listener is replaced on every bind and captures this position's movie, so a recycled
        // holder always opens the movie it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped before any report or navigation happens.
                if (ClickGuard.isFastDoubleClick()) return;
                // The two m_type_2 checks each compare against a StringResolver value. The
                // report's sixth argument, "1" or "2", records which of the two branches ran.
                if (TextUtils.equals(movie.getM_type_2(), StringResolver.resolve("", ""))) {

                    EventReporter.reportSevenText(fromPage, channel,
                            1, movie.getId(), movie.getTitle(), "1", source, tag, origin);

                    // List types "1", "4" and "7", and any type not named here, open the movie
                    // detail. Type "2" opens SectionDetailActivity with the stored sectionName,
                    // and type "6" opens the video detail.
                    if (TextUtils.equals(listType, "1") || TextUtils.equals(listType, "4") || TextUtils.equals(listType, "7")) {
                        UIHelper.openMovieDetail(activity, movie.getId() + "", movie.getTitle(), 1, 10, "", channel, false);
                    } else if (TextUtils.equals(listType, "2")) {
                        SectionDetailActivity.launch(activity, movie.getId() + "", movie.getTitle(), sectionName, listType, "", "");
                    } else if (TextUtils.equals(listType, "6")) {
                        UIHelper.openVideoDetail(activity, movie.getId() + "", movie.getTitle());
                    } else {
                        UIHelper.openMovieDetail(activity, movie.getId() + "", movie.getTitle(), 1, 10, "", channel, false);
                    }

                } else if (TextUtils.equals(movie.getM_type_2(), StringResolver.resolve("", ""))) {

                    EventReporter.reportSevenText(fromPage, channel,
                            1, movie.getId(), movie.getTitle(), "2", source, tag, origin);

                    // In this branch only list types "1" and "2" navigate, and the other types
                    // only report. For type "1", m_type picks one of two series-detail argument
                    // sets, and if neither m_type value matches, nothing opens.
                    if (TextUtils.equals(listType, "1")) {
                        if (TextUtils.equals(movie.getM_type(), StringResolver.resolve("", ""))) {
                            UIHelper.openSeriesDetail(activity, movie.getId() + "", "", "", 10, 2, movie.getTitle(), 3, "", channel, false);
                        } else if (TextUtils.equals(movie.getM_type(), StringResolver.resolve("", ""))) {
                            UIHelper.openSeriesDetail(activity, movie.getId() + "", "", "", 10, 1, movie.getTitle(), 2, "", channel, false);
                        }
                    } else if (TextUtils.equals(listType, "2")) {
                        SectionDetailActivity.launch(activity, movie.getId() + "", movie.getTitle(), sectionName, listType, "", "");
                    }
                }

            }
        });

        // The favorite button appears only when listType is "6". Its state is refreshed and its
        // listener replaced on every bind, and every other type hides both the button and its
        // icon.
        if (TextUtils.equals(listType, "6")) {
            holder.favoriteButton.setVisibility(View.VISIBLE);
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            updateFavoriteState(movie, holder.favoriteButton, holder.favoriteIcon);
            holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToDownloads(movie, holder.favoriteButton, holder.favoriteIcon);
                }
            });
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
            holder.favoriteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a RecentMovieBean with videofrom 0 and the movie's id, cover and title, then toggles
     * it in the store. Checking membership afterwards tells an add (event 4) from a removal (event
     * 5).
     */
    private void addToDownloads(MovieListBean.DataBeanX.DataBean.Movies20Bean bean, TextView textView, ImageView imageView) {
        try {
            RecentMovieBean bean2 = new RecentMovieBean();
            bean2.videofrom = 0;
            bean2.movieId = bean.getId();
            bean2.postUrl = bean.getCover();
            bean2.title = bean.getTitle();
            MovieDataManager.getInstance().toggleRecentMovie(activity, bean2, false, false);

            if (MovieDataManager.getInstance().containsRecentMovie(bean2.movieId)) {
                EventReporter.reportWideEvent("1", channel, 4, bean.getId(), bean.getTitle(), "1", source);
                // This flag is only ever set to true here and is never cleared by this adapter.
                PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_FAVORITE_ADDED, true);
            } else {
                EventReporter.reportWideEvent("1", channel, 5, bean.getId(), bean.getTitle(), "1", source);
            }
            // Any exception inside the try is caught and ignored. If the toggle or a report
            // throws, this refresh does not run and the button keeps its previous look.
            updateFavoriteState(bean, textView, imageView);
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on first use from the activity and reused for every holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.casereformatfloppy, parent, false);
        return new MovieViewHolder(view);
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView qualityBadge;
        RelativeLayout container;
        LinearLayout infoBox;
        ImageView cover;
        TextView titleView;
        TextView rating;
        TextView episodeView;
        TextView updateBadge;
        LinearLayout ratingBox;
        TextView favoriteButton;
        ImageView favoriteIcon;

        public MovieViewHolder(View itemView) {
            super(itemView);
            qualityBadge = (TextView) itemView.findViewById(R.id.fl_aiM2);
            updateBadge = (TextView) itemView.findViewById(R.id.fl_abP6);
            container = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            cover = (ImageView) itemView.findViewById(R.id.fl_atu5);
            episodeView = (TextView) itemView.findViewById(R.id.fl_asr9);
            rating = (TextView) itemView.findViewById(R.id.sp_ael2);
            titleView = (TextView) itemView.findViewById(R.id.sp_ajl7);
            infoBox = (LinearLayout) itemView.findViewById(R.id.ll_aIn1);
            ratingBox = (LinearLayout) itemView.findViewById(R.id.rv_aKq3);
            favoriteButton = (TextView) itemView.findViewById(R.id.iv_alc0);
            // This is the initial label. updateFavoriteState replaces it with the store-based text
            // when listType is "6".
            favoriteButton.setText(StringResolver.getInstance().getString(471));
            favoriteIcon = (ImageView) itemView.findViewById(R.id.ll_aqg2);

            // Three posters per row with a 182:268 aspect ratio
            int containerWidth = (columnWidth - 64) / 3;
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            containerParams.width = containerWidth;
            containerParams.height = containerWidth * 268 / 182;
            container.setLayoutParams(containerParams);
            // The info box is set to the poster's width so the title and rating below it line up
            // with the poster.
            ViewGroup.LayoutParams infoParams = infoBox.getLayoutParams();
            infoParams.width = containerWidth;
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoBox.setLayoutParams(infoParams);

        }
    }

    /**
     * Membership in the recent-movie store, checked by id, sets the button's selected state, its
     * label and its text color, so the button always reflects the store rather than the tap.
     */
    private void updateFavoriteState(MovieListBean.DataBeanX.DataBean.Movies20Bean bean, TextView textView, ImageView imageView) {
        boolean isFav = MovieDataManager.getInstance().containsRecentMovie(bean.getId());
        textView.setSelected(isFav);
        if (isFav) {
            textView.setText(StringResolver.getInstance().getString(471));
            textView.setTextColor(AppContext.getColor(R.color.fl_aoG));
        } else {
            textView.setText(StringResolver.getInstance().getString(292));
            textView.setTextColor(AppContext.getColor(R.color.sp_aiG));
        }
    }
}
