/*
 * Shows a bottom-sheet dialog that puts a list of local tracks into a saved playlist, either one
 * picked from the list or a new one named through an input prompt. onCreate wires the list and the
 * header button, then loads the saved playlists through DataManager on an IO thread and shows them
 * on the main thread. Tapping a row runs addMusicsToPlaylist, which inserts one PlaylistSong per
 * track and, once the last insert completes, refreshes the playlist's song count and cover, tells
 * the listener and closes. The header button opens the naming prompt, and isEditMode decides which
 * events are logged and which toasts appear.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.adapter.PlaylistAdapter;
import com.pelnotra.youngtunes.ui.irecyclerview.IRecyclerView;
import com.pelnotra.youngtunes.ui.widget.InputDialog;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaylistDialog extends BaseDialog {
    /**
     * Gets true after a successful add or create and false on an error; it may stay null, and
     * every caller checks it first.
     */
    PlaylistSelectListener listener;
    IRecyclerView recyclerView;
    PlaylistAdapter playlistAdapter;
    /**
     * The backing list handed to the adapter in onCreate; showCreatePlaylistDialog appends each
     * newly created playlist to it.
     */
    private List<LocalPlayList> playlists;
    TextView titleText;
    /**
     * False unless the three-argument constructor sets it; it switches between the edit-mode and
     * default toasts and event reports.
     */
    private boolean isEditMode = false;
    /**
     * Tracks to add; it may be null or hold null entries, and every loop over it checks both.
     */
    private List<LocalMusic> localMusics;

    @Override
    public int getLayoutId() {
        return R.layout.bothconnectmodl;
    }

    /**
     * The title feature is requested here in the constructor because Android rejects window
     * feature requests once content has been set.
     */
    public PlaylistDialog(Context context, final List<LocalMusic> localMusics) {
        super(context, R.style.NoBackGroundDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.localMusics = localMusics;

    }
    /**
     * Delegates first so the window setup and track list are shared, and only then overrides the
     * default mode.
     */
    public PlaylistDialog(Context context, final List<LocalMusic> localMusics,boolean isEditMode) {
        this(context,localMusics);
        this.isEditMode = isEditMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.rl_aSp4);
        titleText = findViewById(R.id.ll_aly9);
        findViewById(R.id.iv_asy3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        playlists = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh and load-more are turned off because the whole list comes from one
        // database query.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        playlistAdapter = new PlaylistAdapter(mContext, playlists);
        // A row tap adds the tracks in either mode; only the toast and reporting inside
        // addMusicsToPlaylist depend on isEditMode.
        playlistAdapter.setListener(new OnItemClickListener<LocalPlayList>() {
            @Override
            public void onItemClick3(int position, LocalPlayList data, View clickView) {
                addMusicsToPlaylist(data.getId(),data.getName());
            }
        });
        recyclerView.setIAdapter(playlistAdapter);
        // The load is asynchronous, so the list stays empty until the query's onNext runs.
        loadPlaylists();
        showTitle();
    }

    /**
     * Both paths end in the naming prompt: outside edit mode it opens at once with no events, and
     * in edit mode a volume event is logged first, with 2 when a user is logged in and 1
     * otherwise, both with 12.
     */
    public void confirmSelection() {
        if(!isEditMode){
            showCreatePlaylistDialog();
            return;
        }
        if (UserSyncHelper.isLoggedIn()) {
            EventReporter.logVolumeEvent(2, 12);
        } else {
            EventReporter.logVolumeEvent(1, 12);
        }

        EventReporter.noopString2("4");
        showCreateIfEditMode();
    }

    /**
     * Adds the tracks to the given playlist only in edit mode and does nothing otherwise.
     */
    private void onPlaylistSelected(LocalPlayList position) {
        if (isEditMode) {
            addMusicsToPlaylist(position.getId(), position.getName());
        }
    }

    /**
     * Does nothing when the track list is null or empty; null tracks are skipped and are not
     * counted in pending. The id is the playlist's id, and name feeds the red-point record and the
     * success toast.
     */
    private void addMusicsToPlaylist(long id,String name) {
        if (localMusics != null && localMusics.size() > 0) {
            // inserts still running; the playlist is counted, reported and closed after the last one
            final int[] pending = {0};
            for (final LocalMusic localMusic : localMusics) {
                if (localMusic != null) {
                    if (localMusic.getDefExtra() != null) {
                        // the stored id is the extra without its last three characters
                        int idLength = localMusic.getDefExtra().length() - 3;
                        // For example, an extra of "abc1234" gives idLength 4 and a lookup key of
                        // "abc1"; extras of three characters or fewer skip the lookup entirely.
                        if (idLength > 0 && localMusic.getDefExtra().length() > idLength) {
                            List<PlaylistSong> tmpSongs = DbManager.getOrm().query(
                                    QueryBuilder.create(PlaylistSong.class).whereEquals(StringDecoder.decode("", ""), id)
                                            .whereAppendAnd().whereEquals(StringDecoder.decode("", ""), localMusic.getDefExtra().substring(0, idLength)));

                            // Only the first matching row is deleted, so the insert below replaces
                            // one earlier copy of this track in the playlist.
                            if (tmpSongs != null && tmpSongs.size() > 0 && tmpSongs.get(0) != null) {
                                DbManager.getOrm().delete(WhereBuilder.create(PlaylistSong.class).andEquals(StringDecoder.decode("", ""), tmpSongs.get(0).id));

                            }
                        }
                    }
                    PlaylistSong playlistSong = new PlaylistSong();
                    playlistSong.setTitle(localMusic.getName());
                    playlistSong.setType(2);
                    // The playlist id goes into the song's songId field, narrowed to int, so an id
                    // past the int range wraps.
                    playlistSong.setSongId((int) id);
                    playlistSong.setArtistName("");
                    if (localMusic.getDefExtra() != null) {
                        int suffixLen = 3;
                        // Same three-character trim as the lookup above; extras of three
                        // characters or fewer leave youtubeId unset.
                        if ((localMusic.getDefExtra().length() - suffixLen) > 0 && localMusic.getDefExtra().length() > (localMusic.getDefExtra().length() - suffixLen)) {
                            playlistSong.setYoutubeId(localMusic.getDefExtra().substring(0, (localMusic.getDefExtra().length() - suffixLen)));
                        }
                    }
                    playlistSong.setFilesize(localMusic.getFileSize());
                    playlistSong.setDuration(localMusic.getDuration());
                    playlistSong.setAddress(localMusic.getLocalPath());
                    // Incremented before subscribing; because results are observed on the main
                    // thread and this loop runs there, no onCompleted can run before the loop
                    // ends, so pending holds the full count by then.
                    pending[0]++;
                    addSubscription(DataManager.getInstance().insertSongRef(playlistSong)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlaylistSong>() {
                                @Override
                                public void onStart() {
                                    // onStart runs on the subscribing thread at subscribe time,
                                    // once per track, writing the same red-point entry for this
                                    // playlist each time.
                                    SongListUtil.saveRedPoint(id + "", name, false, true);
                                }

                                @Override
                                public void onNext(PlaylistSong playlistSong) {
                                    // The toast fires only in edit mode and only for the song
                                    // whose address equals the last track's path; with three
                                    // tracks it shows when the third comes back, and twice if two
                                    // tracks share that path.
                                    if (localMusics.size() > 0
                                            && localMusics.get(localMusics.size() - 1) != null
                                            && localMusics.get(localMusics.size() - 1).getLocalPath() != null
                                            && playlistSong.getAddress().equals(localMusics.get(localMusics.size() - 1).getLocalPath())
                                            && isEditMode) {

                                        EventReporter.reportPlaylistSong("4", "3", "0", name + "", playlistSong.youtubeId);
                                        // This fallback is kept when the playlist name is empty;
                                        // otherwise the name is formatted into the success text.
                                        String successfullyTipMessage = StringDecoder.decode("", "");
                                        if (!TextUtils.isEmpty(name)) {
                                            successfullyTipMessage = TextFormatter.format(StringDecoder.getInstance().getString(562), name);
                                        }
                                        ToastUtils.show(mContext, successfullyTipMessage);
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                    // For example, three inserts set pending to 3; the first two
                                    // completions drop it to 2 and 1 and return, and the third
                                    // reaches 0 and runs the finishing steps once.
                                    if (--pending[0] > 0) {
                                        return;
                                    }
                                    // Outside edit mode this generic toast stands in for the
                                    // per-song toast that onNext shows only in edit mode.
                                    if(!isEditMode) ToastUtils.show(mContext, StringDecoder.getInstance().getString(67));
                                    // The playlist and all of its song rows are read back, so the
                                    // stored count becomes the total number of rows, not just the
                                    // tracks added now.
                                    ArrayList<PlaylistEntity> result = (ArrayList<PlaylistEntity>) DbManager.getOrm().query(
                                            QueryBuilder.create(PlaylistEntity.class)
                                                    .whereIn(StringDecoder.decode("", ""), (int) id));
                                    if (result != null && result.size() > 0) {
                                        PlaylistEntity entity = result.get(0);
                                        ArrayList<PlaylistSong> songList = (ArrayList<PlaylistSong>) DbManager.getOrm().query(
                                                QueryBuilder.create(PlaylistSong.class)
                                                        .whereIn(StringDecoder.decode("", ""), id));
                                        if (songList != null && songList.size() > 0) {
                                            entity.setSongNumber(songList.size());
                                            // The cover becomes the parent folder of the last song
                                            // row's file plus a fixed suffix, is cleared if that
                                            // file is gone, and stays as it was when that row or
                                            // its address is null.
                                            if (songList.get(songList.size() - 1) != null && songList.get(songList.size() - 1).getAddress() != null) {
                                                File songFile = new File(songList.get(songList.size() - 1).getAddress());
                                                if (songFile.exists()) {
                                                    entity.setCover(songFile.getParent() + StringDecoder.decode("", ""));
                                                } else {
                                                    entity.setCover("");
                                                }
                                            }
                                        }
                                        DbManager.getOrm().update(entity, ConflictAlgorithm.Abort);
                                    }
                                    if (listener != null) {
                                        listener.onResult(true);
                                    }
                                    // The check is needed because the dialog may already have been
                                    // closed by another callback or by the user when this arrives.
                                    if (isShowing()) {
                                        dismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Each failed insert reports false and closes the dialog on
                                    // its own.
                                    if (listener != null) {
                                        listener.onResult(false);
                                    }
                                    if (isShowing()) {
                                        dismiss();
                                    }

                                }
                            }));

                }

            }
        }
    }

    /**
     * Opens the prompt only in edit mode; confirmSelection reaches this only after its own
     * edit-mode branch.
     */
    private void showCreateIfEditMode () {
        if(isEditMode){
            showCreatePlaylistDialog();
        }
    }


    /**
     * Returns without a prompt when there is no context. On confirm, a blank trimmed name shows a
     * toast and keeps the prompt open; otherwise a PlaylistEntity is built and saved through
     * DataManager, and its tracks are inserted in onNext.
     */
    public void showCreatePlaylistDialog() {
        if (mContext == null) {
            return;
        }
        final InputDialog inputDialog = new InputDialog(mContext);
        inputDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) inputDialog.getInputView();
                String userPlaylistName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(userPlaylistName)) {
                    ToastUtils.show(mContext, StringDecoder.getInstance().getString(112));
                    return;
                }
                PlaylistEntity entity = new PlaylistEntity();
                entity.setName(userPlaylistName);
                if (localMusics != null) {
                    // The count is taken from the list size before inserting, so null entries are
                    // included in it.
                    entity.setSongNumber(localMusics.size());
                } else {
                    entity.setSongNumber(0);
                }
                String playUrl = "";
                if (localMusics != null) {
                    if (localMusics.size() > 0) {
                        // Despite its name this holds the last track, matching
                        // addMusicsToPlaylist, which also takes the cover from the last song row.
                        LocalMusic firstMusic = localMusics.get(localMusics.size() - 1);
                        if (firstMusic != null && firstMusic.getLocalPath() != null) {
                            File oriFile = new File(firstMusic.getLocalPath());
                            if (oriFile.exists()) {
                                playUrl = oriFile.getParent() + StringDecoder.decode("", "");
                            }
                        }
                    }
                }
                entity.setCover(playUrl);
                // insertAndQueryGenre runs on an IO thread and hands back the saved entity, whose
                // id the song rows below need.
                addSubscription(DataManager.getInstance().insertAndQueryGenre(entity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlaylistEntity>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(PlaylistEntity playlistEntity) {
                        if (playlistEntity != null) {
                            SongListUtil.saveRedPoint(playlistEntity.getId() + "", playlistEntity.getName(), false, true);
                            LocalPlayList localPlayList = new LocalPlayList();
                            // The new row starts at zero songs even though the tracks are inserted
                            // just below.
                            localPlayList.setType(0);
                            localPlayList.setName(playlistEntity.getName());
                            localPlayList.setSongNumber(0);
                            localPlayList.setId((long) playlistEntity.getId());

                            if (localMusics != null && localMusics.size() > 0) {
                                for (LocalMusic localMusic : localMusics) {
                                    if (localMusic != null) {
                                        PlaylistSong song = new PlaylistSong();
                                        song.setTitle(localMusic.getName());
                                        song.setType(2);
                                        if (localMusic.getDefExtra() != null) {
                                            int suffixLen = 3;
                                            if ((localMusic.getDefExtra().length() - suffixLen) > 0 && localMusic.getDefExtra().length() > (localMusic.getDefExtra().length() - suffixLen)) {
                                                song.setYoutubeId(localMusic.getDefExtra().substring(0, (localMusic.getDefExtra().length() - suffixLen)));
                                            }
                                        }
                                        song.setSongId(playlistEntity.getId());
                                        song.setArtistName("");
                                        song.setFilesize(localMusic.getFileSize());
                                        song.setDuration(localMusic.getDuration());
                                        song.setAddress(localMusic.getLocalPath());
                                        // Rows are inserted one at a time on the main thread here
                                        // rather than through insertSongRef, and no earlier row is
                                        // looked up because the playlist is new.
                                        DbManager.getOrm().insert(song, ConflictAlgorithm.Abort);

                                        EventReporter.reportPlaylistSong("4", "1", "", "", song.getYoutubeId());
                                    }
                                }
                            }
                            // The new playlist is appended to the adapter's backing list, and
                            // setList pushes that list to the adapter.
                            playlists.add(localPlayList);
                            playlistAdapter.setList(playlists);
                        }

                    }

                    @Override
                    public void onCompleted() {
                        // Completion shows the success toast, reports true and closes the dialog.
                        ToastUtils.show(mContext, StringDecoder.getInstance().getString(67));
                        if (listener != null) {
                            listener.onResult(true);
                        }
                        if (isShowing()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.show(mContext, StringDecoder.getInstance().getString(154));
                        if (listener != null) {
                            listener.onResult(false);
                        }
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }));
                // The prompt closes as soon as the save is subscribed, not when it finishes.
                inputDialog.dismiss();
            }
        });
        inputDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        // mContext must be an Activity for this cast; when that activity is finishing, the prompt
        // is not shown.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        inputDialog.show();
    }

    /**
     * Skips showing while the host activity is finishing. The window is sized after super.show:
     * full screen width, half the height (a 1920-pixel screen gives 960), pinned to the bottom.
     */
    @Override
    public void show() {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();

        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style); //添加动画

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = AppUtils.getScreenWidth(mContext);
        lp.height = AppUtils.getScreenHeight(mContext) / 2;

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * Errors are ignored and a null or empty result leaves the adapter as it was. Each entity
     * becomes a type-0 row in a fresh list, which is handed to the adapter in place of the
     * playlists field.
     */
    public void loadPlaylists() {
        addSubscription(DataManager.getInstance().getGenres()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PlaylistEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PlaylistEntity> playlistEntities) {
                        if (playlistEntities != null && playlistEntities.size() > 0) {
                            List<LocalPlayList> resultList = new ArrayList<>();
                            for (PlaylistEntity entity : playlistEntities) {
                                LocalPlayList localPlayList = new LocalPlayList();
                                localPlayList.setId((long) entity.getId());
                                localPlayList.setSongNumber(entity.getSongNumber());
                                localPlayList.setName(entity.getName());
                                localPlayList.setCover(entity.getCover());
                                localPlayList.setType(0);
                                resultList.add(localPlayList);
                            }
                            playlistAdapter.setList(resultList);
                        }
                    }
                }));
    }

    public void setListener(PlaylistSelectListener listener) {
        this.listener = listener;
    }

    public interface PlaylistSelectListener {
        void onResult(boolean result);
    }

    public void showTitle() {
        titleText.setText(StringDecoder.getInstance().getString(84));
    }


}
