package tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one sign-in flow (login, sign-up, verify code, reset password). Each screen
 * registers itself when it opens; when the flow ends (signed in, or left) all of them close.
 * ActivityRegistry is the same helper under the name its callers use.
 */
public class AppSession {

    private static final List<WeakReference<Activity>> SCREENS = new ArrayList<>();

    protected AppSession() {
    }

    public static synchronized void start(Activity activity) {
        if (activity == null) return;
        for (WeakReference<Activity> ref : SCREENS) {
            if (ref.get() == activity) return;
        }
        SCREENS.add(new WeakReference<>(activity));
    }

    public static void register(Activity activity) {
        start(activity);
    }

    public static void track(Activity activity) {
        start(activity);
    }

    public static void add(Activity activity) {
        start(activity);
    }

    /** Closes every registered screen that is still open, and forgets them. */
    public static synchronized void end() {
        for (WeakReference<Activity> ref : new ArrayList<>(SCREENS)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) activity.finish();
        }
        SCREENS.clear();
    }

    public static void onLoginSuccess() {
        end();
    }

    public static void save() {
        end();
    }

    public static void reset() {
        end();
    }

    public static void refresh() {
        end();
    }

    public static void finishAll() {
        end();
    }
}
