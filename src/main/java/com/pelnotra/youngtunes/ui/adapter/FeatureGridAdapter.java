/*
 * Binds a featured section's movies to poster cards in a grid, with the section's title, list id,
 * name and origin supplied together through setData. Each card shows the movie title, with the
 * rating appended when the adapter was built with showRate, and its cover. A tap that passes the
 * fast-click guard reports a section event carrying the movie and the stored section values, then
 * opens the movie's detail screen.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/** The movies of a featured home section in a grid; with showRate the rating stands under the title. */
public class FeatureGridAdapter extends RecyclerView.Adapter<FeatureGridAdapter.FeatureHolder> {
    private final Activity activity;
    private final boolean showRate;
    private final String pageName;
    private final List<MovieListBean.DataBeanX.DataBean.Movies20Bean> items = new ArrayList<>();
    /**
     * These four section values are null until setData runs and are sent unchanged with each click
     * event.
     */
    private String sectionTitle;
    private String listId;
    private String sectionName;
    private String from;

    public FeatureGridAdapter(Activity activity, boolean showRate, String pageName) {
        this.activity = activity;
        this.showRate = showRate;
        this.pageName = pageName;
    }

    /**
     * Copies the movies in, where null gives an empty grid, and stores the section values for
     * later click events; nothing is notified here.
     */
    public void setData(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> data, String sectionTitle, String listId,
                        String sectionName, String from) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.sectionTitle = sectionTitle;
        this.listId = listId;
        this.sectionName = sectionName;
        this.from = from;
    }

    @NonNull
    @Override
    public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeatureHolder(LayoutInflater.from(activity).inflate(R.layout.home_poster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureHolder holder, int position) {
        MovieListBean.DataBeanX.DataBean.Movies20Bean movie = items.get(position);
        String title = movie.getTitle();
        // The rating is appended only when showRate is set and the rating is non-empty: title
        // "Alpha" with rate "8.1" shows "Alpha 8.1", and with rate "" just "Alpha".
        if (showRate && !TextUtils.isEmpty(movie.getRate())) {
            title = title + " " + movie.getRate();
        }
        holder.titleText.setText(title);
        ImageLoader.load(activity, holder.coverImage, movie.getCover(), R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The event and the detail screen both use the plain title, never the one with the
            // rating appended.
            EventReporter.reportSection(pageName, "6", movie.getId(), movie.getTitle(), from, sectionName, listId, sectionTitle);
            UIHelper.openMovieDetail(activity, movie.getId(), movie.getTitle(), 1, 9, "", "", false);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FeatureHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView titleText;

        FeatureHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_home_poster_cover);
            titleText = itemView.findViewById(R.id.tv_home_poster_title);
        }
    }
}
