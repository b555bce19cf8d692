/*
 * Static helpers for playlists, sharing, downloads and stored account flags. Playlist creation
 * depends on login. Logged-in users go to the server through ApiRequests.postStringPair, with
 * PlaylistCreateCallback or PlaylistCreateAndAddCallback handling the reply. Logged-out users get
 * a local PlaylistEntity from DataManager, and syncPlaylistSongs then writes the songs as
 * PlaylistSong rows. The share methods post a setting request, close a LoadingDialog and build an
 * ACTION_SEND chooser from ShareConfigBean templates. Results go out through the default EventBus,
 * ActionHelper broadcasts and the nested callback interfaces, and the static promptText is shared
 * state that loadAdConfig writes.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.ParamKeys;
import com.pelnotra.youngtunes.data.bean.AdConfigBean;
import com.pelnotra.youngtunes.data.bean.ChannelPlaylistBean;
import com.pelnotra.youngtunes.data.bean.PageStatusBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistCreatedEvent;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistInfoBean;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.PlaylistType;
import com.pelnotra.youngtunes.data.bean.PlaylistUrlBean;
import com.pelnotra.youngtunes.data.bean.RedPointBean;
import com.pelnotra.youngtunes.data.bean.ReportResponse;
import com.pelnotra.youngtunes.data.bean.ShareConfigBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.StatusResponse;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.data.newnet.NetApi;
import com.pelnotra.youngtunes.data.newnet.NetCallback;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.RequestCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.presenter.PlaylistSyncPresenter;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.receiver.ConnectivityReceiver;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.dialogs.NoticeDialog;
import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;
import com.pelnotra.youngtunes.ui.widget.InputDialog;
import com.shapps.mintubeapp.utils.EventBus;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import helpers.JsonParser;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import tracking.ActionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.Flowable;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SongListUtil {
    /**
     * Public entry to shareWithStreamInternal. prefix is the share type that selects the template,
     * and uri is attached to the share as EXTRA_STREAM.
     */
    public static void shareWithStream(Context context, String prefix, String title, String androidUrl, Uri uri, int source) {
        shareWithStreamInternal(context, prefix, title, androidUrl, uri, source);
    }

    /**
     * Passes an empty file path, so the song branch of shareSongInternal never attaches a file.
     * title is posted as the identifier, and url is posted as the content that fills the
     * templates.
     */
    public static void shareContent(Context context, String prefix, String title, int source, String url) {
        shareSongInternal(context, prefix, title, source, "", url);
    }

    /**
     * Same route as shareContent, with movieId as the identifier and title as the content.
     */
    public static void shareMovie(Context context, String prefix, String movieId, int source, String title) {
        shareSongInternal(context, prefix, movieId, source, "", title);
    }

    /**
     * Asks for a playlist name and creates a playlist that holds songs. A blank name shows a toast
     * and keeps the dialog open. Otherwise logged-in users go to the server through
     * createPlaylistAndAdd, logged-out users get a local playlist through createPlaylistAndSync,
     * and the dialog closes. callback receives the outcome from whichever path ran.
     */
    public static void showAddSongsDialog(final Context context, final List<Song> songs, final ActionCallback callback) {
        final InputDialog inputDialog = new InputDialog(context);
        inputDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's content view is cast to EditText. Trimming makes a name of only
                // spaces count as empty.
                EditText editText = (EditText) inputDialog.getContentView();
                String playlistName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(playlistName)) {
                    EventReporter.noopQuad("2", "1", "1", playlistName);
                    ToastUtils.show(StringResolver.decode("", ""));
                } else {
                    if (UserSyncHelper.isLoggedIn()) {
                        createPlaylistAndAdd(context, playlistName, songs, callback);
                    } else {
                        Playlist playlist = new Playlist();
                        // favorite stays false, so syncPlaylistSongs later leaves each song's
                        // favorite flag as it was.
                        playlist.favorite = false;
                        playlist.name = playlistName;
                        createPlaylistAndSync(songs, context, playlist, callback);
                        EventReporter.noopQuad("2", "1", "2", playlistName);
                    }
                    // The dialog closes only after a non-empty name, so the user can correct an
                    // empty one.
                    inputDialog.dismiss();
                }
            }
        });
        inputDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports with an empty name and closes the dialog without creating
                // anything.
                EventReporter.noopQuad("2", "2", "1", "");
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
        EventReporter.noopString2("1");
    }

    /**
     * Same flow as showAddSongsDialog. The only difference is that the InputDialog is built with a
     * title.
     */
    public static void showAddSongsDialogWithTitle(final Context context, final List<Song> songs, final String title, final ActionCallback callback) {
        final InputDialog inputDialog = new InputDialog(context, title);
        inputDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) inputDialog.getContentView();
                String playlistName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(playlistName)) {
                    EventReporter.noopQuad("2", "1", "1", playlistName);
                    ToastUtils.show(StringResolver.decode("", ""));
                } else {
                    if (UserSyncHelper.isLoggedIn()) {
                        createPlaylistAndAdd(context, playlistName, songs, callback);
                    } else {
                        Playlist playlist = new Playlist();
                        playlist.favorite = false;
                        playlist.name = playlistName;
                        createPlaylistAndSync(songs, context, playlist, callback);
                        EventReporter.noopQuad("2", "1", "2", playlistName);
                    }
                    inputDialog.dismiss();
                }
            }
        });
        inputDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.noopQuad("2", "2", "1", "");
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
        EventReporter.noopString2("1");
    }

    /**
     * Creates a playlist with no songs from the typed name. Logged-in users go to
     * addToExistingPlaylist, which posts a create request handled by PlaylistCreateCallback.
     * Logged-out users get a local entity through createPlaylist, with type passed through.
     */
    public static void showCreatePlaylistDialog(boolean debugFlag, final Context context, final int type, ApiCallback<?> apiCallback) {
        final InputDialog inputDialog = new InputDialog(context);
        inputDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) inputDialog.getContentView();
                String playlistName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(playlistName)) {
                    EventReporter.noopQuad("2", "1", "1", playlistName);
                    ToastUtils.show(StringResolver.decode("", ""));
                } else {
                    if (UserSyncHelper.isLoggedIn()) {
                        addToExistingPlaylist(context, playlistName);
                    } else {
                        Playlist playlist = new Playlist();
                        playlist.favorite = false;
                        playlist.name = playlistName;
                        createPlaylist(type, context, playlist);
                        EventReporter.noopQuad("2", "1", "2", playlistName);
                    }
                    inputDialog.dismiss();
                }
            }
        });
        inputDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.noopQuad("2", "2", "1", "");
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
        EventReporter.noopString2("1");
    }

    /**
     * Returns the single song's id when song is given, otherwise the playlist's song ids joined by
     * commas with no trailing separator: ids 5, 8 and 13 give "5,8,13". song wins over playlist.
     * An empty songs list gives "". The caller must pass a song, or a playlist with a songs list,
     * because otherwise toString runs on a null buffer.
     */
    public static String getSongIds(Song song, Playlist playlist) {
        StringBuffer songIds = null;
        if (song != null) {
            songIds = new StringBuffer(song.getId()+"");
        } else if (playlist != null && playlist.songs != null) {
            songIds = new StringBuffer();
            for (int i = 0; i < playlist.songs.size(); i++) {
                if (i != 0) {
                    songIds.append("," + playlist.songs.get(i).getId());
                } else {
                    songIds.append("" + playlist.songs.get(i).getId());
                }
            }
        }
        return songIds.toString();
    }

    /**
     * Comma-joins the ids of every song in the same way as getSongIds, so ids 1 and 2 give "1,2"
     * and an empty list gives "". The list must be non-null, because the buffer is created only
     * inside the null check.
     */
    public static String getAllSongIds(List<Song> songs) {
        StringBuffer songIds = null;
        if (songs != null) {
            songIds = new StringBuffer();
            for (int i = 0; i < songs.size(); i++) {
                if (i != 0) {
                    songIds.append("," + songs.get(i).getId());
                } else {
                    songIds.append("" + songs.get(i).getId());
                }
            }
        }
        return songIds.toString();
    }

    /**
     * A single song returns its youtube id directly, and that id may be null. Otherwise the
     * playlist's youtube ids are joined by commas. The song-or-playlist precondition is the same
     * as in getSongIds.
     */
    public static String getYoutubeIds(Song song, Playlist playlist) {
        StringBuffer songIds = null;
        if (song != null) {
            return song.getYoutube_id();
        } else if (playlist != null && playlist.songs != null) {
            songIds = new StringBuffer();
            for (int i = 0; i < playlist.songs.size(); i++) {
                if (i != 0) {
                    songIds.append("," + playlist.songs.get(i).getYoutube_id());
                } else {
                    songIds.append(playlist.songs.get(i).getYoutube_id());
                }
            }
        }
        return songIds.toString();
    }

    // Converts a colon-separated duration (e.g. "mm:ss" or "hh:mm:ss") into seconds.
    public static long getDurationSeconds(String durationStr) {
        // Walks the parts from right to left and weights the k-th from the end by 60 to the power
        // k: "1:02:03" gives 3 + 2*60 + 1*3600 = 3723, and "4:05" gives 245. A null or empty
        // string gives 0. A part that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        long duration = 0;
        if (durationStr != null && !TextUtils.isEmpty(durationStr)) {
            String[] strings = durationStr.split(":");
            for (int i = strings.length - 1; i >= 0; i--) {
                int time = Integer.valueOf(strings[i]).intValue();
                duration = duration + (long) (time * Math.pow(60, strings.length - 1 - i));
            }
        }
        return duration;
    }

    /**
     * Shows a LoadingDialog, posts identifier and content, and reports a share text and link
     * through shareLinkCallback without opening any share sheet. onSuccess returns content
     * unchanged, with a link made of a decoded prefix plus the activity's package name. onFailure
     * parses a ShareConfigBean and, for one of two shareType values, returns that template with
     * "xxx" replaced by content, together with its link. Any other shareType gives no callback.
     */
    public static void shareTtLockLink(final Activity activity, final String shareType, final String identifier, final String content, final ShareLinkCallback shareLinkCallback) {
        final LoadingDialog mProgressDialog = new LoadingDialog(activity);
        mProgressDialog.show();
        ApiRequests.postStringPairSetting(identifier, content,  new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // activity is already typed as Activity, so this instanceof check only filters
                    // out null.
                    if (activity instanceof Activity) {
                        // isFinishing keeps the dialog from being dismissed while its window is
                        // being torn down. Any exception here is swallowed so that the callback
                        // below still runs.
                        if (mProgressDialog != null && mProgressDialog.isShowing()
                                && !activity.isFinishing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
                if (shareLinkCallback != null) {
                    shareLinkCallback.onLink(content, StringResolver.decode("", "") + activity.getPackageName());
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()
                            && !activity.isFinishing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                // The reply must parse, because serverResponse is used without a null check.
                ShareConfigBean serverResponse = JsonParser.fromJson(response, ShareConfigBean.class);
                if (serverResponse.getData() != null) {
                    ShareConfigBean.DataBean shareDetail = serverResponse.getData();
                    if (shareDetail != null) {
                        if (shareType.equals(StringResolver.decode("", ""))) {
                            String text = shareDetail.getttlockText2();
                            String url = shareDetail.getTtlocklink();
                            // String.replace is literal and replaces every "xxx" in the template
                            // with content.
                            String share = text.replace("xxx", content);
                            if (shareLinkCallback != null) {
                                shareLinkCallback.onLink(share, url);
                            }
                        } else if (shareType.equals(StringResolver.decode("", ""))) {
                            String text = shareDetail.getmlockText1();
                            String url = shareDetail.getMlocklink();
                            String share = text.replace("xxx", content);
                            if (shareLinkCallback != null) {
                                shareLinkCallback.onLink(share, url);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Works like shareTtLockLink but also opens the share sheet itself through sharePlainText. On
     * success it shares the app name together with a link made of a decoded prefix and the
     * application's package name. On failure it shares the server's mlock template and link. The
     * callback still gets the template text from before the replacement.
     */
    public static void shareMlockLink(final Activity activity, final String identifier, final String content, final ShareLinkCallback shareLinkCallback) {
        final LoadingDialog mProgressDialog = new LoadingDialog(activity);
        mProgressDialog.show();
        ApiRequests.postStringPairSetting(identifier, content, new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Dismissal, sharing and the callback sit in one try, so an exception while
                // starting the chooser also skips onLink.
                try {
                    if (activity instanceof Activity) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()
                                && !activity.isFinishing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                    final String playLink = StringResolver.decode("", "") + App.getContext()
                            .getPackageName();
                    String shareExtra = AppContext.getString(R.string.app_name);
                    sharePlainText(activity, shareExtra, playLink);
                    if (shareLinkCallback != null) {
                        shareLinkCallback.onLink(content, playLink);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()
                            && !activity.isFinishing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                ShareConfigBean serverResponse = JsonParser.fromJson(response, ShareConfigBean.class);
                if (serverResponse.getData() != null) {
                    ShareConfigBean.DataBean shareDetail = serverResponse.getData();
                    if (shareDetail != null) {
                        String url = shareDetail.getMlocklink();
                        String text = shareDetail.getmlockText1();
                        // replaceAll treats its first argument as a regular expression, unlike the
                        // literal replace in the other share methods. Only the shared text has
                        // content substituted.
                        sharePlainText(activity, text.replaceAll(StringResolver.decode("", ""), content), url);

                        if (shareLinkCallback != null) {
                            shareLinkCallback.onLink(text, url);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a LoadingDialog2 and posts the stored user id (empty when none is stored) with the new
     * name. PlaylistCreateCallback dismisses the dialog and, when a playlist id comes back,
     * records it in the background. context is used only to build the dialog.
     */
    public static void addToExistingPlaylist(Context context, String playlistName) {
        final LoadingDialog2 mProgressDialog = new LoadingDialog2(context);
        mProgressDialog.setMessage(AppContext.getString(R.string.text_loading));
        mProgressDialog.show();
        String userId = PrefsHelper.getString(App.getContext(), AppConstants.USER_ID, "");
        ApiRequests.postStringPair(userId, playlistName, new PlaylistCreateCallback(mProgressDialog, playlistName, userId));
    }

    /**
     * Sends the same request as addToExistingPlaylist. PlaylistCreateAndAddCallback also carries
     * songs, context and callback, so once a playlist id comes back the songs are added through
     * addSongsAndSync and callback hears the outcome.
     */
    public static void createPlaylistAndAdd(Context context, String playlistName, List<Song> songs, ActionCallback callback) {
        final LoadingDialog2 mProgressDialog = new LoadingDialog2(context);
        mProgressDialog.setMessage(AppContext.getString(R.string.text_loading));
        mProgressDialog.show();
        String userId = PrefsHelper.getString(App.getContext(), AppConstants.USER_ID, "");
        ApiRequests.postStringPair(userId, playlistName, new PlaylistCreateAndAddCallback(mProgressDialog, playlistName, userId, callback, context, songs));
    }

    /**
     * Package-private bridge that lets the callback classes in this package reach the private
     * dismissDialogSafely.
     */
    static void dismissDialog(LoadingDialog2 mProgressDialog) {
        dismissDialogSafely(mProgressDialog);
    }

    /**
     * Writes playlist.songs as PlaylistSong rows for a local playlist. It first deletes the
     * playlist's existing rows whose youtube id matches an incoming song, so adding a song again
     * replaces its row instead of duplicating it. It then inserts new rows on the io scheduler and
     * handles the result on the main thread. A null or empty songs list does nothing and never
     * calls callback.
     */
    public static void syncPlaylistSongs(final Context context, final Playlist playlist, final ActionCallback callback) {
        if (playlist.songs != null && playlist.songs.size() > 0) {
            List crossQuery = new ArrayList();
            List<Song> songs = playlist.songs;
            // Loads every stored row of this playlist, filtered on a decoded column name against
            // playlist.id.
            List<PlaylistSong> songDbs = (List<PlaylistSong>) DbManager.getInstance().query(QueryBuilder
                    .create(PlaylistSong.class).whereEquals(StringResolver.decode("", ""), playlist.id));

            for (int i = 0; i < songs.size(); i++) {
                Song song = songs.get(i);
                // For a favorite playlist, each incoming song object is flagged favorite in place.
                if (playlist.favorite) {
                    song.favorite = true;
                }
                // The loop compares every song with every row. A row whose youtube id matches
                // several incoming songs is added to crossQuery once per match.
                for (PlaylistSong songDb : songDbs) {
                    if (song.youtube_id != null && song.youtube_id.equals(songDb.youtubeId)) {
                        crossQuery.add(songDb);
                    }
                }
            }
            DbManager.getInstance().delete(crossQuery);
            List<PlaylistSong> playlistSongs = new ArrayList<>();
            for (Song s : songs) {
                PlaylistSong playlistSong = new PlaylistSong();
                playlistSong.setTitle(FileUtils.sanitize(s.getSong_name()));
                playlistSong.setType(1);
                playlistSong.setYoutubeId(s.getYoutube_id());
                // setSongId receives the playlist id, not a song id, which is how each row is tied
                // to this playlist.
                playlistSong.setSongId(playlist.id);
                playlistSong.setArtistName(s.getArtist_name());
                playlistSong.setLastModify(System.currentTimeMillis());
                // Inserting at index 0 reverses the order: songs A, B, C become rows C, B, A.
                playlistSongs.add(0, playlistSong);
            }
            DataManager.getInstance().insertSongRefs(playlistSongs)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Subscriber<List<PlaylistSong>>() {
                @Override
                public void onStart() {
                    // Runs as the subscription starts, before the insert, and saves a red point
                    // for the playlist with isNetWork false and isRead true.
                    saveRedPoint(playlist.id + "", "" + playlist.name, false, true);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Listeners still get a PlaylistChangedEvent and the broadcast on failure. The
                    // caller learns of the failure through onError3.
                    EventBus.getDefault().post(new PlaylistChangedEvent(null));
                    ActionHelper.send(CommonConstants.PLAYLIST_CHANGED);
                    callback.onError3();
                }

                @Override
                public void onNext(List<PlaylistSong> playlistSongs) {
                    // The success work runs only when the last element of playlist.songs is
                    // non-null and has a youtube id. Otherwise there is no toast and no
                    // onComplete. Because of observeOn, the queries and update below run on the
                    // main thread.
                    if (playlist.songs.size() > 0) {
                        if (playlist.songs.get(playlist.songs.size() - 1) != null) {
                            if (playlist.songs.get(playlist.songs.size() - 1).getYoutube_id() != null) {
                                EventBus.getDefault().post(new PlaylistChangedEvent(null));
                                ActionHelper.send(CommonConstants.PLAYLIST_CHANGED);
                                List<PlaylistEntity> playlistEntities = (List<PlaylistEntity>) DbManager.getInstance().query(QueryBuilder
                                        .create(PlaylistEntity.class).whereIn(StringResolver.decode("", ""), playlist.id));
                                if (playlistEntities != null && playlistEntities.size() > 0) {
                                    PlaylistEntity playlistEntity = playlistEntities.get(0);
                                    List<PlaylistSong> songDbs = (List<PlaylistSong>) DbManager.getInstance().query(QueryBuilder
                                            .create(PlaylistSong.class).whereIn(StringResolver.decode("", ""), playlist.id));
                                    if (songDbs != null && songDbs.size() > 0) {
                                        // The song count comes from the rows actually stored, not
                                        // from the incoming list. The cover is built from the last
                                        // row's youtube id between two decoded strings.
                                        playlistEntity.setSongNumber(songDbs.size());
                                        if (songDbs.get(songDbs.size() - 1) != null && songDbs.get(songDbs.size() - 1).getYoutubeId() != null) {
                                            playlistEntity.setCover(StringResolver
                                                    .decode("", "") + songDbs
                                                    .get(songDbs.size() - 1).getYoutubeId() + StringResolver
                                                    .decode("", ""));
                                        }
                                    }
                                    // ConflictAlgorithm.Abort makes the update fail rather than
                                    // overwrite when a constraint conflict occurs.
                                    DbManager.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
                                }
                                ToastUtils.show(context, StringResolver.getInstance().getString(67));
                                callback.onComplete();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * RxJava 2 form of the io-then-main pattern that the rest of this class writes with RxJava 1.
     * The work subscribes on the io scheduler, and the subscriber is called on the Android main
     * thread.
     */
    public static <T> void subscribeOnMain(Flowable<T> observable, org.reactivestreams.Subscriber<T> subscriber) {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Points playingIndex at the queue entry matching item, stamps the current song and its first
     * history match with the current time, adds the current song to playlistHistory and posts a
     * RefreshEvent. Because the method is synchronized on the class, concurrent callers run one at
     * a time. Every exception is swallowed, so a null queue, or a queue song with a null youtube
     * id, simply ends the method.
     */
    public static synchronized void syncCurrentSong(final PlaylistItem item) {
        try {
            if (item != null) {
                if (!TextUtils.isEmpty(item.getId())) {
                    // The scan has no break, so with duplicate ids the last match wins: queue ids
                    // [a, b, a] and item a give playingIndex 2.
                    for (int j = 0; j < MusicRepository.playQueue.songs.size(); j++) {
                        if (MusicRepository.playQueue.songs.get(j).getYoutube_id().equals(item.getId())) {
                            MusicRepository.playQueue.playingIndex = j;
                        }
                    }
                }
            }
            // Runs even when item was null or had no id, so the history update uses whatever song
            // is current.
            if (MusicRepository.playQueue != null && MusicRepository.playQueue.getCurrentSong()
                    != null && MusicRepository.playlistHistory != null && MusicRepository
                    .playQueue.getCurrentSong() != null) {
                try {
                    if (MusicRepository.playQueue.getCurrentSong().youtube_id != null) {
                        if (MusicRepository.playQueue.getCurrentSong().youtube_id.length() > 0) {
                            Song song = MusicRepository.playQueue.getCurrentSong();
                            song.updatedAt = new Date();
                            for (int i = 0; i < MusicRepository.playlistHistory.songs.size(); i++) {
                                Song songHistory = MusicRepository.playlistHistory.songs.get(i);
                                // Only the first matching history entry is stamped. addSong is
                                // then called with the current song whether or not a match was
                                // found.
                                if (song.youtube_id.equals(songHistory.youtube_id)) {
                                    songHistory.updatedAt = new Date();
                                    break;
                                }
                            }
                            MusicRepository.playlistHistory.addSong(song);
                        }
                    }
                } catch (Exception e) {
                    System.out.println();
                }
                // Posted even when the history update threw, because that exception is caught
                // separately above.
                EventBus.getDefault().post(new RefreshEvent());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true only when a NoticeDialog was actually shown. The activity must be non-null and
     * not finishing, and SHOW_NOTICE_DIALOG must be true, which is the default when it is unset.
     */
    public static boolean showPremiumDialog(Activity activity) {
        if (activity == null) return false;
        if (activity.isFinishing()) return false;
        if (PrefsHelper.getBoolean(activity, AppConstants.SHOW_NOTICE_DIALOG, true)) {
            NoticeDialog dialog = new NoticeDialog(activity);
            dialog.show();
            return true;
        }
        return false;
    }


    /**
     * Skips a null or already hidden dialog. Unlike the share callbacks, it does not check whether
     * an Activity is finishing.
     */
    private static void dismissDialogSafely(LoadingDialog2 mProgressDialog) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Favorites or unfavorites a playlist: stored locally when logged out, otherwise sent to the server.
     */
    public static void favoriteOrUnfavoritePlaylist(Context context, boolean isFavorite, String
            playlistId, String createUser, String playlistTitle) {
        // Delegates with an empty astitle, which the logged-out unfavorite branch stores as the
        // channel id.
        favoriteOrUnfavoritePlaylist(context, isFavorite, playlistId, createUser, playlistTitle,
                "");
    }


    public static void favoriteOrUnfavoritePlaylist(final Context context, final boolean
            isFavorite, final String playlistId, final String createUser, final String
                                                            playlistTitle, final String astitle) {
        // Delegates with a null resultCallback, so no result is reported to the caller.
        favoriteOrUnfavoritePlaylist(context, isFavorite, playlistId, createUser, playlistTitle,
                astitle, null);
    }


    /**
     * Saves a red point for the playlist using the login flag, then branches. When logged out,
     * favoriting stores a PlaylistUrlBean (createUser goes into url) and reports through
     * resultCallback, while unfavoriting stores a ChannelPlaylistBean with astitle as the channel
     * id and never calls resultCallback. When logged in, MusicRepository.loadAlbum is called with
     * 7 for favorite and 8 for unfavorite. The reply status then picks the toast: 200 also posts
     * FAV_OR_UNFAV_PLAYLIST, 201 has its own message, and any other status gets the failure
     * message.
     */
    public static void favoriteOrUnfavoritePlaylist(final Context context, final boolean isFavorite,
                                                    String playlistId, String createUser,
                                                    String playlistTitle, String astitle,
                                                    final ResultCallback resultCallback) {
        boolean isLogin = App.prefs.getBoolean(AppConstants.IS_LOGIN, false);
        saveRedPoint(playlistId, playlistTitle, isLogin, true);
        if (!isLogin) {
            if (isFavorite) {
                PlaylistUrlBean playlistUrl = new PlaylistUrlBean();
                playlistUrl.setPlaylistId(playlistId);
                playlistUrl.setUrl(createUser);
                playlistUrl.setTitle(playlistTitle);
                DataManager.getInstance().insertYtbPlaylist(playlistUrl)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Subscriber<List<PlaylistUrlBean>>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava 1, onNext is delivered before onCompleted, so resultCallback
                        // gets true before this toast appears.
                        ToastUtils.show(context, StringResolver.getInstance().getString(166));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, e.getMessage());
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }

                    @Override
                    public void onNext(List<PlaylistUrlBean> playlistUrlBeans) {
                        if (resultCallback != null) {
                            resultCallback.onResult(true);
                        }
                    }
                });
            } else {
                ChannelPlaylistBean channelPlaylistBean = new ChannelPlaylistBean();
                channelPlaylistBean.setPlaylistId(playlistId);
                channelPlaylistBean.setUrl(createUser);
                channelPlaylistBean.setTitle(playlistTitle);
                channelPlaylistBean.setChannelId(astitle);
                DataManager.getInstance().insertFavChannel(channelPlaylistBean)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Subscriber<List<ChannelPlaylistBean>>() {
                    @Override
                    public void onCompleted() {
                        ToastUtils.show(context, StringResolver.getInstance().getString(373));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<ChannelPlaylistBean> channelPlaylistBeans) {

                    }
                });
            }
        } else {
            MusicRepository.loadAlbum(playlistId, createUser, playlistTitle, isFavorite ? 7 : 8, new
                    ApiCallback<StatusResponse>() {
                        @Override
                        public void onFailure(Call<StatusResponse> call, Throwable t) {
                            // super runs first so ApiCallback's own handling still happens. A
                            // network failure shows the same message as a status other than 200 or
                            // 201.
                            super.onFailure(call, t);
                            if (isFavorite) {
                                ToastUtils.show(context, StringResolver.getInstance().getString
                                        (180));
                            } else {
                                ToastUtils.show(context, StringResolver.getInstance().getString
                                        (332));
                            }
                        }

                        @Override
                        public void onResponse(Call<StatusResponse> call , Response<StatusResponse> response) {
                            super.onResponse(call , response);
                            // An HTTP error or a null body shows no toast and posts nothing.
                            if (response.isSuccessful()) {
                                StatusResponse statusResponse = response.body();
                                if (statusResponse != null) {
                                    if (statusResponse.getStatus() == 200) {
                                        EventBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                                        if (isFavorite) {
                                            ToastUtils.show(context, StringResolver.getInstance().getString
                                                    (166));
                                        } else {
                                            ToastUtils.show(context, StringResolver.getInstance().getString
                                                    (373));
                                        }
                                    } else if (statusResponse.getStatus() == 201) {
                                        if (isFavorite) {
                                            ToastUtils.show(context, StringResolver.getInstance().getString
                                                    (76));
                                        } else {
                                            ToastUtils.show(context, StringResolver.getInstance().getString
                                                    (493));
                                        }
                                    } else {
                                        if (isFavorite) {
                                            ToastUtils.show(context, StringResolver.getInstance().getString
                                                    (180));
                                        } else {
                                            ToastUtils.show(context, StringResolver.getInstance().getString
                                                    (332));
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Sends title and content as one EXTRA_TEXT, separated by a newline, through a system chooser.
     * The MIME type and the chooser title both come from StringResolver.decode.
     */
    public static void sharePlainText(Context activity, String title, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content);
        intent.setType(StringResolver.decode("", ""));
        activity.startActivity(Intent.createChooser(intent, StringResolver.decode("", "")));
    }


    public static String getStoredToken() {
        // Returns an empty string when no token is stored. The cast expects PrefsUtil to return
        // the stored value as a String.
        return (String) PrefsUtil.getValue(App.getApp().getApplicationContext(), AppConstants.STORED_TOKEN, "");
    }

    /**
     * Rebuilds a form request body as name=value pairs joined by "&", using the names and values
     * exactly as already encoded: fields a=1 and b=2 give "a=1&b=2". A body that is missing or is
     * not a FormBody gives "".
     */
    public static String formBodyToString(Call call) {
        StringBuffer sb = new StringBuffer();
        RequestBody requestBody = call.request().body();
        if (requestBody instanceof FormBody) {
            FormBody body = (FormBody) requestBody;
            for (int i = 0; i < body.size(); i++) {
                if (i != 0) {
                    sb.append("&");
                }
                sb.append(body.encodedName(i) + "=" + body.encodedValue(i));
            }
        }
        return sb.toString();
    }

    /** Whether the stored subscription state says the user is a premium (VIP) member; unpaid by default. */
    public static boolean isPremium() {
        return (Boolean) PrefsUtil.get(App.getApp().getApplicationContext(), AppConstants.KEY_VIP, false);
    }

    /** Whether the stored purchase state says the user has subscribed; unpaid by default. */
    public static boolean isSubscribed() {
        return PrefsHelper.getBoolean(App.getApp().getApplicationContext(), AppConstants.KEY_PURCHASED, false);
    }

    /**
     * Rebuilds the ad-config state kept in StoragePaths from the server reply; all of this work is
     * in onFailure, and onSuccess does nothing. playlistItems is cleared and refilled,
     * selectedSong is reset and then set from the first data_5 entry, and promptText and the
     * COUNT_LIMIT flags are set from the unlock state or the count fields. A final item of type
     * "-100" carrying promptText is appended, and an EventBus post then notifies listeners.
     */
    public static void loadAdConfig(final Context context) {
        ApiRequests.postNoParamsSix(new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
            }

            @Override
            public void onFailure(int statusCode, String content) {
                // Clearing first makes each call replace the previous items instead of adding to
                // them.
                StoragePaths.playlistItems.clear();
                StoragePaths.selectedSong = new AdConfigBean.DataBean5();

                AdConfigBean bean = JsonParser.fromJson(content, AdConfigBean.class);
                // bean and data_5 are used without null checks, so the body must parse and contain
                // a data_5 list. With an empty list, selectedSong stays the new empty DataBean5.
                if (bean.getData_5().size() != 0 && bean.getData_5().get(0) != null) {
                    StoragePaths.selectedSong = bean.getData_5().get(0);
                }

                // Unlocked features override the counts: message 716 is used, the limit is marked
                // reached and the notified flag is reset.
                if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                    promptText = StringResolver.getInstance().getString(716);
                    PrefsHelper.putBoolean(context, AppConstants.COUNT_LIMIT_REACHED, true);
                    PrefsHelper.putBoolean(context, AppConstants.COUNT_LIMIT_NOTIFIED, false);
                } else {
                    if (bean.getData() != null) {
                        int baseCnt = bean.getData().getCnts();
                        int cnt = bean.getData().getCur_cnts();
                        // With cnts 5: cur 5 or more gives message 715 and marks the limit
                        // reached, leaving NOTIFIED as it was. Cur 0 gives 714 and clears only the
                        // reached flag. Cur 3 gives 714 and clears both flags. When data is null,
                        // promptText keeps its value from the previous call.
                        if (cnt >= baseCnt) {
                            promptText = StringResolver.getInstance().getString(715);
                            PrefsHelper.putBoolean(context, AppConstants.COUNT_LIMIT_REACHED, true);
                        } else if (cnt == 0) {
                            PrefsHelper.putBoolean(context, AppConstants.COUNT_LIMIT_REACHED, false);
                            promptText = StringResolver.getInstance().getString(714);
                        } else {
                            promptText = StringResolver.getInstance().getString(714);
                            PrefsHelper.putBoolean(context, AppConstants.COUNT_LIMIT_REACHED, false);
                            PrefsHelper.putBoolean(context, AppConstants.COUNT_LIMIT_NOTIFIED, false);
                        }
                    }
                }
                if (bean.getData_2() != null) {
                    // Only when features are unlocked but the user is not ad-free, the first type
                    // "10" item with a non-empty text15 has its text replaced by text15.
                    if (AdBrandManager.getInstance().hasUnlockedFeatures() && !AdBrandManager
                            .getInstance().isAdFree()) {
                        for (int i = 0; i < bean.getData_2().size(); i++) {
                            if (TextUtils.equals(bean.getData_2().get(i).getType(), "10") &&
                                    !TextUtils.isEmpty(bean.getData_2().get(i).text15)) {
                                bean.getData_2().get(i).setText(bean.getData_2().get(i)
                                        .text15);
                                break;
                            }
                        }
                    }
                    StoragePaths.playlistItems.addAll(bean.getData_2());
                }
                // This entry is appended last in every call, after any server items, with an empty
                // color and type "-100".
                AdConfigBean.DataBean2 dataBean2 = new AdConfigBean.DataBean2();
                dataBean2.setText(promptText);
                dataBean2.setColor("");
                dataBean2.setType("-100");
                StoragePaths.playlistItems.add(dataBean2);
                EventBus.getDefault().post(StringResolver.decode("", ""));
            }
        });

    }


    /**
     * Builds one DownloadBean per song and hands the whole batch to VideoDownloadManager. type is
     * appended to the youtube id, so one song queued in two formats gets two distinct ids. Two
     * decoded type values select format 0 as audio or format 3 as video, and for any other type
     * those fields are not set here. Songs without a youtube id get no id and no audio flag but
     * are still queued.
     */
    public static void downloadSongs(Context activity, List<Song> songs, String type) {
        List<DownloadBean> mVideoInfos = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            Song bean = songs.get(i);

            DownloadBean videoInfo = new DownloadBean();


            if (bean.youtube_id != null && bean.youtube_id.length() > 0) {
                videoInfo.setAudio(true);
                videoInfo.setYoutubeId(bean.youtube_id + type);
            }
            videoInfo.setFileName(bean.song_name);
            videoInfo.setIsfree(false);
            videoInfo.setVideofrom(0);
            if (type.equals(StringResolver.decode("", ""))) {
                videoInfo.videoFormat = 0;
                videoInfo.isAudio = true;
            } else if (type.equals(StringResolver.decode("", ""))) {
                videoInfo.videoFormat = 3;
                videoInfo.isAudio = false;
            }
            mVideoInfos.add(videoInfo);
        }
        VideoDownloadManager.getInstance().addVideos(mVideoInfos, activity);

    }

    public static boolean isFeatureEnabled() {

        // False unless FEATURE_ENABLED was stored as true. shareSongInternal uses it to choose
        // between the server's appm link and a locally built one.
        return PrefsHelper.getBoolean(App.getApp().getApplicationContext(), ParamKeys
                .FEATURE_ENABLED, false);
    }

    /**
     * Loads the home section statuses and scans for the first entry whose page string equals
     * type.getType() written as a number. A failure is left to ApiCallback's own onFailure.
     */
    public static void refreshPlaylistStatus(final PlaylistType type) {
        MusicRepository.loadHomeSection(new ApiCallback<PageStatusBean>() {
            @Override
            public void onFailure(Call<PageStatusBean> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<PageStatusBean> call , Response<PageStatusBean> response) {
                super.onResponse(call , response);
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null &&
                            response.body().getData().size() > 0) {
                        List<PageStatusBean.DataBean> list = response.body().getData();
                        int templateId = type.getType();
                        for (int j = 0; j < list.size(); j++) {
                            // Every entry checked must have a non-null page.
                            if (list.get(j).getPage().equals(String.valueOf(templateId))) {
                                list.get(j).getStatus();
                                break;
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * The trial ends at the stored start time plus the stored duration converted by
     * DateFormatter.toMillis, and the result is also written to TRIAL_ACTIVE. For example, a start
     * of 1,000,000 ms and a converted duration of 500,000 ms end at 1,500,000. A current time
     * equal to the end already counts as expired because the check is >=.
     */
    public static boolean isTrialActive() {
        long activeTime = PrefsHelper.getLong(App.getApp().getApplicationContext(),
                ParamKeys.TRIAL_START_TIME, 0L);
        int duration = PrefsHelper.getInt(App.getApp().getApplicationContext(),
                ParamKeys.TRIAL_DURATION, 0);
        long durationTime = DateFormatter.toMillis(duration);

        long endTime = activeTime + durationTime;

        long currTime = System.currentTimeMillis();

        if (currTime >= endTime) {
            PrefsHelper.putBoolean(App.getApp().getApplicationContext(), ParamKeys
                    .TRIAL_ACTIVE, false);
            return false;
        } else {
            PrefsHelper.putBoolean(App.getApp().getApplicationContext(), ParamKeys
                    .TRIAL_ACTIVE, true);
            return true;
        }
    }


    /**
     * Shows a LoadingDialog, posts identifier and content, and shares only from the onFailure
     * reply; onSuccess just closes the dialog. Two shareType values pick the tt or the m text and
     * link, and in both "xxx" is replaced by content and the uri is attached as EXTRA_STREAM. Any
     * other shareType shares nothing.
     */
    private static void shareWithStreamInternal(final Context context, final String shareType, final String identifier, final String content, final Uri uri,
                                                final int sourceType) {
        final LoadingDialog mProgressDialog = new LoadingDialog(context);
        mProgressDialog.show();
        ApiRequests.postStringPairSetting(identifier, content, new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // For an Activity, the dialog is dismissed only if the Activity is not
                    // finishing. Other contexts dismiss it whenever it is showing. Exceptions are
                    // swallowed.
                    if (context instanceof Activity) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()
                                && !((Activity) context).isFinishing()) {
                            mProgressDialog.dismiss();
                        }
                    } else {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                try {
                    if (context instanceof Activity) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()
                                && !((Activity) context).isFinishing()) {
                            mProgressDialog.dismiss();
                        }
                    } else {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
                // The reply must parse, because serverResponse is used without a null check.
                ShareConfigBean serverResponse = JsonParser.fromJson(response, ShareConfigBean.class);
                if (serverResponse.getData() != null) {
                    ShareConfigBean.DataBean shareDetail = serverResponse.getData();
                    if (shareDetail != null) {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        if (shareType.equals(StringResolver.decode("", ""))) {
                            String text = shareDetail.getTttext();
                            String url = shareDetail.getTtlink();
                            String share = text.replace("xxx", content);
                            intent.setType(StringResolver.decode("", ""));
                            intent.putExtra(Intent.EXTRA_TEXT, share + "\n" + url);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            context.startActivity(Intent.createChooser(intent, StringResolver.getInstance().getString(331)));
                        } else if (shareType.equals(StringResolver.decode("", ""))) {
                            String text = shareDetail.getMtext();
                            String url = shareDetail.getMlink();
                            String share = text.replace("xxx", content);
                            intent.setType(StringResolver.decode("", ""));
                            intent.putExtra(Intent.EXTRA_TEXT, share + "\n" + url);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);

                            // An Activity context uses startActivityForResult with request code
                            // 1001, so that Activity receives the chooser's result. Other contexts
                            // fall back to startActivity.
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(Intent.createChooser
                                                (intent, StringResolver.getInstance().getString(331)),
                                        1001);
                            } else {
                                context.startActivity(Intent.createChooser(intent, StringResolver
                                        .getInstance().getString(331)));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts identifier and content, then shares. onSuccess shares content plus a link made of a
     * decoded prefix and the package name. onFailure requires data and status "200", then picks a
     * template by shareType: app, tt, m, topic, or the song template as the fallback. The song
     * fallback can also attach the file at drawableResFilePath.
     */
    private static void shareSongInternal(final Context context, final String shareType, final
    String identifier, final int sourceType, final String
            drawableResFilePath, final String content) {
        final LoadingDialog mProgressDialog = new LoadingDialog(context);
        mProgressDialog.show();
        ApiRequests.postStringPairSetting(identifier, content, new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Dismissal and the share sit in one try, so a failure while starting the chooser
                // is swallowed.
                try {
                    if (context instanceof Activity) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()
                                && !((Activity) context).isFinishing()) {
                            mProgressDialog.dismiss();
                        }
                    } else {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                    final String playLink = StringResolver.decode("", "") + context
                            .getPackageName();
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, content + "\n" + playLink);
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(Intent.createChooser(intent,
                                StringResolver.getInstance().getString(331)), 1001);
                    } else {
                        context.startActivity(Intent.createChooser(intent, StringResolver
                                .getInstance().getString(331)));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                ShareConfigBean serverResponse = JsonParser.fromJson(response, ShareConfigBean.class);
                // The dialog is dismissed only when the reply has data, under the same Activity
                // rules as the other share methods.
                if (serverResponse.getData() != null) {
                    try {
                        if (context instanceof Activity) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()
                                    && !((Activity) context).isFinishing()) {
                                mProgressDialog.dismiss();
                            }
                        } else {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Status is compared as the string "200" and must be non-null. Other statuses
                    // share nothing.
                    if (serverResponse.getData() != null && serverResponse.getStatus().equals("200")) {

                        ShareConfigBean.DataBean shareDetail = serverResponse.getData();
                        if (shareDetail != null) {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            if (shareType.equals(StringResolver.decode("", ""))) {
                                String url;
                                String text;
                                // With the feature off, the link is built locally from the package
                                // name and the text is empty. With it on, both come from the
                                // server's appm fields.
                                if (!isFeatureEnabled()) {
                                    url = StringResolver.decode("", "") + context
                                            .getPackageName();
                                    text = "";
                                } else {
                                    url = shareDetail.getAppm_link();
                                    text = shareDetail.getAppm_text();
                                }
                                EventReporter.reportIntStringInt(sourceType, StringResolver
                                        .decode("", ""), 1);
                                String share = text + "\n" + url;
                                intent.setType(StringResolver.decode("", ""));

                                intent.putExtra(Intent.EXTRA_TEXT, share);
                                context.startActivity(Intent.createChooser(intent, StringResolver
                                        .getInstance().getString(331)));
                            } else if (shareType.equals(StringResolver.decode("", ""))) {
                                String text = shareDetail.getTttext();
                                String url = shareDetail.getTtlink();
                                String share = text.replace("xxx", content);
                                intent.setType(StringResolver.decode("", ""));
                                intent.putExtra(Intent.EXTRA_TEXT, share + "\n" + url);
                                context.startActivity(Intent.createChooser(intent, StringResolver
                                        .getInstance().getString(331)));
                            } else if (shareType.equals(StringResolver.decode("", ""))) {
                                String text = shareDetail.getMtext();
                                String url = shareDetail.getMlink();
                                String share = text.replace("xxx", content);
                                intent.setType(StringResolver.decode("", ""));
                                intent.putExtra(Intent.EXTRA_TEXT, share + "\n" + url);
                                if (context instanceof Activity) {
                                    ((Activity) context).startActivityForResult(Intent
                                            .createChooser(intent, StringResolver.getInstance()
                                                    .getString(331)), 1001);
                                } else {
                                    context.startActivity(Intent.createChooser(intent,
                                            StringResolver.getInstance().getString(331)));
                                }
                            } else if (shareType.equals(StringResolver.decode("", ""))) {
                                String text = shareDetail.getTopic_text();
                                String url = shareDetail.getTopic_link();

                                // content is split on "@" and needs at least one, because strs[1]
                                // is read. "Artist@Title" gives strs[0] "Artist" and strs[1]
                                // "Title".
                                String strs[] = content.split("@");
                                text = text.replace("", strs[0]);
                                text = text.replace("", strs[1]);
                                String share = text;
                                intent.setType(StringResolver.decode("", ""));
                                intent.putExtra(Intent.EXTRA_TEXT, share + "\n" + url);
                                if (context instanceof Activity) {
                                    ((Activity) context).startActivityForResult(Intent
                                            .createChooser(intent, StringResolver.getInstance()
                                                    .getString(331)), 1001);
                                } else {
                                    context.startActivity(Intent.createChooser(intent,
                                            StringResolver.getInstance().getString(331)));
                                }
                            } else {
                                String url = shareDetail.getSong_link();
                                String text = shareDetail.getSong_text();
                                String share = text.replace("xxx", content) + "\n" + url;
                                intent.setType(StringResolver.decode("", ""));
                                intent.putExtra(StringResolver.decode("", ""), true);
                                if (!TextUtils.isEmpty(drawableResFilePath)) {
                                    File file = new File(drawableResFilePath);

                                    if (file.exists() && file.isFile()) {
                                        String temp = FileUtils.getDisplayName(drawableResFilePath) +
                                                "\n" + share;
                                        share = temp;
                                        intent.setType("*/*");
                                        intent.putExtra(Intent.EXTRA_STREAM, UriHelper.getUriForFile
                                                (context, file));
                                    }
                                }
                                intent.putExtra(Intent.EXTRA_TEXT, share);
                                context.startActivity(Intent.createChooser(intent, StringResolver
                                        .getInstance().getString(331)));
                                EventReporter.noopIntStringInt(sourceType, StringResolver
                                        .decode("", ""), 3);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores a RedPointBean for the playlist, with isRead saved as hasPoint, and notifies on the
     * main thread. onNext posts "RX_RED_POINT" followed by the saved bean. onCompleted posts
     * "RX_RED_POINT" again and sends a ConnectivityReceiver.ACTION broadcast. Errors are ignored.
     */
    public static void saveRedPoint(String playlistId, String playlistName, boolean isNetWork,
                                    boolean isRead) {
        RedPointBean playlist = new RedPointBean();
        playlist.setHasPoint(isRead);
        playlist.setPlaylistId(playlistId);
        playlist.setPointName(playlistName);
        playlist.setNet(isNetWork);
        DataManager.getInstance().saveRedPoint(playlist)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<RedPointBean>() {
            @Override
            public void onCompleted() {
                EventBus.getDefault().post("RX_RED_POINT");
                App.getApp().sendBroadcast(new Intent(ConnectivityReceiver.ACTION));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RedPointBean status) {
                EventBus.getDefault().post("RX_RED_POINT");
                EventBus.getDefault().post(status);
            }
        });

    }

    /**
     * Sends songs through the favorite-playlist route. Song names are sanitised in place first,
     * and errors from that are ignored. Logged-in users go to PlaylistSyncPresenter with 1 on the
     * main thread, and callback is not used. Logged-out users get a new Playlist holding the
     * songs, passed to DataManager.setPlaylistFavorite, whose result is posted as a
     * PlaylistChangedEvent before onComplete. A null or empty list does nothing.
     */
    public static void addSongsToPlaylist(final Context context, final List<Song> songs, final ActionCallback callback) {
        if (songs != null && songs.size() != 0) {
            try {
                for (int i = 0; i < songs.size(); i++) {
                    Song song = songs.get(i);
                    song.song_name = FileUtils.sanitize(song.song_name);
                }
            } catch (Exception e) {
            }
            if (UserSyncHelper.isLoggedIn()) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        PlaylistSyncPresenter.addSongsToPlaylist(context, 1, songs);
                    }
                });
            } else {
                Playlist standPlaylist = new Playlist();
                standPlaylist.addSong(songs, 0);
                DataManager.getInstance().setPlaylistFavorite(standPlaylist, true)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError3();
                    }

                    @Override
                    public void onNext(Playlist status) {
                        EventBus.getDefault().post(new PlaylistChangedEvent(status));
                        ActionHelper.send(CommonConstants.PLAYLIST_CHANGED);
                        ToastUtils.show(context, StringResolver.getInstance().getString(147));
                        callback.onComplete();
                    }
                });
            }
        }
    }

    /**
     * Inserts a PlaylistEntity with the playlist's name and song count and an empty cover. It then
     * writes the generated id back into playlist.id as a string and posts a PlaylistCreatedEvent.
     * Insert errors are ignored.
     */
    public static void createPlaylist(final int type, final Context context, final Playlist playlist) {
        PlaylistEntity playlistEntity = new PlaylistEntity();
        playlistEntity.setName(playlist.name);
        playlistEntity.setSongNumber(playlist.numOfSongs);
        playlistEntity.setCover("");
        DataManager.getInstance().insertAndQueryGenre(playlistEntity).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlaylistEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PlaylistEntity playlistEntitys) {
                playlist.id = String.valueOf(playlistEntitys.getId());
                EventBus.getDefault().post(new PlaylistCreatedEvent(playlist));
                int firstFlag = type;
                if (firstFlag == 0) {
                    firstFlag++;
                    if (firstFlag % 2 == 0) {
                        refreshPlaylistStatus(PlaylistType.CREATE_PLAYLISTS);
                    }
                }
            }
        });
    }

    /**
     * Local counterpart of createPlaylistAndAdd. It inserts the entity, copies the generated id
     * into playlist.id, posts a PlaylistCreatedEvent, calls callback.onSuccess and then adds the
     * songs through addSongsAndSync. An insert error calls callback.onFailure instead and adds no
     * songs.
     */
    public static void createPlaylistAndSync(final List<Song> songs, final Context context, final
    Playlist playlist, final ActionCallback callback) {
        PlaylistEntity playlistEntity = new PlaylistEntity();
        playlistEntity.setName(playlist.name);
        playlistEntity.setSongNumber(playlist.numOfSongs);
        playlistEntity.setCover("");
        DataManager.getInstance().insertAndQueryGenre(playlistEntity).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlaylistEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {

                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure();
            }

            @Override
            public void onNext(PlaylistEntity playlistEntities) {
                // playlist.id must be set before addSongsAndSync, because syncPlaylistSongs
                // deletes and inserts PlaylistSong rows keyed by it.
                playlist.id = String.valueOf(playlistEntities.getId());
                EventBus.getDefault().post(new PlaylistCreatedEvent(playlist));
                int firstFlag = songs.size();
                if (firstFlag == 0 && (firstFlag + 1) % 2 == 0) {
                    refreshPlaylistStatus(PlaylistType.CREATE_PLAYLISTS);
                }
                callback.onSuccess();
                addSongsAndSync(playlist, context, songs, callback);
            }
        });
    }

    /**
     * Does nothing when no access token is stored. Otherwise it builds the request through NetApi
     * and subscribes through subscribeOnMain. Each string is prefixed with "", so a null argument
     * is sent as the text "null". The callbacks ignore every result.
     */
    public static void sendPlaylistRequest(int type, String notificationSmallIconUrl, String
            placeholderText, String channelId, String
                                                   backgroundColor) {
        String token = PrefsHelper.getString(App.getApp().getApplicationContext(), AppConstants
                .ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        subscribeOnMain(NetApi.buildPlaylistRequest
                (type, token, "" + placeholderText, "" + notificationSmallIconUrl,
                        "" + channelId, "" + backgroundColor), new NetCallback<ReportResponse>() {
            @Override
            public void onFailure(String errMsg) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ReportResponse bean) {

            }
        });
    }

    /**
     * Logged-in users hand the songs to PlaylistSyncPresenter.addSongsToAlbumPlaylist, which is
     * not given callback. Logged-out users add the songs to playlist on a background thread and
     * then run syncPlaylistSongs, whose Rx chain reports to callback.
     */
    public static void addSongsAndSync(final Playlist playlist, final Context context, final List<Song> songs, final ActionCallback callback) {
        if (UserSyncHelper.isLoggedIn()) {
            PlaylistSyncPresenter.addSongsToAlbumPlaylist(context, playlist, songs);
        } else {
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    playlist.addSong(songs, 0);
                    syncPlaylistSongs(context, playlist, callback);
                }
            });
        }
    }

    /**
     * Shared across calls. loadAdConfig overwrites it and appends it as the final item. When
     * features are locked and the reply has no data, the previous value is reused.
     */
    public static String promptText = "";
    ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * favoriteOrUnfavoritePlaylist calls it only in the logged-out favorite branch: true once the
     * insert emits, false on error.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * Receives the text and link a share method settled on. Every call site first checks that the
     * callback is non-null.
     */
    public static interface ShareLinkCallback {
        void onLink(String shareText, String shareLink);
    }

    /**
     * Outcome hooks for creating a playlist and adding songs. onSuccess follows a created
     * playlist. onComplete follows a successful song write, and onError3 a failed one. onFailure
     * follows a failed creation and is also called from PlaylistCreateAndAddCallback.onSuccess.
     */
    public static interface ActionCallback {
        void onFailure();

        void onError3();

        void onComplete();

        void onSuccess();
    }
}
