/*
 * Counts DownloadManager completion broadcasts while bound to an Activity. attachTo registers one
 * receiver on the activity and resets the count, each completion broadcast raises the count and
 * passes it to the consumer, and release unregisters. attachTo must come before release, and
 * release should run before the activity goes away.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.util.Consumer;

/**
 * While attached to a screen, listens for finished system downloads and reports how many have
 * finished since it was attached.
 */
public class DownloadHelper {

    private final Context appContext;
    private Consumer<Integer> onComplete;
    private Activity host;
    private int completed;

    /**
     * One receiver instance is reused across attachments, which lets release unregister exactly
     * what attachTo registered.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // The count runs from the last attachTo, so the consumer sees 1, 2, 3 as downloads
                // finish.
                completed++;
                if (onComplete != null) {
                    onComplete.accept(completed);
                }
            }
        }
    };

    public DownloadHelper(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnComplete(Consumer<Integer> onComplete) {
        this.onComplete = onComplete;
    }

    /** Starts listening while {@code activity} lives; {@link #release()} stops it. */
    public void attachTo(Activity activity) {
        // Releasing first makes a second attachTo drop the earlier registration instead of
        // registering the same receiver twice.
        release();
        host = activity;
        completed = 0;
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            // From Android 13 a runtime receiver must declare whether it is exported; it is
            // exported here because the broadcast comes from the system download manager.
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public void release() {
        if (host != null) {
            try {
                host.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // was not registered
            }
            // host is cleared after the unregister attempt, so a repeated release does nothing.
            host = null;
        }
    }
}
