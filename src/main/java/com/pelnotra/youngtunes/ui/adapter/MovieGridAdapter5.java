/*
 * Lays out movie entries as grid cards sized from the screen width, each with a cover, title, view
 * count and rating. setData stores the entries together with four strings describing the current
 * list, and the click handler later sends these along in an analytics event. Each card's cover box
 * is sized once when its holder is created. Binding fills in the text, hides the count or the
 * rating when it is missing or "0", and loads the cover with a placeholder.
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
import com.pelnotra.youngtunes.data.bean.MovieCategoryBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.CountFormatter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MovieCategoryBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once in the constructor; the card size is derived from it.
     */
    private final int itemWidth;
    private boolean showRank;
    /**
     * Sent as the first argument of the click report; only the three-argument constructor sets it.
     */
    private String playlistId;

    private String sortType;
    private String category;
    private String categoryId;
    private String subtitle;

    public MovieGridAdapter5(Activity activity) {
        this.activity = activity;
        this.itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    public MovieGridAdapter5(Activity activity, boolean showRank, String code) {
        this.activity = activity;
        this.playlistId = code;
        this.showRank = showRank;
        this.itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * The four strings are stored even when datas is null or empty, and in that case the list ends
     * empty. Nothing is notified, so the caller refreshes afterwards.
     */
    public void setData(List<MovieCategoryBean.DataBeanX.DataBean.Movies20Bean> datas, String subtitle, String category, String categoryId, String sortType) {
        this.subtitle = subtitle;
        this.category = category;
        this.categoryId = categoryId;
        this.sortType = sortType;
        movies.clear();
        if (datas != null && datas.size() > 0) {
            movies.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (movies.size() > 0) {
            if (TextUtils.isEmpty(movies.get(position).getId())) {
                return 0;
            } else {
                // The movie id itself is used as the view type, so it must parse as an int, and an
                // empty id maps to 0. For example, id "42" gives type 42. onCreateViewHolder
                // ignores the type and inflates the same layout for all rows.
                return Integer.parseInt(movies.get(position).getId());
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieGridViewHolder) {
            MovieGridViewHolder gridViewHolder = (MovieGridViewHolder) holder;
            bindMovie(gridViewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.pathprecedenlk, parent, false);
        return new MovieGridViewHolder(view);
    }

    private class MovieGridViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverContainer;
        ImageView coverImage;
        IconView playIcon;
        TextView rateText;
        TextView titleText;
        TextView viewCountText;
        LinearLayout infoContainer;
        TextView badgeText;
        LinearLayout footerContainer;

        public MovieGridViewHolder(@NonNull View itemView) {
            super(itemView);
            coverContainer = itemView.findViewById(R.id.iv_aqX5);
            coverImage = itemView.findViewById(R.id.fl_atu5);
            rateText = itemView.findViewById(R.id.sp_ael2);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            viewCountText = itemView.findViewById(R.id.sp_aAk0);
            badgeText = itemView.findViewById(R.id.fl_asr9);
            infoContainer = itemView.findViewById(R.id.ll_aIn1);
            footerContainer = itemView.findViewById(R.id.rv_aKq3);
            playIcon = itemView.findViewById(R.id.rl_aPM2);
            playIcon.setMyImageDrawable(194);
            ViewGroup.LayoutParams params = coverContainer.getLayoutParams();
            // The integer division runs first: on a 1080 px screen, 1080 / 40 = 27 and 27 * 19 =
            // 513, so the cover box is 513 wide and 513 / 2 = 256 high.
            int width = itemWidth / 40 * 19;
            params.width = width;
            params.height = width / 2;
            coverContainer.setLayoutParams(params);
        }
    }

    private void bindMovie(MovieGridViewHolder holder, int position) {
        final MovieCategoryBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);
        holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleText.setText(movie.getTitle());
        // A missing count, or the exact string "0", hides the label with INVISIBLE, so the label
        // keeps its space and the card height does not change. Any other value must parse as a
        // long.
        if (TextUtils.isEmpty(movie.getViews()) || TextUtils.equals(movie.getViews(), "0")) {
            holder.viewCountText.setVisibility(View.INVISIBLE);
        } else {
            holder.viewCountText.setVisibility(View.VISIBLE);
            holder.viewCountText.setText(CountFormatter.formatCount(Long.parseLong(movie.getViews())));
        }
        ImageLoader.loadWithPlaceholder(AppContext.get(), holder.coverImage, movie.getCover(), R.drawable.poolsubscriptss);
        // Unlike the view count, the rating is hidden with GONE, so its space collapses.
        if (TextUtils.isEmpty(movie.getRate()) || TextUtils.equals("0", movie.getRate())) {
            holder.rateText.setVisibility(View.GONE);
        } else {
            holder.rateText.setText(movie.getRate());
            holder.rateText.setVisibility(View.VISIBLE);
        }
        holder.footerContainer.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickGuard flags the tap as a fast click, nothing is reported.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The click is reported only when the stored sort type is "2"; for other sort
                // types the tap does nothing.
                if (TextUtils.equals(sortType, "2")) {
                    EventReporter.reportPlaylistMovieClick(playlistId, "6", movie.getYid(), movie.getTitle(), "4", categoryId, category, subtitle);
                }
            }
        });

    }
}
