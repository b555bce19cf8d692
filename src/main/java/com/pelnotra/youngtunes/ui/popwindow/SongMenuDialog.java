/*
 * Shows a bottom-anchored action menu for one Song and carries out the chosen action. Construction
 * inflates the layout, lets loadSongFromData swap in a song from songListResponse when one is
 * present, builds the menu items and binds click handling by position. Position 0 always exists
 * and calls shareContent. Positions 1 and 2 appear only when either preference flag is set: one
 * inserts the song after the current track in MusicRepository.playQueue, or starts a one-song
 * playlist when the queue is empty, and the other opens a playlist chooser. Clicks read the
 * listener, sourceInfo, sourceType and sourceName at click time, so their setters may be called
 * after construction.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.MenuItemBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.SourceInfoBean;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.adapter.IconTextAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DeviceUtil;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.PermissionUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class SongMenuDialog extends Dialog {
    private static final int DEFAULT_ROWS = 67;
    /**
     * Read only by loadSongFromData; when it holds a song at songIndex, that song replaces the one
     * passed to the constructor.
     */
    private PlaylistResponse songListResponse;
    Song song;
    Song nextSong;
    List<Song> songs;
    private int songIndex;
    ListView listView;
    private Activity activity;
    TextView titleView;
    private SongMenuListener listener;
    private IconTextAdapter menuAdapter;
    ArrayList<MenuItemBean> menuItems;
    private SourceInfoBean sourceInfo;
    private PopupWindow popupWindow;
    CallbackManager callbackManager;
    private int sourceType = 0;
    /**
     * Keys the AppCache session that position 1 closes and position 2 commits, and is passed to
     * UIHelper.share.
     */
    private String sourceName = "";
    /**
     * A value of 105 suppresses the volume event in position 2; it is also passed to playPlaylist
     * for the new-playlist path.
     */
    private final int queueMode;
    /**
     * Passed unchanged to SongListUtil.shareContent by position 0.
     */
    private final int playMode;

    public SongMenuDialog(Activity activity, CallbackManager callbackManager,
                          Song song, int queueMode, int playMode) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.song = song;
        this.callbackManager = callbackManager;
        this.queueMode = queueMode;
        this.playMode = playMode;
        setupWindow();
    }

    private void setupWindow() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.itemrearrangesht, null, false);
        // Window features must be requested before setContentView; Android throws otherwise.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.fl_aRE6);
        listView = view.findViewById(R.id.sa_aLC7);
        loadSongFromData();
    }

    /**
     * Acts only when the song has a non-empty id and PlayerService2 is already running; otherwise
     * nothing happens. It wraps the song in a one-song PlayQueue, stores it in AppCache under
     * PLAY_QUEUE and passes it to the service.
     */
    private void playInService(Song song) {
        if (song != null && !TextUtils.isEmpty(song.getYoutube_id())) {
            if (ServiceUtil.isServiceRunning(activity, PlayerService2.class.getName())) {
                Playlist playlist = new Playlist(song);
                PlayQueue playQueue = PlaylistFactory.buildSongPlaylist(playlist);
                AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE, playQueue);
                UIHelper.startMusicService(activity, playQueue);
            }
        }
    }

    private void loadSongFromData() {
        if (songListResponse != null && songListResponse.getData() != null) {
            // The bounds check is size > songIndex. For example, with 3 songs and songIndex 2,
            // song becomes the last entry and nextSong is left unchanged, because 3 > 3 is false.
            if (songListResponse.getData().getSongs_info() != null && songListResponse.getData().getSongs_info().size() > songIndex) {
                songs = songListResponse.getData().getSongs_info();
                song = songs.get(songIndex);
                if (songs.size() > songIndex + 1) nextSong = songs.get(songIndex + 1);
            }
        }
        loadMenuItems();
    }

    private void loadMenuItems() {
        // With no song the title keeps the layout's own text.
        if (song != null) {
            String title = TextFormatter.format(StringResolver.getInstance().getString(587), song.getSong_name());
            titleView.setText(title);
        }
        // Only an initial capacity; the list holds one or three items depending on the flags
        // below.
        int count = 5;
        menuItems = new ArrayList<MenuItemBean>(count);
        MenuItemBean bean = new MenuItemBean();
        bean.setResId(R.drawable.sideproducevod);
        bean.setText(StringResolver.getInstance().getString(408));
        menuItems.add(bean);
        // Either flag, each defaulting to false, adds both extra items, so positions 1 and 2 exist
        // together or not at all.
        if (PrefsHelper.getBoolean(activity, AppConstants.PREF_FEATURE_ENABLED, false) || (boolean) PrefsUtil.get(activity, AppConstants.PREF_FEATURE_UNLOCKED, false)) {
            MenuItemBean lFive = new MenuItemBean();
            lFive.setResId(R.drawable.trimproducevod);
            lFive.setText(StringResolver.getInstance().getString(476));
            menuItems.add(lFive);

            MenuItemBean lSix = new MenuItemBean();
            lSix.setResId(R.drawable.lookrequireprg);
            lSix.setText(StringResolver.getInstance().getString(159));
            menuItems.add(lSix);
        }

        PrefsHelper.getBoolean(activity, AppConstants.PREF_FEATURE_ENABLED, false);
        ((Boolean) PrefsUtil.get(activity, AppConstants.PREF_FEATURE_UNLOCKED, false)).booleanValue();
        initMenu();
    }

    private void initMenu() {
        menuAdapter = new IconTextAdapter(activity, menuItems);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes menuItems, so the cases follow the order in which loadMenuItems
                // added entries.
                switch (position) {
                    case 0: {
                        if (sourceInfo != null) {
                            if (sourceInfo.isFromHome) {
                                EventReporter.reportFlagged(43, "", "", false, sourceInfo.youtubeId);
                            }
                        }
                        // listener is called without a null check here and in case 1, so
                        // setListener must run before these items are clicked.
                        listener.onPlayNow();
                        SongListUtil.shareContent(activity, StringResolver.decodeString("", ""), song.getYoutube_id(), playMode, song.getSong_name());
                        break;
                    }
                    case 1: {
                        if (sourceInfo != null) {
                            if (sourceInfo.isFromHome) {
                                EventReporter.reportFlagged(44, "", "", false, sourceInfo.youtubeId);
                            }
                        }
                        listener.onPlayNext();
                        // The session for sourceName is closed before the queue changes; case 2
                        // commits it instead.
                        AppCache.getInstance().getOrCreateSession(sourceName).close();
                        Playlist queue = MusicRepository.playQueue;
                        List<Song> songs;
                        if (queue != null && (songs = queue.songs) != null && songs.size() > 0) {
                            // The insert slot is right after the playing track. With playingIndex
                            // 4 in 6 songs the song goes to index 5; with playingIndex 5,
                            // nextIndex 6 equals the size and is still accepted, so the song is
                            // appended.
                            int nextIndex = queue.playingIndex + 1;
                            List<Song> qSongs = MusicRepository.playQueue.songs;
                            boolean isPlayingIndexValid = qSongs != null
                                    && nextIndex >= 0 && nextIndex <= qSongs.size();
                            if (isPlayingIndexValid) {
                                MusicRepository.playQueue.addSong(song, nextIndex);
                                playInService(song);
                                ToastUtils.showToast(activity, StringResolver.getInstance().getString(681));
                            } else {
                                ToastUtils.showToast(activity, StringResolver.getInstance().getString(211));
                                // Returning here skips dismiss, so the menu stays open after the
                                // failure toast.
                                return;
                            }
                        } else {
                            // With no usable queue, a new Song is built from the name and id, with
                            // the name filling three fields, and played as a fresh playlist with
                            // index -2.
                            String songUrl = song.getYoutube_id();
                            String songName = song.getSong_name();
                            Song fakedSong = new Song(songName, songName, "", songName, songUrl);
                            Playlist fakedPlaylist = new Playlist(fakedSong);
                            fakedPlaylist.prepare();
                            ToastUtils.showToast(activity, StringResolver.getInstance().getString(681));
                            UIHelper.playPlaylist(activity, fakedPlaylist, -2, queueMode, 1, null);
                        }
                        dismiss();
                        break;
                    }
                    case 2: {
                        if (sourceInfo != null) {
                            if (sourceInfo.isFromHome) {
                                EventReporter.reportFlagged(45, "", "", false, sourceInfo.youtubeId);
                            }
                        }

                        // The first argument is 2 for a logged-in user and 1 otherwise.
                        if (queueMode != 105) {
                            if (UserSyncHelper.isLoggedIn()) {
                                EventReporter.logVolumeEvent(2, 11);
                            } else {
                                EventReporter.logVolumeEvent(1, 11);
                            }
                        }
                        if (listener != null) {
                            listener.onAddToPlaylist();
                        }
                        AppCache.getInstance().getOrCreateSession(sourceName).commit();
                        openPlaylistChooser();
                        dismiss();
                        break;
                    }
                    case 3: {
                        // The callback runs after the permission result and reads song at that
                        // moment. The dialog is dismissed at once, without waiting for it.
                        PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionResultCallback() {
                            @Override
                            public void onPermissionResult(int requestCode) {
                                if (song != null) {
                                    PrefsHelper.putString(App.getAppContext(), AppConstants.PREF_LAST_ACTION, "");
                                    UIHelper.share(activity,
                                            song.getYoutube_id(),
                                            song.getSong_name(),
                                            callbackManager,
                                            sourceType,
                                            sourceName);
                                }
                            }
                        });
                        dismiss();
                        break;
                    }
                    case 4: {
                        PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionResultCallback() {
                            @Override
                            public void onPermissionResult(int requestCode) {
                                if (song != null) {
                                    PrefsHelper.putString(App.getAppContext(), AppConstants.PREF_LAST_ACTION, "");
                                    // Format 3 is the branch in buildVideoBean that produces a
                                    // non-audio bean.
                                    playVideo(3);
                                }
                            }
                        });
                        dismiss();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Returns null when the song has no id. Format 0 marks the bean as audio, and format 3 marks
     * it as video and rewrites part of the title. Any other format leaves the suffix empty and the
     * audio flag at its default. The stored id is the song id followed by the chosen suffix, and a
     * null title becomes an empty file name.
     */
    private DownloadBean buildVideoBean(int format) {
        DownloadBean bean = new DownloadBean();
        String title = song.getSong_name();
        if (song.getYoutube_id() != null) {
            String uri = "";
            if (format == 0) {
                uri = StringResolver.decodeString("", "");
                bean.setAudio(true);
            } else if (format == 3) {
                uri = StringResolver.decodeString("", "");
                bean.setAudio(false);
                if (title.contains(StringResolver.decodeString("", ""))) {
                    title = title.replace(StringResolver.decodeString("", ""),
                            StringResolver.decodeString("", ""));
                }
            }
            String id = song.getYoutube_id() + uri;
            bean.setYoutubeId(id);
            if (title != null) bean.setFileName(title);
            else {
                bean.setFileName("");
            }
            bean.setIsfree(false);
            bean.setVideofrom(0);
            bean.videoFormat = format;
        } else return null;
        return bean;
    }

    /**
     * On tablets, AddToPlaylistDialog2 receives a one-song list and reports nothing back. On
     * phones, AddToPlaylistDialog's result dismisses this menu and forwards refreshPage to
     * onDismissed.
     */
    private void openPlaylistChooser() {
        if (DisplayUtils.isTablet(activity)) {
            ArrayList<Song> selectedSongList = new ArrayList<>();
            selectedSongList.add(song);
            AddToPlaylistDialog2 addToPlaylistDialog
                    = new AddToPlaylistDialog2(activity, selectedSongList, 2);
            if (!addToPlaylistDialog.isShowing())
                addToPlaylistDialog.show();
        } else {
            AddToPlaylistDialog addToPlaylistDialog
                    = new AddToPlaylistDialog(activity, song, null);
            addToPlaylistDialog.setListener(new AddToPlaylistDialog.ResultListener() {
                @Override
                public void onResult(boolean refreshPage) {
                    dismiss();
                    if (listener != null) {
                        listener.onDismissed(refreshPage);
                    }
                }
            });
            if (!addToPlaylistDialog.isShowing())
                addToPlaylistDialog.show();

        }
    }

    public void setListener(SongMenuListener listener) {
        this.listener = listener;
    }

    public void setSourceInfo(SourceInfoBean sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void show() {
        super.show();
        // The window is stretched to the full screen width and pinned to the bottom centre, using
        // the popup animation style.
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = DeviceInfo2.getScreenWidth(activity);
        params.width = screenWidth;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Builds the bean for the given format and hands it, with the activity, to
     * VideoDownloadManager.addVideoWithAd.
     */
    private void playVideo(int format) {
        DownloadBean item = buildVideoBean(format);
        VideoDownloadManager.getInstance().addVideoWithAd(item, activity);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * onDismissed is called only from the phone playlist chooser, with that dialog's refreshPage
     * value.
     */
    public interface SongMenuListener {
        void onPlayNow();

        void onPlayNext();

        void onAddToPlaylist();

        void onDismissed(boolean refreshPage);
    }
}
