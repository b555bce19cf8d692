/*
 * Lists trailers with a cover whose width is the screen width and whose height is 11/20 of that,
 * plus a name and a formatted view count. A tap on the cover reports the row's position to an
 * optional listener. The listener is expected to look up the trailer itself. setTrailers replaces
 * the adapter's own copy of the items.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.TrailerListBean;
import com.pelnotra.youngtunes.util.CountFormatter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TrailerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TrailerListBean.TrailerBean> trailers = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private TrailerClickListener listener;
    private final int screenWidth;

    public TrailerAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    public interface TrailerClickListener {
        /**
         * Receives only a position, not the trailer itself. The position is the one captured when
         * the row was bound.
         */
        void onTrailerClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView = inflater.inflate(R.layout.tinyreservevolm, parent, false);
        return new TrailerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrailerViewHolder) {
            bindTrailer((TrailerViewHolder) holder, position);
        }
    }

    private void bindTrailer(TrailerViewHolder holder, int position) {
        TrailerListBean.TrailerBean item = trailers.get(position);
        holder.nameText.setText(item.getName());
        // A count of 0 hides the label with INVISIBLE rather than GONE, so the row's layout keeps
        // its space.
        if (item.getBrowser_count() == 0) {
            holder.countText.setVisibility(View.INVISIBLE);
        } else {
            holder.countText.setText(CountFormatter.format(item.getBrowser_count()));
            // Setting VISIBLE again is needed because a recycled holder may have been hidden by an
            // earlier zero-count bind.
            holder.countText.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadCoverImage(activity, holder.coverImage, item.getCover(), R.drawable.shipcircuitmcro);
        // Only the cover responds to taps, not the whole row. The handler captures the bind-time
        // position rather than asking the holder for its current one.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTrailerClick(position);
                }
            }
        });
    }

    /**
     * The list is cleared first, so a null or empty argument leaves the adapter empty. No notify
     * call is made.
     */
    public void setTrailers(List<TrailerListBean.TrailerBean> items) {
        this.trailers.clear();
        if (items != null && items.size() > 0) {
            this.trailers.addAll(items);
        }
    }

    public void setListener(TrailerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.trailers.size();
    }

    private class TrailerViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView countText;

        public TrailerViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.ll_anP9);
            nameText = view.findViewById(R.id.sp_ajl7);
            countText = view.findViewById(R.id.iv_afT6);
            // Cover spans the screen width with a 20:11 aspect ratio
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.width = screenWidth;
            // Division happens before multiplication in integer math. A width of 1080 gives
            // 1080/20 = 54, then 54 × 11 = 594. A width of 1079 gives 53 × 11 = 583, because the
            // remainder is dropped.
            params.height = screenWidth / 20 * 11;
            coverImage.setLayoutParams(params);
        }
    }
}
