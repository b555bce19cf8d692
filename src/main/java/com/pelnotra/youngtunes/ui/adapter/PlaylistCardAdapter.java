/*
 * Shows playlist search results as rows of up to two cards, one adapter item per inner list.
 * bindPlaylistRow hides both cards, then shows and fills one card for each of the first two
 * entries. Each card gets a cover, a name and an AlbumPlayer started on its play text. Its play
 * button reports the current state, flips it and stops the player. A card tap notifies the
 * listener and then opens the playlist screen. setKeyword must be called before binding any named
 * playlist, because the keyword is lowercased during bind.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.util.AlbumPlayer;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class PlaylistCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private LayoutInflater inflater;

    // Each row holds up to two playlists
    private List<List<SearchAllBean.SearceAllPlayListBean>> rows = new ArrayList();

    /**
     * Optional; every callback site checks it for null, so taps still open playlists without one.
     */
    private PlaylistActionListener listener;

    private String keyword;

    private final int screenWidth;

    public PlaylistCardAdapter(Activity activity) {
        this.activity = activity;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * A null list leaves the current rows in place. The adapter is not notified, so the caller
     * must refresh after setting data.
     */
    public void setData(List<List<SearchAllBean.SearceAllPlayListBean>> data) {
        if (data != null) {
            this.rows.clear();
            this.rows.addAll(data);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.rows.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setListener(PlaylistActionListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistViewHolder) {
            bindPlaylistRow((PlaylistViewHolder) holder, position);
        }
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.activity);
        }
        return new PlaylistViewHolder(this.inflater.inflate(R.layout.edgecontentcors, parent, false));
    }

    private void bindPlaylistRow(PlaylistViewHolder viewHolder, int position) {
        // Both cards start hidden because holders are recycled; a row with one entry leaves the
        // second card hidden.
        viewHolder.firstItem.setVisibility(View.GONE);
        viewHolder.secondItem.setVisibility(View.GONE);
        // Only indices 0 and 1 have a card; any further entries in a row are skipped by the
        // branches below.
        for (int i = 0; i < this.rows.get(position).size(); i++) {
            final SearchAllBean.SearceAllPlayListBean playlistItem = this.rows.get(position).get(i);
            if (i == 0) {
                viewHolder.firstItem.setVisibility(View.VISIBLE);
                ImageLoader.load(this.activity, viewHolder.firstCover, "" + playlistItem.getCover());
                if (playlistItem.getName() != null) {
                    String name = playlistItem.getName();
                    // keyword is lowercased here whenever the name is non-null, so a null keyword
                    // at this point throws; the name is shown as-is either way.
                    if (name.toLowerCase().contains(this.keyword.toLowerCase())) {
                        viewHolder.firstName.setText(name);
                    } else {
                        viewHolder.firstName.setText("" + playlistItem.getName());
                    }
                } else {
                    // A null name shows an empty label instead of the text "null".
                    viewHolder.firstName.setText("");
                }
                // A fresh Playlist and AlbumPlayer are built on every bind. Each click listener
                // captures its own player, so toggles on one card never touch the other card's
                // state.
                Playlist playlist = toAlbumInfo(playlistItem.getName(), "" + playlistItem.getId(), playlistItem.getCover());
                final AlbumPlayer player = new AlbumPlayer(this.activity, viewHolder.firstPlayText, playlist);
                player.start();
                viewHolder.firstPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PlaylistCardAdapter.this.listener != null) {
                            // The listener receives the state from before the toggle. The flag is
                            // then inverted, the display refreshed and the player stopped, in that
                            // order.
                            PlaylistCardAdapter.this.listener.onPlayToggled(playlistItem, player.playing);
                        }
                        player.playing = !player.playing;
                        player.refreshState();
                        player.stop();
                    }
                });
                viewHolder.firstItem.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PlaylistCardAdapter.this.listener != null) {
                            PlaylistCardAdapter.this.listener.onPlaylistClicked(playlistItem);
                        }
                        // The listener hears about the tap before the screen opens. String
                        // concatenation turns a null name, id or cover into the text "null".
                        UIHelper.openPlaylist(PlaylistCardAdapter.this.activity, "" + playlistItem.getName(), "" + playlistItem.getId(), -1, "" + playlistItem.getCover(), 17);
                    }
                });
            } else if (i == 1) {
                viewHolder.secondItem.setVisibility(View.VISIBLE);
                ImageLoader.load(this.activity, viewHolder.secondCover, "" + playlistItem.getCover());
                if (playlistItem.getName() != null) {
                    String name2 = playlistItem.getName();
                    if (name2.toLowerCase().contains(this.keyword.toLowerCase())) {
                        viewHolder.secondName.setText(name2);
                    } else {
                        viewHolder.secondName.setText("" + playlistItem.getName());
                    }
                } else {
                    viewHolder.secondName.setText("");
                }
                Playlist playlist2 = toAlbumInfo(playlistItem.getName(), "" + playlistItem.getId(), playlistItem.getCover());
                final AlbumPlayer player2 = new AlbumPlayer(this.activity, viewHolder.secondPlayText, playlist2);
                player2.start();
                viewHolder.secondPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PlaylistCardAdapter.this.listener != null) {
                            // Same order as the first card: report the old state, then flip,
                            // refresh and stop.
                            PlaylistCardAdapter.this.listener.onPlayToggled(playlistItem, player2.playing);
                        }
                        player2.playing = !player2.playing;
                        player2.refreshState();
                        player2.stop();
                    }
                });
                viewHolder.secondItem.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PlaylistCardAdapter.this.listener != null) {
                            PlaylistCardAdapter.this.listener.onPlaylistClicked(playlistItem);
                        }
                        UIHelper.openPlaylist(PlaylistCardAdapter.this.activity, "" + playlistItem.getName(), "" + playlistItem.getId(), -1, "" + playlistItem.getCover(), 17);
                    }
                });
            }
        }
    }

    /**
     * Copies the three values into a new Playlist and calls prepare before returning, so each
     * AlbumPlayer is handed a prepared object.
     */
    private Playlist toAlbumInfo(String name, String albumId, String coverUrl) {
        Playlist albumInfo = new Playlist();
        albumInfo.name = name;
        albumInfo.albumId = albumId;
        albumInfo.cover = coverUrl;
        albumInfo.prepare();
        return albumInfo;
    }

    public interface PlaylistActionListener {
        void onPlayToggled(SearchAllBean.SearceAllPlayListBean playlistItem, boolean isPlaying);

        void onPlaylistClicked(SearchAllBean.SearceAllPlayListBean playlistItem);

        void onRefresh();
    }

    private class PlaylistViewHolder extends RecyclerView.ViewHolder {

        LinearLayout firstItem;

        ImageView firstCover;

        TextView firstName;

        TextView firstPlayText;

        LinearLayout firstPlayButton;

        ImageView firstPlayIcon;

        LinearLayout secondItem;

        ImageView secondCover;

        TextView secondName;

        TextView secondPlayText;

        LinearLayout secondPlayButton;

        ImageView secondPlayIcon;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            this.firstItem = (LinearLayout) itemView.findViewById(R.id.btn_ajf3);
            this.firstCover = (ImageView) itemView.findViewById(R.id.sp_ati3);
            this.firstName = (TextView) itemView.findViewById(R.id.iv_atq0);
            this.firstPlayIcon = (ImageView) itemView.findViewById(R.id.sp_aeU9);
            this.firstPlayButton = (LinearLayout) itemView.findViewById(R.id.ll_aet2);
            this.firstPlayText = (TextView) itemView.findViewById(R.id.rl_aja2);
            this.secondItem = (LinearLayout) itemView.findViewById(R.id.fl_ajD0);
            this.secondCover = (ImageView) itemView.findViewById(R.id.sp_atH9);
            this.secondName = (TextView) itemView.findViewById(R.id.rl_ask0);
            this.secondPlayIcon = (ImageView) itemView.findViewById(R.id.sa_aeU1);
            this.secondPlayButton = (LinearLayout) itemView.findViewById(R.id.btn_aes4);
            this.secondPlayText = (TextView) itemView.findViewById(R.id.rl_ajA2);
            int i = DeviceInfo2.getScreenWidth(PlaylistCardAdapter.this.activity);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // The row is screen width minus 150 px, for example 1080 - 150 = 930 px; only the
            // width is changed, and the inflated height is kept.
            lp.width = i - 150;
            itemView.setLayoutParams(lp);
        }
    }
}
