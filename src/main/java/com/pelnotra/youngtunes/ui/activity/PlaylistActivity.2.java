/*
 * Shows a song list for one playlist and lets the user play songs, search them, select several for
 * batch actions, subscribe to the playlist, and watch download progress per row. The type extra
 * chooses the list: 1 means favourites, and any other value means recently played. onCreate reads
 * the intent extras, binds the views and sets up the toolbar and header. Each onResume runs
 * reloadSongs, which rebuilds the songs list and hands it to bindSongs, which wraps it in a fresh
 * Playlist for the SongAdapter. Clicks go through onViewClick and the adapter's listener. Download
 * updates arrive as Message events and patch matching rows in place.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.google.android.material.appbar.AppBarLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.DownloadRecordBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.PlaylistType;
import com.pelnotra.youngtunes.data.bean.ResultBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.event.FavoriteChangedEvent;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.data.newnet.ApiRequests;
import com.pelnotra.youngtunes.data.newnet.RequestCallback;
import com.pelnotra.youngtunes.downservice.DownloadTask;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ObjectResultCallback;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.SyncedSongBean;
import com.pelnotra.youngtunes.mvc.presenter.PlaylistSyncPresenter;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.adapter.SongAdapter;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.popwindow.SongMenuDialog2;
import com.pelnotra.youngtunes.ui.widget.ToggleIconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.LogUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.VideoIdHelper;

import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;

import com.pelnotra.youngtunes.data.event.RefreshEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import json.ThreadUtils;

public class PlaylistActivity extends BaseActivity
{
    /**
     * Intent extra keys resolved through StringResolver. readExtras and readIntentExtras look up
     * values under these names, so any screen that launches this one must put its extras with
     * these same constants.
     */
    public static final String EXTRA_COVER = StringResolver.resolve("", "");
    public static final String EXTRA_ALBUM_ID = StringResolver.resolve("", "");
    public static final String EXTRA_TYPE = StringResolver.resolve("", "");
    public static final String EXTRA_PLAYLIST_NAME = StringResolver.resolve("", "");
    public static final String EXTRA_SOURCE = StringResolver.resolve("", "");
    public static final String EXTRA_SUBTITLE = StringResolver.resolve("", "");
    private String logTag = getClass().getSimpleName();
    /**
     * Read from EXTRA_COVER. bindViews loads the header background and cover image only when this
     * is non-null and non-empty.
     */
    public String coverUrl;
    /**
     * Read from EXTRA_SOURCE, or 4 when the extra is absent. It is passed unchanged to every
     * UIHelper play call made from this screen.
     */
    public int sourceType;
    View filterPanel;
    /**
     * Read from the KEY_ONLINE_SUBSCRIBE setting rather than from the intent. toggleSubscription
     * uses it to choose between MusicRepository requests (true) and DataManager favourite-playlist
     * storage (false).
     */
    boolean autoPlay;
    ToggleIconView selectButton;
    TextView selectLabel;
    ImageView playButton;
    TextView titleView;
    View premiumEntry;
    ToggleIconView favoriteIcon;
    TextView favoriteText;
    View selectAllEntry;
    View loadingPanel;
    View retryPanel;
    TextView songCountText;
    LinearLayout topAdView;
    RelativeLayout libraryEntry;
    TextView badgeText;
    private SongAdapter songAdapter;
    View listPanel;
    View searchPanel;
    TextView clearButton;

    /**
     * Derived from the app bar offset in setupToolbar: a zero offset means EXPANDED, an offset at
     * or past the total scroll range means COLLAPSED, and anything between means INTERNEDIATE.
     */
    private enum CollapsingToolbarLayoutState
    {EXPANDED, COLLAPSED, INTERNEDIATE}
    /**
     * Null until the first offset callback fires.
     */
    private CollapsingToolbarLayoutState collapseState;

    View filterBar;
    View selectionBar;
    TextView filterText;
    TextView editButton;
    TextView searchInput;
    TextView selectedCountText;
    View actionBar;
    AppCompatImageView editIcon;
    AppCompatImageView sortIcon;
    TextView listText;
    TextView gridText;
    View premiumBadge;
    TextView shuffleText;
    TextView sortText;
    TextView importText;
    TextView tutorialText;
    ToggleIconView shuffleIcon;
    ToggleIconView menuIcon;
    /**
     * Read from EXTRA_TYPE with default 0. reloadSongs treats 1 as favourites and every other
     * value as recent. applyAction receives it as its category. Analytics calls send 7 for type 0
     * and 8 otherwise.
     */
    public int type;
    private String playlistName;
    private String albumId;
    /**
     * filterSongs reads its song info to refill the adapter when the filter text is empty. If it
     * is null, that branch leaves the adapter data unchanged.
     */
    PlaylistResponse response;
    /**
     * The list handed to SongAdapter in setupAdapter. reloadSongs clears and refills it in place,
     * and the save callbacks in applyAction replace its contents.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Replaced with a new instance on every bindSongs call, so its indices match the current
     * songs. The play paths set playingIndex on it before starting playback.
     */
    private Playlist playlist;
    Toolbar toolbar;
    RecyclerView recyclerView;
    ImageView coverView;
    ImageView backgroundView;
    AppBarLayout appBar;
    View fadeView;
    /**
     * Read by applyAction category 3 to find the last remaining entry, which supplies the new
     * cover.
     */
    private ArrayList<PlaylistSong> playlistSongs;
    /**
     * Holds the target subscription state. onViewClick flips it before a request is sent, and the
     * MusicRepository callbacks flip it back when the server call fails.
     */
    private boolean subscribed = false;
    CallbackManager callbackManager;
    /**
     * onDestroy unregisters it only when it is non-null.
     */
    private DownloadBroadCastReceiver downloadReceiver;
    private LoadingDialog loadingDialog;

    /**
     * Grows and shrinks with checkbox clicks in the adapter listener. reloadSongs replaces it with
     * the FileUtils.prepareRecent or prepareFavorites result whenever the source list has more
     * than two songs.
     */
    List<Song> selectedSongs = new ArrayList<>();
    /**
     * Reused across searches. filterSongs clears it before it collects the matches.
     */
    ArrayList<Song> filteredSongs = new ArrayList<>();
    /**
     * Completed download records keyed by their id with the last three characters dropped.
     * reloadSongs only adds entries, so records from earlier reloads stay in the map.
     */
    private Map<String, DownloadRecordBean> cachedBeans = new HashMap<>();

    /**
     * No title text is supplied to the base class. titleView receives playlistName in bindViews
     * instead.
     */
    @Override
    protected String getTitleText()
    {
        return null;
    }

    /**
     * Sets the toggle icons and label texts from StringResolver indexes. onCreate calls it last,
     * after bindViews, so every view it touches has been looked up. It also resets selectButton to
     * the unselected state and icon.
     */
    protected void applyTexts()
    {
        menuIcon.setMyImageDrawable(251);
        favoriteIcon.setMyImageDrawable(8);
        selectButton.setSelected(false);
        selectButton.setMyImageDrawable(352);
        shuffleIcon.setMyImageDrawable(220);
        shuffleText.setText(StringResolver.getInstance().getString(137));
        searchInput.setText(StringResolver.getInstance().getString(105));
        sortText.setText(StringResolver.getInstance().getString(102));
        gridText.setText(StringResolver.getInstance().getString(137));
        listText.setText(StringResolver.getInstance().getString(661));
        editButton.setText(StringResolver.getInstance().getString(589));
        clearButton.setText(StringResolver.getInstance().getString(589));
        selectLabel.setText(StringResolver.getInstance().getString(540));
        importText.setText(StringResolver.getInstance().getString(261));
        tutorialText.setText(StringResolver.getInstance().getString(331));
        favoriteText.setText(StringResolver.getInstance().getString(410));
    }

    /**
     * The loading, list and retry views are shown one at a time; this method and the next two each
     * pick one. The null checks let them run even if the views have not been bound yet.
     */
    protected void showContent()
    {
        if (loadingPanel != null) {
            loadingPanel.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (retryPanel != null) {
            retryPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list and loading views and leaves only the retry panel visible.
     */
    protected void showRetry()
    {
        if (loadingPanel != null) {
            loadingPanel.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (retryPanel != null) {
            retryPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bindViews calls this first, so the screen starts in the loading state until bindSongs calls
     * showContent.
     */
    protected void showLoading()
    {
        if (loadingPanel != null) {
            loadingPanel.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (retryPanel != null) {
            retryPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Formats string 642 with an empty argument into songCountText. bindSongs writes the same view
     * with the real count.
     */
    private void updateCount(String label)
    {
        if (songCountText != null) {
            String text = TextFormatter.format(StringResolver.getInstance().getString(642), "");
            songCountText.setText(text);
        }
    }

    /**
     * onViewClick has already flipped subscribed, so it holds the requested state here. With
     * autoPlay false, the playlist is added to or removed from the DataManager favourites on an IO
     * thread, and results are handled on the main thread. With autoPlay true, subscribeAlbum or
     * subscribeArtist sends playlistName to MusicRepository.
     */
    private void toggleSubscription()
    {
        if(!autoPlay)
        {
            if(subscribed)
            {
                // Subscribe branch: once the store finishes, the new state is saved to
                // preferences, the icon and label are refreshed, and the change is reported.
                DataManager.getInstance().addFavoritePlaylist(playlist).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        // The preference key appends albumId, so each playlist keeps its own flag.
                        // For example, albumId "12" is stored under textUpperC + "12".
                        PrefsUtil.put(PlaylistActivity.this, AppConstants.textUpperC+albumId, subscribed);
                        if(subscribed){
                            favoriteIcon.setMyImageDrawable(327);
                        }else{
                            favoriteIcon.setMyImageDrawable(8);
                        }
                        favoriteText.setText(subscribed ? StringResolver.getInstance().getString(237) : StringResolver.getInstance().getString(410));
                        // The third argument is false on both DataManager paths and true on the
                        // server path in subscribeAlbum. The fourth argument is true here because
                        // this is the subscribe branch.
                        PlaylistUtils.reportSubscribe(""+albumId, ""+titleView.getText().toString(), false, true);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and shown as a toast. The icon and preference are left
                        // as they were, because only onCompleted updates them.
                        LogUtils.log(e.getLocalizedMessage());
                        ToastUtils.show(PlaylistActivity.this, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Playlist bkv) {
                        // Notifies other screens through the app's Rx event bus, then
                        // checkPlaylistCount reloads the favourite list to decide on a
                        // notification.
                        com.shapps.mintubeapp.utils.EventBus.getDefault().post(new PlaylistChangedEvent(bkv));
                        checkPlaylistCount();
                    }
                });
            }else{
                // Unsubscribe branch: it mirrors the branch above, but reports false as the fourth
                // argument and does not call checkPlaylistCount.
                DataManager.getInstance().removeFavoritePlaylist(playlist).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        PrefsUtil.put(PlaylistActivity.this, AppConstants.textUpperC+albumId, subscribed);
                        if(subscribed){
                            favoriteIcon.setMyImageDrawable(327);
                        }else{
                            favoriteIcon.setMyImageDrawable(8);
                        }
                        favoriteText.setText(subscribed ? StringResolver.getInstance().getString(237) : StringResolver.getInstance().getString(410));
                        PlaylistUtils.reportSubscribe(""+albumId, ""+titleView.getText().toString(), false, false);

                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(PlaylistActivity.this, e.getLocalizedMessage());
                    }
                    @Override
                    public void onNext(Playlist bkv) {
                        com.shapps.mintubeapp.utils.EventBus.getDefault().post(new PlaylistChangedEvent(bkv));
                    }
                });
            }
        }else{
            if(subscribed)
            {
                subscribeAlbum(playlistName);
            }else{
                subscribeArtist(playlistName);
            }
        }
    }

    /**
     * Pushes the current songs list into a new Playlist and the adapter, then switches to the
     * content view. The data argument is not read, so callers pass null after they have filled
     * songs themselves. An empty list still reaches showContent, with a count of 0.
     */
    private void bindSongs(PlaylistResponse data) {
        String hint = TextFormatter.format(StringResolver.getInstance().getString(122), playlistName);
        searchInput.setHint(hint);
        // The selection is cleared because the rows it referred to are about to be replaced.
        this.songAdapter.getSelectedSongs().clear();

        if(this.songs == null)
        {
            this.songs = new ArrayList<>();
        }
        // Setting albumId, adding all songs at index 0 and then calling prepare gives a playlist
        // whose indices match the adapter rows shown right after.
        this.playlist = new Playlist();
        this.playlist.albumId = this.albumId;
        this.playlist.addSong(songs, 0);
        this.playlist.prepare();
        this.songAdapter.setData(songs);
        this.songAdapter.notifyDataSetChanged();
        // For example, 25 songs formats string 642 with "25".
        songCountText.setText(TextFormatter.format(StringResolver.getInstance().getString(642), ""+songs.size()));
        showContent();
        // The adapter selection was cleared above, so this always shows the zero-selection text.
        String countText = TextFormatter.format(StringResolver.getInstance()
                .getString(393), songAdapter.getSelectedSongs().size());
        selectedCountText.setText(countText);
    }

    /**
     * position must be a valid index into songs. A one-song Playlist is built from a new Song
     * copy, with order turned into a string, and the negated favourite flag is sent to
     * DataManager. Nothing happens on error.
     */
    private void toggleFavorite(int position)
    {
        final Song song = songs.get(position);
        Song song1 = new Song(song.song_name, song.album_name, ""+song.order, song.artist_name, song.youtube_id);
        List<Song> songList = new ArrayList<>();
        songList.add(song1);
        Playlist playlist = new Playlist();
        playlist.addSong(songList, 0);
        DataManager.getInstance().setFavorite(playlist, !song.favorite)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Playlist data) {
                        // The local flag flips only after the store reports success, so the toast
                        // reflects the new state. reloadSongs then rebuilds the list from the
                        // repositories.
                        if(!song.favorite)
                        {
                            song.favorite = true;
                            ToastUtils.show(PlaylistActivity.this, StringResolver.getInstance().getString(147));
                        }else{
                            song.favorite = false;
                            ToastUtils.show(PlaylistActivity.this, StringResolver.getInstance().getString(4));
                        }
                        com.shapps.mintubeapp.utils.EventBus.getDefault().post(new PlaylistChangedEvent(data));
                        reloadSongs();
                    }
                });

    }

    /**
     * Sends a subscribe report with the stored token, the trimmed title and albumId. It returns
     * early when no token is saved, and every response callback is empty.
     */
    private void reportPlaylistView()
    {
        String token = PrefsHelper.getString(this, AppConstants.KEY_TOKEN, "");
        if(TextUtils.isEmpty(token))
            return;
        enqueue(ApiRequests
                        .buildSubscribe(1,
                                token,
                                "" + titleView.getText().toString().trim(),
                                ""+albumId,
                                "","")
                , new RequestCallback<ResultBean>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResultBean bean) {

            }
        });
    }

    /**
     * Handles every view registered with the shared listener in bindViews, dispatching on the view
     * id.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rv_aGR6: // back
                finish();
                break;

            case R.id.btn_aDC0: // subscribe
                // The flag is flipped first so toggleSubscription and its callbacks see the
                // requested state.
                subscribed = !subscribed;
                toggleSubscription();
                reportPlaylistView();
                break;

            // The searchInput view carries this id, so tapping it opens OnqoActivity with this
            // playlist's id, name and type instead of typing in place.
            case R.id.rv_all0:
                Intent intent = new Intent(PlaylistActivity.this, OnqoActivity.class);
                intent.putExtra(OnqoActivity.EXTRA_ALBUM_ID, albumId);
                intent.putExtra(OnqoActivity.EXTRA_PLAYLIST_NAME, playlistName);
                intent.putExtra(OnqoActivity.EXTRA_TYPE, type);
                startActivity(intent);
                break;

            case R.id.fl_aKe6: // play all
                playAll();
                break;

            case R.id.fl_alw8: // retry
                // Same action as the retryPanel listener in bindViews: show the loading state,
                // then rebuild the list.
                showLoading();
                reloadSongs();
                break;

            case R.id.rv_apz0:
                EventReporter.logClick(""+(type == 0 ? 7 : 8), "", "", "", "");
                // premiumEntry shows the action bar and switches edit mode on or off. Which one
                // depends on the current editMode.
                actionBar.setVisibility(View.VISIBLE);
                toggleEditMode();
                break;

            case R.id.sp_aGd1: // select all
                EventReporter.logClick(""+(type == 0 ? 7 : 8), "", "", "", "");
                // Hides the action bar and toggles edit mode. Because selectButton was just set
                // selected, its icon becomes 272, and then every row is checked in the adapter.
                actionBar.setVisibility(View.GONE);
                toggleEditMode();
                selectButton.setSelected(true);
                if (selectButton.isSelected()) {
                    selectButton.setMyImageDrawable(272);
                } else {
                    selectButton.setMyImageDrawable(352);
                }
                songAdapter.setAllChecked(true);
                break;

            case R.id.sa_aHP9:
                EventReporter.logClick(""+(type == 0 ? 7 : 8), "", "", "", "");
                // Shares the app name through PlaylistUtils with the fixed arguments shown. The
                // current playlist does not appear in the arguments.
                PlaylistUtils.share(PlaylistActivity.this,
                        StringResolver.resolve("",""),
                        "", 6,
                        AppContext.getString(R.string.app_name));
                break;

            case R.id.rv_aqu9:
                EventReporter.logClick(""+(type == 0 ? 7 : 8), "", "", "", "");
                // Only with a non-empty selection: the selection is copied into a new list so the
                // dialog keeps its own snapshot, then the song dialog opens with mode 3 for type 0
                // or 4 otherwise. The adapter refreshes when the dialog finishes.
                if(selectionMode){ // in selection mode now
                    if (songAdapter != null
                            && songAdapter.getSelectedSongs() != null
                            && songAdapter.getSelectedSongs().size() > 0) {
                    List<Song> selectedSongs = new ArrayList<>();
                    selectedSongs.addAll(songAdapter.getSelectedSongs());
                        DialogUtil.showSongDialog(PlaylistActivity.this, selectedSongs, type == 0 ? 3 : 4,
                                new DialogUtil.PlayerHelperCallback() {
                            @Override
                            public void onFinished() {
                                songAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                // Reads the download task count again after 3000 ms and shows it on the badge, or
                // hides the badge when the count is zero.
                ThreadUtils.runOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppCache.getInstance().getTaskCount() == 0)
                        {
                            badgeText.setVisibility(View.GONE);
                        }else{
                            badgeText.setVisibility(View.VISIBLE);
                            badgeText.setText(""+AppCache.getInstance().getTaskCount());
                        }
                    }
                }, 3000L);
                // Runs whether or not a dialog was opened, so this click always flips edit mode.
                toggleEditMode();
                break;

            case R.id.rl_ahR5: // show search panel
                EventReporter.logClick(""+(type == 0 ? 7 : 8), "", "", "", "");
                // Swaps the list header for the search panel. The song rows are not changed.
                listPanel.setVisibility(View.GONE);
                searchPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_asp4:
                // Leaves search: the header comes back, the filter bar hides, and the adapter gets
                // the full songs list again.
                listPanel.setVisibility(View.VISIBLE);
                searchPanel.setVisibility(View.GONE);
                filterBar.setVisibility(View.GONE);
                songAdapter.setData(songs);
                break;

            case R.id.ll_aDU9:
                // Applies the delete action for the current type to the checked songs, then leaves
                // edit mode. When nothing is checked, it only leaves edit mode.
                if (selectionMode) {
                    if (songAdapter != null
                            && songAdapter.getSelectedSongs() != null
                            && songAdapter.getSelectedSongs().size() > 0)
                        applyAction(type, songAdapter.getSelectedSongs());
                    toggleEditMode();
                }
                break;
            case R.id.rl_aHN4: { // edit mode
                EventReporter.logClick(""+(type == 0 ? 7 : 8), "", "", "", "");
                // Same steps as toggleEditMode, written out inline.
                editMode = !editMode;
                if (songAdapter != null) {
                    songAdapter.setEditMode(editMode);
                }
                setFilterVisible(editMode, false);
            }
            break;

            case R.id.rl_aLE1: {
                EventReporter.logClick(""+(type == 0 ? 7 : 8), "", "", "", "");
                // Does nothing for an empty playlist. Otherwise it shows the loading dialog, which
                // onPause or onResume dismisses, and starts the playlist at index 0 from a
                // background thread.
                if (playlist == null || playlist.songs == null || playlist.songs.size() < 1)
                    break;

                loadingDialog.show();
                ThreadUtils.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        if(playlist != null)
                        {
                            playlist.playingIndex = 0;
                        }else{
                            playlist = new Playlist();
                            playlist.playingIndex = 0;
                        }
                        UIHelper.playPlaylistFrom(PlaylistActivity.this, playlist, 0, sourceType, true, 103, 1, albumId);
                    }
                });
            }
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen.
        return R.layout.faceexcludemcro;
    }

    /**
     * Looks up the views and wires clicks, then builds the adapter and attaches it to the
     * RecyclerView. setupAdapter must run before setAdapter, or a null adapter would be attached.
     * Cover and title come from whatever coverUrl and playlistName hold when this runs. onCreate
     * and onNewIntent both call it.
     */
    protected void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.fl_ags2);
        recyclerView = (RecyclerView) findViewById(R.id.iv_ajT3);
        coverView = (ImageView) findViewById(R.id.ll_aBS2);
        backgroundView = (ImageView) findViewById(R.id.iv_aAw2);
        appBar = (AppBarLayout) findViewById(R.id.btn_akj8);
        fadeView = findViewById(R.id.btn_aLn7);
        selectButton = (ToggleIconView) findViewById(R.id.iv_afp2);
        selectLabel = (TextView) findViewById(R.id.sp_aHd3);
        playButton = (ImageView) findViewById(R.id.fl_aKe6);
        titleView = (TextView) findViewById(R.id.title);
        premiumEntry = findViewById(R.id.rv_apz0);
        filterPanel = findViewById(R.id.ll_aow4);
        favoriteIcon = (ToggleIconView) findViewById(R.id.sa_aqR7);
        favoriteText = (TextView) findViewById(R.id.rl_aFM7);
        selectAllEntry = findViewById(R.id.sp_aGd1);
        loadingPanel = findViewById(R.id.ll_aFa0);
        retryPanel = findViewById(R.id.fl_alw8);
        songCountText = (TextView) findViewById(R.id.iv_aQZ1);
        topAdView = (LinearLayout) findViewById(R.id.ll_agM8);
        libraryEntry = (RelativeLayout) findViewById(R.id.btn_aeC6);
        badgeText = (TextView) findViewById(R.id.sp_atd9);
        listPanel = findViewById(R.id.fl_aBR4);
        searchPanel = findViewById(R.id.iv_aLP6);
        clearButton = (TextView) findViewById(R.id.iv_asp4);
        filterBar = findViewById(R.id.btn_aFZ7);
        selectionBar = findViewById(R.id.sa_aJS3);
        filterText = (TextView) findViewById(R.id.sa_aJD3);
        editButton = (TextView) findViewById(R.id.rl_aHN4);
        searchInput = (TextView) findViewById(R.id.rv_all0);
        selectedCountText = (TextView) findViewById(R.id.iv_aof3);
        actionBar = findViewById(R.id.ll_aDU9);
        editIcon = (AppCompatImageView) findViewById(R.id.sa_aKg1);
        sortIcon = (AppCompatImageView) findViewById(R.id.ll_aab8);
        listText = (TextView) findViewById(R.id.btn_aBb6);
        gridText = (TextView) findViewById(R.id.rl_aLU9);
        premiumBadge = findViewById(R.id.rl_aKJ8);
        shuffleText = (TextView) findViewById(R.id.sp_ano0);
        sortText = (TextView) findViewById(R.id.rv_ats5);
        importText = (TextView) findViewById(R.id.rv_aEj4);
        tutorialText = (TextView) findViewById(R.id.rv_apO1);
        shuffleIcon = (ToggleIconView) findViewById(R.id.ll_asE9);
        menuIcon = (ToggleIconView) findViewById(R.id.rl_aGh5);
        // A single listener forwards each registered view to onViewClick.
        View.OnClickListener listener = view -> onViewClick(view);
        findViewById(R.id.rv_aGR6).setOnClickListener(listener);
        findViewById(R.id.btn_aDC0).setOnClickListener(listener);
        findViewById(R.id.rv_all0).setOnClickListener(listener);
        findViewById(R.id.sp_aGd1).setOnClickListener(listener);
        findViewById(R.id.sa_aHP9).setOnClickListener(listener);
        findViewById(R.id.rv_aqu9).setOnClickListener(listener);
        findViewById(R.id.ll_aDU9);
        findViewById(R.id.rv_apz0).setOnClickListener(listener);
        findViewById(R.id.rl_ahR5).setOnClickListener(listener);
        findViewById(R.id.rl_aLE1).setOnClickListener(listener);
        findViewById(R.id.iv_asp4).setOnClickListener(listener);
        findViewById(R.id.btn_aFZ7).setOnClickListener(listener);
        findViewById(R.id.rl_aHN4).setOnClickListener(listener);
        playButton.setOnClickListener(listener);
        showLoading();
        // retryPanel is the fl_alw8 view. This listener gives it the same behaviour as its case in
        // onViewClick.
        retryPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                reloadSongs();
            }
        });
        setupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(songAdapter);
        recyclerView.setHasFixedSize(false);
        // An empty or missing cover URL leaves both image views at their layout defaults.
        if (coverUrl != null && coverUrl.length() > 0) {
            ImageLoader.loadBackground(getBaseContext(), backgroundView, coverUrl);
            ImageLoader.loadCover(getBaseContext(), coverView, coverUrl);
        }
        titleView.setText(playlistName);
    }

    /**
     * Entering selection mode marks the edit and sort icons selected, recolours the list and grid
     * labels, and shows the selected count. Leaving it reverts the colours and makes the count
     * invisible; it still takes up its space.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (selectionMode) {
            editIcon.setSelected(true);
            listText.setTextColor(getResources().getColor(R.color.rv_alH));
            sortIcon.setSelected(true);
            gridText.setTextColor(getResources().getColor(R.color.rv_alH));

            selectedCountText.setVisibility(View.VISIBLE);
            String countText = TextFormatter.format(StringResolver.getInstance()
                    .getString(393), songAdapter.getSelectedSongs().size());
            selectedCountText.setText(countText);
        } else {
            editIcon.setSelected(false);
            listText.setTextColor(getResources().getColor(R.color.ll_aeG));
            sortIcon.setSelected(false);
            gridText.setTextColor(getResources().getColor(R.color.ll_aeG));

            selectedCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to callbackManager, the same instance handed to SongMenuDialog2 in
        // showSongMenu.
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content view is set, so the window setup comes ahead
        // of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lays the content out behind the transparent status bar so the header image fills the top
        // of the screen.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        super.onCreate(savedInstanceState);
        // The registration is guarded because EventBus throws when the same subscriber is
        // registered twice.
        if(!EventBus.getDefault().isRegistered(PlaylistActivity.this))
        {
            EventBus.getDefault().register(PlaylistActivity.this);
        }

        callbackManager = CallbackManager.Factory.create();
        this.loadingDialog = new LoadingDialog(this);
        // readExtras must come before bindViews, which reads coverUrl and playlistName.
        // setupToolbar and setupHeader need the bound views.
        readExtras();
        bindViews();
        setupToolbar();
        setupHeader();
        setSelectionMode(false);
        // Sends a broadcast with a resolved action, limited to this app's package by setPackage.
        Intent broadcast = new Intent();
        broadcast.setAction(StringResolver.resolve("",""));
        broadcast.setPackage(getPackageName());
        this.sendBroadcast(broadcast);
        // Either a stored purchase flag or the VIP preference counts as bought. premiumEntry is
        // shown only when one of them is true.
        boolean bought = PrefsHelper.getBoolean(PlaylistActivity.this,
                AppConstants.KEY_PURCHASED, false)
                || (Boolean)PrefsUtil.get(this,
                AppConstants.KEY_VIP,
                false);
        if(bought)
        {
            premiumEntry.setVisibility(View.VISIBLE);
        }else{
            premiumEntry.setVisibility(View.GONE);
        }
        EventReporter.logPageView(""+(type == 0 ? 7 : 8), "");
        applyTexts();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws for a receiver that was never registered, hence the null
        // check.
        if(downloadReceiver != null)
        {
            unregisterReceiver(downloadReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the launching intent. type defaults to 0 and sourceType to 4 when absent. autoPlay
     * comes from app settings, not from the intent.
     */
    private void readExtras() {
        albumId = getIntent().getStringExtra(EXTRA_ALBUM_ID);
        playlistName = getIntent().getStringExtra(EXTRA_PLAYLIST_NAME);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        coverUrl = getIntent().getStringExtra(EXTRA_COVER);
        sourceType = getIntent().getIntExtra(EXTRA_SOURCE, 4);
        autoPlay = App.settings.getBoolean(AppConstants.KEY_ONLINE_SUBSCRIBE, false);
    }

    /**
     * Same reads as readExtras, taken from the intent delivered to onNewIntent.
     */
    private void readIntentExtras(Intent intent) {
        albumId = intent.getStringExtra(EXTRA_ALBUM_ID);
        playlistName = intent.getStringExtra(EXTRA_PLAYLIST_NAME);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        coverUrl = intent.getStringExtra(EXTRA_COVER);
        sourceType = intent.getIntExtra(EXTRA_SOURCE, 4);
        autoPlay = App.settings.getBoolean(AppConstants.KEY_ONLINE_SUBSCRIBE, false);
    }

    /**
     * Loads all favourite playlists. When the count is positive and even it notifies about
     * FAV_PLAYLISTS: 4 playlists notify, while 3 or 0 do not. Errors are ignored.
     */
    private void checkPlaylistCount()
    {
        addSubscription(DataManager.getInstance()
                .loadFavoritePlaylists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Playlist>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Playlist> data) {
                        int playlistCount = data == null ? 0 : data.size();
                        if (playlistCount > 0 && playlistCount % 2 == 0) {
                            PlaylistUtils.notifyPlaylistAdded(PlaylistType.FAV_PLAYLISTS);
                        }
                    }
                }));
    }

    private void setupAdapter()
    {
        // The adapter starts with the songs list. reloadSongs later refills that list, and
        // bindSongs passes it to setData.
        songAdapter = new SongAdapter(this, songs);
        songAdapter.setOnSongActionListener(new SongAdapter.OnSongActionListener() {
            @Override
            public void onItemClick(View view, final Song song, final int position) {
                // A null song is ignored, so no loading dialog or playback starts.
                if(song == null)
                    return;
                EventReporter.logClick(""+(type == 0 ? 7 : 8),
                        "", "", "", ""+position);
                if(loadingDialog != null
                        ){
                    loadingDialog.show();
                }
                // playingIndex is set on a background thread, and the play call is posted back to
                // the UI thread.
                ThreadUtils.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        if(playlist != null)
                        {
                            playlist.playingIndex = position;
                        }else{
                            playlist = new Playlist();
                            playlist.playingIndex = position;
                        }
                        ThreadUtils.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // While the filter bar shows, the rows are filtered results, so
                                // the tapped song plays on its own in a one-song playlist instead
                                // of being looked up by index in playlist.
                                if(filterBar.getVisibility() == View.VISIBLE) {
                                    // Users without a purchase or VIP go through playPlaylist.
                                    // Others get a PlayQueue built from the same one-song
                                    // playlist.
                                    if (!PrefsHelper.getBoolean(PlaylistActivity.this, AppConstants.KEY_PURCHASED, false)
                                            && !(Boolean) PrefsUtil.get(PlaylistActivity.this, AppConstants.KEY_VIP, false)) {
                                        Playlist newPlaylist = new Playlist(song);
                                        newPlaylist.name = song.song_name;
                                        newPlaylist.prepare();
                                        newPlaylist.playingIndex = 0;
                                        if (MusicRepository.currentPlaylist != null) {
                                            // The tapped song is also inserted right after the
                                            // current song of the active playlist, and the index
                                            // moves onto it. For example, playingIndex 2 puts the
                                            // song at 3, and the index becomes 3.
                                            MusicRepository.currentPlaylist.addSong(song, MusicRepository.currentPlaylist.playingIndex + 1);
                                            MusicRepository.currentPlaylist.playingIndex++;
                                        }
                                        UIHelper.playPlaylist(PlaylistActivity.this,
                                                newPlaylist,
                                                sourceType, 103, 1, albumId);
                                        return;
                                    }
                                    Playlist newPlaylist = new Playlist(song);
                                    newPlaylist.name = song.song_name;
                                    newPlaylist.prepare();
                                    newPlaylist.playingIndex = 0;
                                    if (MusicRepository.currentPlaylist != null) {
                                        MusicRepository.currentPlaylist.addSong(song, MusicRepository.currentPlaylist.playingIndex + 1);
                                        MusicRepository.currentPlaylist.playingIndex++;
                                    }
                                    PlayQueue queue = PlaylistFactory.createQueue(newPlaylist);
                                    // The queue is stored in AppCache under KEY_PLAY_QUEUE before
                                    // playQueue starts.
                                    AppCache.getInstance().put(PlayerConstants.KEY_PLAY_QUEUE, queue);
                                    UIHelper.playQueue(PlaylistActivity.this, queue, 1, 104);
                                }else {
                                    // Without a filter, the whole playlist plays from the tapped
                                    // position.
                                    UIHelper.playPlaylist(PlaylistActivity.this,
                                            playlist,
                                            sourceType, 103, 1, albumId);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onItemChildClick(View view, final Song song, final int position) {
                switch (view.getId()) {
                    case R.id.btn_aRS5: { // toggle select status
                        // Keeps selectedSongs in step with the row checkbox.
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            selectedSongs.add(song);
                        } else {
                            selectedSongs.remove(song);
                        }
                    }
                    break;

                    case R.id.fl_aiD3: {
                        // Hides the banner first. Users without a purchase or VIP toggle the
                        // song's favourite state directly. Others get the song dialog with mode 3
                        // or 4.
                        AdBannerManager.getInstance().hideBanner();
                        boolean bought = PrefsHelper.getBoolean(PlaylistActivity.this,
                                AppConstants.KEY_PURCHASED, false);
                        boolean vip = (Boolean) PrefsUtil.get(PlaylistActivity.this,
                                AppConstants.KEY_VIP,
                                false);
                        if(!bought && !vip)
                        {
                            toggleFavorite(songs.indexOf(song));
                         break;
                        }
                        List<Song> songList = new ArrayList<>();
                        songList.add(song);
                        DialogUtil.showSongDialog(PlaylistActivity.this, songList, type == 0 ? 3 : 4,
                                new DialogUtil.PlayerHelperCallback() {
                            @Override
                            public void onFinished() {
                            if (songAdapter != null) {
                                songAdapter.notifyDataSetChanged();
                            }
                            }
                        });
                    }
                    break;

                    case R.id.iv_aFU4: { // more button (dialog)
                        // Opens the per-song menu and logs the click.
                        showSongMenu(song);
                        EventReporter.logClick(""+(type == 0 ? 7 : 8),
                                "", "", "", "");
                    }
                    break;
                }
            }
        });
    }

    /**
     * 设置头部的按钮等
     */
    private void setupHeader() {
        playButton.setVisibility(View.VISIBLE);

        // Shows the pending download count on the badge, or hides it at zero.
        if (AppCache.getInstance().getTaskCount() == 0) {
            badgeText.setVisibility(View.GONE);

        } else {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText("" + AppCache.getInstance().getTaskCount());
        }

        libraryEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The library entry opens the downloads screen.
                UIHelper.openDownloads(PlaylistActivity.this);
            }
        });

        // Purchase or VIP shows the premium badge and the select-all entry. Otherwise both are
        // hidden.
        boolean bought = PrefsHelper.getBoolean(PlaylistActivity.this,
                AppConstants.KEY_PURCHASED, false);
        if ((Boolean) PrefsUtil.get(PlaylistActivity.this,
                AppConstants.KEY_VIP,
                false)) {
            bought = true;
        }
        premiumBadge.setVisibility(bought ? View.VISIBLE : View.GONE);
        selectAllEntry.setVisibility(bought ? View.VISIBLE : View.GONE);
    }

    /**
     * Installs the toolbar, wires the select-all controls and fades the header as the app bar
     * scrolls.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if(selectButton != null ) {
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the select-all state, swaps its icon between 272 and 352, and checks
                    // or unchecks every row to match.
                    selectButton.setSelected(!selectButton.isSelected());
                    if (selectButton.isSelected()) {
                        selectButton.setMyImageDrawable(272);
                    } else {
                        selectButton.setMyImageDrawable(352);
                    }
                    boolean checkAll = selectButton.isSelected();
                    if (songAdapter != null) {
                        songAdapter.setAllChecked(checkAll);
                    }
                }
            });
            selectLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label toggles only the button state and icon. The adapter's checked rows
                    // are not changed here.
                    selectButton.setSelected(!selectButton.isSelected());
                    if (selectButton.isSelected()) {
                        selectButton.setMyImageDrawable(272);
                    } else {
                        selectButton.setMyImageDrawable(352);
                    }
                }
            });
        }
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Zero offset means fully expanded. An offset whose magnitude reaches
                // getTotalScrollRange means collapsed.
                if (i == 0) {
                    if (collapseState != PlaylistActivity.CollapsingToolbarLayoutState.EXPANDED) {
                        collapseState = PlaylistActivity.CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (collapseState != PlaylistActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                        collapseState = PlaylistActivity.CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (collapseState != PlaylistActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
                        collapseState = PlaylistActivity.CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
                toolbar.getHeight();
                // For example, a scroll range of 300 with offset -150 gives fraction 0.5, so
                // fadeView goes to alpha 0.5. A fully collapsed bar gives alpha 0.
                float fraction = Math.abs(i) / (float) appBarLayout.getTotalScrollRange();
                fadeView.setAlpha(1 - fraction);
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Listens on the app's Rx bus on the main thread. A FavoriteChangedEvent copies the new
        // favourite flag onto the first adapter item with the same youtube_id.
        return com.shapps.mintubeapp.utils.EventBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        if (obj instanceof FavoriteChangedEvent) {
                            final Song song = ((FavoriteChangedEvent) obj).song;
                            for (Song item : songAdapter.getData()) {
                                if (item.youtube_id.equals(song.youtube_id)) {
                                    item.favorite = song.favorite;
                                    break;
                                }
                            }
                        }
                    }
                }).subscribe(com.shapps.mintubeapp.utils.EventBus.defaultSubscriber());
    }

    /**
     * Asks MusicRepository to subscribe by name. A failed call flips subscribed back and shows an
     * error toast. A status of 200 updates the icon and label, reports the change and posts a bus
     * event. Any other status reverts the flag. A null response or body returns with the flag and
     * UI unchanged.
     */
    public void subscribeAlbum(final String wholeName) {
        MusicRepository.subscribe(wholeName, new ApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                super.onFailure(call, t);
                subscribed = !subscribed;

                ToastUtils.show(PlaylistActivity.this, StringResolver.getInstance().getString(585));
            }

            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                super.onResponse(call, response);
                if(response == null
                        || response.body() == null)
                    return;
                if(response.body().getStatus() == 200)
                {
                    ToastUtils.show(PlaylistActivity.this, StringResolver.getInstance().getString(368));

                    if(subscribed){
                        favoriteIcon.setMyImageDrawable(327);
                    }else{
                        favoriteIcon.setMyImageDrawable(8);
                    }
                    favoriteText.setText(subscribed ? StringResolver.getInstance().getString(237) : StringResolver.getInstance().getString(410));
                    PlaylistUtils.reportSubscribe(wholeName, wholeName, true, subscribed);
                    com.shapps.mintubeapp.utils.EventBus.getDefault().post("");
                }else {
                    ToastUtils.show(PlaylistActivity.this, StringResolver.getInstance().getString(585));
                    subscribed = !subscribed;
                }
            }
        });
    }

    /**
     * Sends MusicRepository.unsubscribe for the name. Status handling mirrors subscribeAlbum, with
     * different toast strings and no report call.
     */
    public void subscribeArtist(final String wholeName) {
        MusicRepository.unsubscribe(wholeName, new ApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                super.onFailure(call, t);
                subscribed = !subscribed;
                ToastUtils.show(PlaylistActivity.this, StringResolver.getInstance().getString(543));
            }

            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                super.onResponse(call, response);
                if(response == null
                        || response.body() == null)
                    return;

                if(response.body().getStatus() == 200)
                {
                    ToastUtils.show(PlaylistActivity.this, StringResolver.getInstance().getString(579));
                    if(subscribed){
                        favoriteIcon.setMyImageDrawable(327);
                    }else{
                        favoriteIcon.setMyImageDrawable(8);
                    }
                    favoriteText.setText(subscribed ? StringResolver.getInstance().getString(237) : StringResolver.getInstance().getString(410));
                    com.shapps.mintubeapp.utils.EventBus.getDefault().post("");
                }else {
                    subscribed = !subscribed;
                    ToastUtils.show(PlaylistActivity.this, StringResolver.getInstance().getString(543));
                }

            }
        });

    }

    /**
     * Showing the filter panel also shows the selection bar and hides the list header. Hiding it
     * restores the header and resets selectButton to unselected with icon 352.
     */
    private void setFilterVisible(boolean show, boolean clear) {
        filterPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (selectButton != null) {
            if (!show) {
                selectButton.setSelected(false);
                if (selectButton.isSelected()) {
                    selectButton.setMyImageDrawable(272);
                } else {
                    selectButton.setMyImageDrawable(352);
                }
            }
            selectionBar.setVisibility(show ? View.VISIBLE : View.GONE);
            listPanel.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * An empty or null filter hides the bar and refills the adapter from response. Otherwise it
     * keeps songs whose song_name contains the filter, ignoring case, so "love" matches "Lovely
     * Day". The bar text is underlined.
     */
    private void filterSongs(String filter) {
        if (filter == null || filter.length() < 1) {
            filterBar.setVisibility(View.GONE);

            if(response != null
                    && response.getData() != null)
                songAdapter.setData(response.getData().getSongs_info());
        } else {
            filterBar.setVisibility(View.VISIBLE);
            String tempContent = StringResolver.getInstance().getString(571);
            String matchContent = TextFormatter.format(tempContent, filter);
            filterText.setText(matchContent);
            filterText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            filterText.getPaint().setAntiAlias(true);
            filteredSongs.clear();
            for (int idx = 0; idx < songs.size(); idx++) {
                Song song = songs.get(idx);
                if (song.song_name.toLowerCase().contains(filter.toLowerCase())) {
                    filteredSongs.add(song);
                }
            }
            songAdapter.setData(filteredSongs);
        }
    }

    /**
     * Sets the playlist to start at index 0, then opens the player screen with 102 and 1. The
     * playlist is not passed in that call.
     */
    public void playAll()
    {
        if(playlist != null)
        {
            playlist.playingIndex = 0;
        }else{
            playlist = new Playlist();
            playlist.playingIndex = 0;
        }
        UIHelper.openPlayer(this, 102, 1);
    }

    /**
     * Used for favourites when the user is logged in: deletes the songs through
     * PlaylistSyncPresenter with 0, then on success sets pendingSync and rebuilds the list.
     * Failures are ignored.
     */
    private void addSongsToPlaylist(List<Song> selectedSongs)
    {
        PlaylistSyncPresenter.deleteSongs(this,0,selectedSongs, new ObjectResultCallback() {
            @Override
            public void onFailure(int i, String str) {

            }

            @Override
            public void onSuccess(int i, Object obj) {
                pendingSync = true;
                reloadSongs();
            }
        });
    }

    /**
     * category is the screen type. 0 and 1 remove the selection from the local recent or favourite
     * playlist and save it. When logged in, 1 uses the synced removal instead. 2 removes the songs
     * by albumId through DataManager. 3 deletes database rows and updates the stored playlist
     * entry.
     */
    private void applyAction(int category, List<Song> selectedList) {
        if (category == 0) {
            // Removal goes ahead only if every selected song is still in the recent list. If one
            // of two selected songs is already gone, the method returns and nothing is saved.
            if (MusicRepository.recentPlaylist != null
                    && MusicRepository.recentPlaylist.songs != null
                    && MusicRepository.recentPlaylist.songs.containsAll(selectedList)) {
                MusicRepository.recentPlaylist.songs.removeAll(selectedList);
            }else{
                return;
            }
            DataManager.getInstance().savePlaylist(MusicRepository.recentPlaylist)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Playlist bkv) {
                    com.shapps.mintubeapp.utils.EventBus.getDefault().post(new RefreshEvent());
                    songs.clear();
                    // After saving, the list is rebuilt from the saved playlist's songs, and
                    // bindSongs refreshes the adapter and counts.
                    songs.addAll(bkv.songs);
                    bindSongs(null);
                }
            });
        } else if (category == 1) {
            if(UserSyncHelper.isLoggedIn())
            {
                addSongsToPlaylist(selectedList);
                return;
            }

            // Same all-present check as category 0, applied to the favourite playlist.
            if (MusicRepository.favoritePlaylist != null
                    && MusicRepository.favoritePlaylist.songs != null
                    && MusicRepository.favoritePlaylist.songs.containsAll(selectedList)) {
                MusicRepository.favoritePlaylist.songs.removeAll(selectedList);
            }else{
                return;
            }

            DataManager.getInstance().savePlaylist(MusicRepository.favoritePlaylist)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Playlist bkv) {
                    // Posts a resolved string event and a PlaylistChangedEvent with null after the
                    // list is rebuilt.
                    com.shapps.mintubeapp.utils.EventBus.getDefault().post(StringResolver.resolve("",""));
                    songs.clear();
                    songs.addAll(bkv.songs);
                    bindSongs(null);

                    com.shapps.mintubeapp.utils.EventBus.getDefault().post(new PlaylistChangedEvent(null));
                }
            });
        } else if (category == 2) {
            DataManager.getInstance().removeSongs(selectedList, albumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Song>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<Song> songList) {
                            // Listeners get a Playlist carrying albumId and the remaining songs.
                            // The adapter shows them with every checkbox cleared.
                            Playlist playlist = new Playlist();
                            playlist.albumId = albumId;
                            playlist.songs = songList;
                            com.shapps.mintubeapp.utils.EventBus.getDefault().post(new PlaylistChangedEvent(playlist));
                            songAdapter.setData(songList);
                            songAdapter.setAllChecked(false);
                            songAdapter.notifyDataSetChanged();
                        }
                    });
        } else if (category == 3) {
            if (selectedList != null && selectedList.size() > 0) {
                // Each selected song's PlaylistSong row is deleted by its id before reloadSongs
                // and the entity update.
                for (Song removeWaitList : selectedList) {
                    DbManager.getOrm()
                            .delete(WhereBuilder.create(PlaylistSong.class)
                                            .andEquals("", Integer.valueOf(removeWaitList.id)));

                }
                reloadSongs();
                // Looks up the PlaylistEntity whose id equals albumId parsed as an integer.
                // Parsing throws for a non-numeric albumId.
                List<PlaylistEntity> total = DbManager.getOrm()
                        .query(QueryBuilder.create(PlaylistEntity.class)
                                .whereIn("", Integer.valueOf(albumId)));
                if(total != null && total.size() > 0)
                {
                    PlaylistEntity playlistEntity = total.get(0);
                    if(playlistSongs.size() > 0) {
                        PlaylistSong last = playlistSongs.get(playlistSongs.size() - 1);
                        if(last != null)
                        {
                            // The stored count drops by the number removed: 10 songs with 3
                            // removed become 7.
                            playlistEntity.setSongNumber(playlistEntity.getSongNumber() - selectedList.size());
                            String cover = "";
                            // Type 1 entries get a cover built around their youtube id. Other
                            // entries use their file's parent folder plus a suffix, and only when
                            // the file exists; otherwise the cover is empty.
                            if(last.getType() == 1)
                            {
                                cover = StringResolver.resolve("","") + last.getYoutubeId() + StringResolver.resolve("","");
                            }else{
                                File file = new File(last.getAddress());
                                if(file.exists())
                                {
                                    cover = file.getParent() + StringResolver.resolve("","");
                                }
                            }
                            playlistEntity.setCover(cover);
                            playlistEntity.setLastModify(System.currentTimeMillis());
                        }
                    }else{
                        // With no songs left, the cover is cleared and the count set to 0.
                        playlistEntity.setCover("");
                        playlistEntity.setSongNumber(0);
                    }
                    // Writes the entity back with the Abort conflict rule.
                    DbManager.getOrm().update(playlistEntity, ConflictAlgorithm.Abort);
                }

                Playlist playlistNotify = new Playlist();
                // The change event carries albumId as the playlist name, together with the current
                // songs list.
                playlistNotify.name = this.albumId;
                playlistNotify.songs = this.songs;
                com.shapps.mintubeapp.utils.EventBus.getDefault().post(new PlaylistChangedEvent(playlistNotify));
            }
        }
    }

    private void showSongMenu(final Song song) {
        // The banner stays hidden while the menu is open. Dismissing the menu calls refreshAds to
        // show it again.
        AdBannerManager.getInstance().hideBanner();
        final SongMenuDialog2 dialog = new SongMenuDialog2(this,
                callbackManager,
                song, 103, 3, type == 0 ? 5 : type == 1 ? 6 : 7);
        dialog.setActionListener(new SongMenuDialog2.ActionListener() {
            @Override
            public void onPlayNext() {

            }

            @Override
            public void onAddToQueue() {

            }

            @Override
            public void delete() {
                // The menu's delete runs the same removal as the batch action, on a one-song list.
                List<Song> songs = new ArrayList<>();
                songs.add(song);
                applyAction(type, songs);
            }

            @Override
            public void onClose(boolean b) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshAds();
            }
        });

        if (!dialog.isShowing())
            dialog.show();
    }

    private void showMediaOptions(String title, String subtitle, PlaylistItem item, boolean flag, String extra) {
        // Shows a media options dialog for the given item unless it is already showing.
        MediaOptionsDialog dialog = new MediaOptionsDialog(this, title, subtitle, item, flag, extra);
        dialog.setOnOptionSelectedListener(new MediaOptionsDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int option) {

            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Flips edit mode, tells the adapter, and shows or hides the filter panel and selection bar to
     * match.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (songAdapter != null) {
            songAdapter.setEditMode(editMode);
        }
        setFilterVisible(editMode, false);
    }

    private void addToPlaylist(Context context, List<Song> selectedSong) {
        // Opens the song dialog with mode 3 for type 0 or 4 otherwise.
        DialogUtil.openSongDialog(context, selectedSong,
                type == 0 ? 3 : 4);
    }

    private void refreshAds() {
        // Shows the banner in topAdView. It runs on every resume and after the song menu closes.
        AdBannerManager.getInstance().showBanner(topAdView, PlaylistActivity.this);
    }

    private void reloadSongs() {
        // Without albumId nothing is reloaded, and the screen stays in its current state.
        if(albumId == null)
            return;
        filterBar.setVisibility(View.GONE);
        searchInput.setText("");
        // Download records load asynchronously, while the song list below is built at once. When
        // the records arrive, the adapter is refreshed a second time with the download map.
        addSubscription(DataManager.getInstance().loadDownloads(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownloadRecordBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<DownloadRecordBean> records) {
                        if (records != null
                                ) {
                            for (DownloadRecordBean record : records) {
                                final String recordId = record.getYoutubeId();
                                // Only records with status 8 and a non-empty id are kept. The last
                                // three characters are cut off, so "abcdefgh123" is stored as
                                // "abcdefgh". Ids of three characters or fewer are skipped.
                                if (record.getDownStatus() == 8
                                        && !TextUtils.isEmpty(recordId)) {
                                    int len = recordId.length() - 3;
                                    if (len > 0 && recordId.length() > len) {
                                        String real = recordId.substring(0, len);
                                        cachedBeans.put(real, record);
                                    }
                                }
                            }
                            songAdapter.setDownloadedBeans(cachedBeans);
                            songAdapter.notifyDataSetChanged();

                        }
                    }
                }));
        // songs is cleared now, and each branch below assigns total, so total is non-null by the
        // time its size is read.
        songs.clear();
        List<Song> total = null;
        if(UserSyncHelper.isLoggedIn())
        {
            String uid = UserSyncHelper.getUserId();
            if(type == 1)
            {
                total = new ArrayList<>();
                // For a logged-in user, favourites come from the synced records. They are turned
                // into Songs with empty album and order, and the list is reversed.
                List<SyncedSongBean> favList = UserSyncHelper.getFavoriteSongs(uid);
                if (favList != null
                        && favList.size() > 0) {
                    for (int idx = 0; idx < favList.size(); idx++) {
                        SyncedSongBean jb = favList.get(idx);
                        Song s1 = new Song(jb.song_name, "",
                                "", jb.artist_name, jb.youtube_id);
                        total.add(s1);
                    }
                    Collections.reverse(total);
                }
            }else{
                if(MusicRepository.recentPlaylist != null
                        && MusicRepository.recentPlaylist.songs != null)
                {
                    total = new ArrayList<>(MusicRepository.recentPlaylist.songs);
                } else {
                    total = new ArrayList<>();
                }
                // With more than two songs, selectedSongs is replaced by the prepared list from
                // FileUtils.
                if(total.size() > 2)
                {
                    selectedSongs = FileUtils.prepareRecent(total);
                }
            }
        }else{
            if(type == 1)
            {
                if(MusicRepository.favoritePlaylist != null
                        && MusicRepository.favoritePlaylist.songs != null)
                {
                    total = new ArrayList<>(MusicRepository.favoritePlaylist.songs);
                } else {
                    total = new ArrayList<>();
                }
                if(total.size() > 2)
                {
                    selectedSongs = FileUtils.prepareFavorites(total);
                }
            }else{
                if(MusicRepository.recentPlaylist != null
                        && MusicRepository.recentPlaylist.songs != null)
                {
                    total = new ArrayList<>(MusicRepository.recentPlaylist.songs);
                } else {
                    total = new ArrayList<>();
                }
                if(total.size() > 2)
                {
                    selectedSongs = FileUtils.prepareRecent(total);
                }
            }
        }
        if(total.size() > 0)
        {
            for(Song song1 : total)
            {
                // Names are cleaned in place on the shared Song objects before they join songs.
                song1.song_name = FileUtils.cleanName(song1.getSong_name());
            }
            songs.addAll(total);
        }
        // bindSongs shows the result, including an empty list with a count of 0.
        bindSongs(null);
    }

    @Override
    protected void onResume() {
        // Closes the loading dialog left open by a play tap. resumed gates the download row
        // updates. The list is rebuilt on every resume.
        if (this.loadingDialog != null)
            loadingDialog.dismiss();
        FileHelper.bindPlayButton(this.playButton);
        this.resumed = true;
        super.onResume();
        refreshAds();
        reloadSongs();
    }

    @Override
    protected void onStop() {
        // Download updates stop changing rows while the screen is stopped.
        resumed = false;
        super.onStop();
    }

    /**
     * Decrements the number shown on the badge for each broadcast received while the badge is
     * visible. "3" becomes "2", and "1" hides the badge. The badge text must parse as an integer.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && badgeText.getVisibility() == View.VISIBLE) {
                int count = Integer.valueOf(badgeText.getText().toString()) - 1;
                if(count == 0)
                {
                    badgeText.setVisibility(View.GONE);
                }else {
                    badgeText.setVisibility(View.VISIBLE);
                    badgeText.setText("" + count);
                }
            }
        }
    }

    /**
     * Finds the first song whose youtube_id equals the task id after VideoIdHelper conversion. It
     * stores the task status, marks the song with download type 3, and refreshes only that row
     * with the "tag" payload. The work runs on the UI thread and only while the screen is resumed.
     */
    private void updateDownloadStatus(final DownloadTask downloadTask) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadTask == null)
                    return;
                if (songs.size() > 0
                        && PlaylistActivity.this.resumed) {
                    for (int idx = 0; idx < songs.size(); idx++) {
                        Song song = songs.get(idx);
                        if (TextUtils.equals(song.getYoutube_id(), VideoIdHelper.getInstance().toVideoId(downloadTask.youtubeId))) {
                            song.setDownType(3);
                            song.setDownStatus(downloadTask.status);
                            songAdapter.notifyItemChanged(idx, "tag");
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Set in onResume and cleared in onStop.
     */
    private boolean resumed = false;

    /**
     * Same lookup as updateDownloadStatus, but it copies total size and progress and forces status
     * 2.
     */
    private void updateDownloadProgress(final DownloadTask downloadTask) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadTask == null)
                    return;

                if (songs.size() > 0
                        && PlaylistActivity.this.resumed) {
                    for (int idx = 0; idx < songs.size(); idx++) {
                        Song song = songs.get(idx);
                        if (TextUtils.equals(song.getYoutube_id(), VideoIdHelper.getInstance().toVideoId(downloadTask.youtubeId))) {
                            song.setDownType(3);
                            song.setTotalSize(downloadTask.totalSize);
                            song.setProgress(downloadTask.progress);
                            song.setDownStatus(2);

                            songAdapter.notifyItemChanged(idx, "tag");
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Flipped by toggleEditMode and the edit button case, and mirrored into the adapter each time.
     */
    boolean editMode = false;
    /**
     * Read by the batch action cases in onViewClick. setSelectionMode writes it.
     */
    private boolean selectionMode = false;

    @Override
    protected void onPause() {
        // Closes any loading dialog so it does not stay over the player screen.
        if (this.loadingDialog != null)
            loadingDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Rebinds the views, reads the new extras, reinstalls the toolbar and reloads. bindViews
        // runs before readIntentExtras, so the title and cover it sets come from the previous
        // extras, while reloadSongs uses the new albumId and type.
        super.onNewIntent(intent);
        bindViews();
        readIntentExtras(intent);
        setupToolbar();
        reloadSongs();
    }

    /**
     * Set after a synced favourite removal succeeds.
     */
    private boolean pendingSync = false;

    /**
     * EventBus subscriber for download messages. Only messages with arg1 1001 are handled: what 5,
     * 6 and 7 update status, and 16 updates progress. msg.obj must be a DownloadTask. The update
     * methods post to the UI thread, so the posting thread does not matter.
     */
    @Subscribe
    public void onEvent(Message msg) {
        if (msg == null
                || msg.arg1 != 1001)
            return;

        switch (msg.what) {
            case 5: {
                DownloadTask downloadTask = (DownloadTask) msg.obj;
                updateDownloadStatus(downloadTask);
            }
            return;
            case 6: {
                DownloadTask downloadTask = (DownloadTask) msg.obj;
                updateDownloadStatus(downloadTask);
            }
            return;
            case 7: {
                DownloadTask downloadTask = (DownloadTask) msg.obj;
                updateDownloadStatus(downloadTask);
            }
            return;

            case 16: {
                DownloadTask downloadTask = (DownloadTask) msg.obj;
                updateDownloadProgress(downloadTask);
            }
            return;

            default:
                break;
        }
    }
}
