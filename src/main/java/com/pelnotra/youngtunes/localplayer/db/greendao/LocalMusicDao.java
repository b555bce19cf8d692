/*
 * Maps LocalMusic objects to the LOCAL_MUSIC table's eleven columns and back. It also answers two
 * to-many lookups: the music matched on LEADER_ID, and the music of a playlist found through the
 * join table. bindValues and the readEntity pair share one column order, the Properties ordinals.
 * Nullable text and id columns are bound or read only when not null, while the NOT NULL numbers
 * are always written. Each relation query is built once, kept in a field, and copied for the
 * current thread before its parameter is set.
 */
package com.pelnotra.youngtunes.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.pelnotra.youngtunes.localplayer.MusicJoinPlayList;

import com.pelnotra.youngtunes.localplayer.LocalMusic;

/**
 * DAO for table "LOCAL_MUSIC", in the shape greenDAO's generator gives (written by hand: no annotation
 * processor runs in this build).
 */
public class LocalMusicDao extends AbstractDao<LocalMusic, Long> {

    public static final String TABLENAME = "LOCAL_MUSIC";

    /**
     * Properties of entity LocalMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 fix both the table's column order and each value's offset in a cursor
         * row; bindValues binds ordinal n at statement position n plus 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property ArtistName = new Property(3, String.class, "artistName", false, "ARTIST_NAME");
        public final static Property AlbumName = new Property(4, String.class, "albumName", false, "ALBUM_NAME");
        /**
         * A primitive long, so the column is NOT NULL and an entity whose duration was never set
         * stores 0.
         */
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        /**
         * _queryFolder_MusicList selects rows on this column against the id it is given.
         */
        public final static Property LeaderId = new Property(7, Long.class, "leaderId", false, "LEADER_ID");
        public final static Property LastModify = new Property(8, long.class, "lastModify", false, "LAST_MODIFY");
        public final static Property YoutubeId = new Property(9, String.class, "youtubeId", false, "YOUTUBE_ID");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }

    /**
     * Built on first use and reused after that; null until then.
     */
    private Query<LocalMusic> folder_MusicListQuery;
    private Query<LocalMusic> localPlayList_LocalMusicsQuery;

    /** Internal query to resolve the "musicList" to-many relationship of Folder. */
    public List<LocalMusic> _queryFolder_MusicList(Long leaderId) {
        // The lock lets only one thread build and store the cached query.
        synchronized (this) {
            if (folder_MusicListQuery == null) {
                QueryBuilder<LocalMusic> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0; every call sets the real value
                // below.
                queryBuilder.where(Properties.LeaderId.eq(null));
                folder_MusicListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not change a query running on another thread.
        Query<LocalMusic> query = folder_MusicListQuery.forCurrentThread();
        query.setParameter(0, leaderId);
        // Example: with rows whose LEADER_ID is 4, 4 and 9, passing 4 lists the first two rows.
        return query.list();
    }

    /** Internal query to resolve the "localMusics" to-many relationship of LocalPlayList. */
    public List<LocalMusic> _queryLocalPlayList_LocalMusics(Long playylistId) {
        synchronized (this) {
            if (localPlayList_LocalMusicsQuery == null) {
                QueryBuilder<LocalMusic> queryBuilder = queryBuilder();
                // The join matches each music row's id with the join table's MUSIC_ID, and the
                // where clause keeps join rows whose PLAYYLIST_ID is parameter 0; the value given
                // on this first build is replaced by setParameter on every call.
                queryBuilder.join(MusicJoinPlayList.class, MusicJoinPlayListDao.Properties.MusicId)
                    .where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playylistId));
                localPlayList_LocalMusicsQuery = queryBuilder.build();
            }
        }
        Query<LocalMusic> query = localPlayList_LocalMusicsQuery.forCurrentThread();
        query.setParameter(0, playylistId);
        // Example: join rows (playlist 3, music 10) and (playlist 3, music 12) make a call with 3
        // return music rows 10 and 12.
        return query.list();
    }

    public LocalMusicDao(DaoConfig config) {
        super(config);
    }

    /**
     * This DAO keeps no session field and has no attachEntity override, so the entities it loads
     * get no session from it.
     */
    public LocalMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"LOCAL_PATH\" TEXT UNIQUE ," + // 2: localPath
                "\"ARTIST_NAME\" TEXT ," + // 3: artistName
                "\"ALBUM_NAME\" TEXT ," + // 4: albumName
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: fileSize
                "\"LEADER_ID\" INTEGER ," + // 7: leaderId
                "\"LAST_MODIFY\" INTEGER NOT NULL ," + // 8: lastModify
                "\"YOUTUBE_ID\" TEXT ," + // 9: youtubeId
                "\"TYPE\" INTEGER NOT NULL);"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalMusic entity) {
        // Cleared first so that a null text field or leaderId leaves its slot NULL rather than a
        // value from the entity bound before.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(4, artistName);
        }
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(5, albumName);
        }
        // Duration, file size, last-modify time and type are primitives and are always bound, as
        // their NOT NULL columns need.
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getFileSize());
        Long leaderId = entity.getLeaderId();
        if (leaderId != null) {
            stmt.bindLong(8, leaderId);
        }
        stmt.bindLong(9, entity.getLastModify());
        String youtubeId = entity.getYoutubeId();
        if (youtubeId != null) {
            stmt.bindString(10, youtubeId);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalMusic entity) {
        // Binds exactly as the DatabaseStatement version above, for Android's own statement type;
        // the two must stay in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(4, artistName);
        }
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(5, albumName);
        }
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getFileSize());
        Long leaderId = entity.getLeaderId();
        if (leaderId != null) {
            stmt.bindLong(8, leaderId);
        }
        stmt.bindLong(9, entity.getLastModify());
        String youtubeId = entity.getYoutubeId();
        if (youtubeId != null) {
            stmt.bindString(10, youtubeId);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalMusic readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor row, which is not 0 when
        // the row comes from a join; the NOT NULL columns are read without a null check.
        LocalMusic entity = new LocalMusic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // artistName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // albumName
            cursor.getLong(offset + 5), // duration
            cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // leaderId
            cursor.getLong(offset + 8), // lastModify
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // youtubeId
            cursor.getInt(offset + 10) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalMusic entity, int offset) {
        // Refills an existing object in place from the same columns and offsets as the
        // constructor-based read above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtistName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbumName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setLeaderId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastModify(cursor.getLong(offset + 8));
        entity.setYoutubeId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalMusic entity, long rowId) {
        // Gives an entity inserted without an id the key SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalMusic entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalMusic entity) {
        // Calls getId without a null check, so unlike getKey it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
