/*
 * Renders movie cards sized from the screen width, each showing a cover or animated GIF, a title,
 * a rating and a status line. Taps go to detail, list or filter screens depending on the item and
 * on the source type. updateMovies swaps in the data together with the naming strings used by
 * event reports and navigation, and bindMovieItem and its click handlers read those fields.
 * pageSource comes from the constructor and stays fixed. sourceType arrives with each updateMovies
 * call and decides both the click target and whether the favorite button is shown. The favorite
 * button follows MovieDataManager: refreshFavoriteButton reads its state, and toggleFavorite
 * changes it and then redraws.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.MovieSectionBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.MovieFilterActivity;
import com.pelnotra.youngtunes.ui.activity.MovieListActivity;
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

public class MovieGridAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieSectionBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private String categoryName;
    private String tabName;
    private String genreName;
    private String sectionName;
    private String sourceType;

    /**
     * Read once in the constructor; every holder sizes its card from it.
     */
    private final int screenWidth;
    private Activity activity;
    private LayoutInflater inflater;
    private String pageSource;

    /**
     * Toggles this movie in the favorites list and refreshes the favorite button.
     */
    private void toggleFavorite(MovieSectionBean.DataBeanX.DataBean.Movies20Bean bean,
                               TextView favoriteView,
                               ImageView favoriteIcon) {
        try {
            // Builds a minimal record for MovieDataManager: only id, cover and title are filled,
            // with videofrom set to 0.
            RecentMovieBean favoriteBean = new RecentMovieBean();
            favoriteBean.videofrom = 0;
            favoriteBean.movieId = bean.getId();
            favoriteBean.postUrl = bean.getCover();
            favoriteBean.title = bean.getTitle();

            MovieDataManager.getInstance().toggleRecentMovie(activity, favoriteBean, false, false);

            // Membership is queried again after the toggle instead of being assumed, so the
            // reported event matches the state MovieDataManager actually ended in.
            if (MovieDataManager.getInstance().containsRecentMovie(favoriteBean.movieId)) {
                // Added to favorites: type=12
                EventReporter.appendAdEventShort(12,
                        bean.getId(), "", "", "", 3, "", "","","");
                // Written only on an add; a removal leaves the flag as it was.
                PrefsHelper.putBoolean(AppContext.getContext(),
                        AppConstants.textUpperC0, true);
            } else {
                // Removed from favorites: type=13
                EventReporter.appendAdEventShort(13,
                        bean.getId(), "", "", "", 3, "", "","","");
            }

            // Reached only if nothing above threw; any exception is swallowed and the button keeps
            // its previous look.
            refreshFavoriteButton(bean, favoriteView, favoriteIcon);
        } catch (Exception ignore) {
        }
    }


    /**
     * The constructor's sourceType argument is kept as pageSource; the sourceType field is set
     * later by updateMovies.
     */
    public MovieGridAdapter4(Activity activity, String sourceType) {
        this.activity = activity;
        this.pageSource = sourceType;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Each non-empty id gets its own view type from its hashCode, so RecyclerView reuses a
        // holder only for a card whose id has the same hash. An empty id maps to 0, and an empty
        // list falls back to the default type. onCreateViewHolder ignores the type, so every type
        // inflates the same layout.
        if (movies.size() > 0) {
            if (TextUtils.isEmpty(movies.get(position).getId())) {
                return 0;
            }
            return movies.get(position).getId().hashCode();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Parameter names differ from the fields they fill: moveId goes to categoryName, position to
     * tabName, fromType to genreName, api to sourceType and roomList to sectionName. Click
     * handlers read these fields when tapped, so an update also changes how cards that are already
     * bound report and navigate. A null or empty data list simply empties the grid, and no notify
     * call is made here.
     */
    public void updateMovies(List<MovieSectionBean.DataBeanX.DataBean.Movies20Bean> data, String moveId, String position, String fromType, String api, String roomList) {
        this.categoryName = moveId;
        this.tabName = position;
        this.genreName = fromType;
        this.sectionName = roomList;
        this.sourceType = api;

        movies.clear();
        if (data != null && data.size() > 0) {
            movies.addAll(data);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.casereformatfloppy, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            MovieViewHolder itemHolder = (MovieViewHolder) holder;
            bindMovieItem(itemHolder, position);
        }
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView badgeView;
        RelativeLayout cardLayout;
        ImageView coverImage;
        TextView ratingText;
        TextView titleText;
        TextView statusText;
        LinearLayout bottomBar;
        LinearLayout updateLayout;
        TextView favoriteText;
        TextView qualityText;

        ImageView favoriteIcon;

        public MovieViewHolder(View itemView) {
            super(itemView);
            badgeView = (TextView) itemView.findViewById(R.id.fl_abP6);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            coverImage = (ImageView) itemView.findViewById(R.id.fl_atu5);
            ratingText = (TextView) itemView.findViewById(R.id.sp_ael2);
            titleText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            statusText = (TextView) itemView.findViewById(R.id.fl_asr9);
            bottomBar = (LinearLayout) itemView.findViewById(R.id.ll_aIn1);
            updateLayout = (LinearLayout) itemView.findViewById(R.id.rv_aKq3);
            favoriteText = (TextView) itemView.findViewById(R.id.iv_alc0);
            qualityText = (TextView) itemView.findViewById(R.id.fl_aiM2);
            // Starting label; refreshFavoriteButton replaces it during bind when favorites are
            // shown.
            favoriteText.setText(StringResolver.getInstance().getString(471));

            favoriteIcon = (ImageView) itemView.findViewById(R.id.ll_aqg2);

            // Card height derived from a third of the screen width; width keeps the poster ratio
            int itemWidth = (screenWidth - 180) / 3 * 268 / 182;
            // Integer math, worked at 1080 px: (1080-180)/3 = 300, then 300*268/182 = 441 as the
            // height, and the width is 441*87/115 = 333. At exactly 720 px the margin drops to 140
            // and the width ratio rises to 90/115: (720-140)/3 = 193, height 284, width 222.
            if (screenWidth == 720) {
                itemWidth = (screenWidth - 140) / 3 * 268 / 182;
            }
            ViewGroup.LayoutParams params = cardLayout.getLayoutParams();

            if (screenWidth == 720) {
                params.width = itemWidth * 90/115;
            }else{
                params.width = itemWidth * 87/115;
            }
            params.height = itemWidth;
            cardLayout.setLayoutParams(params);
        }
    }

    private void bindMovieItem(MovieViewHolder holder, int position) {
        MovieSectionBean.DataBeanX.DataBean.Movies20Bean data = movies.get(position);
        holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleText.setText(data.getTitle());
        // A non-empty GIF URL takes priority over the static cover; both loads use the same
        // placeholder.
        if (!TextUtils.isEmpty(data.getGif())) {
            ImageLoader.loadGif(AppContext.getContext(), holder.coverImage, data.getGif(), R.drawable.makecommandgnor);
        } else {
            ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, data.getCover(), R.drawable.makecommandgnor);
        }
        // qualityText is shown only when the quality equals the string StringResolver.lookup
        // returns for these arguments, and is hidden otherwise.
        if (TextUtils.equals(data.getQuality(), StringResolver.lookup("", ""))) {
            holder.qualityText.setVisibility(View.VISIBLE);
        } else {
            holder.qualityText.setVisibility(View.GONE);
        }


        // With open_type "1" the card hides rating and badge, shows the item count in the status
        // line, and a tap launches MovieListActivity instead of a detail screen.
        if (TextUtils.equals(data.getOpen_type(), "1")) {
            holder.ratingText.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.statusText.setBackground(activity.getResources().getDrawable(R.drawable.safecombineshort));
            holder.statusText.setText(data.getCnts() + " " + StringResolver.getInstance().getString(740));
            holder.statusText.setTypeface(Typeface.DEFAULT);
            // A new listener is set on every bind, replacing the one left by the item this view
            // showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops taps that ClickGuard treats as coming too soon after the previous one.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    EventReporter.reportEightFieldEvent(pageSource,"6", data.getId(), data.getTitle(), "5", sectionName, tabName, categoryName);

                    MovieListActivity.launchSimple(
                            activity,
                            data.getId() + "",
                            data.getTitle(),
                            StringResolver.lookup("", ""),
                            sourceType,
                            "7",
                            false,
                            pageSource
                    );

                }
            });
        } else {
            holder.ratingText.setVisibility(View.VISIBLE);
            holder.updateLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(data.getRate())) {
                holder.updateLayout.setVisibility(View.GONE);
            } else if (data.getRate().length() == 1) {
                // The padded value is written back into the bean, so "8" becomes "8.0" once; later
                // binds see three characters and skip this step.
                data.setRate(data.getRate() + ".0");
            }
            holder.ratingText.setText(data.getRate());
            // When getM_type_2 contains the looked-up string, the status line shows episode text
            // and getUpdate picks the badge. Empty or "0" hides the badge, "1" and "2" each set a
            // label, and "3" sets a label and also prefixes the episode text.
            if (data.getM_type_2().contains(StringResolver.lookup("", ""))) {
                holder.statusText.setText(data.getSs_eps());
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
                if (TextUtils.isEmpty(data.getUpdate()) || TextUtils.equals(data.getUpdate(), "0")) {
                    holder.badgeView.setVisibility(View.GONE);
                } else {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(data.getUpdate(), "1")) {
                        holder.badgeView.setText(StringResolver.getInstance().getString(1332));
                    } else if (TextUtils.equals(data.getUpdate(), "2")) {
                        holder.badgeView.setText(StringResolver.getInstance().getString(1328));
                    } else if (TextUtils.equals(data.getUpdate(), "3")) {
                        holder.statusText.setText(StringResolver.getInstance().getString(1330) + " " + data.getSs_eps());
                        holder.badgeView.setText(StringResolver.getInstance().getString(1329));
                    }
                }

            } else {
                // Other entries never show the badge. The status line names the quality behind a
                // prefix chosen by getUpdate "1" or "2", and is blanked for any other value so a
                // recycled view keeps no old text.
                holder.badgeView.setVisibility(View.GONE);
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                if (TextUtils.equals(data.getUpdate(), "1")) {
                    holder.statusText.setText(StringResolver.getInstance().getString(1330) + " " + data.getQuality());
                } else if (TextUtils.equals(data.getUpdate(), "2")) {
                    holder.statusText.setText(StringResolver.getInstance().getString(1333) + " " + data.getQuality());
                } else {
                    holder.statusText.setText("");
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Navigation depends on getM_type and on the sourceType given to updateMovies.
                    // "1" or "4" open the full movie detail, "2" opens MovieFilterActivity with
                    // the category and genre names, and "6" opens the short detail form. Any other
                    // value only reports the event.
                    if (TextUtils.equals(data.getM_type(), StringResolver.lookup("", ""))) {
                        EventReporter.reportEightFieldEvent(pageSource,"6", data.getId(), data.getTitle(), "1", sectionName, tabName, categoryName);
                        if (TextUtils.equals(sourceType, "1") || TextUtils.equals(sourceType, "4")) {
                            UIHelper.openMovieDetail(activity, data.getId() + "",
                                    data.getTitle(), 1,  9, "","",false);
                        } else if (TextUtils.equals(sourceType, "2")) {
                            MovieFilterActivity.launch(activity, data.getId() + "", categoryName, genreName, sourceType, "1", pageSource);
                        } else if (TextUtils.equals(sourceType, "6")) {
                            UIHelper.openMovieDetail(activity, data.getId() + "", data.getTitle());
                        }
                    } else if (TextUtils.equals(data.getM_type(), StringResolver.lookup("", ""))) {
                        // This branch reports "2" where the one above reports "1", and opens the
                        // series detail screen.
                        EventReporter.reportEightFieldEvent(pageSource,"6", data.getId(), data.getTitle(), "2", sectionName, tabName, categoryName);
                        UIHelper.openSeriesDetail(activity, data.getId() + "", "", "", 9, 2,data.getTitle(),4,"","",false);
                    }
                }
            });

        }
        // Favorites appear only for sourceType "6"; other source types hide both views so a
        // recycled card shows neither.
        if (TextUtils.equals(sourceType, "6")) {
            holder.favoriteText.setVisibility(View.VISIBLE);
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            // Set initial favorite button state
            refreshFavoriteButton(data, holder.favoriteText, holder.favoriteIcon);

            // Only the text view takes taps; the icon is passed along but gets no listener of its
            // own.
            holder.favoriteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick()) return;

                    toggleFavorite(data, holder.favoriteText, holder.favoriteIcon);
                }
            });


        } else {
            holder.favoriteText.setVisibility(View.GONE);
            holder.favoriteIcon.setVisibility(View.GONE);
        }
    }


    private void refreshFavoriteButton(MovieSectionBean.DataBeanX.DataBean.Movies20Bean bean,
                                       TextView favoriteView,
                                       ImageView favoriteIcon) {
        // Membership is read from MovieDataManager on every call, and the selected state, label
        // and color are set to match it.
        boolean isFav = MovieDataManager.getInstance().containsRecentMovie(bean.getId());
        favoriteView.setSelected(isFav);
        if (isFav) {
            favoriteView.setText(StringResolver.getInstance().getString(471));
            favoriteView.setTextColor(AppContext.getColor(R.color.fl_aoG));
        } else {
            favoriteView.setText(StringResolver.getInstance().getString(292));
            favoriteView.setTextColor(AppContext.getColor(R.color.sp_aiG));
        }
    }
}
