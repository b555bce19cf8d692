/*
 * A Binder that holds a strong reference to one RadioPlayer, given by package code at
 * construction, and returns that same instance from getPlayerInstance.
 */
package com.pelnotra.youngtunes.newplayer.player.radio;

import android.os.Binder;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;

import java.lang.ref.WeakReference;

public class RadioPlayerBinder extends Binder {
    private WeakReference<PlayerConstants> playerRef;
    RadioPlayer player;

    RadioPlayerBinder(@NonNull RadioPlayer player) {
        this.player=player;
    }

    public RadioPlayer getPlayerInstance() {
        return player;
    }

}
