/*
 * Shows home-screen movies as poster cards, three across the screen width, each with a rating,
 * title, an optional quality tag and a cover. setMovies copies the list in. Each holder sizes its
 * cover and info box once from the screen width, and binding fills in the fields. A tap reports
 * the click and then opens the movie's detail screen through UIHelper.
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
import com.pelnotra.youngtunes.data.bean.MovieHomeListBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MovieHomeListBean.MovieHomeBean2> movies = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private int spanCount;
    /**
     * Screen width in pixels, read once at construction; every card width is derived from it.
     */
    private final int itemWidth;

    public MovieHomeAdapter(Activity activity) {
        this.activity = activity;
        this.itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * A null list is ignored and the old movies stay. There is no notify call, so the caller
     * refreshes.
     */
    public void setMovies(List<MovieHomeListBean.MovieHomeBean2> datas) {
        if (datas != null) {
            movies.clear();
            movies.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default type, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieHomeViewHolder) {
            int reposition = position;
            bindMovie((MovieHomeViewHolder) holder, reposition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.warnviolaterport, parent, false);
        return new MovieHomeViewHolder(view);
    }

    private void bindMovie(final MovieHomeViewHolder holder, int position) {
        final MovieHomeListBean.MovieHomeBean2 movie = movies.get(position);
        // With no rating, the whole rating box is removed from the layout.
        if (TextUtils.isEmpty(movie.rate)) {
            holder.rateContainer.setVisibility(View.GONE);
        } else {
            holder.rateContainer.setVisibility(View.VISIBLE);
            // A single-character rating gets ".0" appended on the bean itself, so "8" becomes
            // "8.0". Because the stored value is then three characters long, a later rebind leaves
            // it unchanged.
            if (movie.rate.length() == 1) {
                movie.rate = movie.rate + ".0";
            }
        }

        // The quality tag is shown only when the movie's quality equals the text
        // StringResolver.resolve returns for these arguments.
        if (TextUtils.equals(movie.quality, StringResolver.resolve("", ""))) {
            holder.qualityTag.setVisibility(View.VISIBLE);
        } else {
            holder.qualityTag.setVisibility(View.GONE);
        }
        holder.rateText.setText(movie.rate);
        holder.titleText.setText(movie.title);
        ImageLoader.loadWithPlaceholder(AppContext.get(), holder.coverImage, movie.cover, R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the detail screen opens, using the same id and title.
                EventReporter.reportMovieClick(1, movie.id, movie.title, "", "", 1);
                UIHelper.openMovieDetail(activity, movie.id, movie.title, 1, 1, "", "", false);
            }
        });
    }


    private class MovieHomeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverContainer;
        ImageView coverImage;
        TextView rateText;
        TextView titleText;
        LinearLayout infoContainer;
        TextView qualityTag;
        LinearLayout rateContainer;

        public MovieHomeViewHolder(@NonNull View itemView) {
            super(itemView);
            coverContainer = itemView.findViewById(R.id.iv_aqX5);
            coverImage = itemView.findViewById(R.id.fl_atu5);
            rateText = itemView.findViewById(R.id.sp_ael2);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            infoContainer = itemView.findViewById(R.id.ll_aIn1);
            qualityTag = itemView.findViewById(R.id.fl_aiM2);
            rateContainer = itemView.findViewById(R.id.rv_aKq3);
            // The three cards share what is left after subtracting 64 px: on a 1080 px screen,
            // (1080 - 64) / 3 = 338. The cover height 338 * 268 / 182 truncates to 497, keeping a
            // 182:268 ratio.
            int width = (itemWidth - 8 * 8) / 3;
            ViewGroup.LayoutParams coverParams = coverContainer.getLayoutParams();
            coverParams.width = width;
            coverParams.height = width * 268 / 182;
            coverContainer.setLayoutParams(coverParams);
            // The info box gets the cover's width so the title and rating sit under the poster,
            // while its height follows its content.
            ViewGroup.LayoutParams infoParams = infoContainer.getLayoutParams();
            infoParams.width = width;
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoContainer.setLayoutParams(infoParams);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
