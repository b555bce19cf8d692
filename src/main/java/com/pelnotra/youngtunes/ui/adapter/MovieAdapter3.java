/*
 * Lists collections as cards whose cover is as wide as the screen and half as tall, with a title,
 * description, item count and view count. setMovies fills the list. onBindViewHolder fills each
 * card and gives it a tap handler. The handler reports events and opens the movie list page. The
 * source string given to the constructor is forwarded to both the report and the launched page.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.ui.activity.MovieFilterActivity;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each CollectionBean as a full-width card. A tap sends three report events, then opens
 * MovieFilterActivity (the movie list's page) with this adapter's source string.
 */
public class MovieAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CollectionBean> movies = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Sent unchanged both as reportSourceEvent's first argument and as launch's last argument.
     */
    private String source;
    /**
     * Read when each holder is built, to size the cover. It is not used while binding.
     */
    private final int screenWidth;

    public MovieAdapter3(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView = inflater.inflate(R.layout.suchconfigurenlss, parent, false);
        return new MovieViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        }
    }

    private void bindMovie(MovieViewHolder holder, int position) {
        // The entry is dereferenced without a null check, so the list must hold no null items.
        CollectionBean movie = movies.get(position);
        ImageLoader.loadCoverImage(activity, holder.coverImage, movie.postUrl, R.drawable.shipcircuitmcro);
        holder.titleText.setText(movie.title);
        holder.descText.setText(movie.desc);
        // The count is joined with resolved string 124 and a space. For example, a total of 12
        // gives "12 " followed by that string.
        holder.totalText.setText(movie.total + " " + StringResolver.getInstance().getString(124));
        // TextFormatter fills resolved string 338 with the browser count.
        holder.browserText.setText(TextFormatter.format(
                StringResolver.getInstance().getString(338), movie.browser));
        // The handler captures the movie from this bind. Rebinding the holder replaces the
        // handler, so a tap always uses the card's latest item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickGuard reports a fast click, the tap is dropped entirely: no events are
                // sent and no page is opened.
                if (ClickGuard.isFastClick())
                    return;

                // The three reports run in a fixed order, and all three complete their calls
                // before the page is launched.
                EventReporter.reportMovieEvent(
                        4,
                        movie.movieId,
                        movie.title);

                EventReporter.reportSourceEvent(source,
                        "6",
                        "",
                        "",
                        "1",
                        movie.title,
                        movie.movieId,
                        movie.title);
                EventReporter.reportContentEvent(
                        17,
                        movie.movieId,
                        "","","",
                        5,
                        movie.title,
                        movie.title,
                        "",""
                        );
                // Opens the page with the collection's id, title and type fields, the literal "2",
                // and this adapter's source.
                MovieFilterActivity.launch(activity,
                        movie.movieId,
                        movie.title,
                        movie.info_type_2,
                        movie.data_type,
                        "2",
                        source);
            }
        });
    }

    /**
     * The list is cleared first, so a null or empty argument leaves the adapter empty rather than
     * unchanged. No notify call is made here.
     */
    public void setMovies(List<CollectionBean> movies) {
        this.movies.clear();
        if (movies != null && movies.size() > 0) {
            this.movies.addAll(movies);
        }
    }

    @Override
    public int getItemCount() {
        return this.movies.size();
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverLayout;
        ImageView coverImage;
        TextView titleText;
        TextView descText;
        TextView browserText;
        TextView totalText;

        public MovieViewHolder(View view) {
            super(view);
            coverLayout = view.findViewById(R.id.iv_ajL9);
            coverImage = view.findViewById(R.id.iv_anE7);
            titleText = view.findViewById(R.id.rl_aAX2);
            descText = view.findViewById(R.id.ll_aFU6);
            browserText = view.findViewById(R.id.rv_aFn5);
            totalText = view.findViewById(R.id.btn_aFz0);
            // Cover spans the screen width with a 2:1 aspect ratio
            ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
            params.width = screenWidth;
            // The height is half the width, using integer division. For example, a width of 1080
            // gives 540, and 1081 also gives 540.
            params.height = screenWidth / 2;
            coverLayout.setLayoutParams(params);
        }
    }
}
