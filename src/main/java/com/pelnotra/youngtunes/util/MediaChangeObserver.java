/*
 * Watches the MediaStore image tables, external and internal, and forwards matching changes to one
 * listener on the main thread. setListener stores the listener and registers a ContentObserver
 * whose callbacks run on a main-looper handler. Each matching change goes through scheduleNotify,
 * which drops calls that come within debounceMs of the last accepted one and posts the listener
 * call 300 ms later. The listener always receives the same resolved string, not the changed URI.
 * release unregisters the observer and cancels any posted task, and the global
 * App.ignoreMediaChanges flag suppresses notifications while it is set.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.pelnotra.youngtunes.base.App;

public class MediaChangeObserver {

    public interface ChangeListener {
        void onChanged(String path);
    }

    private ChangeListener listener;
    private ContentObserver observer;

    /**
     * Wall-clock time in milliseconds of the last accepted change; starting at 0 lets the first
     * change through.
     */
    private long lastNotifyTime = 0;
    private static final long debounceMs = 1000;
    /**
     * The one posted notification, if any, kept so that a newer change or release can cancel it.
     */
    private Runnable pendingTask;

    private Context appContext;
    private Handler handler;

    // Notifies at most once per debounce interval, after a short delay
    private void scheduleNotify(final String path) {
        try {
            long now = System.currentTimeMillis();
            // Example: changes at t, t+400 and t+1200 ms: the first is accepted and posted for
            // t+300, the second is dropped because 400 < 1000, and the third is accepted and
            // posted for t+1500.
            if (now - lastNotifyTime >= debounceMs) {
                lastNotifyTime = now;
                // Cancels a post that has not yet run, so at most one listener call is queued.
                if (pendingTask != null) handler.removeCallbacks(pendingTask);
                pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        // Reads the listener field when the task runs, so a listener set during
                        // the 300 ms delay receives the call.
                        if (listener != null) listener.onChanged(path);
                    }
                };
                handler.postDelayed(pendingTask, 300);
            }
        } catch (Exception ignored) {
        }
    }

    private void registerObserver() {
        // Built with the main-looper handler, so onChange, scheduleNotify and the posted task all
        // run on the main thread.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);

                try {
                    if (!App.ignoreMediaChanges && uri != null) {
                        String path = uri.toString();
                        // A change passes if its URI string contains either the resolved string or
                        // "images".
                        if (path.contains(StringResolver.resolve("", "")) || path.contains("images")) {
                            scheduleNotify(StringResolver.resolve("", ""));
                        }
                    }
                } catch (Exception ignored) {
                }

            }
        };
        try {

            // notifyForDescendants is true, so changes to individual rows under these URIs also
            // reach onChange.
            appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, observer);

        } catch (Exception ignored) {

        }

    }

    /**
     * Goes through setListener with a listener that does nothing, so later notifications have no
     * effect.
     */
    public void clearListener() {

        setListener(path -> {

        });
    }

    public void setListener(final ChangeListener l) {
        listener = l;
        registerObserver();
    }

    public void release() {
        try {
            // The unregister step and the cancel step are each guarded separately, so a failed
            // unregister still lets the pending task be cancelled.
            if (observer != null && appContext != null) {
                try {
                    appContext.getContentResolver().unregisterContentObserver(observer);
                } catch (Exception ignored) {
                }
                observer = null;
            }

            if (pendingTask != null && handler != null) {
                try {
                    handler.removeCallbacks(pendingTask);
                } catch (Exception ignored) {
                }
                pendingTask = null;
            }

        } catch (Exception ignored) {
        }

    }

    public MediaChangeObserver(final Context context) {
        // Registration uses the application context from App, and callbacks are delivered on the
        // main looper.
        this.appContext = App.getInstance().getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }
}
