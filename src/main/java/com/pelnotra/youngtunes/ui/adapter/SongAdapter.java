/*
 * Shows songs as RecyclerView rows with a download-status column and an edit mode with checkboxes
 * for picking several songs. In display modes 1 and 2 it adds one extra trailing row that opens
 * SearchActivity. Selection is kept in two structures updated together: selectedPositions, keyed
 * by layout position, which onBindViewHolder reads to redraw checkboxes, and selectedSongs, the
 * Song objects callers fetch with getSelectedSongs. When either download preference is on, each
 * row's status comes from cachedBeans, then a DownloadBean database lookup by youtube_id, then the
 * song's own download fields. Outside edit mode, clicks go to OnSongActionListener; inside it they
 * toggle selection and tell the hosting activity whether anything is selected.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.activity.ArtistActivity;
import com.pelnotra.youngtunes.ui.activity.AlbumActivity;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.ui.activity.PlaylistActivity;
import com.pelnotra.youngtunes.ui.widget.CircleProgressView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    /**
     * Used for inflation and preferences, and cast to PlaylistActivity, AlbumActivity or
     * ArtistActivity in the click handlers when it is one of those.
     */
    private Context context;
    /**
     * A private list: the constructor and setData copy elements into it, so later changes to the
     * caller's list are not shown until setData is called again.
     */
    private List<Song> songs = new ArrayList<>();
    private OnSongActionListener listener;
    private boolean editMode = false;
    /**
     * Maps a layout position to whether its checkbox is ticked; selectAll writes true or false for
     * every song index, while unticking a single row removes the key instead.
     */
    private Map<Integer, Boolean> selectedPositions = new HashMap<>();
    /**
     * Holds the ticked songs in the order they were ticked; the contains checks keep a song from
     * being added twice.
     */
    private List<Song> selectedSongs = new ArrayList<>();
    private boolean hasSelection;
    /**
     * Keyed by youtube id; any non-null entry marks that row as finished without a database query.
     * setCachedBeans swaps in the caller's map, which may be null.
     */
    private Map<String, DownloadBean> cachedBeans = new HashMap<>();
    /**
     * 1 or 2 adds the trailing search row; any other value shows songs only.
     */
    private int displayMode = 0;
    /**
     * Passed to SearchActivity only from the trailing row in display mode 2.
     */
    private String searchKeyword;

    public SongAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs.addAll(songs);
    }

    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    /**
     * Returns the first DownloadBean whose youtube_id matches, or null when the query yields null
     * or nothing. Appending "" turns a null id into the text "null", so the query still runs.
     */
    private DownloadBean queryBeanByYoutubeId(String youtubeId) {
        ArrayList result = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", youtubeId + ""));
        if (result != null && result.size() > 0) return (DownloadBean) result.get(0);
        result = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", youtubeId + ""));
        if (result != null && result.size() > 0) return (DownloadBean) result.get(0);
        return null;
    }

    /**
     * Stores the flag and rebinds every row.
     */
    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds both selection structures over song indexes 0 to size-1. With 3 songs,
     * selectAll(true) leaves selectedSongs holding all 3 and selectedPositions as {0:true, 1:true,
     * 2:true}; selectAll(false) empties selectedSongs and stores false for the same keys. The
     * trailing row in modes 1 and 2 gets no entry.
     */
    public void selectAll(boolean selectAll) {
        int i;
        if (selectAll) {
            selectedSongs.clear();
            selectedSongs.addAll(songs);
            i = 0;
            while (i < songs.size()) {
                selectedPositions.put(i, true);
                i++;
            }
        } else {
            selectedSongs.clear();
            i = 0;
            while (i < songs.size()) {
                selectedPositions.put(i, false);
                i++;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not rebind; call notifyDataSetChanged afterwards so visible rows pick up the new map.
     */
    public void setCachedBeans(Map<String, DownloadBean> map) {
        this.cachedBeans = map;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new SongViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.toolcombineps, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Holders are recycled, so the trailing-row state is reset before each bind.
        holder.loadingArea.setVisibility(View.VISIBLE);
        holder.errorArea.setVisibility(View.GONE);

        // In these modes getItemCount adds one row, so with 5 songs positions 0 to 4 are songs and
        // position 5 is the trailing row handled below. Returning early there keeps songs.get from
        // running past the end of the list.
        if (displayMode == 1 || displayMode == 2) {
            // Extra last row that opens the full list
            if (songs == null || songs.size() == position) {
                holder.errorArea.setVisibility(View.VISIBLE);
                holder.loadingArea.setVisibility(View.GONE);

                holder.errorArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mode 2 reports type 9 and mode 1 reports type 8.
                        int type = displayMode == 2 ? 9 : 8;
                        EventReporter.reportFiveTyped(type + "", "18", "", "", "");
                        if (displayMode == 1) {
                            SearchActivity.startWithMode(context, 1, 2);
                        } else {
                            SearchActivity.startWithKeyword(context, 1, 1, searchKeyword);
                        }
                    }
                });
                holder.playIcon.setVisibility(View.VISIBLE);
                return;
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
        } else {
            // Outside modes 1 and 2 the play icon marks the last song instead of a trailing row.
            if (position == songs.size() - 1) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
        }

        final Song song = songs.get(position);
        // Row numbers start at 1, so position 0 shows "1".
        final int number = holder.getAdapterPosition() + 1;
        holder.numberText.setText(number + "");
        // Song and album names must be non-null here, since trim() on null throws
        // NullPointerException and nothing catches it.
        holder.titleText.setText(song.getSong_name().trim().toString());

        // Subtitle rules: type 3, or an album name containing either decoded string, gives no
        // subtitle. A blank album gives the artist alone; otherwise album and artist are joined by
        // a space, so "Blue" and "Ann" give "Blue Ann".
        if (song.getAlbum_name().trim().toString() == null || song.getAlbum_name().trim().toString().length() <= 0) {
            if (song.type == 3 || song.album_name.contains(StringDecoder.decode("", "")) || song.album_name.contains(StringDecoder.decode("", ""))) {
                holder.subtitleText.setText("");
            } else {
                holder.subtitleText.setText(song.getArtist_name().trim().toString());
            }
        } else if (song.type == 3 || song.album_name.contains(StringDecoder.decode("", "")) || song.album_name.contains(StringDecoder.decode("", ""))) {
            holder.subtitleText.setText("");
        } else {
            holder.subtitleText.setText(song.getAlbum_name().trim().toString() + " " + song.getArtist_name().trim().toString());
        }

        // In edit mode the checkbox takes the place of the row number.
        holder.numberText.setVisibility(editMode ? View.GONE : View.VISIBLE);

        boolean hasDownloaded = PrefsHelper.getBoolean(context, AppConstants.KEY_DOWNLOAD_ON, false);
        boolean isPremiumApp = ((Boolean) PrefsUtil.get(context,
                AppConstants.KEY_DOWNLOAD_UNLOCKED, Boolean.valueOf(false))).booleanValue();
        boolean downloadDisabled = false;
        // When either preference is true, the branch below draws per-row download state; otherwise
        // the status icon gets a fixed drawable.
        if (hasDownloaded || isPremiumApp) {
            downloadDisabled = true;
        }

        if (editMode) {
            holder.statusIcon.setVisibility(View.GONE);
        } else {
            holder.statusIcon.setVisibility(downloadDisabled ? View.VISIBLE : View.GONE);
        }

        if (downloadDisabled) {
            // Outside edit mode the play area stays visible until KEY_DOWNLOAD_TIP_SHOWN becomes
            // true, which the rowLayout click handler sets.
            boolean testMode = PrefsHelper.getBoolean(context, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, false);
            if (editMode) {
                holder.playArea.setVisibility(View.GONE);
            } else {
                holder.playArea.setVisibility(testMode ? View.GONE : View.VISIBLE);
            }

            // A cache hit skips the database; a null map, a null id or a missing entry falls
            // through to the lookup.
            if (cachedBeans == null || song.getYoutube_id() == null || cachedBeans.get(song.getYoutube_id()) == null) {
                long totalSize = song.getTotalSize();
                // Checks run in order: database status 8, then 1, then 300, then database type 7,
                // then the song's own status and download type. The first match decides the icons.
                DownloadBean db = queryBeanByYoutubeId(song.getYoutube_id());
                if (db != null) {
                    if (db.getDownStatus() == 8) {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setMyImageDrawable(441);
                    } else if (db.getDownStatus() == 1) {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                    } else if (db.getDownStatus() == 300) {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusIcon.setMyImageDrawable(430);
                    } else if (db.type == 7) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setMyImageDrawable(430);
                    } else if (song.getDownStatus() == 8) {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setMyImageDrawable(441);
                    } else if (song.getDownType() == 3) {
                        if (song.getDownStatus() == 2 && totalSize > 0) {
                            holder.statusIcon.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.downloadProgress.setVisibility(View.VISIBLE);
                            // The progress view takes degrees, so the percent is scaled by 360/100
                            // with integer math, multiplying first: 25 gives 90 and 33 gives 118.
                            holder.downloadProgress.setProgress((song.getProgress() * 360) / 100);
                        } else if (song.getDownStatus() == 8) {
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.statusIcon.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.statusIcon.setMyImageDrawable(441);
                        } else {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.statusIcon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No database record at all shows icon 400.
                    holder.progressBar.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setMyImageDrawable(400);
                }
            } else {
                // Any cached bean, whatever its content, shows the finished icon 441.
                holder.statusIcon.setMyImageDrawable(441);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadProgress.setVisibility(View.GONE);
            }
        } else {
            // With both preferences false no download state is shown, and the status icon gets a
            // fixed drawable.
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageDrawable(AppContext.getDrawable(R.drawable.sizenavigaterng));
        }

        holder.checkButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Edit mode hides the status icon, whichever branch above made it visible.
        if (holder.statusIcon.getVisibility() == View.VISIBLE) {
            holder.statusIcon.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }

        // A row with no youtube id shows neither the play area nor the status icon, overriding
        // everything above.
        if (song.getYoutube_id() == null || song.getYoutube_id().isEmpty()) {
            holder.playArea.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        }

        holder.moreButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // The tag keeps the bind-time layout position for the checkbox click handler. The checkbox
        // is reset here and restored from selectedPositions at the end of the bind.
        holder.checkButton.setTag(Integer.valueOf(holder.getLayoutPosition()));
        holder.checkButton.setSelected(false);
        holder.checkButton.setMyImageDrawable(352);

        // Ticking updates both selection structures and then the host activity; unticking removes
        // the position key rather than storing false.
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.checkButton.setSelected(!holder.checkButton.isSelected());
                int pos = Integer.parseInt(view.getTag().toString());
                boolean selected = holder.checkButton.isSelected();
                if (holder.checkButton.isSelected()) {
                    holder.checkButton.setMyImageDrawable(272);
                } else {
                    holder.checkButton.setMyImageDrawable(352);
                }
                if (selected) {
                    selectedPositions.put(pos, Boolean.valueOf(selected));
                    if (!selectedSongs.contains(song)) {
                        selectedSongs.add(song);
                    }
                } else {
                    selectedPositions.remove(Integer.valueOf(pos));
                    if (selectedSongs.contains(song)) {
                        selectedSongs.remove(song);
                    }
                }
                // Each host activity's setSelectionMode gets true while at least one song is
                // ticked and false once none are; other contexts get no call.
                if (context instanceof PlaylistActivity) {
                    PlaylistActivity activity = (PlaylistActivity) context;
                    if (selectedSongs.size() > 0) {
                        activity.setSelectionMode(true);
                    } else {
                        activity.setSelectionMode(false);
                    }
                }
                if (context instanceof AlbumActivity) {
                    AlbumActivity activity = (AlbumActivity) context;
                    if (selectedSongs.size() > 0) {
                        activity.setSelectionMode(true);
                    } else {
                        activity.setSelectionMode(false);
                    }
                }
                if (context instanceof ArtistActivity) {
                    ArtistActivity activity = (ArtistActivity) context;
                    if (selectedSongs.size() > 0) {
                        activity.setSelectionMode(true);
                    } else {
                        activity.setSelectionMode(false);
                    }
                }
            }
        });

        // Acts only when a listener is set. It flips the checkbox's look but leaves both selection
        // structures unchanged, then reports a long click with the bind-time position.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    holder.checkButton.setSelected(!holder.checkButton.isSelected());
                    if (holder.checkButton.isSelected()) {
                        holder.checkButton.setMyImageDrawable(272);
                    } else {
                        holder.checkButton.setMyImageDrawable(352);
                    }
                    listener.onItemLongClick(view, song, position);
                }
            }
        });

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The flag is saved before the callback, and notifyDataSetChanged follows it.
                    // Every rebound row then reads the new value and hides its play area wherever
                    // download state is shown outside edit mode.
                    PrefsHelper.putBoolean(context,
                            AppConstants.KEY_DOWNLOAD_TIP_SHOWN, true);
                    listener.onItemLongClick(view, song, position);
                    notifyDataSetChanged();
                }
            }
        });

        holder.itemArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the checkbox is visible this only flips its selected state; the icon and
                // the selection structures are not updated.
                if (holder.checkButton.getVisibility() == View.VISIBLE) {
                    holder.checkButton.setSelected(!holder.checkButton.isSelected());
                    return;
                }
                if (listener != null) {
                    listener.onItemLongClick(view, song, position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode a tap on the row acts like a tap on the checkbox; otherwise it goes
                // to onItemClick.
                if (editMode) {
                    holder.checkButton.setSelected(!holder.checkButton.isSelected());
                    int pos = Integer.parseInt(holder.checkButton.getTag().toString());
                    boolean selected = holder.checkButton.isSelected();
                    if (holder.checkButton.isSelected()) {
                        holder.checkButton.setMyImageDrawable(272);
                    } else {
                        holder.checkButton.setMyImageDrawable(352);
                    }
                    if (selected) {
                        selectedPositions.put(pos, Boolean.valueOf(selected));
                        if (!selectedSongs.contains(song)) {
                            selectedSongs.add(song);
                        }
                    } else {
                        selectedPositions.remove(Integer.valueOf(pos));
                        if (selectedSongs.contains(song)) {
                            selectedSongs.remove(song);
                        }
                    }
                    if (context instanceof PlaylistActivity) {
                        PlaylistActivity activity = (PlaylistActivity) context;
                        if (selectedSongs.size() > 0) {
                            activity.setSelectionMode(true);
                        } else {
                            activity.setSelectionMode(false);
                        }
                    }
                    if (context instanceof AlbumActivity) {
                        AlbumActivity activity = (AlbumActivity) context;
                        if (selectedSongs.size() > 0) {
                            activity.setSelectionMode(true);
                        } else {
                            activity.setSelectionMode(false);
                        }
                    }
                    if (context instanceof ArtistActivity) {
                        ArtistActivity activity = (ArtistActivity) context;
                        if (selectedSongs.size() > 0) {
                            activity.setSelectionMode(true);
                            // These returns end the handler, just as the one after this block
                            // does.
                            return;
                        } else {
                            activity.setSelectionMode(false);
                            return;
                        }
                    }
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(view, song, position);
                }
            }
        });

        // Restores the checkbox from selectedPositions for the current layout position. A stored
        // value picks icon 272 for ticked and 352 for not; a missing key leaves it unticked with
        // icon 352.
        if (selectedPositions != null && selectedPositions.containsKey(Integer.valueOf(holder.getLayoutPosition()))) {
            holder.checkButton.setSelected(selectedPositions.get(Integer.valueOf(holder.getLayoutPosition())).booleanValue());
            if (holder.checkButton.isSelected()) {
                holder.checkButton.setMyImageDrawable(272);
            } else {
                holder.checkButton.setMyImageDrawable(352);
            }
        } else {
            holder.checkButton.setSelected(false);
            if (holder.checkButton.isSelected()) {
                holder.checkButton.setMyImageDrawable(272);
            } else {
                holder.checkButton.setMyImageDrawable(352);
            }
        }
    }

    /**
     * Rebinds every row so numbers, checkboxes and icons switch together.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setListener(OnSongActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does not rebind, yet getItemCount and onBindViewHolder both read the mode, so call
     * notifyDataSetChanged after changing it.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * Modes 1 and 2 count one extra row, so 4 songs give 5. A null list gives 1 in those modes and
     * 0 otherwise.
     */
    @Override
    public int getItemCount() {
        if (displayMode == 1 || displayMode == 2) {
            if (songs == null) return 1;
            return songs.size() + 1;
        }
        if (songs == null) return 0;
        return songs.size();
    }

    /**
     * A null list is ignored and the current songs stay. Selection structures are left as they
     * are.
     */
    public void setData(List<Song> songs) {
        if (songs != null) {
            this.songs.clear();
            this.songs.addAll(songs);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so later ticks and unticks show up in it.
     */
    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Song> getData() {
        if (songs != null) return songs;
        return null;
    }

    /**
     * onItemLongClick is called from moreButton, rowLayout and itemArea taps, and onItemClick from
     * a row tap outside edit mode. The position is the one captured at bind time.
     */
    public interface OnSongActionListener {
        void onItemClick(View view, Song song, int position);

        void onItemLongClick(View view, Song song, int position);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        TextView actionText;
        View checkboxArea;
        IconView checkButton;
        CircleProgressView downloadProgress;
        View errorArea;
        View itemArea;
        View loadingArea;
        TextView numberText;
        View playArea;
        View playIcon;
        ProgressBar progressBar;
        RelativeLayout rowLayout;
        IconView statusIcon;
        TextView subtitleText;
        TextView titleText;
        ImageView moreButton;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public SongViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.rv_aDN1);
            titleText = itemView.findViewById(R.id.rl_aKA2);
            actionText = itemView.findViewById(R.id.btn_alA3);
            subtitleText = itemView.findViewById(R.id.sp_aJa8);
            checkboxArea = itemView.findViewById(R.id.sa_aki0);
            rowLayout = itemView.findViewById(R.id.fl_aiD3);
            checkButton = itemView.findViewById(R.id.btn_aRS5);
            moreButton = itemView.findViewById(R.id.iv_aFU4);
            statusIcon = itemView.findViewById(R.id.sp_atu7);
            statusIcon.setMyImageDrawable(251);
            playArea = itemView.findViewById(R.id.fl_ari1);
            playIcon = itemView.findViewById(R.id.iv_ajg3);
            itemArea = itemView.findViewById(R.id.sa_arQ5);
            loadingArea = itemView.findViewById(R.id.btn_atb6);
            errorArea = itemView.findViewById(R.id.rl_aHM9);
            progressBar = itemView.findViewById(R.id.fl_aOf5);
            downloadProgress = itemView.findViewById(R.id.iv_aaK0);
            actionText.setText(StringDecoder.getInstance().getString(630));
        }
    }
}
