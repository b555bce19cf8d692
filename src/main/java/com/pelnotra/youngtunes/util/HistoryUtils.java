package com.pelnotra.youngtunes.util;

import com.pelnotra.youngtunes.data.bean.HistoryItemBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Helpers for the stored play history.
 */
public class HistoryUtils {

    /** Newest first; records without a date go last. */
    public static void sortByDate(List<HistoryItemBean> records) {
        Collections.sort(records, new Comparator<HistoryItemBean>() {
            @Override
            public int compare(HistoryItemBean a, HistoryItemBean b) {
                Date da = a.savedate;
                Date db = b.savedate;
                if (da == null || db == null) {
                    return da == null ? (db == null ? 0 : 1) : -1;
                }
                return db.compareTo(da);
            }
        });
    }
}
