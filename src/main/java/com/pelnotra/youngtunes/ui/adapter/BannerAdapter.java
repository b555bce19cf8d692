/*
 * Holds its own copy of the movies given to setData and binds each to a poster row with its title
 * and cover. ImageLoader is given a default drawable for the cover. A tap goes to the single
 * BannerClickListener with the bound movie, unless ClickGuard judges it too fast. setData does not
 * notify, so the caller refreshes the list afterwards.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** A horizontal row of featured movie banners; a tap goes to the click listener. */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    private final Activity activity;
    /**
     * The adapter keeps its own list, so later changes to the caller's list only show after the
     * next setData.
     */
    private final List<MovieListBean.DataBeanX.DataBean.Movies20Bean> items = new ArrayList<>();
    private BannerClickListener clickListener;

    public interface BannerClickListener {
        void onMovieClick(MovieListBean.DataBeanX.DataBean.Movies20Bean movie);
    }

    public BannerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces every item; null leaves the list empty. No notify call is made here.
     */
    public void setData(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies) {
        items.clear();
        if (movies != null) {
            items.addAll(movies);
        }
    }

    public void setClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Does the same as setClickListener; a later call replaces the earlier listener.
     */
    public void setMovieClickListener(BannerClickListener clickListener) {
        setClickListener(clickListener);
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(activity).inflate(R.layout.home_poster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        MovieListBean.DataBeanX.DataBean.Movies20Bean movie = items.get(position);
        holder.titleText.setText(movie.getTitle());
        ImageLoader.load(activity, holder.coverImage, movie.getCover(), R.drawable.makecommandgnor);
        // The listener is read at tap time, so one set after binding still gets the tap; with none
        // set the tap is dropped.
        holder.itemView.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (clickListener != null) {
                clickListener.onMovieClick(movie);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView titleText;

        BannerHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_home_poster_cover);
            titleText = itemView.findViewById(R.id.tv_home_poster_title);
        }
    }
}
