/*
 * Reads three stored lists, saved videos, downloads and play history, each as a full-table query
 * through DbManager.
 */
package com.pelnotra.youngtunes.downservice.movieservice;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.SavedVideoBean;
import com.pelnotra.youngtunes.data.db.DbManager;

import java.util.ArrayList;

/**
 * The stored movie lists a push is matched against: saved videos, downloads and play history.
 */
public class MovieDbManager {
    /**
     * Built eagerly; the class keeps no state, so each getter queries the database anew on every
     * call.
     */
    private static final MovieDbManager INSTANCE = new MovieDbManager();

    public static MovieDbManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<SavedVideoBean> getSavedVideos() {
        return DbManager.get().query(SavedVideoBean.class);
    }

    public ArrayList<DownloadBean> getDownloads() {
        return DbManager.get().query(DownloadBean.class);
    }

    public ArrayList<HistoryItemBean> getHistory() {
        return DbManager.get().query(HistoryItemBean.class);
    }
}
