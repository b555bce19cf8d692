package com.pelnotra.youngtunes.localplayer;

import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.ui.player.MusicPlayerService;
import com.pelnotra.youngtunes.util.AppContext;

/** The player of local files (MusicPlayerService): the online players stop it when they open. */
public class LocalPlayerManager {

    private static final LocalPlayerManager INSTANCE = new LocalPlayerManager();

    public static LocalPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Stops the local file player, if it plays. */
    public void stop() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        MusicPlayerService.playing = false;
        context.stopService(new Intent(context, MusicPlayerService.class));
    }
}
