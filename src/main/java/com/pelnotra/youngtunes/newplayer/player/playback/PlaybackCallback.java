package com.pelnotra.youngtunes.newplayer.player.playback;

import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/** Told when a queue item's stream has been found (ResolvingMediaSource.resolveSource). */
public interface PlaybackCallback {
    void onResolved(PlaylistItem item, StreamInfo info);
}
