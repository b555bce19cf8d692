package com.pelnotra.youngtunes.mvc.presenter;

import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.LocalVideoBean;
import com.pelnotra.youngtunes.data.db.DbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/** The downloaded media on the device, read from the download table. */
public class SongRepository {

    /** Every download row. */
    public static List<DownloadBean> getPresenterItems() {
        List<DownloadBean> rows = DbManager.getInstance().query(DownloadBean.class);
        return rows == null ? new ArrayList<>() : rows;
    }

    /** The downloads whose file is on the device. */
    public static List<LocalVideoBean> getPresenterMoreItems() {
        return getLocalVideos();
    }

    /** The downloads whose file is still on the device. */
    public static List<LocalVideoBean> getLocalVideos() {
        List<LocalVideoBean> videos = new ArrayList<>();
        List<DownloadBean> rows = DbManager.getInstance().query(DownloadBean.class);
        if (rows == null) {
            return videos;
        }
        for (DownloadBean row : rows) {
            if (!TextUtils.isEmpty(row.getAddress()) && new File(row.getAddress()).exists()) {
                videos.add(JsonUtils.fromJson(JsonUtils.toJson(row), LocalVideoBean.class));
            }
        }
        return videos;
    }
}
