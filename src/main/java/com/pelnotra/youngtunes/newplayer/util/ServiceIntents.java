package com.pelnotra.youngtunes.newplayer.util;

import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;

/**
 * Intents that start a player service with a queue. The queue waits in AppCache under
 * {@link PlayerConstants#QUEUE_KEY}, where the service's player takes it.
 */
public final class ServiceIntents {

    /** Set on a restore: the queue is prepared, not played. */
    public static final String EXTRA_RESTORE = "EXTRA_RESTORE";

    private ServiceIntents() {
    }

    public static Intent getPlayIntent(Context context, Class<?> service, PlayQueue queue) {
        if (queue != null) {
            AppCache.getInstance().setAttribute(PlayerConstants.QUEUE_KEY, queue);
        }
        return new Intent(context, service);
    }

    public static Intent getPlayerIntent(Context context, Class<?> service, PlayQueue queue) {
        return getPlayIntent(context, service, queue);
    }

    public static Intent getBackgroundPlayIntent(Context context, Class<?> service, PlayQueue queue) {
        return getPlayIntent(context, service, queue);
    }

    public static Intent getBackgroundPlayerIntent(Context context, Class<?> service, PlayQueue queue) {
        return getBackgroundPlayIntent(context, service, queue);
    }

    public static Intent getEnqueueIntent(Context context, Class<?> service, PlayQueue queue) {
        return getPlayIntent(context, service, queue);
    }

    public static Intent getRestoreIntent(Context context, Class<?> service, PlayQueue queue) {
        return getPlayIntent(context, service, queue).putExtra(EXTRA_RESTORE, true);
    }
}
