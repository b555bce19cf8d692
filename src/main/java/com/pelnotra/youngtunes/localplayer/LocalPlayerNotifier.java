package com.pelnotra.youngtunes.localplayer;

import android.app.NotificationManager;
import android.content.Context;

import com.pelnotra.youngtunes.util.AppContext;

/** The local file player's notification (MusicPlayerService's, id 1). */
public class LocalPlayerNotifier {

    /** The id MusicPlayerService shows its notification under. */
    public static final int NOTIFICATION_ID = 1;

    private static final LocalPlayerNotifier INSTANCE = new LocalPlayerNotifier();

    public static LocalPlayerNotifier getInstance() {
        return INSTANCE;
    }

    /** Takes the local player's notification away. */
    public void cancel() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
