package com.pelnotra.youngtunes.util;

/** Reports of the playlist page's own buttons (through {@link EventReporter}). */
public class AppHelper {

    private AppHelper() {
    }

    public static void reportEvent(int action, int id, int type) {
        EventReporter.reportEvent(action, id, type);
    }

    /** The user took the recommendation dialog's offer. */
    public static void onRecommendConfirm() {
        EventReporter.reportEvent(8, 0, 2);
    }
}
