/*
 * Builds one ExoPlayer for each wrapper and exposes it through thin forwarding methods. The
 * constructor chains an HTTP source factory into a DefaultDataSource factory, which also opens
 * non-network URIs, and sets the given TransferListener on both. Media is set either by
 * setDataSource, which applies the config's cache key, or by playUrl, which also prepares. start
 * then calls play.
 */
package player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.player.PlayerType;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.EventLogger;

/**
 * The video screens' player: an ExoPlayer built with the screen's renderers, whose network reads
 * report to the screen's TransferListener (download speed) and carry the given user agent.
 */
public class PlayerWrapper {

    /**
     * May be null; every read of it checks for null first.
     */
    private final PlayerConfig config;
    private final ExoPlayer player;

    public PlayerWrapper(Context context, PlayerType type, PlayerConfig config, TransferListener transferListener,
                         String userAgent, RenderersFactory renderersFactory) {
        this.config = config;
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setTransferListener(transferListener);
        // A null or empty agent keeps the HTTP factory's default user agent.
        if (!TextUtils.isEmpty(userAgent)) {
            http.setUserAgent(userAgent);
        }
        DefaultDataSource.Factory dataSource = new DefaultDataSource.Factory(context, http)
                .setTransferListener(transferListener);
        player = new ExoPlayer.Builder(context, renderersFactory)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSource))
                .build();
        // EventLogger writes the player's events to the log only when the config enables it.
        if (config != null && config.isLogEnabled()) {
            player.addAnalyticsListener(new EventLogger());
        }
    }

    /**
     * getPlayer, getExoPlayer and getInnerPlayer all return this same instance.
     */
    public ExoPlayer getPlayer() {
        return player;
    }

    public ExoPlayer getExoPlayer() {
        return player;
    }

    public ExoPlayer getInnerPlayer() {
        return player;
    }

    public void addListener(Player.Listener listener) {
        player.addListener(listener);
    }

    public void removeListener(Player.Listener listener) {
        player.removeListener(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        player.addAnalyticsListener(listener);
    }

    public void setDataSource(Context context, Uri uri) {
        MediaItem.Builder item = new MediaItem.Builder().setUri(uri);
        // The cache key applies only to media set through this method; playUrl sets none.
        if (config != null && !TextUtils.isEmpty(config.getCacheKey())) {
            item.setCustomCacheKey(config.getCacheKey());
        }
        player.setMediaItem(item.build());
    }

    /** Plays {@code url} from the start (a local file path or a network address). */
    public void playUrl(String url) {
        // A leading slash marks a file path, so /sdcard/a.mp4 becomes a file URI; anything else,
        // such as an http address, is parsed as given. A null url throws here.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
        // This replaces the current media, and prepare then loads the new one.
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
    }

    public void prepare() {
        player.prepare();
    }

    public void start() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        player.stop();
    }

    /**
     * A released ExoPlayer cannot be used again, so a new wrapper is needed after this call.
     */
    public void release() {
        player.release();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getDuration() {
        // ExoPlayer reports an unknown duration as a negative value (C.TIME_UNSET), which this
        // method returns as 0.
        long duration = player.getDuration();
        return duration < 0 ? 0 : duration;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }
}
