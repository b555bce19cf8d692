package com.pelnotra.youngtunes.util.calendar;

/**
 * An event to write into the device calendar: times in milliseconds, a reminder so many minutes before the
 * start (none when below 0), and an optional recurrence rule (null for a single event).
 */
public class CalendarEvent {

    public final String title;
    public final String description;
    public final String location;
    public final long startMillis;
    public final long endMillis;
    public final int reminderMinutes;
    public final String rrule;

    public CalendarEvent(String title, String description, String location, long startMillis, long endMillis,
                         int reminderMinutes, String rrule) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.reminderMinutes = reminderMinutes;
        this.rrule = rrule;
    }
}
