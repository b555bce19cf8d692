/*
 * Shows a list of videos in inflated rows with title, artist and a checkbox that mirrors each
 * video's isSelect flag. Taps go to the listener with the row's current adapter position. This
 * class never changes the flag, so the listener must update it and refresh the rows.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.model.VideoBean;

import java.util.List;

/** The saved videos in edit mode: each row shows whether it is selected; a tap goes to the listener. */
public class VideoSelectAdapter extends RecyclerView.Adapter<VideoSelectAdapter.VideoViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final Activity activity;
    /**
     * The caller's list itself, not a copy: changes made to it, such as toggling isSelect, show
     * once the caller notifies the adapter.
     */
    private final List<VideoBean> videos;
    /**
     * Fixed at construction; the click handler still checks it for null.
     */
    private final OnItemClickListener listener;

    public VideoSelectAdapter(Activity activity, List<VideoBean> videos, OnItemClickListener listener) {
        this.activity = activity;
        this.videos = videos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rest_video_select_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, int position) {
        VideoBean video = videos.get(position);
        holder.titleView.setText(video.title);
        holder.subtitleView.setText(video.artist);
        // Set on every bind, so a recycled row's checkbox always matches its current video.
        holder.checkBox.setChecked(video.isSelect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than when the row was bound, so
                // it stays right after items are inserted or removed.
                int index = holder.getAdapterPosition();
                // NO_POSITION means the row no longer maps to an item, for example while it is
                // being removed, and such taps are dropped.
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView titleView;
        final TextView subtitleView;

        VideoViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.rest_video_check);
            titleView = view.findViewById(R.id.rest_video_title);
            subtitleView = view.findViewById(R.id.rest_video_subtitle);
        }
    }
}
