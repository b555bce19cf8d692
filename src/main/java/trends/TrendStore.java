/*
 * Keeps trend pushes in one static list shared by all callers, in arrival order. Every public
 * method is synchronized on the class. Entries are matched by mtvid, and trim drops the oldest
 * ones.
 */
package trends;

import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.PushMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The trend pushes received, newest last, kept to a size by trim().
 */
public final class TrendStore {
    private static final List<PushMessageBean> TRENDS = new ArrayList<>();

    private TrendStore() {
    }

    public static synchronized boolean exists(String mtvid) {
        return indexOf(mtvid) >= 0;
    }

    public static synchronized void delete(String mtvid) {
        int i = indexOf(mtvid);
        // Only the first match is removed, and insert does not check exists, so a duplicate mtvid
        // can stay in the list.
        if (i >= 0) {
            TRENDS.remove(i);
        }
    }

    public static synchronized void insert(PushMessageBean bean) {
        TRENDS.add(bean);
    }

    /** Keeps the newest max entries. */
    public static synchronized void trim(int max) {
        while (TRENDS.size() > max) {
            // Removing index 0 drops the oldest: with 5 entries and a max of 3, the first two go.
            // A max of 0 or less empties the list.
            TRENDS.remove(0);
        }
    }

    public static synchronized List<PushMessageBean> all() {
        // Returns a copy, so callers can iterate it while others insert.
        return new ArrayList<>(TRENDS);
    }

    /**
     * Callers already hold the class lock. TextUtils.equals treats two null ids as a match.
     */
    private static int indexOf(String mtvid) {
        for (int i = 0; i < TRENDS.size(); i++) {
            if (TextUtils.equals(TRENDS.get(i).getMtvid(), mtvid)) {
                return i;
            }
        }
        return -1;
    }
}
