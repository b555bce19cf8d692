/*
 * Exercises ClickGuard's tap throttling against Robolectric's controllable system clock.
 */
package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickGuardTest {

    /** A second tap within the interval is refused; a tap after it is taken. */
    @Test
    public void secondTapWithinTheIntervalIsRefused() {
        // The clock first moves well ahead, so the first tap is far from any earlier time and is
        // accepted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(ClickGuard.isFastClick());
        // 100 ms later the double-click check reports a fast tap. 600 ms after that, a tap is
        // accepted again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertTrue(ClickGuard.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(ClickGuard.isFastClick());
    }
}
