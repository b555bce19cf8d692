/*
 * Immutable pair of reminder flags: both are set once in the constructor and only read afterwards,
 * since there are no setters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ReminderStateBean implements Serializable {
    private boolean calendarSet;
    private boolean emailSet;

    public ReminderStateBean(boolean calendarSet, boolean emailSet) {
        this.calendarSet = calendarSet;
        this.emailSet = emailSet;
    }

    public boolean isCalendarSet() {
        return calendarSet;
    }

    public boolean isEmailSet() {
        return emailSet;
    }
}
