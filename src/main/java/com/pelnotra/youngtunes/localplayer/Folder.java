package com.pelnotra.youngtunes.localplayer;

import java.util.List;

import com.pelnotra.youngtunes.localplayer.db.greendao.DaoSession;
import com.pelnotra.youngtunes.localplayer.db.greendao.FolderDao;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalMusicDao;

/**
 * A folder that holds local music files, stored in greenDAO table FOLDER.
 * Written by hand in the shape greenDAO's generator gives (no annotation processor runs in this build).
 */
public class Folder {

    private Long id;
    private String name;
    private String path;

    private List<LocalMusic> musicList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FolderDao myDao;

    public Folder(Long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public Folder() {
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

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LocalMusic> getMusicList() {
        if (musicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null || id == null) {
                return musicList;
            }
            LocalMusicDao targetDao = daoSession.getLocalMusicDao();
            List<LocalMusic> musicListNew = targetDao._queryFolder_MusicList(id);
            synchronized (this) {
                if (musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
    }

    public void setMusicList(List<LocalMusic> musicList) {
        this.musicList = musicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusicList() {
        musicList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFolderDao() : null;
    }
}
