/*
 * Stores YtbFavVideo entities in a table of text fields plus an auto-increment _id and an integer
 * ADD_TIME. greenDAO's AbstractDao calls createTable for the schema and one of the two bindValues
 * overloads to fill insert and update statements. It calls readEntity to rebuild entities from
 * cursor rows and updateKeyAfterInsert to copy the new row id back. One column order ties these
 * together: Property ordinal n is bind index n+1 and cursor column offset+n. A column that is
 * added or moved must therefore change in the properties, both binders, both readers and the
 * schema.
 */
package com.pelnotra.youngtunes.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelnotra.youngtunes.data.dbtable.YtbFavVideo;

/**
 * DAO for table "YTB_FAV_VIDEO", in the shape greenDAO's generator gives (written by hand: no annotation
 * processor runs in this build).
 */
public class YtbFavVideoDao extends AbstractDao<YtbFavVideo, Long> {

    public static final String TABLENAME = "YTB_FAV_VIDEO";

    /**
     * Properties of entity YtbFavVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        /**
         * BROWSER_COUNT is held as a String in a TEXT column, so comparing or sorting on it
         * compares text: "9" sorts after "10".
         */
        public final static Property Browser_count = new Property(3, String.class, "browser_count", false, "BROWSER_COUNT");
        public final static Property Category = new Property(4, String.class, "category", false, "CATEGORY");
        public final static Property Youtubeid = new Property(5, String.class, "youtubeid", false, "YOUTUBEID");
        public final static Property Video_id = new Property(6, String.class, "video_id", false, "VIDEO_ID");
        /**
         * ADD_TIME is the only data column besides _id held as an integer, so ordering by it is
         * numeric.
         */
        public final static Property AddTime = new Property(7, Long.class, "addTime", false, "ADD_TIME");
    }

    public YtbFavVideoDao(DaoConfig config) {
        super(config);
    }

    public YtbFavVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // YOUTUBEID is UNIQUE, so inserting a second row with the same non-null youtubeid fails
        // with a constraint error. Rows whose youtubeid is NULL may repeat, because SQLite treats
        // NULLs as distinct in UNIQUE columns.
        db.execSQL("CREATE TABLE " + constraint + "\"YTB_FAV_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"COVER\" TEXT ," + // 2: cover
                "\"BROWSER_COUNT\" TEXT ," + // 3: browser_count
                "\"CATEGORY\" TEXT ," + // 4: category
                "\"YOUTUBEID\" TEXT UNIQUE ," + // 5: youtubeid
                "\"VIDEO_ID\" TEXT ," + // 6: video_id
                "\"ADD_TIME\" INTEGER);"); // 7: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error. With
        // true, the call is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YTB_FAV_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YtbFavVideo entity) {
        // Bindings persist on a reused statement until cleared, so this keeps one entity's values
        // from leaking into the next row wherever a field is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // Each field is bound only when it is non-null, so null fields stay unbound and are stored
        // as NULL. A null id lets SQLite pick the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        String browser_count = entity.getBrowser_count();
        if (browser_count != null) {
            stmt.bindString(4, browser_count);
        }
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
        String youtubeid = entity.getYoutubeid();
        // A duplicate youtubeid binds without complaint here and fails only when the statement
        // executes, because of the UNIQUE constraint.
        if (youtubeid != null) {
            stmt.bindString(6, youtubeid);
        }
        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(7, video_id);
        }
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(8, addTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YtbFavVideo entity) {
        // This binds exactly as the DatabaseStatement overload does, for Android's raw
        // SQLiteStatement. Both overloads must change together when columns change.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        String browser_count = entity.getBrowser_count();
        if (browser_count != null) {
            stmt.bindString(4, browser_count);
        }
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
        String youtubeid = entity.getYoutubeid();
        if (youtubeid != null) {
            stmt.bindString(6, youtubeid);
        }
        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(7, video_id);
        }
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(8, addTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0. A NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public YtbFavVideo readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+7 in ordinal order. For example, with offset 3 in
        // a joined row, name comes from column 4 and addTime from column 10.
        YtbFavVideo entity = new YtbFavVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // browser_count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // youtubeid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // video_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // addTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, YtbFavVideo entity, int offset) {
        // Refills an existing entity in place and overwrites every field, setting null wherever
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrowser_count(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYoutubeid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(YtbFavVideo entity, long rowId) {
        // Writes the row id from the insert back into the entity, so it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(YtbFavVideo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YtbFavVideo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
