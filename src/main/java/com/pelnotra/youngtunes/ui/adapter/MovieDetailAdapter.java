/*
 * Shows movie search results as cards with cover, title, rating, an optional board label, a
 * quality label and a subtitle line. Comparing m_type_2 with a resolved string picks the row's
 * kind. A match shows the publish date; otherwise the subtitle shows episode text, bold and
 * prefixed when new_flag is set. A click tags the bean with data_type 12 or 6 according to altMode
 * and passes it to the ActionListener when one is set. The click then opens a movie or a series
 * detail screen through UIHelper, chosen by the same m_type_2 comparison.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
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
import com.pelnotra.youngtunes.data.bean.SearchResultBean;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影详情Adapter
 */
public class MovieDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final int itemWidth;
    private List<SearchResultBean.SearceAllSearchMovieDetail> items = new ArrayList<>();
    private ActionListener clickListener;
    private LayoutInflater inflater;
    /**
     * Set by setItems and read only at click time, where it decides the data_type written to the
     * bean.
     */
    private boolean altMode;
    private String label;

    public MovieDetailAdapter(Context context) {
        this.context = context;
        this.itemWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * A null list leaves both the items and altMode unchanged; altMode only updates together with
     * a new non-null list.
     */
    public void setItems(List<SearchResultBean.SearceAllSearchMovieDetail> items, boolean altMode) {
        if (items != null) {
            this.items.clear();
            this.altMode = altMode;
            this.items.addAll(items);
        }
    }

    public void setClickListener(ActionListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieDetailViewHolder) {
            bindMovieItem((MovieDetailViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built from the context given to the constructor; unlike the other adapters, this one
        // does not fall back to the parent's context.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.eachlyot, parent,false);
        return new MovieDetailViewHolder(v);
    }

    private void bindMovieItem(MovieDetailViewHolder h, int pos) {
        SearchResultBean.SearceAllSearchMovieDetail movie = items.get(pos);
        // The board label takes space only when the bean has a non-empty board value.
        if(!TextUtils.isEmpty(movie.board)) {
            h.boardText.setVisibility(View.VISIBLE);
            h.boardText.setText(movie.board);
        }else {
            h.boardText.setVisibility(View.GONE);
        }

        // The label text is a fixed resolved string; it is shown only when movie.quality equals
        // another resolved string and is gone otherwise.
        h.qualityText.setText(StringResolver.resolve("", ""));
        if (TextUtils.equals(movie.quality, StringResolver.resolve("", ""))){
            h.qualityText.setVisibility(View.VISIBLE);
        }else {
            h.qualityText.setVisibility(View.GONE);
        }

        // Made visible before the branch because the else branch below sets only color, typeface
        // and text, not visibility.
        h.subtitleText.setVisibility(View.VISIBLE);
        h.ratingText.setText(movie.rate);

        // Pads a single-character rating, so "7" shows as "7.0" while "7.5" stays as it is; a null
        // or empty rate keeps whatever setText gave it above.
        if (!TextUtils.isEmpty(movie.rate)) {
            if (movie.rate.length() == 1) {
                h.ratingText.setText(movie.rate + ".0");
            }else {
                h.ratingText.setText(movie.rate);
            }
        }

        h.titleText.setText(movie.title);
        // Uses the application context for loading and shows the placeholder drawable until the
        // cover loads or if it fails.
        ImageLoader.loadImage(AppContext.getContext(), h.coverImage, movie.cover, R.drawable.makecommandgnor);
        if (TextUtils.equals(movie.m_type_2, StringResolver.resolve("", ""))){
            h.subtitleText.setVisibility(View.VISIBLE);
            h.subtitleText.setText(movie.pub_date);
            h.dateLayout.setVisibility(View.VISIBLE);
        }else {
            // With no new_flag the episode text uses the normal color and typeface; otherwise the
            // bold branch adds the resolved string 444 before ss_eps.
            if (TextUtils.isEmpty(movie.new_flag)) {
                h.subtitleText.setTextColor(context.getResources().getColor(R.color.btn_aIR));
                h.subtitleText.setTypeface(Typeface.DEFAULT);
                h.subtitleText.setText(movie.ss_eps);
            }else {
                h.subtitleText.setTextColor(context.getResources().getColor(R.color.iv_aRQ));
                h.subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
                h.subtitleText.setText(StringResolver.getInstance().getString(444) + "" + movie.ss_eps);
            }
        }

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // data_type is written onto the bean itself just before onAction, so the
                    // listener receives the tagged bean; without a listener the bean is not
                    // changed.
                    if (altMode) {
                        movie.data_type = 12;
                    }else {
                        movie.data_type = 6;
                    }
                    clickListener.onAction(movie, pos);
                }

                // Navigation runs whether or not a listener is set, and uses the same m_type_2
                // test as binding to choose between the movie and the series screen.
                if (TextUtils.equals(movie.m_type_2, StringResolver.resolve("", ""))){
                    UIHelper.openMovieDetail(MovieDetailAdapter.this.context, movie.id, movie.title, 1, 4, "","",false);
                }else {
                    UIHelper.openSeriesDetail(MovieDetailAdapter.this.context,
                            movie.id, "", "", 4, 2, movie.title,3,"","",false);
                }
            }
        });
    }

    private class MovieDetailViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView coverImage;
        TextView qualityText;
        TextView subtitleText;
        TextView extraText;
        TextView ratingText;
        TextView titleText;
        LinearLayout tagLayout;
        LinearLayout dateLayout;
        TextView headerText;
        TextView boardText;

        public MovieDetailViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.iv_aqX5);
            coverImage = v.findViewById(R.id.fl_atu5);
            qualityText = v.findViewById(R.id.fl_aiM2);
            subtitleText = v.findViewById(R.id.sp_aLt3);
            extraText = v.findViewById(R.id.fl_asr9);
            ratingText = v.findViewById(R.id.sp_ael2);
            titleText = v.findViewById(R.id.sp_ajl7);
            tagLayout = v.findViewById(R.id.ll_aIn1);
            dateLayout = v.findViewById(R.id.rv_aKq3);
            headerText = v.findViewById(R.id.rv_aPQ4);
            boardText = v.findViewById(R.id.fl_afw3);
            // The header text is set once when the holder is created, since bind never touches it.
            headerText.setText(StringResolver.getInstance().getString(568));
        }
    }
}
