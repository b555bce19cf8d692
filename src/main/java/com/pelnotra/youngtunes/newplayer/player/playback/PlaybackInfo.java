package com.pelnotra.youngtunes.newplayer.player.playback;

/** The stream link playing and the id of the video it belongs to. */
public final class PlaybackInfo {

    public static String link;
    public static String currentVideoId;

    private PlaybackInfo() {
    }
}
