/*
 * Lays out videos as cover cards sized from the screen width, each showing a title, an episode
 * subtitle and a cover loaded with a placeholder. Card sizes are computed once per holder from the
 * screen width read in the constructor. Tapping a card hands its TrackBean to a
 * VideoClickListener, and updateVideos replaces the data.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private VideoClickListener listener;
    /**
     * Read once in the constructor, so every holder this adapter creates uses the same width.
     */
    private final int screenWidth;
    private List<TrackBean> videos = new ArrayList<>();

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView badgeText;
        ImageView cover;
        FrameLayout coverContainer;
        IconView ratingBar;
        IconView ratingBar2;
        TextView subtitleText;
        TextView titleText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.ratingBar = (IconView) itemView.findViewById(R.id.rv_aRQ5);
            this.ratingBar2 = (IconView) itemView.findViewById(R.id.sa_aoc0);
            this.coverContainer = (FrameLayout) itemView.findViewById(R.id.iv_aqX5);
            this.cover = (ImageView) itemView.findViewById(R.id.fl_atu5);
            this.badgeText = (TextView) itemView.findViewById(R.id.sp_ael2);
            this.titleText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            this.subtitleText = (TextView) itemView.findViewById(R.id.ll_aEo2);
            // Three columns; the cover keeps a 182:268 aspect ratio
            int coverWidth = (VideoGridAdapter.this.screenWidth - 64) / 3;
            ViewGroup.LayoutParams params = this.coverContainer.getLayoutParams();
            params.width = coverWidth;
            // Multiplying before dividing keeps precision: 338 * 268 / 182 gives 497. Computing
            // 268 / 182 first would give 1 in integer math and make the cover square.
            params.height = (coverWidth * 268) / 182;
            this.coverContainer.setLayoutParams(params);
            // The title is set to the cover's width, so it is never wider than its card, and its
            // height follows its text.
            ViewGroup.LayoutParams params2 = this.titleText.getLayoutParams();
            params2.width = coverWidth;
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.titleText.setLayoutParams(params2);
        }
    }

    public VideoGridAdapter(Activity activity) {
        this.activity = activity;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    private void bindVideo(VideoViewHolder holder, int position) {
        final TrackBean video = this.videos.get(position);
        // The badge is hidden on every bind.
        holder.badgeText.setVisibility(View.GONE);
        holder.titleText.setText(video.getTitle());
        holder.subtitleText.setText(video.getSseps());
        // The cover is loaded with the application context rather than the activity, and the given
        // drawable serves as the placeholder.
        ImageLoader.loadImageWithPlaceholder(AppContext.getContext(), holder.cover, video.getCover(), R.drawable.makecommandgnor);
        // The listener is read at tap time and receives the TrackBean that was bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (VideoGridAdapter.this.listener != null) {
                    VideoGridAdapter.this.listener.onVideoClick(video);
                }
            }
        });
    }

    /**
     * A null list keeps the current videos. The RecyclerView is not notified here, so callers
     * refresh it themselves.
     */
    public void updateVideos(List<TrackBean> videos) {
        if (videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
        }
    }

    public void setListener(VideoClickListener listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Only the default view type is used, so onCreateViewHolder always builds a VideoViewHolder.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            bindVideo((VideoViewHolder) holder, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused after that.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.activity);
        }
        View view = this.inflater.inflate(R.layout.losemultipledgt, parent, false);
        return new VideoViewHolder(view);
    }

    public interface VideoClickListener {
        void onVideoClick(TrackBean videoBean);
    }
}
