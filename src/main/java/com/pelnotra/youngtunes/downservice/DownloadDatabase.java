package com.pelnotra.youngtunes.downservice;

import android.content.Context;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;

import java.util.ArrayList;

/** Writes the state of a YouTube download ({@link DownloadTask}) to its stored row (DownloadBean, by youtube_id). */
public class DownloadDatabase {
    private static DownloadDatabase instance;

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase();
        }
        return instance;
    }

    /** Status, progress and sizes of the task; false when no row has its id. */
    public boolean update(DownloadTask task) {
        return write(task, null);
    }

    /** As {@link #update}, and keeps the error text. */
    public boolean updateWithError(DownloadTask task, String error) {
        return write(task, error);
    }

    private synchronized boolean write(DownloadTask task, String error) {
        DataBase db = DbManager.getDatabase();
        ArrayList<DownloadBean> rows = db.query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", task.youtubeId));
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        DownloadBean row = rows.get(0);
        row.downStatus = task.status;
        row.progress = task.progress;
        row.byte_downed = task.loadingLength;
        row.bytes_total = task.totalSize;
        if (error != null) {
            row.error_Analytical_Info = error;
        }
        db.update(row, ConflictAlgorithm.Replace);
        return true;
    }
}
