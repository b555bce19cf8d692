/*
 * Immutable record of an episode to play: the episode, the list it belongs to, the current id, the
 * season title and its position. The list reference is kept as given, not copied, so later changes
 * to that list show through.
 */
package com.pelnotra.youngtunes.data.event;

import java.util.List;

public class EpisodePlayEvent {
    public final Object episode;
    public final List<?> episodes;
    public final String currentId;
    public final String seasonTitle;
    public final int position;

    public EpisodePlayEvent(Object episode, List<?> episodes, String currentId, String seasonTitle, int position) {
        this.episode = episode;
        this.episodes = episodes;
        this.currentId = currentId;
        this.seasonTitle = seasonTitle;
        this.position = position;
    }
}
