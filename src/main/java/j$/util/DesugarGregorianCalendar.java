/*
 * Converts a ZonedDateTime into a GregorianCalendar that holds the same instant in a matching
 * TimeZone.
 */
package j$.util;

import j$.time.ZonedDateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DesugarGregorianCalendar {

    public static GregorianCalendar from(ZonedDateTime zdt) {
        GregorianCalendar result;
        String id = zdt.h().p();
        char first = id.charAt(0);
        // An offset id such as "+05:30" becomes "GMT+05:30", a form TimeZone accepts. A lone "Z"
        // becomes "UTC", and region ids pass through unchanged.
        if (first == '+' || first == '-') {
            id = "GMT" + id;
        } else if (first == 'Z' && id.length() == 1) {
            id = "UTC";
        }
        TimeZone zone = TimeZone.getTimeZone(id);
        GregorianCalendar cal = new GregorianCalendar(zone);

        // Pure Gregorian calendar with ISO-8601 week rules.
        cal.setGregorianChange(new Date(Long.MIN_VALUE));

        // Starting weeks on Monday with at least four days puts week 1 in the week that contains
        // January 4.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        try {
            cal.setTimeInMillis(j$.com.android.tools.r8.a_2.d(j$.com.android.tools.r8.a_2.g(zdt.toEpochSecond(), 1000L),
                    zdt.d(j$.time.temporal.ChronoField.MILLI_OF_SECOND)));
            result = cal;
        } catch (ArithmeticException ex) {
            throw new IllegalArgumentException(ex);
        }
        return result;
    }
}
