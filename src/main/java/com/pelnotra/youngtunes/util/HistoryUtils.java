package com.pelnotra.youngtunes.util;

import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.MovieHistoryBean;

import java.util.ArrayList;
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

    /** Newest first. */
    public static void sort(List<HistoryItemBean> records) {
        sortByDate(records);
    }

    /** Rows of the older movie history table as history items. */
    public static ArrayList<HistoryItemBean> convert(List<MovieHistoryBean> old) {
        ArrayList<HistoryItemBean> items = new ArrayList<>();
        if (old == null) {
            return items;
        }
        for (MovieHistoryBean bean : old) {
            HistoryItemBean item = new HistoryItemBean();
            item.movieId = bean.movieId;
            item.title = bean.title;
            item.postUrl = bean.postUrl;
            item.savedate = bean.savedate;
            item.playProgress = bean.playProgress;
            item.totalPlayProgress = (int) bean.totalPlayProgress;
            item.sName = bean.sName;
            item.eName = bean.eName;
            item.videofrom = bean.videofrom;
            items.add(item);
        }
        return items;
    }
}
