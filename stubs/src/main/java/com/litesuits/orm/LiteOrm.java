// Stand-in for LiteOrm (com.litesuits.orm), which is not served: stores annotated beans in Android's SQLite, one table a class.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.TableAccess;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.Collection;

public class LiteOrm implements DataBase {
    private static final String TAG = "LiteOrm";

    private final DataBaseConfig config;
    private final SQLiteHelper helper;
    private final TableAccess tables = new TableAccess();

    protected LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return newSingleInstance(new DataBaseConfig(context, dbName));
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /** Relations (@Mapping) are not used by the app, so a cascade instance stores like a single one. */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return newCascadeInstance(new DataBaseConfig(context, dbName));
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /**
     * The flag is only stored in this stub and nothing reads it, so fail() logs every failure
     * whatever it is set to; LiteOrm also turns its own logging on or off with it.
     */
    public void setDebugged(boolean debugged) {
        config.debugged = debugged;
    }

    @Override
    public DataBaseConfig getDataBaseConfig() {
        return config;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    @Override
    public synchronized void close() {
        helper.close();
        tables.clear();
    }

    private void fail(String what, Exception e) {
        // LiteOrm reports a failed statement and answers -1 / an empty list instead of throwing.
        Log.w(TAG, what + " failed: " + e);
    }

    @Override
    public long save(Object entity) {
        return insert(entity, ConflictAlgorithm.Replace);
    }

    @Override
    public <T> int save(Collection<T> collection) {
        return insert(collection, ConflictAlgorithm.Replace);
    }

    @Override
    public long insert(Object entity) {
        return insert(entity, ConflictAlgorithm.None);
    }

    @Override
    public synchronized long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return -1;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            String table = tables.ensure(db, entity.getClass());
            ContentValues values = tables.values(entity, true);
            long id = db.insertWithOnConflict(table, null, values, algorithm(conflictAlgorithm));
            tables.setAutoKey(entity, id);
            return id;
        } catch (Exception e) {
            fail("insert", e);
            return -1;
        }
    }

    @Override
    public <T> int insert(Collection<T> collection) {
        return insert(collection, ConflictAlgorithm.None);
    }

    @Override
    public synchronized <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (insert(entity, conflictAlgorithm) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int update(Object entity) {
        return update(entity, ConflictAlgorithm.None);
    }

    @Override
    public synchronized int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return -1;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            String table = tables.ensure(db, entity.getClass());
            String keyColumn = tables.keyColumn(entity.getClass());
            Object key = tables.keyValue(entity);
            if (keyColumn == null || key == null) {
                return -1;
            }
            ContentValues values = tables.values(entity, false);
            return db.updateWithOnConflict(table, values, "`" + keyColumn + "`=?",
                    new String[]{String.valueOf(key)}, algorithm(conflictAlgorithm));
        } catch (Exception e) {
            fail("update", e);
            return -1;
        }
    }

    @Override
    public <T> int update(Collection<T> collection) {
        return update(collection, ConflictAlgorithm.None);
    }

    @Override
    public synchronized <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                int rows = update(entity, conflictAlgorithm);
                if (rows > 0) {
                    count += rows;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public synchronized int delete(Object entity) {
        if (entity == null) {
            return -1;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            String table = tables.ensure(db, entity.getClass());
            String keyColumn = tables.keyColumn(entity.getClass());
            Object key = tables.keyValue(entity);
            if (keyColumn == null || key == null) {
                return -1;
            }
            return db.delete(table, "`" + keyColumn + "`=?", new String[]{String.valueOf(key)});
        } catch (Exception e) {
            fail("delete", e);
            return -1;
        }
    }

    @Override
    public <T> int delete(Class<T> claxx) {
        return deleteAll(claxx);
    }

    @Override
    public synchronized <T> int deleteAll(Class<T> claxx) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.delete(tables.ensure(db, claxx), null, null);
        } catch (Exception e) {
            fail("delete all", e);
            return -1;
        }
    }

    @Override
    public synchronized <T> int delete(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (T entity : collection) {
            int rows = delete(entity);
            if (rows > 0) {
                count += rows;
            }
        }
        return count;
    }

    @Override
    public synchronized int delete(WhereBuilder where) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String table = tables.ensure(db, where.getTableClass());
            String clause = where.getWhere();
            if (clause == null || clause.trim().isEmpty()) {
                // A clause whose text is missing matches nothing rather than the whole table.
                return where.isEmpty() ? db.delete(table, null, null) : -1;
            }
            return db.delete(table, clause, where.transToStringArray());
        } catch (Exception e) {
            fail("delete where", e);
            return -1;
        }
    }

    @Override
    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(QueryBuilder.create(claxx));
    }

    @Override
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String table = tables.ensure(db, qb.getQueryClass());
            WhereBuilder where = qb.getWhereBuilder();
            String clause = where.getWhere();
            if (where.isEmpty()) {
                cursor = db.rawQuery("SELECT * FROM `" + table + "`", null);
            } else if (clause == null || clause.trim().isEmpty()) {
                return list;
            } else {
                cursor = db.rawQuery("SELECT * FROM `" + table + "` WHERE " + clause, where.transToStringArray());
            }
            while (cursor.moveToNext()) {
                list.add(qb.getQueryClass().cast(tables.read(qb.getQueryClass(), cursor)));
            }
        } catch (Exception e) {
            fail("query", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public <T> T queryById(long id, Class<T> clazz) {
        return queryById(String.valueOf(id), clazz);
    }

    @Override
    public synchronized <T> T queryById(String id, Class<T> clazz) {
        String keyColumn = tables.keyColumn(clazz);
        if (keyColumn == null) {
            return null;
        }
        ArrayList<T> list = query(QueryBuilder.create(clazz).where("`" + keyColumn + "`=?", id));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public <T> long queryCount(Class<T> claxx) {
        return queryCount(QueryBuilder.create(claxx));
    }

    @Override
    public synchronized long queryCount(QueryBuilder<?> qb) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String table = tables.ensure(db, qb.getQueryClass());
            WhereBuilder where = qb.getWhereBuilder();
            String clause = where.getWhere();
            if (where.isEmpty()) {
                cursor = db.rawQuery("SELECT COUNT(*) FROM `" + table + "`", null);
            } else if (clause == null || clause.trim().isEmpty()) {
                return 0;
            } else {
                cursor = db.rawQuery("SELECT COUNT(*) FROM `" + table + "` WHERE " + clause,
                        where.transToStringArray());
            }
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            fail("count", e);
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static int algorithm(ConflictAlgorithm conflictAlgorithm) {
        return conflictAlgorithm == null ? SQLiteDatabase.CONFLICT_NONE : conflictAlgorithm.getAlgorithm();
    }
}
