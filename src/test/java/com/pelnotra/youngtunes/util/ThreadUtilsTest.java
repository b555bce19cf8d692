/*
 * Tests ThreadUtils under Robolectric's paused main looper. Background work runs on another thread
 * and posts its result back to the main thread. A delayed post runs only once its delay has passed
 * on the looper clock.
 */
package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import json.ThreadUtils;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    /** Work runs off the main thread; its result is handed back on the main thread. */
    @Test
    public void backgroundWorkPostsItsResultToTheMainThread() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();
        // The latch lets the test wait for the worker to finish its task. It counts down after the
        // post, so the UI task is queued but has not yet run.
        CountDownLatch posted = new CountDownLatch(1);

        ThreadUtils.runInBackground(() -> {
            worker.set(Thread.currentThread());
            String value = "done";
            ThreadUtils.runOnUiThread(() -> {
                receiver.set(Thread.currentThread());
                result.set(value);
            });
            posted.countDown();
        });

        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        // Under Robolectric the posted task runs only when the main looper is idled, so the
        // receiver is checked after this step.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), receiver.get());
        assertEquals("done", result.get());
    }

    /** A delayed post waits for its time. */
    @Test
    public void delayedWorkWaitsForItsTime() {
        AtomicReference<String> ran = new AtomicReference<>();
        ThreadUtils.postDelayed(() -> ran.set("ran"), 1000);
        // 500 ms of the 1000 ms delay have passed, so the task is not due yet.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(null, ran.get());
        // Another 600 ms brings the looper clock to 1100 ms, past the 1000 ms deadline.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals("ran", ran.get());
    }
}
