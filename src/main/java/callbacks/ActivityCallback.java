package callbacks;

import com.google.android.exoplayer2.PlaybackParameters;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;

/** A screen bound to the player service, told of what plays. */
public interface ActivityCallback {

    void onServiceStopped();

    void onMetadataUpdate(PlaylistItem item);

    void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters);

    void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String playbackSpeed);
}
