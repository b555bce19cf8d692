/*
 * Keeps one process-wide notifier bound to the application context. It creates its notification
 * channel once, on Android O and later, and posts a tap-to-dismiss notice with a title and the
 * file path for each finished download. Callers go through getInstance, then call notifyDownloaded
 * or show.
 */
package com.pelnotra.youngtunes.ui.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;

/**
 * Tells the user, by a notification, that a download has finished.
 */
public class DownloadNotifier {
    public static final String CHANNEL_ID = "com.pelnotra.youngtunes.downloads";

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DownloadNotifier instance;

    private final Context context;
    private final NotificationManager manager;

    private DownloadNotifier(Context context) {
        // The application context is kept so that the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Only the first caller's context builds the instance; contexts passed in later calls are
     * ignored.
     */
    public static DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier(context);
                }
            }
        }
        return instance;
    }

    /** Posts "downloaded" for the file, keyed by the download's id. */
    public void notifyDownloaded(String title, int id, String path) {
        // If the notification service was not available at construction, posting is skipped
        // without error.
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.datacollapseobtn)
                .setContentTitle(title)
                .setContentText(path)
                .setAutoCancel(true);
        // Notices are keyed by id, so posting again with the same id replaces the earlier notice
        // instead of adding one.
        manager.notify(id, builder.build());
    }

    public void show(String fileName, int id, String path, DownloadBean bean) {
        notifyDownloaded(fileName, id, path);
    }
}
