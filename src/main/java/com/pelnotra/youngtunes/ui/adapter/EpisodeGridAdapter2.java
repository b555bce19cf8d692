/*
 * Lays out a compact grid of episode-number cells for one title, capped at six cells. When the
 * list set through setEpisodes has more than six episodes, the cells show the first two numbers,
 * an ellipsis, and the last three numbers. A tap hands the listener the title detail, the tapped
 * cell's episode and position, the outer position stored by setEpisodes, the truncation flag and
 * the full list, so the receiver can work out which episode the cell stands for. Cells are square
 * and sized from the screen width.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class EpisodeGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private SearchResultAdapter3.OnSearchResultActionListener listener;
    private boolean isTruncated = false;
    private final int displayWidth;
    private int position;
    private SearchAllBean.SearceAllSearchMovieDetail detail;

    public EpisodeGridAdapter2(Context context) {
        this.context = context;
        displayWidth = DeviceInfo2.getScreenWidth(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so every holder is an EpisodeHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof EpisodeHolder) {
            bindEpisode((EpisodeHolder) viewHolder, position);
        }
    }

    private void bindEpisode(EpisodeHolder holder, int position) {
        SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = episodes.get(position);
        // Worked example with 10 episodes: cells 0 and 1 show the episodes at index 0 and 1, cell
        // 2 shows "...", and cells 3, 4 and 5 show the numbers of the episodes at index 7, 8 and
        // 9.
        if (isTruncated && position == 2) {
            holder.numberView.setText("...");
        } else if (isTruncated && position == 3) {
            holder.numberView.setText(episodes.get(episodes.size() - 3).eps_num + "");
        } else if (isTruncated && position == 4) {
            holder.numberView.setText(episodes.get(episodes.size() - 2).eps_num + "");
        } else if (isTruncated && position == 5) {
            holder.numberView.setText(episodes.get(episodes.size() - 1).eps_num + "");
        } else {
            // This branch also covers every cell when the list has six or fewer episodes.
            holder.numberView.setText(episode.eps_num + "");
        }
        holder.numberView.setTextColor(context.getResources().getColor(R.color.rv_alH));
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                // Passes episode, which is the list entry at this cell's own index, not the one
                // whose number a truncated cell displays.
                listener.onEpisodeSelected(detail, episode, position, this.position, this.isTruncated, this.episodes);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Falls back to the parent's context when none was given, and builds the inflater once for
        // reuse.
        if (context == null) {
            context = viewGroup.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.salebracketlght, viewGroup, false);
        return new EpisodeHolder(v);
    }

    /**
     * isTruncated is set here: true for lists of more than 6, false for shorter ones. A null list
     * keeps the old episodes and flag but still updates position and detail. No
     * notification is sent.
     */
    public void setEpisodes(SearchAllBean.SearceAllSearchMovieDetail movie, List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> list, int position) {
        if (list != null) {
            episodes.clear();
            episodes.addAll(list);
            isTruncated = list.size() > 6;
        }
        this.position = position;
        this.detail = movie;
    }

    public List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> getEpisodes() {
        return episodes;
    }

    public void setListener(SearchResultAdapter3.OnSearchResultActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Caps the count at six cells, matching the layout that bindEpisode uses when isTruncated
        // is set.
        if (episodes.size() > 6) {
            return 6;
        }
        return episodes.size();
    }

    private class EpisodeHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        View itemView;

        public EpisodeHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            numberView = itemView.findViewById(R.id.btn_aGQ0);
            int imgWidth = DeviceInfo2.getScreenWidth(context);
            ViewGroup.LayoutParams params = this.itemView.getLayoutParams();
            // Width and height are both two fifteenths of the screen width, with the
            // multiplication done before the integer division, e.g. a 1080-pixel screen gives 144.
            // The params exist here because the view was inflated against its parent.
            params.width = params.height = imgWidth * 2 / 15;
            this.itemView.setLayoutParams(params);
        }
    }
}
