/*
 * Keeps its own copy of a cast member's movies and binds each row's title and cover. A tap does
 * two things in order: it tells the ActionListener, if one is set, of the row as a search result
 * carrying only the movie id and the row's layout position. Then it opens that movie's detail
 * page. Taps that ClickGuard judges too fast are dropped before either step.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/** A cast member's movies or shows in the search feed: cover and title; a tap opens the title. */
public class CastWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private ActionListener listener;
    /**
     * The inflater is created from the activity on the first onCreateViewHolder and reused after
     * that.
     */
    private LayoutInflater inflater;

    public CastWorkAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces every row; null leaves the list empty. Nothing is notified, so the caller refreshes
     * the adapter.
     */
    public void setData(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> data) {
        movies.clear();
        if (data != null) {
            movies.addAll(data);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        return new WorkViewHolder(inflater.inflate(R.layout.sizeworld, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MovieListBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);
        // onCreateViewHolder builds only WorkViewHolder, whatever the view type, so this cast
        // holds for every row.
        WorkViewHolder workHolder = (WorkViewHolder) holder;
        workHolder.titleText.setText(movie.getTitle());
        ImageLoader.load(activity, workHolder.coverImage, movie.getCover(), R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if (listener != null) {
                    // The search page reads every row it is told of as a search result.
                    SearchAllBean.SearceAllSearchMovieDetail picked = new SearchAllBean.SearceAllSearchMovieDetail();
                    // Only the id is filled in; the result's other fields keep their defaults.
                    picked.id = movie.getId();
                    // getLayoutPosition is read at tap time, so it gives the row's current place
                    // rather than the position it was bound at.
                    listener.onItemClick(picked, holder.getLayoutPosition());
                }
                // The detail page opens whether or not a listener is set, after the listener has
                // run.
                UIHelper.openMovieDetail(activity, movie.getId(), movie.getTitle());
            }
        });
    }

    private static class WorkViewHolder extends RecyclerView.ViewHolder {
        IconView coverImage;
        TextView titleText;

        WorkViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.fl_atu5);
            titleText = itemView.findViewById(R.id.sp_ajl7);
        }
    }
}
