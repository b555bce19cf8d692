/*
 * Shows a grid of movie posters with title and rating, sized to fit three across the screen,
 * followed by one extra card that opens the download list. setData copies the beans and appends a
 * sentinel bean, onCreateViewHolder inflates the same layout for every position, and bindMovie
 * renders either the sentinel card or a movie. Clicks are debounced by ClickGuard, reported
 * through EventReporter with a trailing code of 3 or 4, and then routed to a UIHelper screen.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter7 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int screenWidth;
    private List<MovieBean> items = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private boolean showMeta = true;
    /**
     * A sourceType of 0 makes the extra card report trailing code 3, and any other value makes it
     * report 4; the value is also handed to the download list screen.
     */
    private int sourceType;

    public MovieGridAdapter7(Activity activity, int sourceType) {
        this.activity = activity;
        this.sourceType = sourceType;

        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * Replaces the contents without notifying the adapter, so the caller must do that. list must
     * not be null, because items is cleared before addAll reads it. A list of 5 beans gives 6
     * items, while an empty list gives 0 items and no extra card.
     */
    public void setData(List<MovieBean> list) {
        items.clear();
        items.addAll(list);
        // === 添加更多卡片 ===
        if (list.size() > 0) {
            MovieBean moreItem = new MovieBean();
            moreItem.setMovieId("-100"); // 使用特殊 movieId 标识“更多”
            items.add(moreItem);
        }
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MovieHolder) {
            bindMovie((MovieHolder) viewHolder, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The inflater is created once on first use and then reused. The view type is ignored, so
        // every position gets the same layout.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.markunknownbord, viewGroup, false);
        return new MovieHolder(view);
    }

    private void bindMovie(MovieHolder holder, int position) {
        MovieBean item = items.get(position);
        // The sentinel check comes first and returns, so the sentinel bean never reaches the
        // rating and poster loading below.
        if (TextUtils.equals(item.getMovieId(), "-100")) {
            // === "更多"卡片 ===
            holder.titleText.setText("");
            holder.rateText.setVisibility(View.GONE);
            holder.rateContainer.setVisibility(View.GONE);
            holder.poster.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.poster.setBackgroundColor(activity.getResources().getColor(R.color.fl_akc));
            holder.poster.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.onceclockwisemtch));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounced clicks are dropped before any event is reported.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if(sourceType == 0) {
                        EventReporter.appendAdEvent(5, "", "", "",  "", 3);
                    } else {
                        EventReporter.appendAdEvent(5, "", "", "",  "", 4);
                    }
                    UIHelper.openDownloadList(activity, sourceType);
                }
            });
            return;
        }
        if(!showMeta) {
            holder.badge.setVisibility(View.VISIBLE);
        }
        // A recycled holder may last have shown the extra card, so the rating views and
        // CENTER_CROP are restored on every movie bind.
        holder.rateContainer.setVisibility(View.VISIBLE);
        holder.rateText.setVisibility(View.VISIBLE);
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty rate hides the rating row, and a one-character rate such as "8" becomes "8.0".
        // The bean itself is changed, so later binds see a three-character value and append
        // nothing.
        if(TextUtils.isEmpty(item.rate)) {
            holder.rateContainer.setVisibility(View.GONE);
        }else {
            if (item.rate.length() == 1) {
                item.rate = item.rate + ".0";
            }
        }
        holder.rateText.setText(item.rate);
        holder.titleText.setText(item.title);
        // Loaded with the application context, with a fixed placeholder drawable shown until the
        // poster arrives.
        ImageLoader.load(AppContext.getContext(), holder.poster, item.postUrl, R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // A videofrom of 0 opens the movie detail screen and reports code 3. Any other value
            // opens the video detail screen, passes videofrom through, and reports code 4.
            if(item.videofrom == 0) {
                EventReporter.appendAdEvent(4, item.movieId, item.title, "", "", 3);
                UIHelper.openMovieDetail(activity, item.movieId, item.title, 1, 5, "", "", false);
            } else {
                EventReporter.appendAdEvent(4, item.movieId, item.title, "", "", 4);
                if(item.videofrom == 2) {
                    UIHelper.openVideoDetail(activity, item.movieId, "", "",  5, item.videofrom, item.title, 4, "", "", false);
                } else {
                    UIHelper.openVideoDetail(activity, item.movieId, "", "",  5, item.videofrom, item.title, 4, "", "", false);
                }
            }
        });
    }

    /**
     * Looks up the card's views once and fixes the card size at creation, so binding only fills
     * content.
     */
    private class MovieHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        ImageView poster;
        TextView rateText;
        TextView titleText;
        LinearLayout infoContainer;
        AppCompatImageView badge;
        LinearLayout rateContainer;

        public MovieHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iv_aqX5);
            poster = itemView.findViewById(R.id.fl_atu5);
            rateText = itemView.findViewById(R.id.sp_ael2);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            infoContainer = itemView.findViewById(R.id.ll_aIn1);
            badge = itemView.findViewById(R.id.sp_aBO0);
            rateContainer = itemView.findViewById(R.id.rv_aKq3);

            // Three cards share the screen width minus 160 px, and the height keeps a 268:182
            // ratio. On a 1080 px screen, integer division gives (1080 - 160) / 3 = 306 wide and
            // 306 * 268 / 182 = 450 tall.
            int width = (screenWidth - 160) / 3;
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = width;
            params.height = width * 268 / 182;
            container.setLayoutParams(params);

            // The text block under the poster gets the same width as the poster container, and its
            // height is left to its content.
            ViewGroup.LayoutParams infoLayoutParams = infoContainer.getLayoutParams();
            infoLayoutParams.width = width;
            infoLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoContainer.setLayoutParams(infoLayoutParams);
        }
    }
}
