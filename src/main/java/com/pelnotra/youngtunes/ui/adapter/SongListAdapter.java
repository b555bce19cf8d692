/*
 * Shows songs in a RecyclerView, binding each row's title, artist and a cover image whose address
 * is built from the song's YouTube id. Each row's more button opens an options dialog, and tapping
 * the row runs one action picked by clickAction: adding the song to a playlist tied to albumId,
 * adding it through SongListUtil's playlist flow, or downloading it. Both taps first report an
 * event tagged with sourceType. albumId, sourceType and clickAction are read when a tap happens
 * rather than when the row is bound, so changing them later still affects existing rows.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.model.SourceInfoBean;
import com.pelnotra.youngtunes.ui.popwindow.SongOptionsDialog2;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null until the first onCreateViewHolder fills it from the parent; showOptionsDialog
     * casts it to Activity, so the more button needs an Activity context.
     */
    private Context context;
    /**
     * Created lazily on the first onCreateViewHolder and then reused for every row.
     */
    private LayoutInflater inflater;
    /**
     * The adapter owns this list; setSongs copies entries into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<Song> songs;
    private String albumId;
    private int sourceType;
    /**
     * 1 adds to the albumId playlist, 2 adds through the playlist picker flow, 3 and 4 download;
     * any other value only reports the tap.
     */
    private int clickAction;

    public SongListAdapter(Context context) {
        this.songs = new ArrayList();
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Replaces the whole contents; a null argument makes addAll throw.
     */
    public void setSongs(List<Song> songs) {
        this.songs.clear();
        this.songs.addAll(songs);
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setSourceType(int fromType) {
        this.sourceType = fromType;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * onCreateViewHolder always returns a SongViewHolder, so every row goes through
     * bindSongViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder) {
            bindSongViewHolder((SongViewHolder) holder, position);
        }
    }


    private void bindSongViewHolder(SongViewHolder holder, int position) {
        final Song song = this.songs.get(position);
        holder.titleView.setText(song.song_name);
        // Null and empty artist names both end up as an empty artist line.
        if (song.artist_name == null || song.artist_name.isEmpty()) {
            holder.artistView.setText("");
        } else {
            holder.artistView.setText(song.artist_name);
        }
        // The cover address is the song's YouTube id passed through toBaseId, with decoded prefix
        // and suffix strings around it.
        String dir = StringDecoder.decode("", "")
                + VideoDownloadManager.getInstance().toBaseId(song.youtube_id)
                + StringDecoder.decode("", "");
        ImageLoader.loadWithPlaceholder(context,holder.cover, dir, R.drawable.thenrecursivespll);

        // Listeners are set again on every bind, so a recycled row acts on the song now at its
        // position, not the one it showed before.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showOptionsDialog(song);
                EventReporter.report(sourceType, 5, "", song.youtube_id, "");
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is reported before the action, and for every clickAction value.
                EventReporter.report(sourceType, 4, "", song.youtube_id, "");
                // clickAction selects what tapping a row does
                if (clickAction == 1) {
                    addSongToSyncedPlaylist(song);
                } else if (clickAction == 2) {
                    addSongToPlaylist(song);
                } else if (clickAction==3){
                    // The download folder comes from StringDecoder.decode on these two locals;
                    // actions 3 and 4 run the same steps.
                    String downDir = "";
                    String musicName = "";
                    downDir = StringDecoder.decode(downDir, musicName);
                    downloadSong(song,downDir);
                }else if (clickAction==4){
                    String downDir = "";
                    String musicName = "";
                    downDir = StringDecoder.decode(downDir, musicName);
                    downloadSong(song,downDir);
                }
            }
        });
    }


    private void showOptionsDialog(final Song song) {
        final SongOptionsDialog2 dialog = new SongOptionsDialog2((android.app.Activity) context, song, sourceType, 1);
        // Marks the dialog's source as the home screen and passes the song's YouTube id along.
        SourceInfoBean bean = new SourceInfoBean();
        bean.isFromHome = true;
        bean.youtubeId = song.youtube_id;
        dialog.setSourceInfo(bean);
        dialog.setListener(new SongOptionsDialog2.OptionsCallback() {
            @Override
            public void onPlaySelected() {

            }

            @Override
            public void onQueueSelected() {

            }

            // Only a playlist result closes the dialog; the play and queue callbacks do nothing
            // here.
            @Override
            public void onPlaylistResult(boolean isDownload) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Every tap builds a new dialog, so this check only guards the instance just created.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Wraps the single song in a list because SongListUtil works on lists of songs.
     */
    private void downloadSong(Song song,String downDir) {
        final ArrayList<Song> songs = new ArrayList();
        songs.add(song);
        SongListUtil.downloadSongs(context, songs,downDir);
    }

    private void addSongToPlaylist(Song song) {
        final ArrayList<Song> songs = new ArrayList<Song>();
        songs.add(song);
        SongListUtil.addSongsToPlaylist(context, songs, new SongListUtil.ActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                // Failure and onError3 each show a toast from StringDecoder's string table;
                // success and completion show nothing.
                ToastUtils.show(context, StringDecoder.getInstance().getString(682));
            }

            @Override
            public void onError3() {
                ToastUtils.show(context, StringDecoder.getInstance().getString(147));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void addSongToSyncedPlaylist(final Song song) {
        // The playlist's id and albumId both take this adapter's albumId, so both are null if
        // setAlbumId was never called.
        Playlist newPlaylist = new Playlist();
        newPlaylist.id = albumId;
        newPlaylist.albumId = albumId;
        final ArrayList<Song> songs = new ArrayList<Song>();
        songs.add(song);
        SongListUtil.addSongsAndSync(newPlaylist, context, songs, new SongListUtil.ActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                // These toasts use the application context from AppContext, while
                // addSongToPlaylist uses the adapter's context.
                ToastUtils.show(AppContext.getContext(), StringDecoder.getInstance().getString(154));
            }

            @Override
            public void onError3() {
                ToastUtils.show(AppContext.getContext(), StringDecoder.getInstance().getString(67));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null one.
        if (this.context == null) {
            this.context = parent.getContext();
        }
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent supplies
        // layout params.
        return new SongViewHolder(this.inflater.inflate(R.layout.seekadequatewtch, parent, false));
    }

    /**
     * Looks up the row's views once when created, so each bind only sets text, image and
     * listeners.
     */
    private class SongViewHolder extends RecyclerView.ViewHolder {

        View container;
        ImageView cover;
        TextView titleView;
        TextView artistView;
        View moreButton;

        public SongViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.rv_anZ5);
            this.cover = (ImageView) itemView.findViewById(R.id.ll_anP9);
            this.titleView = (TextView) itemView.findViewById(R.id.btn_aPt7);
            this.artistView = (TextView) itemView.findViewById(R.id.sp_aQA6);
            this.moreButton = itemView.findViewById(R.id.ll_ahq7);
        }
    }
}
