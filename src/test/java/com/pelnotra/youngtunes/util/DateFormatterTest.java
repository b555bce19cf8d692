/*
 * Tests DateFormatter's duration text and its once-a-day guide check, which reads a show date
 * stored through PrefsHelper.
 */
package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

    @Test
    public void durationsShowHoursOnlyFromAnHourOn() {
        // 65 000 ms is 1 min 5 s, shown as two-digit minutes and seconds. 3 605 000 ms is 1 h 0
        // min 5 s, so the hour field appears.
        assertEquals("01:05", DateFormatter.formatDuration(65_000));
        assertEquals("1:00:05", DateFormatter.formatDuration(3_605_000));
    }

    /** The guide is offered once a day: a stored show date of today holds it back. */
    @Test
    public void guideIsOfferedOnceADay() {
        assertTrue(DateFormatter.isInActiveHours());
        PrefsHelper.putString(null, AppConstants.KEY_GUIDE_SHOW_DATE,
                DateFormatter.formatTimestamp(System.currentTimeMillis()));
        assertFalse(DateFormatter.isInActiveHours());
        // A date two days back (2 × 86 400 000 ms) is not today.
        assertFalse(DateFormatter.isToday(DateFormatter.formatDate(System.currentTimeMillis() - 2L * 86_400_000)));
    }
}
