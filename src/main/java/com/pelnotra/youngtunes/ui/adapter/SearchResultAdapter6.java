/*
 * Shows search results as movie and series cards in a RecyclerView, with the cover size worked out
 * from the screen width. setItems replaces the data, onCreateViewHolder inflates a single card
 * layout, and bindItem fills in the rating, title, cover and an episode or date line. bindItem
 * also wires a click that tells an optional listener, reports an event and opens a series or movie
 * detail screen depending on the item's type field.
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
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter6 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchMovieBean.SearchMovieDetailBean2> items = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The screen width is read once at construction, and this final field never updates
     * afterwards.
     */
    private final int itemWidth;
    private OnItemClickListener listener;
    /**
     * Passed as the first field of every click event.
     */
    private String pageSource;

    public SearchResultAdapter6(Activity activity, String pageSource) {
        this.pageSource = pageSource;
        this.activity = activity;
        itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    public interface OnItemClickListener {
        void onItemClick(SearchMovieBean.SearchMovieDetailBean2 item);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View container;
        RelativeLayout coverLayout;
        ImageView cover;
        TextView ratingText;
        TextView episodeText;
        TextView titleText;
        LinearLayout infoLayout;
        LinearLayout footerLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iv_aSX6);
            coverLayout = itemView.findViewById(R.id.iv_aqX5);
            cover = itemView.findViewById(R.id.fl_atu5);
            ratingText = itemView.findViewById(R.id.sp_ael2);
            episodeText = itemView.findViewById(R.id.fl_asr9);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            infoLayout = itemView.findViewById(R.id.ll_aIn1);
            footerLayout = itemView.findViewById(R.id.rv_aKq3);
            // The cover width is a third of the screen width after subtracting 64, and the height
            // keeps a 182:268 ratio. For example, a 1080 screen gives (1080-64)/3 = 338 and
            // 338*268/182 = 497 in integer math.
            int p = (itemWidth - 64) / 3;
            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            layoutParams.width = p;
            layoutParams.height = p * 268 / 182;
            coverLayout.setLayoutParams(layoutParams);

            // The info block takes the cover's width so its text sits in the same column.
            layoutParams = infoLayout.getLayoutParams();
            layoutParams.width = p;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the default type for every position, so only one layout is ever used.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on first use and reused for every later card.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.warnviolaterport, parent, false);
        return new ItemViewHolder(view);
    }

    private void bindItem(ItemViewHolder holder, int position) {
        final SearchMovieBean.SearchMovieDetailBean2 movie = items.get(position);
        holder.ratingText.setText(movie.rate);
        holder.titleText.setText(movie.title);
        ImageLoader.loadImage(AppContext.getContext(), holder.cover, movie.cover, R.drawable.poolsubscriptss);
        // A non-empty new_flag switches the episode line to another color, bold text and a
        // resolved prefix before ss_eps.
        if (TextUtils.isEmpty(movie.new_flag)) {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.btn_aIR));
            holder.episodeText.setText(movie.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.iv_aRQ));
            holder.episodeText.setText(StringResolver.getInstance().getString(444) + movie.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // data_type 1 replaces the text set above with pub_date and always shows it, keeping the
        // color and typeface. Any other type hides the line when ss_eps is empty.
        if (movie.data_type == 1) {
            holder.episodeText.setVisibility(View.VISIBLE);
            holder.episodeText.setText(movie.pub_date);
        } else {
            if (TextUtils.isEmpty(movie.ss_eps)) holder.episodeText.setVisibility(View.GONE);
            else holder.episodeText.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that the guard flags as too fast are dropped before anything runs.
                if (ClickGuard.isFastClick()) return;
                if (listener != null) listener.onItemClick(movie);
                // When m_type_2 matches the resolved value, the click reports "2" and opens the
                // series detail. Any other value reports "1" and opens the movie detail.
                if (TextUtils.equals(movie.m_type_2, StringResolver.resolve("", ""))) {
                    EventReporter.reportEightFieldEvent(pageSource, "6", movie.id, movie.title, "2", "", "", "");
                    UIHelper.openSeriesDetail(activity, movie.id, "", "", 1, 2, movie.title, 3, "", "", false);
                } else {
                    EventReporter.reportEightFieldEvent(pageSource, "6", movie.id, movie.title, "1", "", "", "");
                    UIHelper.openMovieDetail(activity, movie.id, movie.title, 1, 1, "", "", false);
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the elements are copied into
     * the adapter's own list. No notify call is made here, so the caller must refresh the view.
     */
    public void setItems(List<SearchMovieBean.SearchMovieDetailBean2> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
