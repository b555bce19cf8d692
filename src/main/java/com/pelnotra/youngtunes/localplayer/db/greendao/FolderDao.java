/*
 * Maps Folder objects to rows of the FOLDER table (id, name, unique path) and back. Writes bind
 * the entity's fields to statement positions 1 to 3 in Properties order, and reads take the same
 * three columns from a cursor starting at a given offset. insertOrReplace first looks up a stored
 * folder by path so that replacing a folder keeps its id. Each attached entity is handed this
 * DAO's session.
 */
package com.pelnotra.youngtunes.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelnotra.youngtunes.localplayer.Folder;

/**
 * DAO for table "FOLDER", in the shape greenDAO's generator gives (written by hand: no annotation
 * processor runs in this build).
 */
public class FolderDao extends AbstractDao<Folder, Long> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the column's place in the table and its offset in a cursor row;
         * readEntity and bindValues rely on this order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    }

    /**
     * Null when the DAO is built with the one-argument constructor; attachEntity then hands that
     * null to each entity.
     */
    private DaoSession daoSession;

    public FolderDao(DaoConfig config) {
        super(config);
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"PATH\" TEXT UNIQUE);"); // 2: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Cleared first so that a field which is null now leaves its slot NULL instead of keeping
        // a value bound for an earlier entity; a null id lets AUTOINCREMENT pick the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
    }

    @Override
    protected final void attachEntity(Folder entity) {
        super.attachEntity(entity);
        // Gives each attached folder this DAO's session, after the base class hook runs.
        entity.__setDaoSession(daoSession);
    }

    /**
     * A folder is one row a path: a folder given without an id takes the id of the row already
     * stored for its path, so that replacing it keeps the id its music rows point at.
     */
    @Override
    public long insertOrReplace(Folder entity) {
        // Only folders with no id but with a path are looked up; an entity that already has an id
        // is replaced by that id. Example: a row with id 7 and path /sdcard/Music is stored, and
        // new Folder(null, "Music", "/sdcard/Music") gets id 7 here, so the replace writes over
        // row 7 instead of removing it and adding row 8.
        if (entity.getId() == null && entity.getPath() != null) {
            // unique returns null when no row has this path; the UNIQUE column keeps it from
            // finding more than one row.
            Folder stored = queryBuilder().where(Properties.Path.eq(entity.getPath())).unique();
            if (stored != null) {
                entity.setId(stored.getId());
            }
        }
        return super.insertOrReplace(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        Folder entity = new Folder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        // Copies SQLite's row id into the entity, so a folder inserted without an id carries its
        // new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Calls getId without a null check, so unlike getKey it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
