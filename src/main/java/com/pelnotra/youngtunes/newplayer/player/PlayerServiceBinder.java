package com.pelnotra.youngtunes.newplayer.player;

import android.os.Binder;

/** What a screen gets when it binds to PlayerService2: the service's player. */
public class PlayerServiceBinder extends Binder {

    private final PlayerConstants player;

    public PlayerServiceBinder(PlayerConstants player) {
        this.player = player;
    }

    public PlayerConstants getPlayerInstance() {
        return player;
    }
}
