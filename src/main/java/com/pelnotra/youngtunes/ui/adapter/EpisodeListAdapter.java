/*
 * Shows a series' episodes as rows, optionally followed by a "load more" footer row that posts a
 * LoadMoreEvent on the EventBus. updateEpisodes replaces both the list and the footer mode, and
 * getItemCount and bindEpisode use the two together to decide which row is the footer. Tapping an
 * episode moves the isPlaying flag onto it, redraws every row, and passes the position and the
 * full list to the FeedAdapter.Listener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.event.LoadMoreEvent;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EpisodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list belongs to the adapter, but addAll keeps references to the caller's beans, so the
     * isPlaying flags that row clicks change are the caller's objects too.
     */
    private List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes = new ArrayList<>();
    private Activity activity;
    /**
     * Holds the number of extra rows after the episodes; bindEpisode draws the footer only when
     * this is 1.
     */
    private int footerMode;
    private FeedAdapter.Listener listener;
    private LayoutInflater inflater;
    private String category;
    private final int screenWidth;

    private class EpisodeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        IconView coverImage;
        View divider;
        LinearLayout moreButton;
        TextView labelText;
        TextView subtitleText;
        TextView titleText;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            this.coverImage = (IconView) itemView.findViewById(R.id.sp_afQ3);
            this.coverImage.setMyImageDrawable(508);
            this.container = (LinearLayout) itemView.findViewById(R.id.btn_aqd6);
            this.titleText = (TextView) itemView.findViewById(R.id.iv_aQR0);
            this.subtitleText = (TextView) itemView.findViewById(R.id.fl_aPn1);
            this.divider = itemView.findViewById(R.id.sp_als0);
            this.moreButton = (LinearLayout) itemView.findViewById(R.id.iv_aLj8);
            this.labelText = (TextView) itemView.findViewById(R.id.rv_adw0);
            // The label text is looked up once per holder, not on every bind.
            this.labelText.setText(StringResolver.getInstance().getString(1206));
        }
    }

    public EpisodeListAdapter(Activity activity, String category) {
        this.activity = activity;
        this.category = category;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    public void setListener(FeedAdapter.Listener listener) {
        this.listener = listener;
    }

    /**
     * A null list keeps the current episodes while footerMode still changes. Nothing is notified
     * here, so callers refresh the RecyclerView themselves.
     */
    public void updateEpisodes(List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> eps, int footerMode) {
        if (eps != null) {
            this.episodes.clear();
            this.episodes.addAll(eps);
        }
        this.footerMode = footerMode;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // footerMode adds the extra "load more" row when there are episodes
        if (episodes.size() == 0) {
            return episodes.size() + 0;
        } else {
            // Example: 5 episodes with footerMode 1 give 6 rows, and row 5 is the footer. An empty
            // list gives 0 rows, so a footer never appears on its own.
            return episodes.size() + footerMode;
        }
    }

    /**
     * Every row reports the default type 0, so onCreateViewHolder builds one kind of holder and
     * bindEpisode decides footer versus episode from the position.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EpisodeViewHolder) {
            bindEpisode((EpisodeViewHolder) holder, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused after that.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.activity);
        }
        View view = this.inflater.inflate(R.layout.listcontroltowrd, parent, false);
        return new EpisodeViewHolder(view);
    }

    private void bindEpisode(EpisodeViewHolder holder, int position) {
        // The row after the last episode is the "load more" footer
        if (this.episodes.size() == position && this.footerMode == 1) {
            // One holder type serves both the footer and episode roles, so each branch sets both
            // visibilities; a recycled footer would otherwise keep its episode container hidden.
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            holder.moreButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    EventBus.getInstance().post(new LoadMoreEvent());
                }
            });
            // Returning here skips episodes.get(position), which would be out of range at the
            // footer index.
            return;
        }
        // Undoes the footer state in case this holder last showed the footer.
        holder.moreButton.setVisibility(View.GONE);
        holder.container.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        final EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = this.episodes.get(position);
        // A limit of 2 splits only at the first colon. "Ep 3: Part 1: Rise" gives the title "Ep 3"
        // and the subtitle "Part 1: Rise"; a title with no colon fills the title view and blanks
        // the subtitle.
        String[] parts = episode.title.split(":", 2);
        if (parts.length == 2) {
            holder.titleText.setText(parts[0]);
            holder.subtitleText.setText(parts[1].trim());
        } else {
            holder.titleText.setText(episode.title);
            holder.subtitleText.setText("");
        }
        // The default background and colors are set on every bind before the playing check,
        // because a recycled holder may still carry the highlight of a playing row.
        holder.container.setBackground(AppContext.getDrawable(R.drawable.menuannounceshll));
        holder.titleText.setTextColor(AppContext.getColor(R.color.rv_aoQ));
        holder.subtitleText.setTextColor(AppContext.getColor(R.color.rv_alH));
        if (episode.isPlaying) {
            holder.container.setBackground(AppContext.getDrawable(R.drawable.plusvld));
            holder.titleText.setTextColor(AppContext.getColor(R.color.btn_aKs));
            holder.subtitleText.setTextColor(AppContext.getColor(R.color.btn_aKs));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Clearing every flag first leaves at most one episode marked as playing.
                Iterator it = EpisodeListAdapter.this.episodes.iterator();
                while (it.hasNext()) {
                    EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 item = (EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3) it.next();
                    item.isPlaying = false;
                }
                episode.isPlaying = true;
                // A full redraw is used because both the previously playing row and the new one
                // change their look.
                EpisodeListAdapter.this.notifyDataSetChanged();
                if (EpisodeListAdapter.this.listener != null) {
                    // The position passed here is the one captured when this row was bound.
                    EpisodeListAdapter.this.listener.onEpisodesChanged(position, EpisodeListAdapter.this.episodes);
                }
            }
        });
    }
}
