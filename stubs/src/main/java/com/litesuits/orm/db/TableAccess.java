// Stand-in for LiteOrm (com.litesuits.orm), which is not served: the bean tables one database has made, cached by class.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TableAccess {
    private static final Map<Class<?>, EntityTable> TABLES = new HashMap<>();
    private final Set<Class<?>> made = new HashSet<>();

    private static synchronized EntityTable table(Class<?> claxx) {
        EntityTable t = TABLES.get(claxx);
        if (t == null) {
            t = new EntityTable(claxx);
            TABLES.put(claxx, t);
        }
        return t;
    }

    /** Makes (or widens) the class's table on first use in this database; returns its name. */
    public synchronized String ensure(SQLiteDatabase db, Class<?> claxx) {
        EntityTable t = table(claxx);
        if (made.add(claxx)) {
            t.ensure(db);
        }
        return t.name;
    }

    public synchronized void clear() {
        made.clear();
    }

    public String keyColumn(Class<?> claxx) {
        return table(claxx).keyColumn;
    }

    public Object keyValue(Object entity) {
        return table(entity.getClass()).keyValue(entity);
    }

    public ContentValues values(Object entity, boolean withAutoKey) {
        return table(entity.getClass()).toValues(entity, withAutoKey);
    }

    public void setAutoKey(Object entity, long id) {
        table(entity.getClass()).setAutoKey(entity, id);
    }

    public Object read(Class<?> claxx, Cursor cursor) throws Exception {
        return table(claxx).fromCursor(cursor);
    }
}
