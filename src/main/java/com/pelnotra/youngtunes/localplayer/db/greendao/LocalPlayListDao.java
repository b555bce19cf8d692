/*
 * Maps LocalPlayList objects to the LOCAL_PLAY_LIST table (id, name, numeric type, folder path)
 * and back. Writes bind the fields at statement positions 1 to 4 in Properties order, and reads
 * take the same columns from a cursor at a given offset. Attached entities receive this DAO's
 * session, and an insert without an id gets its new row id copied back.
 */
package com.pelnotra.youngtunes.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelnotra.youngtunes.localplayer.LocalPlayList;

/**
 * DAO for table "LOCAL_PLAY_LIST", in the shape greenDAO's generator gives (written by hand: no annotation
 * processor runs in this build).
 */
public class LocalPlayListDao extends AbstractDao<LocalPlayList, Long> {

    public static final String TABLENAME = "LOCAL_PLAY_LIST";

    /**
     * Properties of entity LocalPlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * An int in the entity, so the column is NOT NULL and is written on every bind, as 0 when
         * never set.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        /**
         * Unlike FOLDER.PATH, this column has no UNIQUE rule, so many playlists may hold the same
         * folder path, or none.
         */
        public final static Property FolderPath = new Property(3, String.class, "folderPath", false, "FOLDER_PATH");
    }

    /**
     * Set only by the two-argument constructor, which DaoSession uses; with the one-argument
     * constructor attachEntity hands out null.
     */
    private DaoSession daoSession;

    public LocalPlayListDao(DaoConfig config) {
        super(config);
    }

    public LocalPlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"FOLDER_PATH\" TEXT);"); // 3: folderPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_PLAY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalPlayList entity) {
        // Clearing first leaves name and folderPath NULL when they are null now, rather than
        // keeping values bound for an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Type is bound unconditionally because its column is NOT NULL.
        stmt.bindLong(3, entity.getType());
        String folderPath = entity.getFolderPath();
        if (folderPath != null) {
            stmt.bindString(4, folderPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalPlayList entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
        String folderPath = entity.getFolderPath();
        if (folderPath != null) {
            stmt.bindString(4, folderPath);
        }
    }

    @Override
    protected final void attachEntity(LocalPlayList entity) {
        super.attachEntity(entity);
        // Every attached playlist gets this DAO's session once the base class hook has run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalPlayList readEntity(Cursor cursor, int offset) {
        // offset is where the first of this table's columns sits in the cursor row; type is read
        // with getInt directly because the column cannot be NULL.
        LocalPlayList entity = new LocalPlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // folderPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalPlayList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setFolderPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalPlayList entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a playlist inserted without an id
        // has its key right after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalPlayList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalPlayList entity) {
        // Calls getId without a null check, so unlike getKey it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
