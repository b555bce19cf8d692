/*
 * Shows a song's options as a sheet anchored to the bottom of the screen, and turns taps on its
 * rows into queue, playlist, video-player and video-download actions. The constructor stores the
 * song, source code and mode. It then calls initWindow, which runs bindViews, loadSongFromData,
 * populateMenu and bindOptionList in that order, so the title and the menu exist before show is
 * called. The click handlers read callback, sourceInfo, sourceType and sourceTag only when a row
 * is tapped, so the setters work at any point before that tap. Each handled row dismisses the
 * sheet right after starting its action.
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

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.MenuItemBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.SourceInfoBean;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.adapter.IconTextAdapter;
import com.pelnotra.youngtunes.ui.fragment.TopTracksFragment;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DeviceUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PermissionUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class SongOptionsDialog2 extends Dialog {
    TextView titleView;
    ListView optionList;
    private IconTextAdapter menuAdapter;
    /**
     * Filled only by loadSongFromData from songData; nextSong stays null unless the list has an
     * item after songIndex.
     */
    List<Song> songs;
    Song nextSong;
    /**
     * Row 0 calls this without a null check, so setListener must run before that row can be
     * tapped.
     */
    private OptionsCallback callback;
    private SourceInfoBean sourceInfo;
    /**
     * On row 0, a mode of 1 reports a song event carrying the song id; any other value reports a
     * list event instead.
     */
    private final int mode;
    private final int sourceCode;
    /**
     * Both start at their defaults and are read only at click time, by the video player row and by
     * the AppCache session lookup.
     */
    private int sourceType = 0;
    private String sourceTag = "";

    private Activity activity;

    private PopupWindow popupWindow;

    /**
     * The song must be stored before initWindow, because the chain it starts ends in populateMenu,
     * which reads song to set the title.
     */
    public SongOptionsDialog2(Activity context, Song song, int sourceCode, int mode) {
        super(context, R.style.NoBackGroundDialog);
        this.activity = context;
        this.song = song;
        this.sourceCode = sourceCode;
        this.mode = mode;
        initWindow();
    }



    /**
     * Only positions 0, 2, 3 and 4 have branches; a tap on any other position runs nothing and
     * leaves the sheet open.
     */
    private void bindOptionList() {
        menuAdapter = new IconTextAdapter(activity, menuItems);
        optionList.setAdapter(menuAdapter);
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    callback.onQueueSelected();
                    // The session is looked up or created by sourceTag, so an unset tag uses the
                    // default value shared by every dialog that never called setSourceTag.
                    AppCache.getInstance().getOrCreateSession(sourceTag).recordQueueAction();
                    Playlist currentPlaylist = MusicRepository.playQueue;
                    String songId = song.getYoutube_id();
                    String title = song.getSong_name();
                    // A new Song is built from just the id and the name, with the name reused for
                    // three of its text fields; the other text field is left empty.
                    Song addSong = new Song(title, title, "", title, songId);
                    Playlist playlist = new Playlist(addSong);
                    // The one-song playlist is prepared before it is handed to playPlaylist.
                    playlist.prepare();
                    UIHelper.playPlaylist(activity, playlist, -2, sourceCode, 1, null);
                    if (mode == 1) {
                        EventReporter.reportSongEvent(sourceCode, 6, "", songId, "");
                    } else {
                        EventReporter.reportListEvent(sourceCode, 6, "", TopTracksFragment.loadState);
                    }
                    dismiss();
                } else if (position == 2) {
                    // The home event is sent only when setSourceInfo supplied a bean marked as
                    // coming from home.
                    if (sourceInfo != null && sourceInfo.isFromHome) {
                        EventReporter.reportHomeEvent(45, "", "", false, sourceInfo.youtubeId);
                    }
                    // The first argument tells logged-in users (2) apart from guests (1) for the
                    // same action code 11.
                    if (UserSyncHelper.isLoggedIn()) {
                        EventReporter.reportUserEvent(2, 11);
                    } else {
                        EventReporter.reportUserEvent(1, 11);
                    }
                    AppCache.getInstance().getOrCreateSession(sourceTag).recordPlaylistAction();
                    showActionDialog();
                    dismiss();
                } else if (position == 3) {
                    // The video player opens inside the permission callback, which checks song
                    // again, while dismiss below runs at once without waiting for the result.
                    PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionResultCallback() {
                        @Override
                        public void onResult(int reponseCode) {
                            if (song != null) {
                                // KEY_VIDEO_SOURCE is cleared before the player opens.
                                PrefsHelper.putString(App.getContext(), AppConstants.KEY_VIDEO_SOURCE, "");
                                UIHelper.openVideoPlayer(activity, song.getYoutube_id(), song.getSong_name(), null,
                                        sourceType, sourceTag);
                            }
                        }
                    });

                    dismiss();
                } else if (position == 4) {
                    PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionResultCallback() {
                        @Override
                        public void onResult(int reponseCode) {
                            if (song != null) {
                                PrefsHelper.putString(App.getContext(), AppConstants.KEY_VIDEO_SOURCE, "");
                                // Format 3 makes playVideo queue a video download rather than an
                                // audio one.
                                playVideo(3);
                            }
                        }
                    });

                    dismiss();
                }
            }
        });
    }

    /**
     * @param videoFormat  0 mp3  3 video
     */
    private DownloadBean buildVideoInfoBean(int videoFormat) {
        // Returns null when the song has no YouTube id; playVideo passes that result on to
        // VideoDownloadManager unchanged. Format 0 marks the bean as audio and format 3 as video;
        // any other value sets no format suffix and never calls setAudio.
        DownloadBean videoInfoJava = new DownloadBean();
        String videoSongName = song.getSong_name();
        if (song.getYoutube_id() != null) {
            String videoFormatStr = "";
            if (videoFormat == 0) {
                videoFormatStr = StringResolver.resolve("", "");
                videoInfoJava.setAudio(true);
            } else if (videoFormat == 3) {
                videoFormatStr = StringResolver.resolve("", "");
                videoInfoJava.setAudio(false);
                videoSongName = videoSongName.contains(StringResolver.resolve("", "")) ? videoSongName.replace(StringResolver.resolve("", ""), StringResolver.resolve("", "")) : videoSongName;
            }
            // The format suffix is appended to the id.
            videoInfoJava.setYoutubeId(song.getYoutube_id() + videoFormatStr);
            // A null song name becomes an empty file name rather than null.
            if (videoSongName != null) {
                videoInfoJava.setFileName(videoSongName);
            } else {
                videoInfoJava.setFileName("");
            }
            videoInfoJava.setIsfree(false);
            videoInfoJava.setVideofrom(0);
            videoInfoJava.videoFormat = videoFormat;
            return videoInfoJava;
        } else {
            return null;
        }
    }

    /**
     * Rebuilt on every populateMenu call; the adapter built in bindOptionList is given this list.
     */
    ArrayList<MenuItemBean> menuItems;
    Song song;

    /**
     * 填充底部弹出选项
     */
    private void populateMenu() {
        // The title is set only when a song exists; otherwise the layout's own text stays.
        if (song != null) {
            titleView.setText(TextFormatter.format(StringResolver.getInstance().getString(587),
                    song.getSong_name()));
        }

        menuItems = new ArrayList<>(5);

        // The single video row is added only when either preference is true; with both false the
        // list has no rows at all.
        if (PrefsHelper.getBoolean(activity, AppConstants.KEY_VIDEO_ENABLED, false) || (boolean) PrefsUtil.get(activity, AppConstants.KEY_VIDEO_ALLOWED, false)) {
            MenuItemBean playItem = new MenuItemBean();
            playItem.setResId(R.drawable.trimproducevod);
            playItem.setText(StringResolver.getInstance().getString(458));
            menuItems.add(playItem);
        }

        PrefsHelper.getBoolean(activity, AppConstants.KEY_VIDEO_ENABLED, false);
        ((Boolean) PrefsUtil.get(activity, AppConstants.KEY_VIDEO_ALLOWED, Boolean.FALSE)).booleanValue();

        bindOptionList();
    }

    /**
     * Replaces the constructor's song only when songData holds a list longer than songIndex. For
     * example, with 3 songs and songIndex 2, song becomes the third item and nextSong stays unset
     * because index 3 does not exist. In every case it goes on to populateMenu.
     */
    private void loadSongFromData() {
        if (songData != null && songData.getData() != null && songData.getData().getSongs_info() != null
                && songData.getData().getSongs_info().size() > songIndex) {
            songs = songData.getData().getSongs_info();
            song = songs.get(songIndex);

            if (songs.size() > songIndex + 1) {
                nextSong = songs.get(songIndex + 1);
            }
        }

        populateMenu();
    }

    /**
     * Views must be found before loadSongFromData, because populateMenu writes to titleView and
     * optionList.
     */
    private void bindViews(View dialogView) {
        titleView = (TextView) dialogView.findViewById(R.id.fl_aRE6);
        optionList = (ListView) dialogView.findViewById(R.id.sa_aLC7);

        loadSongFromData();
    }

    /**
     * Does nothing unless the song has a non-empty id and PlayerService2 is already running. The
     * new queue is stored in AppCache under KEY_PLAY_QUEUE before the same queue is passed to
     * startMusicService.
     */
    private void playSongInPlayer(Song song) {
        if (song != null && !TextUtils.isEmpty(song.getYoutube_id())
                && ServiceUtil.isServiceRunning(activity, PlayerService2.class.getName())) {
            //创建新的队列
            Playlist playlist = new Playlist(song);
            PlayQueue playQueue = PlaylistFactory.buildSongPlaylist(playlist);
            AppCache.getInstance().setAttribute(PlayerConstants.KEY_PLAY_QUEUE, playQueue);
            UIHelper.startMusicService(activity, playQueue);
        }
    }


    /**
     * Read by loadSongFromData during construction.
     */
    private PlaylistResponse songData;
    private int songIndex;

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content is set.
     */
    private void initWindow() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.itemrearrangesht, null, false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(dialogView);
        bindViews(dialogView);
    }

    /**
     * In landscape the song is wrapped in a one-item list for AddToPlaylistDialog2 and no result
     * reaches the callback; only the portrait dialog reports back.
     */
    private void showActionDialog() {
        if (DeviceUtil.isLandscape(activity)) {
            ArrayList<Song> songs = new ArrayList<>();
            songs.add(song);
            AddToPlaylistDialog2 dialog = new AddToPlaylistDialog2(activity, songs, 2);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }

        final AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity, song, null);
        // When the portrait dialog finishes, this sheet is dismissed and the created flag is
        // forwarded if a callback is set.
        dialog.setListener(new AddToPlaylistDialog.ResultListener() {
            @Override
            public void onResult(boolean created) {
                dismiss();
                if (callback != null) {
                    callback.onPlaylistResult(created);
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Builds the download bean for the given format and hands it to VideoDownloadManager together
     * with the activity.
     */
    private void playVideo(int flag) {
        DownloadBean videoInfo = buildVideoInfoBean(flag);
        VideoDownloadManager.getInstance().addVideoWithAd(videoInfo, activity);
    }



    public void setListener(OptionsCallback callback) {
        this.callback = callback;
    }

    public void setSourceInfo(SourceInfoBean statisticsBean) {
        this.sourceInfo = statisticsBean;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show. The sheet is sized to the full
        // screen width and pinned to the bottom centre.
        Window dialogWindow = this.getWindow();
        //设置窗口出现和隐藏的效果
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceInfo2.getScreenWidth(activity); // 宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Implemented by the caller and installed through setListener.
     */
    public interface OptionsCallback {
        void onPlaySelected();

        void onQueueSelected();

        void onPlaylistResult(boolean isCreated);
    }


}
