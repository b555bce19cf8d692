/*
 * Sorts a list of LocalMusic in place with Collections.sort; the sort is stable, so equal keys
 * keep their earlier order.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import com.pelnotra.youngtunes.localplayer.LocalMusic;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Orders local songs: 101 newest first (by file date), 102 by name. */
public final class MusicSortHelper {

    public static final int SORT_BY_DATE = 101;
    public static final int SORT_BY_NAME = 102;

    private MusicSortHelper() {
    }

    /**
     * A null list is left alone. Any status other than 102, SORT_BY_DATE included, sorts by date.
     */
    public static void sort(int sortStatus, List<LocalMusic> songs) {
        if (songs == null) {
            return;
        }
        if (sortStatus == SORT_BY_NAME) {
            Collections.sort(songs, new Comparator<LocalMusic>() {
                @Override
                public int compare(LocalMusic a, LocalMusic b) {
                    // String.valueOf turns a null name into the text "null", so it sorts among the
                    // n's; case is ignored, so "abc" and "ABC" compare equal.
                    return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
                }
            });
        } else {
            Collections.sort(songs, new Comparator<LocalMusic>() {
                @Override
                public int compare(LocalMusic a, LocalMusic b) {
                    // b is compared with a to get the newest first: lastModify 2000 comes before
                    // 1000.
                    return Long.compare(b.getLastModify(), a.getLastModify());
                }
            });
        }
    }
}
