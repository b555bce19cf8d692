package com.pelnotra.youngtunes.localplayer;

import java.util.List;

import com.pelnotra.youngtunes.localplayer.db.greendao.DaoSession;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalMusicDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalPlayListDao;

/**
 * A local playlist (type 1: the playlist of one folder), stored in greenDAO table LOCAL_PLAY_LIST.
 * Written by hand in the shape greenDAO's generator gives (no annotation processor runs in this build).
 */
public class LocalPlayList {

    private Long id;
    private String name;
    private int type;
    private String folderPath;

    private List<LocalMusic> localMusics;

    /** Shown in the playlist pickers only; not stored in LOCAL_PLAY_LIST. */
    private transient int songNumber;
    public transient String cover;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LocalPlayListDao myDao;

    public LocalPlayList(Long id, String name, int type, String folderPath) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.folderPath = folderPath;
    }

    public LocalPlayList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSongNumber() {
        return this.songNumber;
    }

    public void setSongNumber(int songNumber) {
        this.songNumber = songNumber;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LocalMusic> getLocalMusics() {
        if (localMusics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null || id == null) {
                return localMusics;
            }
            LocalMusicDao targetDao = daoSession.getLocalMusicDao();
            List<LocalMusic> localMusicsNew = targetDao._queryLocalPlayList_LocalMusics(id);
            synchronized (this) {
                if (localMusics == null) {
                    localMusics = localMusicsNew;
                }
            }
        }
        return localMusics;
    }

    public void setLocalMusics(List<LocalMusic> localMusics) {
        this.localMusics = localMusics;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLocalMusics() {
        localMusics = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLocalPlayListDao() : null;
    }
}
