/*
 * Lays out a VideoGestureView at 1000x600, records each listener callback as a word in the
 * gestures list, and feeds the view synthetic swipes through onTouchEvent. The first recorded word
 * shows which gesture the view chose; seek-end is expected only after a seek swipe.
 */
package com.pelnotra.youngtunes.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The video gesture view tells seek swipes from brightness (left half) and volume (right half) swipes. */
@RunWith(RobolectricTestRunner.class)
public class VideoGestureViewTest {

    /**
     * JUnit makes a new test instance for each test, so the list starts empty each time; within a
     * test it is cleared between swipes.
     */
    private final List<String> gestures = new ArrayList<>();

    private VideoGestureView newView() {
        Context context = RuntimeEnvironment.getApplication();
        VideoGestureView view = new VideoGestureView(context);
        // The view is 1000 px wide, so the swipes at x 200 and x 800 fall in the left and right
        // halves.
        Screens.layout(view, 1000, 600);
        view.setVideoGestureListener(new VideoGestureView.VideoGestureListener() {
            @Override
            public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                gestures.add("brightness");
            }

            @Override
            public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                gestures.add("volume");
            }

            @Override
            public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                gestures.add("seek");
            }

            @Override
            public void onEndFF_REW(MotionEvent e) {
                gestures.add("seek-end");
            }
        });
        return view;
    }

    private static void swipe(View view, float x0, float y0, float x1, float y1) {
        // Sends one down, four moves 20 ms apart along the straight line, and an up at 100 ms, all
        // sharing the same down time.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            float f = i / 4f;
            view.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void horizontalSwipeSeeksAndEnds() {
        VideoGestureView view = newView();
        // Moves 400 px across against 10 px down, so the motion is clearly horizontal.
        swipe(view, 300, 300, 700, 310);
        assertEquals("seek", gestures.get(0));
        assertEquals("seek-end", gestures.get(gestures.size() - 1));
    }

    @Test
    public void verticalSwipeIsBrightnessOnTheLeftAndVolumeOnTheRight() {
        VideoGestureView view = newView();
        // Moves 5 px across against 400 px up at x 200; the second swipe is the same motion at x
        // 800.
        swipe(view, 200, 500, 205, 100);
        assertEquals("brightness", gestures.get(0));
        gestures.clear();
        swipe(view, 800, 500, 805, 100);
        assertEquals("volume", gestures.get(0));
        // A vertical swipe ends without seek-end, which only follows a seek.
        assertEquals(false, gestures.contains("seek-end"));
    }
}
