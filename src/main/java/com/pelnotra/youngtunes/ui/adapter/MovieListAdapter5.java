/*
 * Lays out watched movies as fixed-width poster cards sized for three per screen width. Each card
 * shows a title, a cover image and an episode badge. setData replaces the list, and
 * onBindViewHolder styles each card from its movie. Each holder wires its own taps once, looking
 * up the current row at click time. The download button opens a delete dialog that removes the
 * movie from the list and from MovieDataManager. A cover tap reports an event and opens the movie
 * detail screen.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SelectedItemBean;
import com.pelnotra.youngtunes.data.bean.MovieItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.model.CollectionBean;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private List<MovieItemBean> movies = new ArrayList<>();
    private CollectionBean movieCollection;
    private final int screenWidth;

    public MovieListAdapter5(Activity context) {
        this.activity = context;
        this.screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * Copies the given list without notifying the adapter, so the caller must refresh.
     * ArrayList.addAll throws on a null list.
     */
    public void setData(List<MovieItemBean> seeList) {
        this.movies.clear();
        this.movies.addAll(seeList);
    }

    private void showOptionsDialog(MovieItemBean movie, int position) {
        // The dialog is opened for this movie's id and title; the delete path below is the only
        // callback here that changes anything.
        DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(this.activity, movie.movieId, movie.title, 0, 0, true);
        deleteDialog.setListener(new DeleteConfirmDialog.DeleteListener() {
            @Override
            public void onItemSelected(SelectedItemBean item) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDelete() {
                // This removes by the index captured when the dialog opened. The size check skips
                // the removal if the list has since shrunk below that index. deleteRecord runs
                // either way.
                if (MovieListAdapter5.this.movies != null && MovieListAdapter5.this.movies.size() > position) {
                    MovieListAdapter5.this.movies.remove(position);
                }
                MovieDataManager.getInstance().deleteRecord(movie.movieId);
                // Redraws the whole list, since the removed index shifts every later row.
                notifyDataSetChanged();
                EventReporter.reportCountPair(4, 2);
            }
        });
        deleteDialog.show();
    }

    @Override
    public int getItemCount() {
        return this.movies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        final MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
        final MovieItemBean movie = this.movies.get(i);
        movieViewHolder.title.setText(movie.title);
        // A videofrom value of 1 hides the type layout; every other value shows it, which matters
        // because recycled holders keep the old visibility.
        if (movie.videofrom == 1) {
            movieViewHolder.typeLayout.setVisibility(View.GONE);
        } else {
            movieViewHolder.typeLayout.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadWithPlaceholder(AppContext.getContext(), movieViewHolder.cover, movie.postUrl, R.drawable.makecommandgnor);
        // Without a new flag, the badge shows the plain episode text in regular type. With one, it
        // uses the other color pair, bold type, and prefixes StringResolver text 444 plus " · ".
        if (TextUtils.isEmpty(movie.getNew_flag())) {
            movieViewHolder.badge.setTextColor(this.activity.getResources().getColor(R.color.btn_aIR));
            movieViewHolder.badge.setBackgroundColor(this.activity.getResources().getColor(R.color.btn_akW));
            movieViewHolder.badge.setText(movie.getSs_eps());
            movieViewHolder.badge.setTypeface(Typeface.DEFAULT);
        } else {
            movieViewHolder.badge.setTextColor(this.activity.getResources().getColor(R.color.fl_ahx));
            movieViewHolder.badge.setBackgroundColor(this.activity.getResources().getColor(R.color.iv_aRQ));
            movieViewHolder.badge.setText(StringResolver.getInstance().getString(444) + " · " + movie.getSs_eps());
            movieViewHolder.badge.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Runs after the styling, so an empty episode string hides the badge in both the flagged
        // and unflagged cases.
        if (TextUtils.isEmpty(movie.getSs_eps())) {
            movieViewHolder.badge.setVisibility(View.GONE);
        } else
        {
            movieViewHolder.badge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.activity);
        }

        return new MovieViewHolder(this.inflater.inflate(R.layout.finepurposewrt, viewGroup, false));
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        View coverContainer;
        RelativeLayout coverLayout;
        ImageView cover;
        TextView badge;
        TextView title;
        AppCompatImageView downloadButton;
        LinearLayout typeLayout;
        LinearLayout infoLayout;

        public MovieViewHolder(View itemView) {
            super(itemView);
            this.coverContainer = itemView.findViewById(R.id.iv_aSX6);
            this.coverLayout = itemView.findViewById(R.id.iv_aqX5);
            this.cover = itemView.findViewById(R.id.fl_atu5);
            this.badge = itemView.findViewById(R.id.fl_asr9);
            this.title = itemView.findViewById(R.id.sp_ajl7);
            this.downloadButton = itemView.findViewById(R.id.iv_aFU4);
            this.typeLayout = itemView.findViewById(R.id.rv_aKq3);
            this.infoLayout = itemView.findViewById(R.id.ll_aIn1);

            // Splits the screen width minus 64 px into three cards with a 182:268 cover. For
            // example, 1080 px gives (1080 - 64) / 3 = 338 wide and 338 * 268 / 182 = 497 high
            // after integer division.
            int itemWidth = (MovieListAdapter5.this.screenWidth - 64) / 3;
            ViewGroup.LayoutParams lp = this.coverLayout.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (itemWidth * 268) / 182;
            this.coverLayout.setLayoutParams(lp);

            // The title area is given the cover's width so text wraps under the card instead of
            // widening it.
            ViewGroup.LayoutParams infoLp = this.infoLayout.getLayoutParams();
            infoLp.width = itemWidth;
            infoLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.infoLayout.setLayoutParams(infoLp);

            // Listeners are set once per holder rather than per bind; they read getLayoutPosition
            // when tapped, so a recycled holder acts on the row it currently shows.
            bindClickListeners();
        }

        private void bindClickListeners() {
            this.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = MovieViewHolder.this.getLayoutPosition();
                    final MovieItemBean movie = MovieListAdapter5.this.movies.get(position);
                    // The position is captured now and used later by onDelete, after the dialog
                    // closes.
                    MovieListAdapter5.this.showOptionsDialog(movie, position);
                    EventReporter.reportCountPair(3, 2);
                }
            });

            this.coverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = MovieViewHolder.this.getLayoutPosition();
                    final MovieItemBean movie = MovieListAdapter5.this.movies.get(position);
                    // Reports the tap with the movie id and title before navigating; the other
                    // arguments are fixed values.
                    EventReporter.appendAdEventShort(11, "" + movie.movieId, movie.title, "", "", 3, "", "", "", "");
                    UIHelper.openMovieDetail(MovieListAdapter5.this.activity, movie.movieId, movie.title);
                }
            });
        }
    }
}
