package com.pelnotra.youngtunes.newplayer.player;

import android.app.Activity;
import android.os.Bundle;

/** Opened by PlayerService2 when the screen goes off during playback: shows over the lock screen. */
public class ScreenOffActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(true);
    }
}
