/*
 * Shows a series' episodes as a single-type list, where the episode whose isPlaying flag is set
 * gets a highlighted background. Callers fill the list with setItems. Tapping a row moves the
 * isPlaying mark to that episode, redraws every row, and then reports the episode and its position
 * to the registered listener. The flag lives on the episode objects themselves, so anyone else
 * holding the same objects sees the change.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlist Item Adapter for episodes
 */

public class PlaylistAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int screenWidth;
    private Context context;
    /**
     * The adapter's own list; setItems replaces its contents rather than the list itself.
     */
    private List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnPlaylistItemClickListener itemClickListener;

    public PlaylistAdapter3(Context context) {
        this.context = context;
        screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns the live internal list, so changes made through it alter the adapter's data without
     * any change notification.
     */
    public List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> getItems() {
        return items;
    }

    /**
     * Copies the given elements in and sends no notification, so the caller has to refresh the
     * view.
     */
    public void setItems(List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistItemHolder) {
            final PlaylistItemHolder viewHolder = (PlaylistItemHolder) holder;
            bindItem(viewHolder, position);
        }
    }

    //Click Listener for episodes...
    public interface OnPlaylistItemClickListener {
        void onItemClick(SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 item, int position);
    }

    public void setItemClickListener(OnPlaylistItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Every row uses the same layout, whatever the view type.
        View view = inflater.inflate(R.layout.lessforwardforc, parent, false);
        return new PlaylistItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class PlaylistItemHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView titleView;
        public LinearLayout backgroundLayout;
        public IconView coverImage;


        public PlaylistItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            titleView = itemView.findViewById(R.id.sp_ajl7);
            backgroundLayout = itemView.findViewById(R.id.iv_aRs8);
            coverImage = itemView.findViewById(R.id.sa_aoo3);
            // The icon is set once, at creation, and is the same for every row.
            coverImage.setMyImageDrawable(194);
        }
    }

    private void bindItem(final PlaylistItemHolder viewHolder, final int position) {
        final SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 item = items.get(position);
        viewHolder.titleView.setText(item.title);
        // Both branches set a background, so a reused row never keeps the highlight from an
        // earlier episode.
        if (item.isPlaying) {
            viewHolder.backgroundLayout.setBackground(ResourcesCompat.getDrawable(AppContext.getContext().getResources(), R.drawable.plusnavigatelph, null));
        } else {
            viewHolder.backgroundLayout.setBackground(ResourcesCompat.getDrawable(AppContext.getContext().getResources(), R.drawable.cardcertainrot, null));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first leaves exactly one episode marked after the tap.
                for (SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 video : items) {
                    video.isPlaying = false;
                }
                item.isPlaying = true;

                // A full refresh is needed because the previously highlighted row could be
                // anywhere in the list.
                notifyDataSetChanged();
                // The position passed on is the one captured when this row was bound.
                itemClickListener.onItemClick(item, position);
            }
        });
    }
}
