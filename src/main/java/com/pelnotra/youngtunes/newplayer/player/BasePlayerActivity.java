/*
 * Connects a player screen to whichever player service it names. onCreate finds the views, runs
 * onPlayerInit and binds the service from createIntent. When the service connects, the player is
 * taken from either binder type and stored in player; from then on every click, refresh and
 * download works on it, and each one returns early while it is null. The player services report
 * through serviceCallback or radioCallback; both feed the same private dispatch methods, which
 * call the hooks in a fixed order. onDestroy releases the player before unbinding, and releasing
 * is a no-op the second time.
 */
package com.pelnotra.youngtunes.newplayer.player;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioCallbacks;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayerBinder;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.MusicControlView;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import java.util.ArrayList;
import java.util.List;

import callback.ActionCallback;
import callbacks.ActivityCallback;

/**
 * The player screens' base (MusicPlayerActivity, RadioPlayerActivity): sets the player layout,
 * binds the screen to its player service ({@link #createIntent()} / {@link #getServiceIntent()}),
 * hands the service's player to the screen and turns what the service reports into the screens'
 * on* hooks (the two screens name the same events differently; each hook is called under both
 * names). {@code P} is the player the service hands out.
 */
public abstract class BasePlayerActivity<P extends PlayerConstants> extends AppCompatActivity
        implements View.OnClickListener {

    /** Broadcast that asks the player screen to download its whole queue. */
    public static final String ACTION_DOWNLOAD_ALL = "com.pelnotra.youngtunes.player.ACTION_DOWNLOAD_ALL";

    /** Broadcast when looking up a stream failed too often in a row. */
    public static final String ACTION_ERROR_LIMIT = "com.pelnotra.youngtunes.player.ACTION_ERROR_LIMIT";

    /** Broadcast when the lookup of a stream starts. */
    public static final String ACTION_RESOLVE_STARTED = "com.pelnotra.youngtunes.player.ACTION_RESOLVE_STARTED";

    /** What the player shows. */
    public enum MedioType {
        Video, Audio
    }

    /**
     * Request code of the storage permission prompt; it is also the value passed to the action
     * when permission is already granted.
     */
    private static final int REQUEST_STORAGE = 1101;

    protected Context context;
    protected P player;
    /**
     * True between onResume and onPause.
     */
    protected boolean inForeground;
    /** True once the bound player's queue is shown. */
    protected boolean queueReady;
    protected boolean skipCoverUpdate;

    protected MusicControlView playerView;
    /**
     * playerView falls back to this in onPostCreate when a subclass sets musicControlView but not
     * playerView.
     */
    protected MusicControlView musicControlView;
    protected RecyclerView recyclerView;
    /**
     * The same RecyclerView as recyclerView, kept under a second name.
     */
    protected RecyclerView queueView;
    protected ImageView topAdView;
    /**
     * The same ImageView as topAdView (the player_cover view).
     */
    protected ImageView coverView;
    protected View nextButton;
    /**
     * castButton and previousButton both hold the player_previous view; its click plays the
     * previous item.
     */
    protected View castButton;
    protected View previousButton;
    protected View queueButton;
    /**
     * Holds the player_play_pause view; its click toggles play and pause.
     */
    protected View loadingView;
    protected IconView favoriteToggle;
    /**
     * Holds the player_sleep view.
     */
    protected View rootView;
    protected View shareButton;
    /**
     * The same view as shareButton (player_share).
     */
    protected View upNextButton;
    protected ImageButton dismissButton;
    protected ImageButton continueButton;
    protected IconView mediaTypeButton;
    protected TextView titleView;
    protected ViewGroup bannerContainer;

    /**
     * Starts as Audio; setMediaType changes it and isVideoMode reads it.
     */
    private MedioType mediaType = MedioType.Audio;
    /**
     * The action waiting on the permission prompt. Only one is kept, so a second request before
     * the answer replaces the first.
     */
    private ActionCallback pendingPermissionAction;
    /**
     * True only when bindService succeeded; onDestroy unbinds only then.
     */
    private boolean bound;
    /**
     * The item for which onPlayStarted last fired, compared by reference in dispatchState.
     */
    private PlaylistItem startedItem;

    /** How PlayerService2 tells the screen what plays. */
    private final ActivityCallback serviceCallback = new ActivityCallback() {
        @Override
        public void onServiceStopped() {
            // The service stopped: this maps to onPlayerHidden, but player itself is not cleared
            // here.
            dispatchReleased();
        }

        @Override
        public void onMetadataUpdate(PlaylistItem item) {
            dispatchItem(item);
        }

        @Override
        public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
            // Only state and repeat mode are used; the shuffle flag and playback parameters are
            // dropped.
            dispatchState(state, repeatMode);
        }

        @Override
        public void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String playbackSpeed) {
            // Buffer percentage and speed label are ignored; only position and duration reach the
            // control view.
            dispatchProgress(currentProgress, duration);
        }
    };

    /** How RadioService tells the screen what plays. */
    private final RadioCallbacks.ActivityCallback radioCallback = new RadioCallbacks.ActivityCallback() {
        // Each method mirrors the matching one in serviceCallback, so both services drive the same
        // dispatch path.
        @Override
        public void release() {
            dispatchReleased();
        }

        @Override
        public void onItemChanged(PlaylistItem item) {
            dispatchItem(item);
        }

        @Override
        public void onPlaybackStateChanged(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
            // As for the other service, shuffle and parameters are dropped.
            dispatchState(state, repeatMode);
        }

        @Override
        public void onProgress(int position, int duration, int bufferedPct, String timeLabel) {
            dispatchProgress(position, duration);
        }
    };

    /**
     * Turns the binder into the screen's player and runs the connect hooks.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        @SuppressWarnings("unchecked")
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayerConstants instance = null;
            // Either binder type is accepted; any other binder leaves instance null, and the early
            // return keeps player unchanged.
            if (service instanceof PlayerServiceBinder) {
                instance = ((PlayerServiceBinder) service).getPlayerInstance();
            } else if (service instanceof RadioPlayerBinder) {
                instance = ((RadioPlayerBinder) service).getPlayerInstance();
            }
            if (instance == null) {
                return;
            }
            // Unchecked cast: if the service hands out a player that is not the subclass's P, the
            // ClassCastException surfaces where the subclass uses P.
            player = (P) instance;
            // The adapter is attached only when the layout has the queue list and the player
            // supplies an adapter.
            if (recyclerView != null && player.getAdapter() != null) {
                recyclerView.setAdapter(player.getAdapter());
            }
            // onServiceConnected runs before bindPlayer, and both run after player is set.
            BasePlayerActivity.this.onServiceConnected();
            bindPlayer();
            // Checked again because the two hooks above run subclass code, which can change the
            // protected player field.
            if (player != null && player.getQueue() != null) {
                // queueReady is set before onQueueLoaded and onPlayerPrepared run, so those hooks
                // see it true.
                queueReady = true;
                onQueueLoaded();
                onPlayerPrepared();
            }
            // Runs even with no queue; it then returns without touching the views.
            refreshPlayerUi();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away. bound stays true, so onDestroy still
            // unbinds.
            releasePlayer();
        }
    };

    /** The intent of the player service the screen binds to (the music screen names it getServiceIntent). */
    public Intent createIntent() {
        // Defaults to getServiceIntent, which returns null. With null, onCreate binds nothing and
        // player stays null, so every control does nothing.
        return getServiceIntent();
    }

    public Intent getServiceIntent() {
        return null;
    }

    public String getTitleText() {
        return getActivityTitle();
    }

    public String getActivityTitle() {
        // A null title leaves the layout's own text in player_title.
        return null;
    }

    public String getTag() {
        return getLogTag();
    }

    public String getLogTag() {
        // Defaults to the runtime class's simple name, so each subclass gets its own tag.
        return getClass().getSimpleName();
    }

    /** What PlayerService2's player reports to (see PlaybackController.attachActivity). */
    public ActivityCallback getServiceCallback() {
        // Always the same instance, so the service can compare or replace it.
        return serviceCallback;
    }

    /** What RadioService's player reports to (see ServicePlayer.attach). */
    public RadioCallbacks.ActivityCallback getRadioCallback() {
        return radioCallback;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must contain every id looked up below; a missing view would make the
        // setOnClickListener calls throw NullPointerException.
        setContentView(R.layout.activity_player_base);
        titleView = findViewById(R.id.player_title);
        recyclerView = findViewById(R.id.player_queue);
        queueView = recyclerView;
        topAdView = findViewById(R.id.player_cover);
        coverView = topAdView;
        nextButton = findViewById(R.id.player_next);
        castButton = findViewById(R.id.player_previous);
        previousButton = castButton;
        queueButton = findViewById(R.id.player_queue_button);
        loadingView = findViewById(R.id.player_play_pause);
        favoriteToggle = findViewById(R.id.player_favorite);
        rootView = findViewById(R.id.player_sleep);
        shareButton = findViewById(R.id.player_share);
        upNextButton = shareButton;
        mediaTypeButton = findViewById(R.id.player_media_type);
        bannerContainer = findViewById(R.id.player_banner);
        // The layout manager is set here, before the adapter is attached in onServiceConnected.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Six views send clicks to onClick, which tells them apart by id.
        nextButton.setOnClickListener(this);
        castButton.setOnClickListener(this);
        queueButton.setOnClickListener(this);
        loadingView.setOnClickListener(this);
        favoriteToggle.setOnClickListener(this);
        rootView.setOnClickListener(this);
        String title = getTitleText();
        if (title != null) {
            titleView.setText(title);
        }
        // Runs after the views are found and before binding, so a subclass can set
        // musicControlView or other fields here.
        onPlayerInit();
        Intent intent = createIntent();
        if (intent != null) {
            // BIND_AUTO_CREATE starts the service if it is not running; the result decides whether
            // onDestroy unbinds.
            bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so a musicControlView set there is
        // picked up.
        if (playerView == null) {
            playerView = musicControlView;
        }
        // The listener is installed only if the view has none, so a listener the subclass set
        // wins.
        if (playerView != null && playerView.getPlayInfoListener() == null) {
            playerView.setPlayInfoListener(new MusicControlView.PlayInfoListener() {
                @Override
                public void onMusicChanged(MusicControlView.MusicChangedStatus status) {
                    if (player == null || player.getQueue() == null) {
                        return;
                    }
                    // Plays the queue item at the control view's current index. Nothing happens
                    // without a player, a queue, or an item at that index.
                    PlaylistItem item = player.getQueue().getItem(playerView.getCurrentIndex());
                    if (item != null) {
                        player.playItem(item);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Released before unbinding, so the disconnect hooks still see player set.
        releasePlayer();
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }

    private void releasePlayer() {
        // No-op once player is null, so a disconnect followed by onDestroy runs the hooks only
        // once.
        if (player == null) {
            return;
        }
        // Hooks run in this order, onServiceDisconnected then unbindPlayer, and only then is
        // player cleared.
        onServiceDisconnected();
        unbindPlayer();
        player = null;
        queueReady = false;
    }

    /** Called once the player service hands over its player. */
    public void onServiceConnected() {
    }

    /** Called when the screen lets the player go. */
    public void onServiceDisconnected() {
    }

    /** The music screen's name for {@link #onServiceConnected()}. */
    public void bindPlayer() {
    }

    /** The music screen's name for {@link #onServiceDisconnected()}. */
    public void unbindPlayer() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The queue button works without a player: onShowControls first, then onQueueToggle.
        if (id == R.id.player_queue_button) {
            onShowControls();
            onQueueToggle();
            return;
        }
        if (player == null) {
            return;
        }
        if (id == R.id.player_next) {
            player.playNext();
            // Next and previous both call onPlayerNext, then onQueueRefresh.
            onPlayerNext();
            onQueueRefresh();
        } else if (id == R.id.player_previous) {
            player.playPrevious();
            onPlayerNext();
            onQueueRefresh();
        } else if (id == R.id.player_play_pause) {
            player.onPlayPause();
        }
    }

    // ---- what the services report ----

    private void dispatchReleased() {
        // The hook the service's stop or release maps to.
        onPlayerHidden();
    }

    private void dispatchItem(PlaylistItem item) {
        // A null item is ignored, so no hook or title update runs for it.
        if (item == null) {
            return;
        }
        if (titleView != null) {
            // The title is set before the hooks, so they see the new title.
            titleView.setText(item.getTitle());
        }
        // Five hooks run in order: onPlayerItemSet, onStreamToPlay, onStreamChanged (which by
        // default refreshes the UI), onItemSelected, onPlayerMetadata.
        onPlayerItemSet(item);
        onStreamToPlay(item);
        onStreamChanged(item);
        onItemSelected(item);
        onPlayerMetadata();
    }

    private void dispatchState(int state, int repeatMode) {
        // Both state hooks get every state, before the switch below.
        onControlAction(state);
        onRefreshPrevNext(state);
        switch (state) {
            case PlayerConstants.STATE_PLAYING:
                onPlayerReady();
                onShuffleClick();
                // onPlayStarted fires only when the current metadata object differs from the last
                // one it fired for. Example: A plays and it fires; pause and resume report PLAYING
                // with A again and it does not fire; B plays and it fires. A new instance for the
                // same song also counts as a change.
                if (player != null && player.getCurrentMetadata() != startedItem) {
                    startedItem = player.getCurrentMetadata();
                    onPlayStarted();
                }
                break;
            case PlayerConstants.STATE_PAUSED:
                onPlayerPause();
                onPlayPauseClick();
                break;
            case PlayerConstants.STATE_COMPLETED:
                onPlayerStop();
                onRepeatClick();
                break;
            case PlayerConstants.STATE_PREFLIGHT:
            // PREFLIGHT and BLOCKED share the same two hooks; states not listed run no state hook.
            case PlayerConstants.STATE_BLOCKED:
                onPlayerIdle();
                onPlayerShown();
                break;
            default:
                break;
        }
        // True for any mode other than REPEAT_MODE_OFF (one or all); onRepeatModeChanged and
        // onPlayingChanged both receive this same flag.
        boolean repeat = repeatMode != Player.REPEAT_MODE_OFF;
        onRepeatModeChanged(repeat);
        onPlayingChanged(repeat);
    }

    private void dispatchProgress(int position, int duration) {
        // Progress is dropped when there is no control view.
        if (playerView != null) {
            playerView.setProgress(position, duration);
        }
    }

    // ---- hooks for the screens (the radio screen's names, then the music screen's) ----

    /** The queue button: shows or hides the queue. */
    protected void onShowControls() {
    }

    /** A queue item's menu was asked for. */
    protected void onFavoriteItemSelected(PlaylistItem item) {
    }

    protected void onAdsRefresh() {
    }

    /**
     * Called on each PLAYING report, before onShuffleClick.
     */
    protected void onPlayerReady() {
    }

    /**
     * Called on PAUSED, before onPlayPauseClick.
     */
    protected void onPlayerPause() {
    }

    /**
     * Called on COMPLETED, before onRepeatClick.
     */
    protected void onPlayerStop() {
    }

    /**
     * Called after the next or the previous button moved the player.
     */
    protected void onPlayerNext() {
    }

    /**
     * Called when the service reports that it stopped or released.
     */
    protected void onPlayerHidden() {
    }

    /**
     * Called on PREFLIGHT and BLOCKED, before onPlayerShown.
     */
    public void onPlayerIdle() {
    }

    /**
     * First of the item-change hooks.
     */
    protected void onPlayerItemSet(PlaylistItem stream) {
    }

    /** The player's state (PlayerConstants.STATE_*). */
    protected void onControlAction(int control) {
    }

    /**
     * Receives true for repeat one or repeat all.
     */
    public void onRepeatModeChanged(boolean enabled) {
    }

    public void onStreamChanged(PlaylistItem stream) {
        // Overriding without calling super drops this UI refresh on each item change.
        refreshPlayerUi();
    }

    /**
     * Last of the item-change hooks.
     */
    protected void onPlayerMetadata() {
    }

    public void updateLovedSongList() {
    }

    /**
     * Called by the queue button after onShowControls.
     */
    protected void onQueueToggle() {
    }

    protected void onItemLongClick(PlaylistItem item) {
        // By default a long click goes to onFavoriteItemSelected.
        onFavoriteItemSelected(item);
    }

    protected void onAddToPlaylist() {
        // By default this only calls onAdsRefresh.
        onAdsRefresh();
    }

    /**
     * Called on PLAYING, after onPlayerReady.
     */
    protected void onShuffleClick() {
    }

    /**
     * Called on PAUSED, after onPlayerPause.
     */
    protected void onPlayPauseClick() {
    }

    /**
     * Called on COMPLETED, after onPlayerStop.
     */
    protected void onRepeatClick() {
    }

    /**
     * Called after the next or previous button, after onPlayerNext.
     */
    protected void onQueueRefresh() {
    }

    /**
     * Second of the item-change hooks.
     */
    protected void onStreamToPlay(PlaylistItem item) {
    }

    /** The player's state (PlayerConstants.STATE_*), under the music screen's name. */
    protected void onRefreshPrevNext(int what) {
    }

    /**
     * Called on PREFLIGHT and BLOCKED, after onPlayerIdle.
     */
    public void onPlayerShown() {
    }

    /** The bound player has a queue ready. */
    public void onPlayerPrepared() {
    }

    /**
     * Fourth of the item-change hooks.
     */
    public void onItemSelected(PlaylistItem item) {
    }

    /**
     * Receives the repeat flag from dispatchState, not a playing state.
     */
    public void onPlayingChanged(boolean playing) {
    }

    /** Playback of an item started. */
    protected void onPlayStarted() {
    }

    /** The layout is set (before the player is bound). */
    protected void onPlayerInit() {
    }

    /**
     * Called only when the type actually changes; the argument is true for Video.
     */
    protected void onMediaTypeChanged(boolean video) {
    }

    /** The bound player's queue is there to be shown. */
    protected void onQueueLoaded() {
    }

    /** Shows the queue and the current item as the player has them now. */
    public void refreshPlayerUi() {
        // No-op without a player or a queue.
        if (player == null || player.getQueue() == null) {
            return;
        }
        if (playerView != null) {
            // The control view gets the whole queue with its index, then the current item, then
            // the play or stop state from isPlaying.
            playerView.setStreams(player.getQueue().getStreams(), player.getQueue().getIndex());
            playerView.setCurrentItem(player.getQueue().getItem());
            if (player.isPlaying()) {
                playerView.onPlaybackStarted();
            } else {
                playerView.onPlaybackStopped();
            }
        }
        // The title follows the queue's current item when there is one.
        PlaylistItem item = player.getQueue().getItem();
        if (item != null && titleView != null) {
            titleView.setText(item.getTitle());
        }
    }

    /** Shows the player's queue anew (after it changed). */
    public void updatePlayQueue() {
        if (player == null || player.getQueue() == null) {
            return;
        }
        if (player.getAdapter() != null) {
            // The adapter is notified first, then the control view gets the queue again.
            player.getAdapter().notifyDataSetChanged();
        }
        if (playerView != null) {
            playerView.setStreams(player.getQueue().getStreams(), player.getQueue().getIndex());
        }
    }

    /** Queues the download of the audio of every item of the player's queue. */
    public void downloadAll() {
        if (player == null || player.getQueue() == null) {
            return;
        }
        List<DownloadBean> beans = new ArrayList<>();
        for (PlaylistItem item : player.getQueue().getStreams()) {
            // Skips items with a null or empty id and podcasts. With three items where one is a
            // podcast and one has an empty id, one download is queued.
            if (item.getId() == null || item.getId().isEmpty() || item.isPodcast()) {
                continue;
            }
            DownloadBean bean = new DownloadBean();
            bean.setYoutubeId(item.getId());
            bean.setFileName(item.getTitle());
            bean.setTitle(item.getTitle());
            // Each entry is audio, marked not free, with videofrom 0.
            bean.setAudio(true);
            bean.setIsfree(false);
            bean.setVideofrom(0);
            beans.add(bean);
        }
        // An empty list makes no call to the download manager.
        if (!beans.isEmpty()) {
            VideoDownloadManager.getInstance().addVideos(beans, this);
        }
    }

    public boolean isVideoMode() {
        return mediaType == MedioType.Video;
    }

    public boolean isVideoPlaying() {
        return isVideoMode();
    }

    public void setMediaType(MedioType type) {
        // Compared before the assignment, so setting the same type twice fires no hook.
        boolean changed = type != mediaType;
        mediaType = type;
        if (changed) {
            onMediaTypeChanged(type == MedioType.Video);
        }
    }

    /** Runs the action once the app may write to storage (asks for the permission where needed). */
    public void runWithPermission(ActionCallback action) {
        // From Android 10 (Q) on, the action runs without asking; below that it runs only when
        // WRITE_EXTERNAL_STORAGE is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // The action receives REQUEST_STORAGE as its result code.
            action.onResult(REQUEST_STORAGE);
            return;
        }
        pendingPermissionAction = action;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_STORAGE);
    }

    /** The music screen's name for {@link #runWithPermission}. */
    public void requestStoragePermission(ActionCallback action) {
        runWithPermission(action);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes, or with nothing pending, are ignored.
        if (requestCode == REQUEST_STORAGE && pendingPermissionAction != null) {
            ActionCallback action = pendingPermissionAction;
            // Cleared before running, so the action can itself ask again.
            pendingPermissionAction = null;
            // A denied or cancelled prompt (empty results) drops the action without telling it.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                action.onResult(requestCode);
            }
        }
    }
}
