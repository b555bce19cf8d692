/*
 * Shows a series' episodes as a grid of square number cells, at most six at a time. setData copies
 * the episode list and sets the collapsed flag when there are more than six. bindEpisode then
 * turns cells 2 to 5 into "..." and the last three episode numbers. It also places a "new" badge
 * on the last visible cell when the detail info carries a new flag. A cell click hands the
 * adapter's whole state to the ActionListener. setData must run before any cell binds, because
 * binding reads detailInfo.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class EpisodeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    private SearchAllBean.SearceAllSearchMovieDetail detailInfo;

    private List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes = new ArrayList();

    private int totalEpisodes;

    private ActionListener clickListener;

    // True when there are more than 6 episodes and the grid shows only the first ones, "..." and the last three
    private boolean collapsed = false;

    private final int screenWidth;

    public EpisodeGridAdapter(Context context) {
        this.context = context;
        this.screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * A null episode list keeps the previous list and collapsed flag, but totalEpisodes and
     * detailInfo are still replaced. Example: passing 10 episodes copies all ten and sets
     * collapsed to true. The method does not notify the adapter, so the caller must refresh the
     * view.
     */
    public void setData(SearchAllBean.SearceAllSearchMovieDetail detailInfo, List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes, int totalEpisodes) {
        if (episodes != null) {
            this.episodes.clear();
            this.episodes.addAll(episodes);
            this.collapsed = episodes.size() > 6;
        }
        this.totalEpisodes = totalEpisodes;
        this.detailInfo = detailInfo;
    }

    public void setClickListener(ActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> getEpisodes() {
        return this.episodes;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Caps the grid at six cells; with more episodes the hidden middle ones are stood in for
        // by the "..." cell.
        if (this.episodes.size() > 6) {
            return 6;
        }
        return this.episodes.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpisodeViewHolder) {
            bindEpisode((EpisodeViewHolder) holder, position);
        }
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the constructor received none, because the
        // holder constructor and bindEpisode both read this.context.
        if (this.context == null) {
            this.context = parent.getContext();
        }
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return new EpisodeViewHolder(this.inflater.inflate(R.layout.salebracketlght, parent, false));
    }

    private void bindEpisode(EpisodeViewHolder viewHolder, int position) {
        // Holders are recycled, so the badge is hidden first and only shown again by the checks
        // below.
        viewHolder.newBadge.setVisibility(View.GONE);
        // epsBean is always the episode at the raw position, even for the remapped cells 3 to 5.
        // The click therefore passes position and collapsed along with it, so the listener can
        // work out which episode the cell showed.
        final SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 epsBean = this.episodes.get(position);
        // Example with 10 episodes numbered 1 to 10: positions 0 to 5 read 1, 2, "...", 8, 9, 10.
        // Positions 3 to 5 take indices size-3, size-2 and size-1, which are 7, 8 and 9.
        if (this.collapsed && position == 2) {
            viewHolder.numberText.setText("...");
        } else if (this.collapsed && position == 3) {
            viewHolder.numberText.setText("" + this.episodes.get(this.episodes.size() - 3).eps_num);
        } else if (this.collapsed && position == 4) {
            viewHolder.numberText.setText("" + this.episodes.get(this.episodes.size() - 2).eps_num);
        } else if (this.collapsed && position == 5) {
            viewHolder.numberText.setText("" + this.episodes.get(this.episodes.size() - 1).eps_num);
        } else {
            viewHolder.numberText.setText("" + epsBean.eps_num);
        }
        // The badge goes on the last visible cell. That is position 5 when the grid is collapsed,
        // or the final index otherwise; for example, with 4 episodes it goes on position 3.
        if (this.episodes.size() > 6) {
            if (!TextUtils.isEmpty(this.detailInfo.new_flag) && position == 5) {
                viewHolder.newBadge.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(this.detailInfo.new_flag) && position == this.episodes.size() - 1) {
            viewHolder.newBadge.setVisibility(View.VISIBLE);
        }
        viewHolder.numberText.setTextColor(this.context.getResources().getColor(R.color.rv_alH));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (EpisodeGridAdapter.this.clickListener != null) {
                    EpisodeGridAdapter.this.clickListener.onEpisodeClicked(EpisodeGridAdapter.this.detailInfo, epsBean, position, EpisodeGridAdapter.this.totalEpisodes, EpisodeGridAdapter.this.collapsed, EpisodeGridAdapter.this.episodes);
                }
            }
        });
    }

    private class EpisodeViewHolder extends RecyclerView.ViewHolder {

        TextView numberText;

        IconView newBadge;

        View rootView;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.numberText = (TextView) itemView.findViewById(R.id.btn_aGQ0);
            this.newBadge = (IconView) itemView.findViewById(R.id.ll_aoK4);
            // Each cell is a square 2/15 of the screen width; a 1080 px screen gives 2160 / 15 =
            // 144 px per side.
            int iScreenWidth = DeviceInfo2.getScreenWidth(EpisodeGridAdapter.this.context);
            ViewGroup.LayoutParams lp = this.rootView.getLayoutParams();
            int item = (iScreenWidth * 2) / 15;
            lp.width = item;
            lp.height = item;
            this.rootView.setLayoutParams(lp);
            this.newBadge.setMyImageDrawable(607);
        }
    }
}
