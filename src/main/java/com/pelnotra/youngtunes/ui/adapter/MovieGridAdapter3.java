/*
 * Shows movie and TV posters sized three to a row, each with a rating, an episode-or-date line and
 * a title, and opens playback or a detail screen when a card is tapped. setMovies stores the list
 * along with four tracking strings. Every click forwards those strings to EventReporter together
 * with the sourceId and sourceName given at construction. Card sizes are worked out once per
 * holder from the screen width, while each bind fills in the texts and the cover image. Each
 * movie's m_type decides both what the episode line shows and which screen a tap opens.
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
import com.pelnotra.youngtunes.data.bean.MovieListBean.DataBeanX.DataBean.Movies20Bean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private final int screenWidth;
    private final String sourceId;
    private final String sourceName;
    private LayoutInflater inflater;
    /**
     * trackingOne to trackingFour are copied in by setMovies and sent with each click report.
     */
    String trackingOne;
    String trackingTwo;
    String trackingThree;
    String trackingFour;
    String trackingFive;
    private List<Movies20Bean> movies = new ArrayList<>();

    public MovieGridAdapter3(Activity activity, String sourceId, String sourceName) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    /**
     * Sizes and the badge text are set once here rather than per bind, because they are the same
     * for every movie.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout cardLayout;
        ImageView poster;
        TextView episodeText;
        TextView ratingText;
        LinearLayout ratingLayout;
        TextView titleText;
        TextView badgeText;
        LinearLayout infoLayout;

        public MovieViewHolder(View view) {
            super(view);
            cardLayout = view.findViewById(R.id.iv_aqX5);
            poster = view.findViewById(R.id.fl_atu5);
            episodeText = view.findViewById(R.id.fl_asr9);
            ratingText = view.findViewById(R.id.sp_ael2);
            titleText = view.findViewById(R.id.sp_ajl7);
            infoLayout = view.findViewById(R.id.ll_aIn1);
            ratingLayout = view.findViewById(R.id.rv_aKq3);
            badgeText = view.findViewById(R.id.iv_alc0);
            badgeText.setText(StringDecoder.getInstance().decode(471));
            // Three posters per row, sized to the poster aspect ratio
            int w = (MovieGridAdapter3.this.screenWidth - 64) / 3;
            ViewGroup.LayoutParams cardLp = cardLayout.getLayoutParams();
            cardLp.width = w;
            cardLp.height = (w * 268) / 182;
            cardLayout.setLayoutParams(cardLp);
            // The info strip under the card gets the same width so the title lines up under the
            // poster, and its height follows its content.
            ViewGroup.LayoutParams infoLp = infoLayout.getLayoutParams();
            infoLp.width = w;
            infoLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoLp);
        }
    }

    private void bindMovieHolder(MovieViewHolder holder, int pos) {
        final Movies20Bean movie = this.movies.get(pos);
        // Visibility is reset before the checks because holders are recycled; without it, a rating
        // row hidden for one movie would stay hidden for the next.
        holder.ratingText.setVisibility(View.VISIBLE);
        holder.ratingLayout.setVisibility(View.VISIBLE);
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty rate hides the rating row; a one-character rate such as "8" is written back to
        // the bean as "8.0", so later binds see the padded value.
        if (TextUtils.isEmpty(movie.getRate())) {
            holder.ratingLayout.setVisibility(View.GONE);
        } else if (movie.getRate().length() == 1) {
            movie.setRate(movie.getRate() + ".0");
        }
        // Without a new_flag the episode line is plain text in one color; with a flag it is bold,
        // in another color and prefixed with a decoded string.
        if (TextUtils.isEmpty(movie.getNew_flag())) {
            holder.episodeText.setTextColor(this.activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeText.setText(movie.getSs_eps());
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeText.setTextColor(this.activity.getResources().getColor(R.color.iv_aRQ));
            holder.episodeText.setText(StringDecoder.getInstance().decode(444) + "" + movie.getSs_eps());
            holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // When m_type differs from the compared value, the episode text set above is replaced with
        // the publish date.
        if (!TextUtils.equals(movie.getM_type(), StringDecoder.decodeWithDefault("", ""))) {
            holder.episodeText.setText(movie.getPub_date());
        }
        holder.ratingText.setText(movie.getRate());
        holder.titleText.setText(movie.getTitle());
        // The cover loads through the application context, with a placeholder drawable shown until
        // it arrives.
        ImageLoader.display(AppContext.get(), holder.poster, movie.getCover(), R.drawable.makecommandgnor);
        // A fresh listener is set on each bind so the captured movie always matches the row's
        // current data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The first branch reports kind 1 and starts playback, the second reports kind 2
                // and opens the detail screen, and a type matching neither does nothing on tap.
                if (TextUtils.equals(movie.getM_type(), StringDecoder.decodeWithDefault("", "")) || TextUtils.equals(movie.getM_type(), StringDecoder.decodeWithDefault("", ""))) {
                    EventReporter.reportTrackInfo(1, movie.getId(), movie.getTitle(), MovieGridAdapter3.this.sourceId, MovieGridAdapter3.this.sourceName, 1, MovieGridAdapter3.this.trackingOne, MovieGridAdapter3.this.trackingTwo, MovieGridAdapter3.this.trackingThree, MovieGridAdapter3.this.trackingFour);
                    Activity activity = MovieGridAdapter3.this.activity;
                    // The id reaches UIHelper as a string, built by appending it to a
                    // StringBuilder.
                    StringBuilder sb = new StringBuilder();
                    sb.append(movie.getId());
                    sb.append("");
                    UIHelper.playVideo(activity, sb.toString(), movie.getTitle(), 1, 14, "", "", false);
                } else if (TextUtils.equals(movie.getM_type(), StringDecoder.decodeWithDefault("", ""))) {
                    EventReporter.reportTrackInfo(1, movie.getId(), movie.getTitle(), MovieGridAdapter3.this.sourceId, MovieGridAdapter3.this.sourceName, 2, MovieGridAdapter3.this.trackingOne, MovieGridAdapter3.this.trackingTwo, MovieGridAdapter3.this.trackingThree, MovieGridAdapter3.this.trackingFour);
                    Activity activity2 = MovieGridAdapter3.this.activity;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(movie.getId());
                    sb2.append("");
                    UIHelper.openTvDetail(activity2, sb2.toString(), "", "", 14, 2, movie.getTitle(), 3, "", "", false);
                }
            }
        });
    }

    /**
     * A null list changes nothing, not even the tracking strings; otherwise the list is copied in.
     * No notify call is made, so the caller must refresh the adapter.
     */
    public void setMovies(List<Movies20Bean> movies, String trackingOne, String trackingTwo, String trackingThree, String trackingFour) {
        if (movies != null) {
            this.trackingOne = trackingOne;
            this.trackingTwo = trackingTwo;
            this.trackingThree = trackingThree;
            this.trackingFour = trackingFour;
            this.movies.clear();
            this.movies.addAll(movies);
        }
    }

    public int getItemCount() {
        return this.movies.size();
    }

    /**
     * Every row uses the same view type, which is why onCreateViewHolder ignores viewTp.
     */
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MovieViewHolder) {
            bindMovieHolder((MovieViewHolder) viewHolder, i);
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTp) {
        // The inflater is created on first use and reused for every later row.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.activity);
        }
        return new MovieViewHolder(this.inflater.inflate(R.layout.linecarriageprfx, parent, false));
    }
}
