/*
 * Declares the callback interface a screen bound to the radio service implements; RadioPlayer
 * keeps one in its playbackCallback field, and the private constructor keeps this holder class
 * from being made.
 */
package com.pelnotra.youngtunes.newplayer.player.radio;

import com.google.android.exoplayer2.PlaybackParameters;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;

/** What a screen bound to RadioService is told. */
public final class RadioCallbacks {

    private RadioCallbacks() {
    }

    public interface ActivityCallback {
        void release();

        void onItemChanged(PlaylistItem item);

        void onPlaybackStateChanged(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters);

        void onProgress(int position, int duration, int bufferedPct, String timeLabel);
    }
}
