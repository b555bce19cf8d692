package com.pelnotra.youngtunes.newplayer.player.radio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The playback engine ({@link PlayerConstants}) as RadioService names it: the same engine, with
 * its hooks and controls under the radio service's names.
 */
public abstract class RadioPlayer extends PlayerConstants {

    /** Whether the radio plays. */
    public static boolean playing;
    /** The item the radio plays. */
    public static PlaylistItem currentTrack;
    /** The station the radio plays. */
    public static com.pelnotra.youngtunes.data.bean.RadioBean currentRadio;

    /** Told when the player is ready and plays. */
    public interface ReadyListener {
        void onReady();
    }

    public RadioCallbacks.ActivityCallback playbackCallback;
    /** The queue the player plays (the same as {@link #playQueue}). */
    public PlayQueue queue;
    private ReadyListener readyListener;
    public ExoPlayer mediaPlayer;
    public PlayQueue playlistOrder;
    public int playbackState = STATE_PREFLIGHT;

    public RadioPlayer(Context context) {
        super(context);
    }

    public void initialize() {
        setup();
        mediaPlayer = simpleExoPlayer;
    }

    public void onStartIntent(Intent intent) {
        handleIntent(intent);
        playlistOrder = playQueue;
        queue = playQueue;
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public String getArtworkPath() {
        return getThumbnailUrl();
    }

    public String getArtist() {
        return getUploaderName();
    }

    public PlaybackParameters getPosition() {
        return getPlaybackParameters();
    }

    /** True once the stream is ready to play. */
    public boolean isPrepared() {
        return mediaPlayer != null && mediaPlayer.getPlaybackState() == Player.STATE_READY;
    }

    /** A station plays one stream: there is no next item to prepare. */
    public void prepareNext() {
    }

    public void togglePlayPause() {
        onPlayPause();
    }

    public void toggleShuffle() {
        if (playQueue != null) playQueue.shuffle();
        notifyStateChanged();
    }

    public void previous() {
        playPrevious();
    }

    public void notifyStateChanged() {
        syncState();
    }

    /** Lets the player go. */
    public void clearArtwork() {
        destroy();
        mediaPlayer = null;
        playing = false;
    }

    // ---- the engine's hooks, under the radio names ----

    @Override
    public MediaSource sourceOf(PlaylistItem info, StreamInfo streamInfo) {
        return createMediaSource(info, streamInfo);
    }

    public MediaSource createMediaSource(PlaylistItem item, StreamInfo info) {
        return super.sourceOf(item, info);
    }

    @Override
    protected void setupBroadcastReceiver(IntentFilter intentFilter) {
        registerActions(intentFilter);
    }

    protected void registerActions(IntentFilter filter) {
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        onCommand(intent);
    }

    public void onCommand(Intent intent) {
    }

    @Override
    public void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String playbackSpeed) {
        onProgressChanged(currentProgress, duration, bufferPercent, playbackSpeed);
    }

    public void onProgressChanged(int position, int duration, int bufferedPct, String timeLabel) {
    }

    @Override
    public void onMetadataChanged(@NonNull PlaylistItem info, @Nullable StreamInfo streamInfo) {
        super.onMetadataChanged(info, streamInfo);
        onItemChanged(info, streamInfo);
    }

    public void onItemChanged(@NonNull PlaylistItem item, @Nullable StreamInfo info) {
        currentTrack = item;
    }

    @Override
    public void onPlaying() {
        super.onPlaying();
        playing = true;
        onReady();
    }

    public void onReady() {
        if (readyListener != null) readyListener.onReady();
    }

    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    /** True while the current item's stream is being looked up. */
    public boolean isPreparing() {
        return isBusy();
    }

    /** Prepares the current stream again where the player has none ready (it was stopped or failed). */
    public void prepare() {
        if (mediaPlayer != null && !isBusy() && mediaPlayer.getPlaybackState() == Player.STATE_IDLE) {
            mediaPlayer.prepare();
        }
    }

    /** Prepares the current stream where needed and plays it. */
    public void startPlayback() {
        prepare();
        play();
    }

    @Override
    public void onPaused() {
        super.onPaused();
        playing = false;
        onPause();
    }

    public void onPause() {
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        onLoading();
    }

    public void onLoading() {
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        onStopped();
    }

    public void onStopped() {
    }

    @Override
    public void onThumbnailLoaded(Bitmap bmp) {
        onArtwork(bmp);
    }

    public void onArtwork(Bitmap bitmap) {
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        super.onPlayerError(error);
        onPlaybackError(error.getMessage());
    }

    public void onPlaybackError(String message) {
    }

    @Override
    public void onStateChanged(int playbackState) {
        this.playbackState = playbackState;
    }

    public void onNext() {
        playNext();
    }

    public void onRepeat() {
        onRepeatClicked();
    }

    public void onMuteChanged(boolean mute) {
    }
}
