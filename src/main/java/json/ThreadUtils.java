package json;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a background pool and hands results to the main thread. ThreadHelper and
 * TaskRunner are the same helper under the names their callers use.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "bg-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    protected ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ── background ────────────────────────────────────────────────────

    public static void runInBackground(Runnable task) {
        POOL.execute(task);
    }

    public static void runOnBackground(Runnable task) {
        runInBackground(task);
    }

    public static void execute(Runnable task) {
        runInBackground(task);
    }

    public static void runAsync(Runnable task) {
        runInBackground(task);
    }

    // ── main thread ───────────────────────────────────────────────────

    /** Runs the task at once when called on the main thread, otherwise posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUi(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMain(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    /** Queues the task on the main thread, after what is queued there already. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void runOnUiDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
