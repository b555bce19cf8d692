/*
 * Immutable request data: a season id, a title and a refresh flag, all fixed in the constructor.
 */
package com.pelnotra.youngtunes.data.event;

public class LoadEpisodesEvent {
    public final String seasonId;
    public final String title;
    public final boolean refresh;

    public LoadEpisodesEvent(String seasonId, String title, boolean refresh) {
        this.seasonId = seasonId;
        this.title = title;
        this.refresh = refresh;
    }
}
