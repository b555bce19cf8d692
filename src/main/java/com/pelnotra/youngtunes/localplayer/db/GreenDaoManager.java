/*
 * Gives the app one greenDAO session over the local-music database file and hands out that
 * session's DAOs. The first getInstance call opens the database through DaoMaster's DevOpenHelper,
 * creating it if needed, so any rise in schema version drops and recreates all tables. Every DAO
 * getter reads from the same DaoSession, so all callers share one identity scope: a row loaded
 * twice by key comes back as the same object.
 */
package com.pelnotra.youngtunes.localplayer.db;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.localplayer.db.greendao.DaoMaster;
import com.pelnotra.youngtunes.localplayer.db.greendao.DaoSession;
import com.pelnotra.youngtunes.localplayer.db.greendao.FolderDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalMusicDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalPlayListDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.MusicJoinPlayListDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.YtbFavVideoDao;

/**
 * The local-music greenDAO database (folders, local music files, local playlists and their
 * songs, favourite YouTube videos): one session for the whole app.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "localmusic.db";

    /**
     * volatile so that a thread which sees a non-null instance also sees its fully built session,
     * as the double-checked lock in getInstance needs.
     */
    private static volatile GreenDaoManager instance;

    private final DaoSession daoSession;

    private GreenDaoManager() {
        // App.getContext() must already be set when getInstance first runs; getWritableDb opens
        // the file on the calling thread.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one manager and open the database only once.
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public FolderDao getFolderDao() {
        return daoSession.getFolderDao();
    }

    public LocalMusicDao getLocalMusicDao() {
        return daoSession.getLocalMusicDao();
    }

    /** The local playlists; callers also name it getPlaylistDao() and getDao(). */
    public LocalPlayListDao getLocalPlayListDao() {
        return daoSession.getLocalPlayListDao();
    }

    /**
     * Returns the same DAO object as getLocalPlayListDao and getDao, since all three read the
     * single session.
     */
    public LocalPlayListDao getPlaylistDao() {
        return daoSession.getLocalPlayListDao();
    }

    public LocalPlayListDao getDao() {
        return daoSession.getLocalPlayListDao();
    }

    /** The playlist-to-music join rows; callers also name it getJoinDao(). */
    public MusicJoinPlayListDao getMusicJoinPlayListDao() {
        return daoSession.getMusicJoinPlayListDao();
    }

    public MusicJoinPlayListDao getJoinDao() {
        return daoSession.getMusicJoinPlayListDao();
    }

    public YtbFavVideoDao getYtbFavVideoDao() {
        return daoSession.getYtbFavVideoDao();
    }
}
