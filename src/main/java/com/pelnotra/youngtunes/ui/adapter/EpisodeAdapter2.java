/*
 * Shows a list of episode numbers and tracks which episode is playing through the isPlaying flag
 * on each episode bean. Each bind looks up the first download task for a key built from the
 * episode id and the user key, and shows a badge only when that task's status is 8. A tap clears
 * isPlaying on every item, sets it on the tapped one, passes the episode and its position to the
 * listener, and then rebinds every row. The flags live on the beans themselves, which setItems
 * copies into the adapter's list by reference, so any other holder of those beans sees the same
 * flags.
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
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集Adapter
 */
public class EpisodeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private final int itemWidth;
    private List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> items = new ArrayList<>();
    private OnEpisodeClickListener clickListener;

    /**
     * Fixed at construction and built into every download lookup key.
     */
    private final String userKey;

    public EpisodeAdapter2(Context context, String userKey) {
        this.context = context;
        this.userKey = userKey;
        this.itemWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the
     * adapter shows.
     */
    public List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> getItems() {
        return items;
    }

    /**
     * A null list is ignored and the previous items stay; a non-null list replaces them
     * completely.
     */
    public void setItems(List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setClickListener(OnEpisodeClickListener listener) {
        this.clickListener = listener;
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpisodeViewHolder) {
            bindEpisode((EpisodeViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null context, so
        // the inflater and the color lookups in bind still work.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.fastresidentcrt, parent,false);
        return new EpisodeViewHolder(v);
    }

    /**
     * Returns the first task in the list for the key, or null when the service returns null or an
     * empty list.
     */
    private DownloadBean findDownloadTask(String keyId) {
        List<DownloadBean> tasks = MovieDownloadService2.getInstance().listDownloadsByKey(keyId);
        if (tasks != null && tasks.size() > 0) {
            return tasks.get(0);
        }
        return null;
    }

    private void bindEpisode(EpisodeViewHolder h, int pos) {
        EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = items.get(pos);
        // Concatenating with an empty string turns the number into text, so setText treats it as
        // text and never as a resource id.
        h.numberText.setText("" + episode.eps_num);

        // Both branches set the background, so a recycled holder always matches the current
        // episode's isPlaying flag.
        if (episode.isPlaying) {
            h.itemRoot.setBackgroundResource(R.drawable.termpackagecombo);
            h.numberText.setTextColor(context.getResources().getColor(R.color.rv_alH));
        }else {
            h.itemRoot.setBackgroundResource(R.drawable.basemaximumvl);
            h.numberText.setTextColor(context.getResources().getColor(R.color.rv_alH));
        }

        // The key joins the episode id, "@@", the user key and two StringResolver parts; for id 15
        // and user key u1 it starts with "15@@u1".
        String keyId = episode.id + "@@" + userKey + StringResolver.resolve("", "") + StringResolver.resolve("", "");
        DownloadBean movieEpDownTask = findDownloadTask(keyId);
        if (movieEpDownTask != null){
            // The badge shows only for a task with status 8; any other status, or no task at all,
            // makes it INVISIBLE, which keeps its space in the layout.
            if (movieEpDownTask.getDownStatus() == 8)
                h.playingBadge.setVisibility(View.VISIBLE);
            else
                h.playingBadge.setVisibility(View.INVISIBLE);
        }else {
            h.playingBadge.setVisibility(View.INVISIBLE);
        }


        h.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag first, so exactly one episode is marked playing after the tap.
                for (int i = 0; i < getItems().size(); i++) {
                    getItems().get(i).isPlaying = false;
                }
                episode.isPlaying = true;
                // The listener runs after the flags are updated, so it sees the new playing
                // episode; pos is the position captured when this row was bound.
                if (clickListener != null) {
                    clickListener.onEpisodeClick(episode, pos);
                }
                // A full rebind is needed because the row that lost its playing state can be
                // anywhere in the list.
                notifyDataSetChanged();
            }
        });
    }

    private class EpisodeViewHolder extends RecyclerView.ViewHolder {
        View itemRoot;
        TextView numberText;
        IconView downloadIcon;
        View playingBadge;

        public EpisodeViewHolder(View view) {
            super(view);
            itemRoot = view;
            // This icon is set once and never changed by bind, so the holder keeps no field for
            // it.
            IconView ImageView = view.findViewById(R.id.rv_aDC2);
            ImageView.setMyImageDrawable(319);
            numberText = view.findViewById(R.id.btn_aGQ0);
            playingBadge = view.findViewById(R.id.btn_afX1);
            downloadIcon = view.findViewById(R.id.sp_are7);
            downloadIcon.setMyImageDrawable(148);
        }
    }

    public interface OnEpisodeClickListener {
        void onEpisodeClick(EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode, int position);
    }
}
