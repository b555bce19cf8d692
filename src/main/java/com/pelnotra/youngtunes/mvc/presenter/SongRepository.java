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

    /** The downloads not finished yet (status other than 8, done). */
    public static List<DownloadBean> getDownloadingList() {
        List<DownloadBean> downloading = new ArrayList<>();
        for (DownloadBean bean : getPresenterItems()) {
            if (bean.getDownStatus() != 8) {
                downloading.add(bean);
            }
        }
        return downloading;
    }

    /** Every download row, oldest first (the order they were stored). */
    public static List<DownloadBean> queryDownloads() {
        return getPresenterItems();
    }

    /** Puts the downloads newest first, the order the library pages show them in. */
    public static void prepareDownloads(List<DownloadBean> downloads) {
        if (downloads != null) {
            java.util.Collections.reverse(downloads);
        }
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

    /** The finished downloads whose file is on the device. */
    public static List<DownloadBean> getDownloadableSongs() {
        List<DownloadBean> songs = new ArrayList<>();
        for (DownloadBean row : getPresenterItems()) {
            if (row.getDownStatus() == 8 && !TextUtils.isEmpty(row.getAddress()) && new File(row.getAddress()).exists()) {
                songs.add(row);
            }
        }
        return songs;
    }

    /** The media files found in the download folder (scanned rows, type 6). */
    public static List<DownloadBean> getLocalSongs() {
        List<DownloadBean> songs = new ArrayList<>();
        for (DownloadBean row : getPresenterItems()) {
            if (row.type == 6) {
                songs.add(row);
            }
        }
        return songs;
    }

    /** The finished downloads, newest first. */
    public static List<DownloadBean> getRecentSongs() {
        List<DownloadBean> songs = getDownloadableSongs();
        sort(101, songs);
        return songs;
    }

    /** Orders downloads: 101 newest first (by save date), 102 by file name. */
    public static void sort(int sortMode, List<DownloadBean> songs) {
        if (songs == null) {
            return;
        }
        if (sortMode == 102) {
            java.util.Collections.sort(songs, (a, b) -> String.valueOf(a.fileName).compareToIgnoreCase(String.valueOf(b.fileName)));
        } else {
            java.util.Collections.sort(songs, (a, b) -> {
                long ta = a.savedate == null ? 0 : a.savedate.getTime();
                long tb = b.savedate == null ? 0 : b.savedate.getTime();
                return Long.compare(tb, ta);
            });
        }
    }
}
