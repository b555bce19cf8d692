/*
 * Shows a copied list of songs in inflated rows with cover, title and artist. The row's selected
 * state follows each song's selectStatus. The cover url comes from the template given with
 * setData. The listener, read at click time, hears row taps with the bound position and add or
 * more taps with the song alone.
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
import com.pelnotra.youngtunes.data.bean.PlaylistBean;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of a playlist page (PlaylistActivity): cover, title and artist; the selected row is
 * marked, and the row, its add and its more buttons are reported to the page.
 */
public class SongAdapter2 extends RecyclerView.Adapter<SongAdapter2.Holder> {

    private final Context context;
    /**
     * The adapter's own copy of the song references, refilled by setData.
     */
    private final List<PlaylistBean.SongBean> songs = new ArrayList<>();
    /**
     * Kept alongside the songs and read at bind time, so it must be set with or before the data it
     * serves.
     */
    private String coverUrlTemplate;
    /**
     * May be null; every click handler checks it before calling.
     */
    private SongClickListener listener;

    public SongAdapter2(Context context) {
        this.context = context;
    }

    public void setListener(SongClickListener listener) {
        this.listener = listener;
    }

    /** The songs to list, and the cover url template ("##" stands for a song's YouTube id). */
    public void setData(List<PlaylistBean.SongBean> data, String coverUrlTemplate) {
        // Clears and refills the list from the caller's entries, so later changes to the caller's
        // list do not show. Null leaves it empty. No change notification is sent here, so the
        // caller refreshes the view.
        songs.clear();
        if (data != null) {
            songs.addAll(data);
        }
        this.coverUrlTemplate = coverUrlTemplate;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_playlist_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PlaylistBean.SongBean song = songs.get(position);
        // The position is captured at bind time; the row click reports that value, not a position
        // looked up at click time.
        final int index = position;
        holder.title.setText(song.song_name);
        holder.artist.setText(song.artist_name);
        // Set on every bind, so a recycled row never keeps another song's selection mark.
        holder.itemView.setSelected(song.selectStatus);
        // Every "##" in the template is replaced by the song's id: template "a##b" with id "xyz"
        // gives "axyzb".
        if (coverUrlTemplate != null && song.yid != null) {
            ImageLoader.load(context, holder.cover, coverUrlTemplate.replace("##", song.yid), R.drawable.shipcircuitmcro);
        } else {
            // With no template or no id, the loader still gets a call, with a null url and the
            // same drawable resource, so every row goes through the loader.
            ImageLoader.load(context, holder.cover, null, R.drawable.shipcircuitmcro);
        }
        // The listener field is read inside each handler, so a listener set after binding still
        // receives the clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSongClick(song, index);
                }
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSongAddClick(song);
                }
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSongMoreClick(song);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Row taps carry the position; the add and more buttons report only the song.
     */
    public interface SongClickListener {
        void onSongClick(PlaylistBean.SongBean song, int position);

        void onSongAddClick(PlaylistBean.SongBean song);

        void onSongMoreClick(PlaylistBean.SongBean song);
    }

    /**
     * Looks up the five row views once, when the row is created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView artist;
        final View add;
        final View more;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.playlist_song_cover);
            title = itemView.findViewById(R.id.playlist_song_title);
            artist = itemView.findViewById(R.id.playlist_song_artist);
            add = itemView.findViewById(R.id.playlist_song_add);
            more = itemView.findViewById(R.id.playlist_song_more);
        }
    }
}
