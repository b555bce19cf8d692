/*
 * Builds, for one database and one identity-scope type, the DAO object of each of the five tables
 * and registers each under its entity class. Each DAO gets its own clone of the master's config,
 * so its entity cache belongs to this session alone. clear empties these caches without touching
 * the database.
 */
package com.pelnotra.youngtunes.localplayer.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelnotra.youngtunes.data.dbtable.YtbFavVideo;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.localplayer.MusicJoinPlayList;

/**
 * Holds one DAO a table, in the shape greenDAO's generator gives (written by hand: no annotation
 * processor runs in this build).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig folderDaoConfig;
    private final DaoConfig localMusicDaoConfig;
    private final DaoConfig localPlayListDaoConfig;
    private final DaoConfig musicJoinPlayListDaoConfig;
    private final DaoConfig ytbFavVideoDaoConfig;

    private final FolderDao folderDao;
    private final LocalMusicDao localMusicDao;
    private final LocalPlayListDao localPlayListDao;
    private final MusicJoinPlayListDao musicJoinPlayListDao;
    private final YtbFavVideoDao ytbFavVideoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope gives this session a fresh cache instead of sharing one
        // with other sessions made from the same DaoMaster; the map must hold this class, which
        // DaoMaster's constructor provides.
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        localMusicDaoConfig = daoConfigMap.get(LocalMusicDao.class).clone();
        localMusicDaoConfig.initIdentityScope(type);

        localPlayListDaoConfig = daoConfigMap.get(LocalPlayListDao.class).clone();
        localPlayListDaoConfig.initIdentityScope(type);

        musicJoinPlayListDaoConfig = daoConfigMap.get(MusicJoinPlayListDao.class).clone();
        musicJoinPlayListDaoConfig.initIdentityScope(type);

        ytbFavVideoDaoConfig = daoConfigMap.get(YtbFavVideoDao.class).clone();
        ytbFavVideoDaoConfig.initIdentityScope(type);

        // The configs are set up before the DAOs are built because each DAO keeps the config it is
        // given, together with this session.
        folderDao = new FolderDao(folderDaoConfig, this);
        localMusicDao = new LocalMusicDao(localMusicDaoConfig, this);
        localPlayListDao = new LocalPlayListDao(localPlayListDaoConfig, this);
        musicJoinPlayListDao = new MusicJoinPlayListDao(musicJoinPlayListDaoConfig, this);
        ytbFavVideoDao = new YtbFavVideoDao(ytbFavVideoDaoConfig, this);

        // Registering by entity class lets the session's generic calls that take an entity or its
        // class find the matching DAO.
        registerDao(Folder.class, folderDao);
        registerDao(LocalMusic.class, localMusicDao);
        registerDao(LocalPlayList.class, localPlayListDao);
        registerDao(MusicJoinPlayList.class, musicJoinPlayListDao);
        registerDao(YtbFavVideo.class, ytbFavVideoDao);
    }

    /**
     * Drops the cached entities of all five tables, so the next load reads rows again from the
     * database; objects already handed out stay as they are.
     */
    public void clear() {
        folderDaoConfig.clearIdentityScope();
        localMusicDaoConfig.clearIdentityScope();
        localPlayListDaoConfig.clearIdentityScope();
        musicJoinPlayListDaoConfig.clearIdentityScope();
        ytbFavVideoDaoConfig.clearIdentityScope();
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public LocalMusicDao getLocalMusicDao() {
        return localMusicDao;
    }

    public LocalPlayListDao getLocalPlayListDao() {
        return localPlayListDao;
    }

    public MusicJoinPlayListDao getMusicJoinPlayListDao() {
        return musicJoinPlayListDao;
    }

    public YtbFavVideoDao getYtbFavVideoDao() {
        return ytbFavVideoDao;
    }

}
