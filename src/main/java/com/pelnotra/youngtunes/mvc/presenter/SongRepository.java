package com.pelnotra.youngtunes.mvc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.LocalVideoBean;
import com.pelnotra.youngtunes.data.bean.VideoBean;
import com.pelnotra.youngtunes.data.db.DbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/** The downloaded media on the device, read from the download table. */
public class SongRepository {

    private static final SongRepository INSTANCE = new SongRepository();

    public static SongRepository getInstance() {
        return INSTANCE;
    }

    /** Stores saved songs as video rows. */
    public void addVideos(List<VideoBean> videos, Context context) {
        if (videos != null && !videos.isEmpty()) {
            DbManager.getInstance().save(videos);
        }
    }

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
