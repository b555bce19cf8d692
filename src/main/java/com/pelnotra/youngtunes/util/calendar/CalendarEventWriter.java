/*
 * Writes one CalendarEvent into the device calendar through the CalendarContract provider. insert
 * checks the calendar permissions and takes the first calendar a query returns. It inserts the
 * event row and then, only when a reminder is wanted, a reminder row keyed by the new event's id.
 * Every failure path, including any thrown exception, returns -1, and success returns 0, so
 * callers cannot tell causes apart.
 */
package com.pelnotra.youngtunes.util.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * Writes a {@link CalendarEvent} into the first calendar of the device, with its reminder.
 */
public class CalendarEventWriter {

    /** 0 when the event was written; -1 without permission or calendar, or when the write failed. */
    public static long insert(Context context, CalendarEvent event) {
        if (context == null || event == null || !CalendarPermission.hasPermission(context)) {
            return -1;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // The query gives no filter or order, so "first" is whichever calendar row the
            // provider returns first.
            long calendarId = firstCalendarId(resolver);
            if (calendarId < 0) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.title);
            values.put(CalendarContract.Events.DESCRIPTION, event.description);
            values.put(CalendarContract.Events.EVENT_LOCATION, event.location);
            values.put(CalendarContract.Events.DTSTART, event.startMillis);
            // The calendar provider requires a time zone on events; the device's default zone is
            // used.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // A single event stores DTEND. A recurring one stores RRULE plus a DURATION in whole
            // minutes instead. For example, a start at 10:00 and an end at 11:30 give 5,400,000
            // ms, which makes PT90M. An end before the start is clamped to PT0M.
            if (TextUtils.isEmpty(event.rrule)) {
                values.put(CalendarContract.Events.DTEND, event.endMillis);
            } else {
                values.put(CalendarContract.Events.RRULE, event.rrule);
                values.put(CalendarContract.Events.DURATION, "PT" + Math.max(0, (event.endMillis - event.startMillis) / 60000L) + "M");
            }
            // A reminderMinutes of 0 still sets an alarm, firing at the start time. Only negative
            // values leave it off.
            values.put(CalendarContract.Events.HAS_ALARM, event.reminderMinutes >= 0 ? 1 : 0);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (eventUri == null) {
                return -1;
            }
            if (event.reminderMinutes >= 0) {
                ContentValues reminder = new ContentValues();
                // The new event's id is the last path segment of the Uri the insert returned.
                reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
                reminder.put(CalendarContract.Reminders.MINUTES, event.reminderMinutes);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                    return -1;
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads only the _ID column and returns the first row's id. It returns -1 when the query
     * yields no cursor or no rows. The finally block closes the cursor on both return paths.
     */
    private static long firstCalendarId(ContentResolver resolver) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
