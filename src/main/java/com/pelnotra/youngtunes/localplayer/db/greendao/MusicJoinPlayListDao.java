/*
 * Maps MusicJoinPlayList entities to rows of a three-column table that pairs a playylistId with a
 * musicId, each row keyed by an auto-increment _id. greenDAO's AbstractDao drives the class:
 * createTable builds the schema, bindValues fills insert and update statements from an entity,
 * readKey and readEntity rebuild keys and entities from cursor rows, and updateKeyAfterInsert
 * writes the new row id back. One column order runs through every method. Property ordinals 0 to
 * 2, statement bind indexes 1 to 3 and cursor columns offset+0 to offset+2 must stay in step.
 */
package com.pelnotra.youngtunes.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelnotra.youngtunes.localplayer.MusicJoinPlayList;

/**
 * DAO for table "MUSIC_JOIN_PLAY_LIST", in the shape greenDAO's generator gives (written by hand: no annotation
 * processor runs in this build).
 */
public class MusicJoinPlayListDao extends AbstractDao<MusicJoinPlayList, Long> {

    public static final String TABLENAME = "MUSIC_JOIN_PLAY_LIST";

    /**
     * Properties of entity MusicJoinPlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true, mapped to the _id column. The ordinal
         * is also the column's position that readEntity reads after offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlayylistId = new Property(1, Long.class, "playylistId", false, "PLAYYLIST_ID");
        public final static Property MusicId = new Property(2, Long.class, "musicId", false, "MUSIC_ID");
    }

    public MusicJoinPlayListDao(DaoConfig config) {
        super(config);
    }

    public MusicJoinPlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_JOIN_PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAYYLIST_ID\" INTEGER ," + // 1: playylistId
                "\"MUSIC_ID\" INTEGER);"); // 2: musicId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_JOIN_PLAY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicJoinPlayList entity) {
        // The statement is reused across entities, and SQLite keeps bindings until they are
        // cleared. Without this, a null field would be stored with the previous entity's value
        // instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so _id is NULL and SQLite assigns the row id. For
        // example, an entity (null, 5, 9) binds only 2=5 and 3=9.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long playylistId = entity.getPlayylistId();
        if (playylistId != null) {
            stmt.bindLong(2, playylistId);
        }
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(3, musicId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicJoinPlayList entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long playylistId = entity.getPlayylistId();
        if (playylistId != null) {
            stmt.bindLong(2, playylistId);
        }
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(3, musicId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MusicJoinPlayList readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code reads a
        // plain query (offset 0) or a joined row. A NULL column becomes a null Long rather than
        // the 0 that getLong alone would give.
        MusicJoinPlayList entity = new MusicJoinPlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // playylistId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // musicId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MusicJoinPlayList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayylistId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMusicId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MusicJoinPlayList entity, long rowId) {
        // Stores the id SQLite gave the new row, so the entity passed to insert (e.g. id null
        // before, 12 after) can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MusicJoinPlayList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MusicJoinPlayList entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
