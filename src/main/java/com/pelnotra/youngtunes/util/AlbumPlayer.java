package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;

/**
 * The play control of an album card (search results, playlist cards): its text is selected while
 * the album is the one the player was handed; turning it on opens the album to play it, turning it
 * off stops the player. Callers flip {@link #playing} (or {@link #expanded}), then refresh the
 * text and act.
 */
public class AlbumPlayer {
    private final Activity activity;
    private final TextView stateText;
    private final Playlist album;
    public boolean playing;
    public boolean expanded;

    public AlbumPlayer(Activity activity, TextView stateText, Playlist album) {
        this.activity = activity;
        this.stateText = stateText;
        this.album = album;
    }

    /** Reads whether this album is the player's list and shows it (callers that flip playing). */
    public void prepare() {
        playing = isPlayersList();
        refreshState();
    }

    public void start() {
        prepare();
    }

    /** The same for callers that flip expanded. */
    public void init() {
        expanded = isPlayersList();
        refreshState();
    }

    private boolean isPlayersList() {
        Playlist current = MusicRepository.playQueue;
        return current != null && album != null && !TextUtils.isEmpty(album.albumId)
                && TextUtils.equals(current.albumId, album.albumId);
    }

    /** Shows the state the caller set. */
    public void refreshState() {
        if (stateText != null) {
            stateText.setSelected(isOn());
        }
    }

    public void pause() {
        refreshState();
    }

    /** Plays the album (through its page, which loads its songs) or stops the player. */
    public void resume() {
        if (isOn()) {
            if (album != null && !TextUtils.isEmpty(album.albumId)) {
                UIHelper.openAlbum(activity, album.albumId, album.name, album.cover);
            }
        } else {
            activity.sendBroadcast(new Intent(PlayerService2.ACTION_CLOSE));
        }
    }

    public void stop() {
        resume();
    }

    public void refreshView() {
        resume();
    }

    private boolean isOn() {
        return playing || expanded;
    }
}
