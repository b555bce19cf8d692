package com.pelnotra.youngtunes.util;

import java.util.List;

/**
 * What a list's host is told when the user acts on a row: an action code, a row item picked, an
 * episode cell tapped. A host overrides the calls its list makes.
 */
public interface ActionListener {

    default void onAction(int action) {
    }

    default void onAction(Object item, int position) {
    }

    default void onItemClick(Object item, int position) {
    }

    default void onItemSelected(Object item, int position) {
    }

    default void onItemAction(Object item, int position, int action) {
    }

    default void onEpisodeClicked(Object detail, Object episode, int position, int totalEpisodes,
                                  boolean collapsed, List<?> episodes) {
    }
}
