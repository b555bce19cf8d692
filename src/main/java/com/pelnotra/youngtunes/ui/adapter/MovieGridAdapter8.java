/*
 * Shows MovieBean entries in a RecyclerView as fixed-size poster cards with a rating, a title and
 * a cover image. The constructor reads the screen width once, and each GridViewHolder sizes its
 * card from that value instead of measuring the parent. setMovies replaces the data,
 * onCreateViewHolder inflates one card per holder, and bindItem fills the card. It also wires a
 * tap that reports an event and opens the movie's detail screen through UIHelper.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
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
import com.pelnotra.youngtunes.data.bean.MovieBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter8 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter. setMovies refills it in place, so the reference never changes.
     */
    private List<MovieBean> movies = new ArrayList<MovieBean>();
    private Activity activity;
    private LayoutInflater inflater;

    private class GridViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardLayout;
        TextView titleText;
        TextView rateText;
        LinearLayout infoLayout;
        ImageView coverImage;

        public GridViewHolder(View itemView) {
            super(itemView);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            coverImage = (ImageView) itemView.findViewById(R.id.fl_atu5);
            rateText = (TextView) itemView.findViewById(R.id.sp_ael2);
            titleText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_aIn1);
            // three columns; the card keeps a 182:268 aspect ratio
            int w = (itemWidth - 144) / 3;
            ViewGroup.LayoutParams layoutParams = cardLayout.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = w * 268 / 182;
            cardLayout.setLayoutParams(layoutParams);

            // The info strip below the poster takes the same width as the card, so the title and
            // rating line up with the cover.
            ViewGroup.LayoutParams layoutParams2 = infoLayout.getLayoutParams();
            layoutParams2.width = w;
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(layoutParams2);
        }
    }

    /**
     * The holder constructor reads this value, which is safe because the outer constructor sets it
     * before any holder can be created.
     */
    private final int itemWidth;

    public MovieGridAdapter8(Activity activity) {
        super();
        this.activity = activity;
        itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show here. A null argument makes addAll throw. No change notification is sent from this
     * method.
     */
    public void setMovies(List<MovieBean> movies) {
        this.movies.clear();
        this.movies.addAll(movies);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GridViewHolder) {
            bindItem((GridViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        View root = inflater.inflate(R.layout.markunknownbord, parent, false);
        return new GridViewHolder(root);
    }

    private void bindItem(GridViewHolder holder, int position) {
        final MovieBean movie = movies.get(position);
        holder.rateText.setText(movie.rate);
        holder.titleText.setText(movie.title);
        ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, movie.postUrl, R.drawable.poolsubscriptss);

        // The movie is captured per bind, and each bind replaces the listener, so a recycled card
        // always opens its current movie.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.appendAdEvent(4, movie.movieId, movie.title, "", "", 1);
                UIHelper.openMovieDetail(activity, movie.movieId, movie.title, 1, 1,"","", false);
            }
        });
    }
}
