package com.pelnotra.youngtunes.util;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.MovieHistoryBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;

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

    /** The history record a played item is kept under (the same row). */
    public static HistoryItemBean toHistoryRecord(HistoryItemBean item) {
        return item;
    }

    /**
     * Play-history rows and downloaded movies as history items: a history row is kept as it is, a download
     * counts as watched (what was watched offline).
     */
    public static ArrayList<HistoryItemBean> toHistoryList(List<?> records) {
        ArrayList<HistoryItemBean> items = new ArrayList<>();
        if (records == null) {
            return items;
        }
        for (Object record : records) {
            if (record instanceof HistoryItemBean) {
                items.add((HistoryItemBean) record);
            } else if (record instanceof DownloadBean) {
                DownloadBean download = (DownloadBean) record;
                HistoryItemBean item = new HistoryItemBean();
                item.movieId = download.movie_id;
                item.title = download.title;
                item.postUrl = download.postUrl;
                item.savedate = download.savedate;
                item.videofrom = download.videofrom;
                items.add(item);
            }
        }
        return items;
    }

    /** Newest first, each movie once (its newest record). */
    public static void normalizeHistory(List<HistoryItemBean> records) {
        sortByDate(records);
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (java.util.Iterator<HistoryItemBean> it = records.iterator(); it.hasNext(); ) {
            if (!seen.add(String.valueOf(it.next().movieId))) {
                it.remove();
            }
        }
    }

    /** A copy of the records, newest first, each movie once. */
    public static ArrayList<HistoryItemBean> dedupeHistory(List<HistoryItemBean> records) {
        ArrayList<HistoryItemBean> items = records == null ? new ArrayList<>() : new ArrayList<>(records);
        normalizeHistory(items);
        return items;
    }

    /** Movies of a result page as the home's detail cards (view type 100), two to a row. */
    public static ArrayList<SectionBean> toCards(List<SearchMovieBean.SearchMovieDetailBean2> movies) {
        ArrayList<SectionBean> cards = new ArrayList<>();
        if (movies == null) {
            return cards;
        }
        for (SearchMovieBean.SearchMovieDetailBean2 movie : movies) {
            SectionBean card = new SectionBean();
            card.type = 100;
            card.id = movie.id;
            card.title = movie.title;
            card.cover = movie.cover;
            card.rate = movie.rate;
            card.quality = movie.quality;
            card.m_type_2 = movie.m_type_2;
            card.new_flag = movie.new_flag;
            card.ss_eps = movie.ss_eps;
            card.pub_date = movie.pub_date;
            cards.add(card);
        }
        return cards;
    }

    /** Stars of a section page as the section's banner items. */
    public static List<MovieListBean.DataBeanX.DataBean> toDataBeans(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> stars) {
        List<MovieListBean.DataBeanX.DataBean> items = new ArrayList<>();
        if (stars == null) {
            return items;
        }
        for (MovieListBean.DataBeanX.DataBean.Movies20Bean star : stars) {
            MovieListBean.DataBeanX.DataBean item = new MovieListBean.DataBeanX.DataBean();
            item.id = star.getId();
            item.cover = star.getCover();
            item.title = star.getTitle();
            item.star_name = star.getStar_name();
            items.add(item);
        }
        return items;
    }
}
