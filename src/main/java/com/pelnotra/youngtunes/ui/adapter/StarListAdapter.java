/*
 * Shows star entries, each with a name and a cover image, and passes taps on a row to an optional
 * listener. The adapter keeps its own list, which setItems refills. setItems does not notify the
 * RecyclerView, so callers refresh it themselves. The context can be null at construction and is
 * then taken from the parent view when the first row is created.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned list that is never reassigned, so getItemCount and bindStar never see null.
     */
    private List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean3> items = new ArrayList<>();
    private OnStarClickListener listener;
    private Context context;
    private LayoutInflater inflater;

    public StarListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null input leaves the current items unchanged. Otherwise the contents are copied in, so
     * later changes to data do not reach the adapter.
     */
    public void setItems(List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean3> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
        }
    }

    public void setListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      // Returns the default type for every position, so only one row type is created.
      return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StarViewHolder) {
            bindStar((StarViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given, and the inflater is created once
        // and reused for every row.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.longsg, parent, false);
        return new StarViewHolder(view);
    }

    private void bindStar(StarViewHolder holder, int position) {
        MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 item = items.get(position);
        holder.starImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.starName.setText(item.star_name);
        // Loads with the application-wide context from AppContext rather than the adapter's
        // context, and uses a placeholder drawable while loading.
        ImageLoader.loadImage(AppContext.getContext(), holder.starImage, item.cover, R.drawable.poolsubscriptss);
        // The listener is read at click time, so setting it after binding still works. Clicks that
        // ClickGuard flags as too fast are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickGuard.isFastClick() && listener != null) {
                    listener.onStarClick(item);
                }
            }
        });
    }

    private class StarViewHolder extends RecyclerView.ViewHolder {
        ImageView starImage;
        TextView starName;

        public StarViewHolder(View itemView) {
            super(itemView);
            starImage = itemView.findViewById(R.id.fl_atu5);
            starName = itemView.findViewById(R.id.btn_aRG5);
        }
    }

    public interface OnStarClickListener {
        void onStarClick(MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 item);
    }
}
