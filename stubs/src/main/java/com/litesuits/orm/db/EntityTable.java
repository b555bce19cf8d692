// Stand-in for LiteOrm (com.litesuits.orm), which is not served: maps a bean class to its table by reflection.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * In this stub the bean-to-table mapping is a package-private class that reads the bean's fields
 * by reflection each time a table is first asked for. LiteOrm's own EntityTable is a public class
 * in com.litesuits.orm.db.model.
 */
final class EntityTable {
    private static final String TEXT = "TEXT";
    private static final String INTEGER = "INTEGER";
    private static final String REAL = "REAL";
    private static final String BLOB = "BLOB";

    final Class<?> claxx;
    final String name;
    final List<Field> fields = new ArrayList<>();
    final List<String> columns = new ArrayList<>();
    Field key;
    String keyColumn;
    AssignType keyAssign;

    EntityTable(Class<?> claxx) {
        this.claxx = claxx;
        Table table = claxx.getAnnotation(Table.class);
        name = table != null ? table.value() : claxx.getName().replaceAll("\\.", "_");
        Field fallbackKey = null;
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                Column column = f.getAnnotation(Column.class);
                String col = column != null ? column.value() : f.getName();
                if (columns.contains(col)) {
                    continue;
                }
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null && key == null) {
                    key = f;
                    keyColumn = col;
                    keyAssign = pk.value();
                } else if (fallbackKey == null && ("id".equals(col) || "_id".equals(col))) {
                    fallbackKey = f;
                }
                fields.add(f);
                columns.add(col);
            }
        }
        if (key == null && fallbackKey != null) {
            key = fallbackKey;
            keyColumn = columns.get(fields.indexOf(fallbackKey));
            keyAssign = isWholeNumber(fallbackKey.getType()) ? AssignType.AUTO_INCREMENT : AssignType.BY_MYSELF;
        }
    }

    /** Makes the table, or adds the columns a newer bean has gained. */
    void ensure(SQLiteDatabase db) {
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(`" + name + "`)", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        } finally {
            c.close();
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(name).append("` (");
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append('`').append(columns.get(i)).append("` ").append(sqlType(f.getType()));
                if (f == key) {
                    sql.append(" PRIMARY KEY");
                    if (keyAssign == AssignType.AUTO_INCREMENT && isWholeNumber(f.getType())) {
                        sql.append(" AUTOINCREMENT");
                    }
                } else if (f.isAnnotationPresent(Unique.class)) {
                    sql.append(" UNIQUE");
                }
            }
            db.execSQL(sql.append(')').toString());
        } else {
            for (int i = 0; i < fields.size(); i++) {
                if (!existing.contains(columns.get(i))) {
                    db.execSQL("ALTER TABLE `" + name + "` ADD COLUMN `" + columns.get(i) + "` "
                            + sqlType(fields.get(i).getType()));
                }
            }
        }
    }

    boolean isAutoKey() {
        return key != null && keyAssign == AssignType.AUTO_INCREMENT && isWholeNumber(key.getType());
    }

    /** The key value, or null when an auto key has not been given one yet. */
    Object keyValue(Object entity) {
        if (key == null) {
            return null;
        }
        try {
            Object v = key.get(entity);
            if (isAutoKey() && (v == null || ((Number) v).longValue() <= 0)) {
                return null;
            }
            return v;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    void setAutoKey(Object entity, long id) {
        if (!isAutoKey() || id < 0) {
            return;
        }
        try {
            Class<?> t = key.getType();
            if (t == int.class || t == Integer.class) {
                key.set(entity, (int) id);
            } else if (t == short.class || t == Short.class) {
                key.set(entity, (short) id);
            } else {
                key.set(entity, id);
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    ContentValues toValues(Object entity, boolean withAutoKey) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (f == key && isAutoKey() && (!withAutoKey || keyValue(entity) == null)) {
                continue;
            }
            // quoted: a field may be named like an SQL keyword (select, order, group)
            String col = "`" + columns.get(i) + "`";
            Object v;
            try {
                v = f.get(entity);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (v == null) {
                values.putNull(col);
            } else if (v instanceof Boolean || v instanceof Character || v instanceof String) {
                values.put(col, String.valueOf(v));
            } else if (v instanceof Float || v instanceof Double) {
                values.put(col, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(col, ((Number) v).longValue());
            } else if (v instanceof Date) {
                values.put(col, ((Date) v).getTime());
            } else if (v instanceof Enum) {
                values.put(col, ((Enum<?>) v).name());
            } else if (v instanceof byte[]) {
                values.put(col, (byte[]) v);
            } else {
                // Fields that hold other beans or collections are written here as one serialized
                // blob, or as null when the value is not Serializable. This stub has no @Mapping,
                // with which LiteOrm keeps such links in mapping tables of their own.
                byte[] bytes = serialize(v);
                if (bytes == null) {
                    values.putNull(col);
                } else {
                    values.put(col, bytes);
                }
            }
        }
        return values;
    }

    Object fromCursor(Cursor cursor) throws Exception {
        Object entity = newInstance(claxx);
        for (int i = 0; i < fields.size(); i++) {
            int index = cursor.getColumnIndex(columns.get(i));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field f = fields.get(i);
            Class<?> t = f.getType();
            Object v;
            if (t == String.class) {
                v = cursor.getString(index);
            } else if (t == boolean.class || t == Boolean.class) {
                String s = cursor.getString(index);
                v = "true".equalsIgnoreCase(s) || "1".equals(s);
            } else if (t == int.class || t == Integer.class) {
                v = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                v = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                v = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                v = (byte) cursor.getInt(index);
            } else if (t == float.class || t == Float.class) {
                v = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                v = cursor.getDouble(index);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                v = s.isEmpty() ? null : s.charAt(0);
            } else if (t == Date.class) {
                v = new Date(cursor.getLong(index));
            } else if (t.isEnum()) {
                v = enumValue(t, cursor.getString(index));
            } else if (t == byte[].class) {
                v = cursor.getBlob(index);
            } else {
                v = deserialize(cursor.getBlob(index));
            }
            if (v != null) {
                f.set(entity, v);
            }
        }
        return entity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> t, String name) {
        try {
            return Enum.valueOf((Class<Enum>) t, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Beans without a no-argument constructor get default values for the constructor's parameters. */
    private static Object newInstance(Class<?> claxx) throws Exception {
        Constructor<?>[] constructors = claxx.getDeclaredConstructors();
        Constructor<?> best = constructors[0];
        for (Constructor<?> c : constructors) {
            if (c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        best.setAccessible(true);
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == boolean.class) {
                args[i] = false;
            } else if (t == char.class) {
                args[i] = '\0';
            } else if (t == long.class) {
                args[i] = 0L;
            } else if (t == float.class) {
                args[i] = 0f;
            } else if (t == double.class) {
                args[i] = 0d;
            } else if (t == byte.class) {
                args[i] = (byte) 0;
            } else if (t == short.class) {
                args[i] = (short) 0;
            } else if (t == int.class) {
                args[i] = 0;
            }
        }
        return best.newInstance(args);
    }

    private static byte[] serialize(Object v) {
        if (!(v instanceof Serializable)) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(v);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static Object deserialize(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isWholeNumber(Class<?> t) {
        return t == long.class || t == Long.class || t == int.class || t == Integer.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
    }

    private static String sqlType(Class<?> t) {
        if (isWholeNumber(t) || t == Date.class) {
            return INTEGER;
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return REAL;
        }
        if (t == String.class || t == boolean.class || t == Boolean.class || t == char.class
                || t == Character.class || t.isEnum()) {
            return TEXT;
        }
        return BLOB;
    }
}
