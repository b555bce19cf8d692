/*
 * Shows a bottom-anchored dialog of actions for one song and carries out the chosen one.
 * Construction runs initView, bindViews, loadCurrentSong, initMenuItems and initListView in turn,
 * so the rows are fixed when the dialog is built. setListener, setSongInfo and setSongId only
 * affect later clicks. A click is dispatched by row position to the caller's ActionListener, the
 * shared play queue in MusicRepository, a playlist dialog or the download manager. The type from
 * setSongInfo decides how each action is reported to EventReporter.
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
import com.pelnotra.youngtunes.mvc.model.PlaySourceBean;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.adapter.IconTextAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceUtil;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PermissionUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class SongActionDialog extends Dialog {

    private Activity activity;
    /**
     * Passed unchanged to UIHelper.openPlayer when play-next has to start a new queue.
     */
    private final int sourceType;
    /**
     * Passed to SongListUtil.shareContent by the share action.
     */
    private final int sourceIndex;
    ArrayList<MenuItemBean> arrayList;
    private IconTextAdapter adapter;
    private PopupWindow popupWindow;
    TextView headerView;
    private PlaylistResponse response;
    /**
     * Defaults to 0, so without setSongInfo clicks are reported under the type-0 branch; values
     * other than 0 and 1 report nothing.
     */
    private int type;
    private PlaySourceBean playerInfo;
    private static final int DEFAULT_REQUEST_CODE = 100 - 33;
    Song nextSong;
    Song currentSong;
    private int position;
    List<Song> songs;
    ListView listView;
    private ActionListener listener;
    private int source = 0;
    /**
     * Key of the AppCache session told about play-next and add-to-playlist clicks; it stays empty
     * unless setSongId runs before the click.
     */
    private String songId = "";
    CallbackManager callbackManager;

    public SongActionDialog(Activity activity, CallbackManager callbackManager,
                            Song song, int sourceType, int sourceIndex) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        currentSong = song;
        this.callbackManager = callbackManager;
        this.sourceType = sourceType;
        this.sourceIndex = sourceIndex;
        initView();
    }

    /**
     * Expects arrayList to be built already, since the adapter is created from it; installs the
     * click dispatcher for all rows.
     */
    private void initListView() {
        adapter = new IconTextAdapter(activity, arrayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Cases follow row positions in the order initMenuItems adds rows, not item
                // identity. With the optional pair present, positions 0 to 3 exist; otherwise only
                // 0 and 1 do.
                switch (position) {
                    case 0:
                        if (playerInfo != null) {
                            if (playerInfo.isFromHome) {
                            }
                        }
                        // listener is used without a null check here and in cases 1 and 3, so
                        // setListener must be called before the dialog can be clicked.
                        listener.onShare();
                        SongListUtil.shareContent(activity, StringResolver.resolve("", ""),
                                currentSong.getYoutube_id(), sourceIndex, currentSong.getSong_name());
                        // The first argument follows type (0 gives 1, 1 gives 2) and the second is
                        // fixed per case, 8 here; other types skip reporting.
                        if (type == 0) {
                            EventReporter.noopIntPair(1, 8);
                        } else if (type == 1) {
                            EventReporter.noopIntPair(2, 8);
                        }
                        break;
                    case 1:
                        if (playerInfo != null) {
                            if (playerInfo.isFromHome) {
                            }
                        }


                        listener.onPlayNext();
                        AppCache.getInstance().getOrCreateSession(songId).onPlayNextClicked();
                        Playlist playlist = MusicRepository.playQueue;
                        // With no queue, or an empty one, there is nothing to insert after. A
                        // one-song Playlist is built from the current song's id and name,
                        // prepared, and opened in the player instead.
                        if (playlist == null || playlist.songs == null || playlist.songs.size() <= 0) {

                            String followCode = currentSong.getYoutube_id();

                            String title = currentSong.getSong_name();
                            Song song = new Song(title, title, "", title, followCode);

                            Playlist addPlaylist = new Playlist(song);
                            addPlaylist.prepare();

                            ToastUtils.show(activity, StringResolver.getInstance().getText(681));

                            UIHelper.openPlayer(activity, addPlaylist, -2, sourceType, 1, null);
                        } else {
                            // Inserts right after the playing song. For example, playingIndex 2 in
                            // a five-song queue gives index 3. A playingIndex of 4 gives 5, which
                            // equals the size and so appends at the end.
                            int index = playlist.playingIndex + 1;

                            // An out-of-range index shows an error toast and returns. This skips
                            // dismiss and the event report, so the dialog stays open.
                            if (MusicRepository.playQueue.songs == null
                                    || index < 0 || index > MusicRepository.playQueue.songs.size()) {
                                ToastUtils.show(activity, StringResolver.getInstance().getText(211));
                                return;
                            } else {
                                MusicRepository.playQueue.addSong(currentSong, index);
                                // playSong acts only while PlayerService2 is running.
                                playSong(currentSong);
                                ToastUtils.show(activity, StringResolver.getInstance().getText(681));
                            }
                        }

                        dismiss();
                        if (type == 0) {
                            EventReporter.noopIntPair(1, 9);
                        } else if (type == 1) {
                            EventReporter.noopIntPair(2, 9);
                        }
                        break;

                    case 2:
                        if (playerInfo != null) {
                            if (playerInfo.isFromHome) {
                            }
                        }
                        // The playlist dialog is opened before this dialog is dismissed. On phones
                        // its result listener later calls dismiss again and forwards the result.
                        AppCache.getInstance().getOrCreateSession(songId).onAddToPlaylistClicked();
                        showPlaylistDialog();
                        dismiss();
                        if (type == 0) {
                            EventReporter.noopIntPair(1, 10);
                        } else if (type == 1) {
                            EventReporter.noopIntPair(2, 10);
                        }
                        break;
                    case 3:
                        listener.onDelete();
                        if (type == 0) {
                            EventReporter.noopIntPair(1, 11);
                        } else if (type == 1) {
                            EventReporter.noopIntPair(2, 11);
                        }
                        break;
                    case 4: {
                        // Uses request code 2. The download starts only from the grant callback,
                        // after the stored download source is cleared. This dialog is dismissed at
                        // once, whether or not permission is granted.
                        PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionResultCallback() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (currentSong != null) {
                                    PrefsHelper.putString(App.getAppContext(),
                                            AppConstants.KEY_DOWNLOAD_SOURCE, "");
                                    downloadVideo(3);
                                }
                            }
                        });
                        dismiss();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a download request for currentSong, or returns null when the song has no id. Format 0
     * marks the bean as audio. Format 3 marks it as video and rewrites the title. Any other format
     * leaves the id suffix empty and the audio flag unset.
     */
    private DownloadBean createMediaBean(int fromat) {
        DownloadBean bean = new DownloadBean();

        String songTitle = currentSong.getSong_name();
        if (currentSong.getYoutube_id() != null) {

            String fileName = "";
            if (fromat == 0) {
                fileName = StringResolver.resolve("", "");
                bean.setAudio(true);
            } else if (fromat == 3) {
                fileName = StringResolver.resolve("", "");
                bean.setAudio(false);
                if (songTitle.contains(StringResolver.resolve("", ""))) {
                    songTitle = songTitle.replace(StringResolver.resolve("", ""),
                            StringResolver.resolve("", ""));
                }
            }

            // The stored id is the song's id followed by the suffix chosen by format above.
            bean.setYoutubeId(currentSong.getYoutube_id() + fileName);

            // A null title becomes an empty file name rather than null.
            if (songTitle != null) {
                bean.setFileName(songTitle);
            } else {
                bean.setFileName("");
            }

            bean.setIsfree(false);
            bean.setVideofrom(0);
            bean.videoFormat = fromat;

            return bean;
        }
        return null;
    }

    /**
     * Sets the header from a formatted string containing the song name, when there is a song. It
     * then builds the rows: a first and a last row always, and two middle rows only when a
     * queue-menu preference allows them.
     */
    private void initMenuItems() {
        if (currentSong != null) {
            headerView.setText(TextFormatter.format(StringResolver.getInstance().getText(587),
                    currentSong.getSong_name()));
        }

        arrayList = new ArrayList<MenuItemBean>(5);
        MenuItemBean item = new MenuItemBean();
        item.setResId(R.drawable.rollaccuracyvl);
        item.setText(StringResolver.getInstance().getText(408));
        arrayList.add(item);

        // Either the enabled flag or the unlocked flag is enough. Both default to false, which
        // yields a two-row menu.
        if (PrefsHelper.getBoolean(activity,
                AppConstants.KEY_QUEUE_MENU_ENABLED, false)
                || (Boolean) PrefsUtil.get(activity,
                AppConstants.KEY_QUEUE_MENU_UNLOCKED, Boolean.FALSE)) {
            MenuItemBean item1 = new MenuItemBean();
            item1.setResId(R.drawable.trimproducevod);
            item1.setText(StringResolver.getInstance().getText(476));
            arrayList.add(item1);

            MenuItemBean item2 = new MenuItemBean();
            item2.setResId(R.drawable.lookrequireprg);
            item2.setText(StringResolver.getInstance().getText(159));
            arrayList.add(item2);
        }

        // Results are unused.
        PrefsHelper.getBoolean(activity, AppConstants.KEY_QUEUE_MENU_ENABLED, false);
        ((Boolean) PrefsUtil.get(activity, AppConstants.KEY_QUEUE_MENU_UNLOCKED, Boolean.FALSE)).booleanValue();

        MenuItemBean share = new MenuItemBean();
        share.setResId(R.drawable.helpdeclaredmg);
        share.setText(StringResolver.getInstance().getText(661));
        arrayList.add(share);

        // Must come after the rows are built, because initListView hands arrayList to the adapter.
        initListView();
    }

    /**
     * Takes currentSong from response only when it holds more than position songs, and sets
     * nextSong if another follows. For example, position 0 with three songs makes the first
     * current and the second next. Otherwise the constructor's song is kept. initMenuItems runs in
     * every case.
     */
    private void loadCurrentSong() {
        if (response != null
                && response.getData() != null
                && response.getData().getSongs_info() != null
                && response.getData().getSongs_info().size() > position) {
            songs = response.getData().getSongs_info();
            currentSong = songs.get(position);

            if (songs.size() > position + 1) {
                nextSong = songs.get(position + 1);
            }
        }
        initMenuItems();
    }

    /**
     * The views are looked up first because initMenuItems writes to headerView and initListView to
     * listView.
     */
    private void bindViews(View view) {
        headerView = view.findViewById(R.id.fl_aRE6);
        listView = view.findViewById(R.id.sa_aLC7);

        loadCurrentSong();
    }

    /**
     * Ignores songs without an id. When the player service is running, it builds a new one-song
     * play queue, stores it in AppCache under KEY_PLAY_QUEUE and starts it; otherwise nothing
     * happens here.
     */
    private void playSong(Song song) {
        if (song == null || TextUtils.isEmpty(song.getYoutube_id())) {
            return;
        }
        if (ServiceUtil.isServiceRunning(activity, PlayerService2.class.getName())) {
            Playlist playlist = new Playlist(song);
            PlayQueue playQueue = PlaylistFactory.createPlayQueue(playlist);
            AppCache.getInstance().setAttribute(PlayerConstants.KEY_PLAY_QUEUE, playQueue);
            UIHelper.startPlayQueue(activity, playQueue);
        }
    }

    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.itemrearrangesht, null, false);
        // Must precede setContentView; Android rejects window feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        bindViews(view);
    }

    /**
     * Tablets get AddToPlaylistDialog2 with a one-song list and mode 2, and no result is
     * forwarded. Other devices get AddToPlaylistDialog, whose result reaches
     * listener.onPlaylistAdded if a listener is set.
     */
    private void showPlaylistDialog() {
        if (DisplayUtils.isTablet(activity)) {
            ArrayList<Song> songList = new ArrayList<Song>();
            songList.add(currentSong);
            AddToPlaylistDialog2 playlistDialog2 = new AddToPlaylistDialog2(activity,
                    songList, 2);
            if (!playlistDialog2.isShowing()) {
                playlistDialog2.show();
            }
        } else {
            AddToPlaylistDialog playlistDialog = new AddToPlaylistDialog(activity, currentSong, null);
            playlistDialog.setListener(new AddToPlaylistDialog.ResultListener() {
                @Override
                public void onResult(boolean result) {
                    dismiss();
                    if (listener != null) {
                        listener.onPlaylistAdded(result);
                    }
                }
            });
            if (!playlistDialog.isShowing()) {
                playlistDialog.show();
            }
        }
    }

    /**
     * Builds the request with createMediaBean and hands it to the download manager along with the
     * activity.
     */
    private void downloadVideo(int fromat) {
        DownloadBean bean = createMediaBean(fromat);
        VideoDownloadManager.getInstance().addVideoWithAd(bean, activity);
    }

    public void setListener(ActionListener l) {
        this.listener = l;
    }

    /**
     * A null argument leaves the previous info and type untouched.
     */
    public void setSongInfo(PlaySourceBean songInfo) {
        if (songInfo == null) {
            return;
        }
        playerInfo = songInfo;
        type = songInfo.type;
    }

    /**
     * Window attributes are changed after super.show(). The dialog gets the slide animation, a
     * width equal to the screen width, and sits at the bottom centre.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceInfo2.getScreenWidth(activity);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    /**
     * onDelete, onPlayNext and onShare fire from the click handler before any other work;
     * onPlaylistAdded comes only from the phone playlist dialog's result.
     */
    public interface ActionListener {
        void onDelete();

        void onPlayNext();

        void onPlaylistAdded(boolean result);
        void onShare();
    }
}
