package com.pelnotra.youngtunes.ui.activity;

/** The feedback pages FeedbackActivity opens on (its EXTRA_PAGE). */
public enum FeedbackPage {
    FEEDBACK_FAQ(0);

    private final int value;

    FeedbackPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
