package com.pelnotra.youngtunes.newplayer.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.ActivityCallback;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistAdapter;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.newplayer.util.ServiceIntents;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The playback engine over ExoPlayer: plays a {@link PlayQueue} item by item (each item's stream is
 * looked up, then handed to {@link #sourceOf}), and tells its host through the on* hooks.
 * Also holds the keys the callers name.
 */
public abstract class PlayerConstants implements Player.Listener {

    /** Where a queue handed to the player services waits (AppCache attribute); the other names are this key. */
    public static final String QUEUE_KEY = "QUEUE_KEY";
    public static final String KEY_CURRENT_QUEUE = QUEUE_KEY;
    public static final String KEY_PLAY_QUEUE = QUEUE_KEY;
    public static final String PLAY_QUEUE = QUEUE_KEY;
    public static final String PLAY_QUEUE_KEY = QUEUE_KEY;
    public static final String PLAYER_ATTRIBUTE = QUEUE_KEY;

    public static final int STATE_PREFLIGHT = -1;
    public static final int STATE_BLOCKED = 123;
    public static final int STATE_PLAYING = 124;
    public static final int STATE_BUFFERING = 125;
    public static final int STATE_PAUSED = 126;
    public static final int STATE_COMPLETED = 128;

    private static PlayerConstants current;

    /** The player that was set up last and is not destroyed yet, or null. */
    public static PlayerConstants getCurrent() {
        return current;
    }

    /** Set when the user starts playback himself (not a restore). */
    public static boolean startedByUser;

    /** Set when the player service comes back with a restored queue. */
    public static boolean serviceRestored;

    /** Told when the play queue changes. */
    public interface QueueListener {
        void onQueueChanged();
    }

    protected final Context context;

    public ExoPlayer simpleExoPlayer;
    public PlayQueue playQueue;
    public PlaylistItem currentItem;
    public ActivityCallback callback;
    public int currentState = STATE_PREFLIGHT;
    public boolean wasPlaying;

    private StreamInfo currentInfo;
    private QueueListener queueListener;
    private BroadcastReceiver broadcastReceiver;
    private Disposable resolving;
    private Disposable progressLoop;
    private boolean busy;
    private PlaylistAdapter adapter;
    private PlayQueue adapterQueue;
    private boolean repeatAll;

    public PlayerConstants(Context context) {
        this.context = context;
    }

    /** Makes the ExoPlayer and listens for the host's actions. */
    public void setup() {
        simpleExoPlayer = new ExoPlayer.Builder(context).build();
        simpleExoPlayer.addListener(this);
        current = this;

        IntentFilter filter = new IntentFilter();
        setupBroadcastReceiver(filter);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onBroadcastReceived(intent);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, filter);
        }
    }

    /** Takes the queue handed over with the start intent (see ServiceIntents) and plays its current item. */
    public void handleIntent(Intent intent) {
        Object queue = AppCache.getInstance().getAttribute(QUEUE_KEY);
        if (!(queue instanceof PlayQueue) || ((PlayQueue) queue).size() == 0) return;
        playQueue = (PlayQueue) queue;
        if (queueListener != null) queueListener.onQueueChanged();
        boolean resume = intent == null || !intent.getBooleanExtra(ServiceIntents.EXTRA_RESTORE, false);
        loadCurrent(resume);
    }

    public PlayQueue getQueue() {
        return playQueue;
    }

    public PlayQueue getCurrentPlaylist() {
        return playQueue;
    }

    /** The queue's list adapter (made for the queue the player has now). */
    public PlaylistAdapter getAdapter() {
        if (playQueue == null) return null;
        if (adapter == null || adapterQueue != playQueue) {
            if (adapter != null) adapter.dispose();
            adapter = new PlaylistAdapter(context, playQueue);
            adapterQueue = playQueue;
        }
        return adapter;
    }

    public void setQueueListener(QueueListener listener) {
        this.queueListener = listener;
    }

    /** True while the current item's stream is being looked up. */
    public boolean isBusy() {
        return busy;
    }

    /** Plays the given item of the queue. */
    public void playItem(PlaylistItem item) {
        if (playQueue == null) return;
        int index = playQueue.getStreams().indexOf(item);
        if (index < 0) return;
        playQueue.setIndex(index);
        loadCurrent(true);
    }

    public void playNext() {
        if (playQueue == null || playQueue.size() == 0) return;
        int next = playQueue.getIndex() + 1;
        if (next >= playQueue.size() && getRepeatMode() != Player.REPEAT_MODE_ALL) return;
        playQueue.setIndex(next % playQueue.size());
        loadCurrent(true);
    }

    public void playPrevious() {
        if (playQueue == null || playQueue.size() == 0) return;
        int previous = playQueue.getIndex() - 1;
        if (previous < 0) previous = getRepeatMode() == Player.REPEAT_MODE_ALL ? playQueue.size() - 1 : 0;
        playQueue.setIndex(previous);
        loadCurrent(true);
    }

    /** Looks up the stream of the queue's current item and prepares it; plays it when playWhenReady. */
    private void loadCurrent(final boolean playWhenReady) {
        final PlaylistItem item = playQueue.getItem();
        if (item == null) return;
        if (resolving != null) resolving.dispose();
        currentItem = item;
        busy = true;
        onBuffering();
        resolving = item.getStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    busy = false;
                    if (simpleExoPlayer == null || item != currentItem) return;
                    currentInfo = info;
                    onMetadataChanged(item, info);
                    MediaSource source = sourceOf(item, info);
                    if (source == null) {
                        playQueue.error(false);
                        return;
                    }
                    simpleExoPlayer.setMediaSource(source);
                    simpleExoPlayer.prepare();
                    simpleExoPlayer.setPlayWhenReady(playWhenReady);
                    onPrepared(true);
                }, error -> {
                    busy = false;
                    if (item == currentItem && playQueue != null) {
                        playQueue.error(false);
                    }
                });
    }

    /** The media source for an item and its stream info; hosts pick the stream. */
    public MediaSource sourceOf(PlaylistItem info, StreamInfo streamInfo) {
        return buildMediaSource(streamInfo.getUrl(), null);
    }

    /** A progressive (or, for an .m3u8 url, HLS) source of the url; the extension, when given, overrides the url's. */
    public MediaSource buildMediaSource(String url, @Nullable String overrideExtension) {
        if (url == null || url.isEmpty()) return null;
        Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
        String extension = overrideExtension != null ? overrideExtension : uri.getLastPathSegment();
        if (extension != null && extension.endsWith("m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    // ---- controls ----

    /** Whether the player plays (or will, once the stream is ready). */
    public boolean isPlaying() {
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady();
    }

    public void play() {
        if (simpleExoPlayer != null) simpleExoPlayer.setPlayWhenReady(true);
    }

    public void onPlayPause() {
        if (simpleExoPlayer == null) return;
        simpleExoPlayer.setPlayWhenReady(!simpleExoPlayer.getPlayWhenReady());
    }

    public void stopPlayback() {
        if (simpleExoPlayer == null) return;
        simpleExoPlayer.setPlayWhenReady(false);
        simpleExoPlayer.stop();
    }

    /** Set when the screen asks for the items' video. */
    public boolean videoRequested;

    /** Asks for the items' video (hosts pick a video stream where the item has one). */
    public void switchToVideo() {
        videoRequested = true;
    }

    /** Looks up the current item's stream again and plays it from the start. */
    public void restart() {
        if (playQueue == null || playQueue.size() == 0) return;
        loadCurrent(true);
    }

    /** Off, one, all, off... */
    public void onRepeatClicked() {
        if (simpleExoPlayer == null) return;
        int mode = getRepeatMode();
        repeatAll = mode == Player.REPEAT_MODE_ONE;
        simpleExoPlayer.setRepeatMode(mode == Player.REPEAT_MODE_OFF ? Player.REPEAT_MODE_ONE
                : Player.REPEAT_MODE_OFF);
        // All to off leaves ExoPlayer's mode off, so it tells no listener; tell them here
        if (mode == Player.REPEAT_MODE_ALL) onRepeatModeChanged(Player.REPEAT_MODE_OFF);
    }

    public int getRepeatMode() {
        return simpleExoPlayer == null ? Player.REPEAT_MODE_OFF
                : repeatAll ? Player.REPEAT_MODE_ALL : simpleExoPlayer.getRepeatMode();
    }

    public PlaybackParameters getPlaybackParameters() {
        return simpleExoPlayer == null ? PlaybackParameters.DEFAULT : simpleExoPlayer.getPlaybackParameters();
    }

    /** Tells the host the state as it is now. */
    public void syncState() {
        onStateUpdated();
    }

    /** Stops everything and lets the ExoPlayer go. */
    public void destroy() {
        stopProgressLoop();
        if (resolving != null) resolving.dispose();
        if (broadcastReceiver != null) {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            broadcastReceiver = null;
        }
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        currentState = STATE_PREFLIGHT;
        if (current == this) current = null;
    }

    /** Asks the host to close the player; hosts add what closing means to them. */
    public void shutdown() {
        stopProgressLoop();
    }

    // ---- what the host shows ----

    public PlaylistItem getCurrentMetadata() {
        return currentItem;
    }

    public String getThumbnailUrl() {
        return currentItem == null ? null : currentItem.getThumbnailUrl();
    }

    public String getCoverUrl() {
        return getThumbnailUrl();
    }

    public String getTitle() {
        return currentItem == null ? "" : currentItem.getTitle();
    }

    public String getUploaderName() {
        return currentItem == null ? "" : currentItem.getUploader();
    }

    public String getStreamUrl() {
        return currentInfo == null ? null : currentInfo.getUrl();
    }

    // ---- progress ----

    public boolean isProgressLoopRunning() {
        return progressLoop != null && !progressLoop.isDisposed();
    }

    public void stopProgressLoop() {
        if (progressLoop != null) progressLoop.dispose();
        progressLoop = null;
    }

    private void startProgressLoop() {
        stopProgressLoop();
        progressLoop = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (simpleExoPlayer == null) return;
                    long duration = Math.max(0, simpleExoPlayer.getDuration());
                    onUpdateProgress((int) simpleExoPlayer.getCurrentPosition(), (int) duration,
                            simpleExoPlayer.getBufferedPercentage(),
                            String.valueOf(simpleExoPlayer.getPlaybackParameters().speed));
                });
    }

    // ---- ExoPlayer events ----

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        changeState(playWhenReady ? STATE_PLAYING : STATE_PAUSED);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            changeState(STATE_COMPLETED);
            if (playQueue != null && (playQueue.getIndex() + 1 < playQueue.size()
                    || getRepeatMode() == Player.REPEAT_MODE_ALL)) {
                playNext();
            }
        } else if (playbackState == Player.STATE_BUFFERING && isPlaying()) {
            changeState(STATE_BUFFERING);
        } else if (playbackState == Player.STATE_READY) {
            changeState(isPlaying() ? STATE_PLAYING : STATE_PAUSED);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        changeState(STATE_BLOCKED);
    }

    private void changeState(int state) {
        if (state == currentState) return;
        currentState = state;
        switch (state) {
            case STATE_PLAYING:
                onPlaying();
                break;
            case STATE_PAUSED:
                onPaused();
                break;
            case STATE_BUFFERING:
                onBuffering();
                break;
            case STATE_COMPLETED:
                onCompleted();
                break;
            default:
                break;
        }
        onStateChanged(state);
    }

    public void onSeekProcessed() {
    }

    // ---- hooks for the host ----

    public void onPrepared(boolean reset) {
    }

    public void onStateUpdated() {
    }

    public void onCompleted() {
        stopProgressLoop();
    }

    public void onPaused() {
        stopProgressLoop();
    }

    public void onPlaying() {
        startProgressLoop();
    }

    public void onBuffering() {
    }

    public void onMetadataChanged(@NonNull PlaylistItem info, @Nullable StreamInfo streamInfo) {
        onTitleChanged(info.getTitle());
    }

    public void onThumbnailLoaded(Bitmap bmp) {
    }

    public void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String playbackSpeed) {
    }

    public void onStateChanged(int playbackState) {
    }

    public void onTitleChanged(String newTitle) {
    }

    protected void setupBroadcastReceiver(IntentFilter intentFilter) {
    }

    public void onBroadcastReceived(Intent intent) {
    }
}
