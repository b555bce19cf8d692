/*
 * RecyclerView adapter that shows configured movies as cover-and-title cells and passes taps to an
 * optional listener. setMovies copies the given list into an internal list, which getItemCount,
 * binding and the click lookup all read. setMovies does not call any notify method, so the
 * RecyclerView shows new data only after the caller notifies it. Holders are inflated through a
 * LayoutInflater built from the activity the first time one is needed.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeConfigBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private LayoutInflater inflater;

    private OnMovieClickListener listener;

    private final int screenWidth;

    public void setListener(OnMovieClickListener listener) {
        this.listener = listener;
    }

    /**
     * Owned by the adapter and created non-null, so getItemCount returns 0 before setMovies is
     * first called.
     */
    private List<HomeConfigBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();

    public void setMovies(List<HomeConfigBean.DataBeanX.DataBean.Movies20Bean> movies) {
        // A null argument is ignored and the previous contents stay. An empty list clears the
        // adapter. Entries are copied into the internal list, so later changes to the caller's
        // list do not reach the adapter.
        if (movies != null) {
            this.movies.clear();
            this.movies.addAll(movies);
        }
    }

    @Override
    public int getItemCount() {
        return this.movies.size();
    }

    /**
     * Returns the base default, so every row shares one view type and one holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        }
    }

    private void bindMovie(MovieViewHolder holder, int position) {
        final HomeConfigBean.DataBeanX.DataBean.Movies20Bean movie = movies.get(position);
        // A null entry returns early and leaves the holder's views and click listener as they
        // were.
        if (movie == null) {
            return;
        }
        // A null or empty cover or title becomes "", so the loader and the TextView never receive
        // null.
        String thumb = TextUtils.isEmpty(movie.getCover()) ? "" : movie.getCover();
        String name = TextUtils.isEmpty(movie.getTitle()) ? "" : movie.getTitle();
        holder.titleText.setText(name);

        // Uses the application context rather than the activity, and passes a drawable placeholder
        // for the cover.
        ImageLoader.loadImageWithPlaceholder(AppContext.getInstance(), holder.coverImage, thumb, R.drawable.makecommandgnor);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // The position is read at click time instead of being captured at bind, so a
                    // row that moved since binding resolves to its current item. NO_POSITION, for
                    // example after the row was removed, ends the click with no callback.
                    int i = holder.getLayoutPosition();
                    if (i == RecyclerView.NO_POSITION) {
                        return;
                    }
                    HomeConfigBean.DataBeanX.DataBean.Movies20Bean bean = movies.get(i);
                    listener.onMovieClick(bean);
                }

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built lazily on the first holder and reused for every later one.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.sizeworld, parent, false);
        return new MovieViewHolder(view);
    }

    public MovieAdapter4(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    public interface OnMovieClickListener {
        void onMovieClick(HomeConfigBean.DataBeanX.DataBean.Movies20Bean bean);
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private IconView coverImage;
        private TextView titleText;

        public MovieViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.fl_atu5);
            titleText = itemView.findViewById(R.id.sp_ajl7);
        }
    }
}
