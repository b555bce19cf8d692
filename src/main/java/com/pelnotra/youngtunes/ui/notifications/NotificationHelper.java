/*
 * Turns a push message bean into a system notification whose tap opens the splash screen with the
 * bean attached as an extra. It can also rebuild a bean from the string extras of a push intent.
 * The three show methods differ only in where the title and text come from. Each hands off to
 * post, which makes sure the channel exists, builds the pending intent and posts the notice. The
 * same id keys both the pending intent and the notification.
 */
package com.pelnotra.youngtunes.ui.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PushMessageBean;
import com.pelnotra.youngtunes.ui.activity.SplashActivity;

/**
 * Posts the push notices; a tap opens the app with the push bean as an extra.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "push";
    public static final String EXTRA_PUSH = "push_bean";
    public static final String EXTRA_MID = "mid";
    public static final String EXTRA_TTID = "TTid";
    public static final String EXTRA_MNAME = "mname";
    public static final String EXTRA_TTNAME = "TTname";
    public static final String EXTRA_URL = "url";

    private static NotificationHelper instance;
    private final Context context;

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A new helper is built when none exists or when the caller's application context differs from
     * the kept one; otherwise the kept helper is returned.
     */
    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void showNotification(PushMessageBean bean, String type, String title) {
        // The text falls back in order: Mname, then TTname, then the bean's text; for example an
        // empty Mname and a TTname of X gives X.
        String text = !TextUtils.isEmpty(bean.getMname()) ? bean.getMname()
                : !TextUtils.isEmpty(bean.getTTname()) ? bean.getTTname() : bean.getText();
        post(bean, title, text);
    }

    public void showResumeNotification(PushMessageBean bean) {
        // Unlike showNotification there is no fallback to the bean's text here, so with an empty
        // Mname the text is whatever TTname holds, even if it is empty or null.
        String text = !TextUtils.isEmpty(bean.getMname()) ? bean.getMname() : bean.getTTname();
        post(bean, bean.getPush_title(), text);
    }

    public void showPromoNotification(PushMessageBean bean, String type) {
        post(bean, bean.getmGtitle1(), bean.getmGtext1());
    }

    /** A push bean from the extras of a push intent. */
    public PushMessageBean parseExtras(Bundle extras) {
        PushMessageBean bean = new PushMessageBean();
        // A null bundle gives an empty bean, and absent keys leave their fields null because
        // Bundle.getString returns null for them.
        if (extras != null) {
            bean.setMid(extras.getString(EXTRA_MID));
            bean.setTTid(extras.getString(EXTRA_TTID));
            bean.setMname(extras.getString(EXTRA_MNAME));
            bean.setTTname(extras.getString(EXTRA_TTNAME));
            bean.setUrl(extras.getString(EXTRA_URL));
        }
        return bean;
    }

    private void post(PushMessageBean bean, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not add a second channel, so it is done
        // before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(EXTRA_PUSH, bean);
        // NEW_TASK is needed because the activity is started from the application context, outside
        // any activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is the hash of Fb_Id when that is set, and otherwise the bean's own hashCode. It
        // serves as both the request code and the notification id, so two posts with the same
        // Fb_Id replace one another, and FLAG_UPDATE_CURRENT swaps in the newer bean extra.
        int id = TextUtils.isEmpty(bean.getFb_Id()) ? bean.hashCode() : bean.getFb_Id().hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.datacollapseobtn)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pending);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
