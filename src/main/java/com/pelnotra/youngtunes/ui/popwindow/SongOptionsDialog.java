/*
 * Shows a bottom-anchored action menu for one song, with rows for queueing it after the current
 * track, sharing, an optional download and a listener-only row. The constructor inflates the
 * layout and binds the views. It may take the song from a loaded playlist response, builds the
 * entries, wires the click handler and subscribes to the app event bus for a start-download event.
 * Taps are dispatched on each entry's resource id; they run shared-queue or download logic and
 * report to an optional MenuListener. sourceType and sourceTag are read at tap time, so their
 * setters take effect if called before the user taps.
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
import com.pelnotra.youngtunes.util.PermissionUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import com.shapps.mintubeapp.utils.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SongOptionsDialog extends Dialog {
    private static final int ACTION_CODE = 67;
    ArrayList<MenuItemBean> menuItems;
   ListView listView;
    TextView titleView;
    private Activity activity;
    private IconTextAdapter adapter;
    /**
     * The song the menu acts on. loadSong replaces it when a response holds an entry at position.
     * When it is null, every row but the first is hidden.
     */
    Song song;
    /**
     * Set only when the response has an entry after position.
     */
    Song nextSong;
    List<Song> songs;
    private int position;
    private PlaylistResponse response;
    CallbackManager callbackManager;
    private MenuListener listener;
    /**
     * Passed unchanged to UIHelper.playPlaylist when no shared queue exists.
     */
    private final int mode;
    private final int flags;
    private PopupWindow popup;
    private int sourceType = 0;
    /**
     * Key for the AppCache session that records play-next and add-to-playlist actions; it is also
     * passed to the download dialog.
     */
    private String sourceTag = "";


    public SongOptionsDialog(Activity context, CallbackManager callbackManager, Song song, int mode, int flags) {
        super(context, R.style.NoBackGroundDialog);
        this.activity = context;
        this.song = song;
        this.callbackManager = callbackManager;
        this.mode = mode;
        this.flags = flags;
        initView();


    }
    private void setupList() {
        adapter = new IconTextAdapter(activity, menuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries are matched by resource id rather than position, so dispatch still holds
                // when optional rows are added or left out.
                if (menuItems.get(i) != null) {

                switch (menuItems.get(i).getResId()) {
                    // This row only notifies the listener and leaves the dialog open.
                    case R.drawable.helpdeclaredmg:
                        if (listener != null) {
                            listener.onDownload(song);
                        }
                        break;
                    case R.drawable.rollaccuracyvl:
                        if (listener != null) {
                            listener.onShare();
                        }
                        // Sharing runs whether or not a listener is set, and the dialog stays
                        // open.
                        SongListUtil.shareContent(activity, StringResolver.resolve("", ""), song.getYoutube_id(), 1, song.getSong_name());
                        return;
                    case R.drawable.trimproducevod:
                        if (listener != null) {
                            listener.onAddToPlaylist();
                        }
                        // The session for sourceTag is created on first use, so the action is
                        // recorded even for a new tag.
                        AppCache.getInstance().getOrCreateSession(sourceTag).recordPlayNext();
                        Playlist playQueue = MusicRepository.playQueue;
                        if (playQueue != null && playQueue.songs != null && playQueue.songs.size() > 0) {
                            // One past the playing index places the song right after the current
                            // one. An index equal to the list size appends: three songs with
                            // playingIndex 2 give 3, which is still accepted.
                            int i2 = playQueue.playingIndex + 1;
                            List<Song> list = MusicRepository.playQueue.songs;
                            if (list == null || i2 < 0 || i2 > list.size()) {
                                // On an out-of-range index the toast shows and the method returns
                                // before dismiss, so the dialog stays open.
                                ToastUtils.show(activity, StringResolver.getInstance().getString(211));
                                return;
                            }
                            MusicRepository.playQueue.addSong(song, i2);
                            // After the insert into the shared queue, playSong also starts the
                            // song through a fresh one-song queue when the player service is
                            // running.
                            playSong(song);
                            ToastUtils.show(activity, StringResolver.getInstance().getString(681));
                        } else {
                            // With no usable queue, a one-song Playlist is built with the song
                            // name filling the title-like fields, then started with index -2 and
                            // this dialog's mode and flags.
                            String  id = song.getYoutube_id();
                            String title = song.getSong_name();
                            Song so = new Song(title, title, "", title,id);
                            Playlist playlistlocal = new Playlist(so);
                            playlistlocal.prepare();
                            ToastUtils.show(activity, StringResolver.getInstance().getString(681));
                            UIHelper.playPlaylist(activity, playlistlocal, -2, mode, flags, null);
                        }
                        dismiss();
                        return;
                    // 100 is a plain int marking the download entry added in buildMenuItems;
                    // generated drawable ids are large values, so it does not clash with the other
                    // cases.
                    case 100:
                        // The dialog dismisses at once. The permission callback later clears the
                        // pending-download preference and opens the download dialog with this
                        // dialog's callback manager and source values.
                        PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionResultCallback() {
                            @Override
                            public void onResult(int arg1) {
                                if( song!=null ){
                                    PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_PENDING_DOWNLOAD, "");
                                    UIHelper.showDownloadDialog(activity, song.getYoutube_id(), song.getSong_name(), callbackManager, sourceType, sourceTag);
                                }
                            }
                        });
                        dismiss();
                        return;
                    case R.drawable.lookrequireprg:{

                        // The dialog stays open here and is dismissed when AddToPlaylistDialog
                        // reports its result.
                        AppCache.getInstance().getOrCreateSession(sourceTag).recordAddToPlaylist();
                        showDetailsDialog();
                        return;
                    }
                    default:
                        return;
                }
                }
            }
        });
    }

    /**
     * The title comes from string 587 formatted with the song name. The first entry is always
     * added. The share row, the optional download row and the last row need a song with a
     * non-empty YouTube id. Example: with the unlocked flag false and the enabled flag true, the
     * download row still appears.
     */
    private void buildMenuItems() {
        if(song!=null) {
            String title =   TextFormatter.format(StringResolver.getInstance().getString(587), song.getSong_name());
            titleView.setText(title);
        }

        menuItems = new ArrayList<>(5);
        MenuItemBean item = new MenuItemBean();
        item.setResId(R.drawable.trimproducevod);
        item.setText(StringResolver.getInstance().getString(476));
        menuItems.add(item);

        if(song!=null && song.getYoutube_id() != null && song.getYoutube_id().length() > 0){

            MenuItemBean item1 = new MenuItemBean();
            item1.setResId(R.drawable.rollaccuracyvl);
            item1.setText(StringResolver.getInstance().getString(408));
            menuItems.add(item1);

            boolean isAddSave = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_ENABLED, false);
            boolean removeAudioAdd = ((Boolean) PrefsUtil.get(activity, AppConstants.KEY_DOWNLOAD_UNLOCKED, Boolean.FALSE)).booleanValue();
            boolean isFreeVersion = removeAudioAdd ? true : isAddSave;
            // The download entry is shown when either preference flag is set
            if(isFreeVersion) {
                MenuItemBean item4 = new MenuItemBean();
                item4.setResId(100);
                item4.setText(StringResolver.getInstance().getString(142));
                menuItems.add(item4);
            }

            MenuItemBean item2 = new MenuItemBean();
            item2.setResId(R.drawable.helpdeclaredmg);
            item2.setText(StringResolver.getInstance().getString(661));
            menuItems.add(item2);

        }
        // setupList runs last so the adapter sees the finished list.
        setupList();
    }

    /**
     * Uses the response only when its songs list is longer than position. Then song becomes the
     * entry at position and nextSong the following one if present; otherwise the constructor's
     * song stays. Example: five songs and position 4 set song to the last entry and leave nextSong
     * null.
     */
    private void loadSong() {
        PlaylistResponse playlistResponse = this.response;
        if (playlistResponse != null && playlistResponse.getData() != null && this.response.getData().getSongs_info() != null && this.response.getData().getSongs_info().size() > this.position) {
            songs = this.response.getData().getSongs_info();
            song = songs.get(this.position);
            if(songs.size() > this.position+1){
                nextSong = songs.get(this.position+1);
            }
        }
        buildMenuItems();
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.fl_aRE6);
        listView = (ListView) view.findViewById(R.id.sa_aLC7);
        loadSong();
    }

    /**
     * Does nothing for a null song, an empty YouTube id, or when PlayerService2 is not running.
     * Otherwise it wraps the song in a one-song queue, stores that queue in AppCache under
     * KEY_CURRENT_QUEUE and hands it to UIHelper.playQueue.
     */
    private void playSong( Song newSong) {
        if(newSong!=null && !TextUtils.isEmpty(newSong.getYoutube_id())) {
            if (ServiceUtil.isServiceRunning(activity, PlayerService2.class.getName())) {
                PlayQueue queue = PlaylistFactory.createQueue(new Playlist(newSong));
                AppCache.getInstance().setAttribute(PlayerConstants.KEY_CURRENT_QUEUE, queue);
                UIHelper.playQueue(activity, queue);
            }
        }
    }

    /**
     * requestWindowFeature comes before setContentView, as Android requires, and bindViews must
     * follow it. Each construction subscribes to the event bus, with events observed on the main
     * thread.
     */
    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.itemrearrangesht, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        bindViews(view);
        EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // equals is called on the event object itself, so events posted to the bus
                        // must be non-null. A match clears the pending-download preference and
                        // opens the download dialog for the current song.
                        if( obj.equals(AppConstants.EVENT_START_DOWNLOAD) ){
                            if(song!=null) {
                                PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_PENDING_DOWNLOAD, "");
                                UIHelper.showDownloadDialog(activity, song.getYoutube_id(), song.getSong_name(), callbackManager, sourceType, sourceTag);
                            }
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());

    }

    /**
     * The boolean result is ignored, so any result from AddToPlaylistDialog dismisses this dialog.
     */
    private void showDetailsDialog() {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity, song, null);
        dialog.setListener(new AddToPlaylistDialog.ResultListener() {
            @Override
            public void onResult(boolean z) {
                dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    /**
     * Same bottom-sheet setup as the other options dialog: applied after super.show(), with full
     * screen width, bottom-centre gravity and the popup animation style.
     */
    @Override
    public void show() {
        super.show();
        Window win = getWindow();
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = DeviceInfo2.getScreenWidth(activity);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    }
    /**
     * Callbacks fired by row taps: onDownload from the last song row, onShare before sharing, and
     * onAddToPlaylist from the first row, which inserts the song into the play queue.
     */
    public interface MenuListener {
        void onDownload(Song song);
        void onAddToPlaylist();
        void onShare();
    }
}
