/*
 * Broadcast receiver whose onReceive does nothing, so any broadcast delivered to it has no effect.
 */
package com.pelnotra.youngtunes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlaceholderReceiver extends BroadcastReceiver {

    private Context appContext;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
