/*
 * String actions of the broadcasts for the local music pages; each value is distinct and starts
 * with music_actions_, so a receiver matches them by string equality.
 */
package com.pelnotra.youngtunes.mvc.common;

/** Broadcast actions the local music pages answer (sort, play all, refresh, rescan). */
public final class MusicActions {

    public static final String ACTION_SORT_ASC = "music_actions_sort_asc";
    public static final String ACTION_SORT_DESC = "music_actions_sort_desc";
    public static final String ACTION_SORT_BY_TIME = "music_actions_sort_by_time";
    public static final String ACTION_SORT_BY_NAME = "music_actions_sort_by_name";
    public static final String ACTION_SORT_BY_ARTIST = "music_actions_sort_by_artist";
    public static final String ACTION_PLAY = "music_actions_play";
    public static final String ACTION_REFRESH = "music_actions_refresh";
    public static final String ACTION_MEDIA_SCAN = "music_actions_media_scan";
    public static final String ACTION_RELOAD = "music_actions_reload";

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private MusicActions() {
    }
}
