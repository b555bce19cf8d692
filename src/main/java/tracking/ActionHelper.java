/*
 * Sends and receives in-process broadcasts through LocalBroadcastManager, using the context from
 * App.getContext(). send fires an Intent that carries only the action. register puts every
 * non-null action into one filter for the receiver, and unregister removes that receiver. Each
 * call does nothing when the context or a required argument is null.
 */
package tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnotra.youngtunes.base.App;

/** Tells the app's screens that something happened: an in-app broadcast of an action. */
public final class ActionHelper {
    private ActionHelper() {
    }

    public static void send(String action) {
        Context context = App.getContext();
        if (context != null && action != null) {
            // Only receivers registered with LocalBroadcastManager in this process get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }

    public static void register(String[] actions, BroadcastReceiver receiver) {
        Context context = App.getContext();
        if (context == null || receiver == null || actions == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // Null entries are skipped, so a list such as {null, "a"} registers for "a" alone.
        for (String action : actions) {
            if (action != null) {
                filter.addAction(action);
            }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        Context context = App.getContext();
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
