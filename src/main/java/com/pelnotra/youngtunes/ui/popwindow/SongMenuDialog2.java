/*
 * Presents a bottom menu of actions for one song: play and share, delete, insert into the play
 * queue after the current track, and add to a playlist. Construction runs initWindow, which
 * inflates the layout and then calls bindViews, loadSongData and initMenuItems to fill the title
 * and rows, then setupMenuList to bind clicks, and finally subscribes to the app event bus. Clicks
 * are handled by row position, so the switch cases follow the order in which initMenuItems adds
 * rows. Most cases call the ActionListener given through setListener.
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
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.adapter.IconTextAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DeviceUtil;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SongMenuDialog2 extends Dialog {

    /**
     * These are callbacks to the owner: onPlay, delete and onAddToQueue fire from rows 0, 1 and 2,
     * and onConfirm carries the result of the phone add-to-playlist dialog.
     */
    public interface ActionListener {
        void onPlay();
        void delete();
        void onConfirm(boolean done);

        void onAddToQueue();
    }

    private static final int REQUEST_CODE = 67;

    TextView titleView;

    ListView listView;

    private Activity activity;

    private ActionListener listener;

    ArrayList<MenuItemBean> menuItems;

    private IconTextAdapter adapter;

    private final int position;

    private int songIndex;

    /**
     * This mode is passed to UIHelper.openPlayer when a song is queued while no play queue exists.
     */
    private final int mode;

    /**
     * This quality value is passed to SongListUtil.shareContent by the first row.
     */
    private final int quality;

    List<Song> songs;

    Song song;

    Song song2;

    private PopupWindow popupWindow;

    /**
     * The menu and the event subscription are built here, so setListener, setSource and
     * setSourceType can only run afterwards; the click and event handlers read those fields at the
     * moment they fire.
     */
    public SongMenuDialog2(Activity a, CallbackManager c, Song song,
                           int mode, int position, int quality) {
        super(a, R.style.NoBackGroundDialog);

        this.activity = a;
        this.song = song;
        this.callbackManager = c;
        this.mode = mode;
        this.position = position;
        this.quality = quality;

        initWindow();
    }



    CallbackManager callbackManager;


    /**
     * This must be called before a row at index 0, 1 or 2 is tapped, because those branches call
     * the listener without a null check.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    private void setupMenuList() {
        adapter = new IconTextAdapter(activity, menuItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int itemIndex,
                                    long id) {

                // Indexes 2 and 3 exist only when initMenuItems added the two extra rows; without
                // them, only cases 0 and 1 can be reached.
                switch (itemIndex) {
                    case 0:
                       // This branch leaves the dialog open, because unlike the other cases it
                       // never calls dismiss.
                       listener.onPlay();

                        SongListUtil.shareContent(activity,StringResolver.decode("", ""),song.getYoutube_id(),quality, song.song_name);


                        break;
                    case 1:
                        listener.delete();
                        SongMenuDialog2.this.dismiss();
                        break;
                    case 2:
                        listener.onAddToQueue();
                        AppCache.getInstance().getOrCreateSession(source).onAddToQueue();
                        Playlist queue = MusicRepository.playQueue;

                        // With a non-empty queue, the song is inserted just after the playing
                        // track. For example, playingIndex 4 in a five-song queue gives
                        // newItemIndex 5, which equals the size, so the song is appended at the
                        // end.
                        if (queue != null && queue.songs != null && queue.songs.size() > 0) {
                            // add and play
                            int newItemIndex = queue.playingIndex + 1;
                            // An index outside 0 to size, such as when playingIndex is below -1,
                            // shows an error toast and returns without dismissing the dialog.
                            if(MusicRepository.playQueue.songs != null && newItemIndex >= 0 && newItemIndex <= MusicRepository.playQueue.songs.size()){
                                MusicRepository.playQueue.addSong(song,newItemIndex);
                                // playSong builds its own one-song queue and does nothing unless
                                // PlayerService2 is already running.
                                playSong(song);
                                ToastUtils.show(activity,
                                        StringResolver.getInstance().getString(681));
                            } else {
                                ToastUtils.show(activity,
                                        StringResolver.getInstance().getString(211));
                                return;
                            }

                        } else {
                            // With no queue, a new one-song Playlist is built from the id and
                            // title and opened in the player with the dialog's mode; this local
                            // song hides the field of the same name.
                            String youtube_id = song.getYoutube_id();
                            String song_title = song.getSong_name();
                            Song song = new Song(song_title, song_title, "", song_title, youtube_id);
                            Playlist newPlaylist = new Playlist(song);
                            newPlaylist.prepare();
                            ToastUtils.show(activity,
                                    StringResolver.getInstance().getString(681));

                            UIHelper.openPlayer(activity, newPlaylist, -2, mode, 1, null);

                        }
                        SongMenuDialog2.this.dismiss();
                        break;
                    case 3:
                        // The action is recorded on the session obtained for source before the
                        // add-to-playlist dialog opens, and this dialog is dismissed right after.
                        AppCache.getInstance().getOrCreateSession(source).onAddToPlaylist();
                        showSongDialog();
                        SongMenuDialog2.this.dismiss();
                        break;
                }
            }
        });
    }

    private int sourceType = 0;

    private String source = "";


    private void initMenuItems() {
        if (song != null) {
            titleView.setText(TextFormatter.format(
                    StringResolver.getInstance().getString(587),
                    song.getSong_name()));
        }

        // The first two rows are always added. The next two are added only when the
        // KEY_EXTRA_MENU_ENABLED preference or the KEY_EXTRA_MENU_UNLOCKED value is true, giving
        // either two or four rows.
        menuItems = new ArrayList<>(5);

        MenuItemBean item;

        item = new MenuItemBean();
        item.setResId(R.drawable.rollaccuracyvl);
        item.setText(StringResolver.getInstance().getString(408));
        menuItems.add(item);

        item = new MenuItemBean();
        item.setResId(R.drawable.helpdeclaredmg);
        item.setText(StringResolver.getInstance().getString(661));
        menuItems.add(item);

        if(PrefsHelper.getBoolean(activity, AppConstants.KEY_EXTRA_MENU_ENABLED, false) || (Boolean)PrefsUtil.getValue(activity, AppConstants.KEY_EXTRA_MENU_UNLOCKED, Boolean.FALSE)){
            item = new MenuItemBean();
            item.setResId(R.drawable.trimproducevod);
            item.setText(StringResolver.getInstance().getString(476));
            menuItems.add(item);

            item = new MenuItemBean();
            item.setResId(R.drawable.lookrequireprg);
            item.setText(StringResolver.getInstance().getString(159));
            menuItems.add(item);
        }

        boolean a = PrefsHelper.getBoolean(activity, AppConstants.KEY_EXTRA_MENU_ENABLED, false);
        boolean b = (Boolean)PrefsUtil.getValue(activity, AppConstants.KEY_EXTRA_MENU_UNLOCKED, Boolean.FALSE);

        setupMenuList();
    }

    private PlaylistResponse songResponse;

    /**
     * When songResponse holds more than songIndex songs, song is replaced by the entry at
     * songIndex, and nextSong by the entry after it if there is one. For example, songIndex 2 with
     * four songs picks entries 2 and 3, while with three songs nextSong keeps its old value.
     * Otherwise the song passed to the constructor stays.
     */
    private void loadSongData() {
        if(songResponse != null){
            if (songResponse.getData() != null) {
                if (songResponse.getData().getSongs_info() != null) {
                    if(songResponse.getData().getSongs_info().size() > songIndex){
                        songs = songResponse.getData().getSongs_info();
                        song = songs.get(songIndex);
                        if(songs.size() > songIndex + 1){
                            nextSong = songs.get(songIndex + 1);
                        }
                    }
                }
            }
        }


        // This runs in every case, so the menu is built whether or not the song was replaced.
        initMenuItems();
    }

    /**
     * The views must be found before loadSongData, because initMenuItems writes the title and
     * binds the list.
     */
    private void bindViews(View layout) {
        titleView = layout.findViewById(R.id.fl_aRE6);
        listView = layout.findViewById(R.id.sa_aLC7);

        loadSongData();
    }

    Song nextSong;

    /**
     * Returns early when the song is null, has no YouTube id, or PlayerService2 is not running.
     * Otherwise it stores a one-song PlayQueue in AppCache under QUEUE_KEY and passes that same
     * queue to UIHelper.startMusicService.
     */
    private void playSong(Song song) {
        if (song == null ||
                TextUtils.isEmpty(song.getYoutube_id()) ||
                !ServiceUtil.isServiceRunning(activity, PlayerService2.class.getName())
        ) {
            return;
        }

        Playlist newPlaylist = new Playlist(song);
        PlayQueue playQueue = PlaylistFactory.buildSongPlaylist(newPlaylist);
        AppCache.getInstance().setAttribute(PlayerConstants.QUEUE_KEY, playQueue);

        UIHelper.startMusicService(activity, playQueue);
    }

    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.itemrearrangesht, null, false);

        // No title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView must follow requestWindowFeature, because features can't be requested
        // once content is set, and bindViews needs the inflated views.
        setContentView(layout);
        bindViews(layout);

        // share the current song when the share event arrives
        EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // The song, sourceType and source fields are read when the event arrives,
                        // so values set after construction are used. The pending-share preference
                        // is cleared before sharing.
                        if (event.equals(AppConstants.EVENT_SHARE_SONG)) {
                            if (song != null) {
                                PrefsHelper.putString(App.getInstance(), AppConstants.KEY_PENDING_SHARE, "");
                                UIHelper.share(activity, song.getYoutube_id(), song.getSong_name(), callbackManager, sourceType, source);
                            }
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    /**
     * Tablets get AddToPlaylistDialog2 with a one-song list and position. Other devices get
     * AddToPlaylistDialog, whose result dismisses this dialog and forwards the success flag to
     * onConfirm when a listener is set.
     */
    private void showSongDialog() {
        if (DisplayUtils.isTablet(activity)) {
            ArrayList<Song> arr = new ArrayList<>();
            arr.add(song);
            AddToPlaylistDialog2 dialog = new AddToPlaylistDialog2(activity, arr, position);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {

            AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity, song, null);
            dialog.setListener(new AddToPlaylistDialog.ResultListener() {
                @Override
                public void onResult(boolean success) {
                    SongMenuDialog2.this.dismiss();
                    if (listener != null) {
                        listener.onConfirm(success);
                    }
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Builds the download entry for the given mode and passes it, even when null, to
     * VideoDownloadManager.addVideoWithAd.
     */
    private void playVideo(int mode) {
        DownloadBean itemVideo = buildVideoBean(mode);
        VideoDownloadManager.getInstance().addVideoWithAd(itemVideo, activity);
    }

    /**
     * Returns null when the song has no YouTube id. Mode 0 marks the entry as audio and mode 3 as
     * not audio, each with its own id suffix, and mode 3 may also rewrite part of the file name.
     * Other modes keep mode_code as an empty string and never call setAudio. The mode itself is
     * stored in videoFormat.
     */
    private DownloadBean buildVideoBean(int mode) {
        DownloadBean videoItem = new DownloadBean();
        String songName = song.getSong_name();
        if (song.getYoutube_id() != null) {
            String mode_code = "";
            if(mode == 0){
                mode_code = StringResolver.decode("", "");
                videoItem.setAudio(true);
            } else if(mode == 3){
                mode_code = StringResolver.decode("", "");
                videoItem.setAudio(false);

                if(songName.contains(StringResolver.decode("", ""))){
                    songName = songName.replace(StringResolver.decode("", ""), StringResolver.decode("", ""));
                }
            }

            videoItem.setYoutubeId(song.getYoutube_id() + mode_code);
            if (songName != null) {
                videoItem.setFileName(songName);
            } else {
                videoItem.setFileName("");
            }
        } else {
            return null;
        }

        videoItem.setIsfree(false);

        videoItem.setVideofrom(0);

        videoItem.videoFormat = mode;

        return videoItem;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The attributes are applied after super.show: full screen width, bottom centre and the popup
     * animation style.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceInfo2.getScreenWidth(activity);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
