package com.pelnotra.youngtunes.data.event;

import java.io.Serializable;

/** One row of the event list: a title and the text under it. */
public class HistoryItem implements Serializable {
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
