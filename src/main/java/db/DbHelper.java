/*
 * Keeps every kind of account row in one SQLite table, each bean stored whole as Gson JSON beside
 * its kind, owner uid and key. The kind helpers call these static methods with their own KIND
 * strings. Inserts hand back the row id, and queries write that id back into each bean. Deletes
 * and updates go either by row id or by kind with optional uid and key filters.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnotra.youngtunes.base.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's local tables (synced playlists, their songs, records, downloads): one SQLite table
 * whose rows hold a kind, the owner's uid, a key (playlist or album id) and the bean as JSON.
 * A bean read back carries its row id in id_auto_increment.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "user_rows";
    /**
     * Built lazily by getDatabase and then shared by every caller.
     */
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, "user_sync.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Row ids come from AUTOINCREMENT, so a deleted row's id is not reused.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, uid TEXT, pkey TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized so that two threads racing on first use cannot build two helpers. The writable
     * database serves reads as well.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            instance = new DbHelper(App.getContext());
        }
        return instance.getWritableDatabase();
    }

    public static long insert(String kind, String uid, String key, Object bean) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        // A null uid or key is stored as an empty string. A later null filter matches these rows,
        // but so does an empty-string filter.
        values.put("uid", uid == null ? "" : uid);
        values.put("pkey", key == null ? "" : key);
        values.put("json", new Gson().toJson(bean));
        // Returns the new row id. SQLiteDatabase.insert returns -1 when the insert fails.
        return getDatabase().insert(TABLE, null, values);
    }

    /** Rows of one kind; a null uid or key matches any. */
    public static <T> List<T> query(String kind, Class<T> type, String uid, String key) {
        // For example, ("song", "u1", "p9") builds "kind = ? AND uid = ? AND pkey = ?" with args
        // [song, u1, p9]. A null uid drops the middle clause.
        StringBuilder where = new StringBuilder("kind = ?");
        List<String> args = new ArrayList<>();
        args.add(kind);
        if (uid != null) {
            where.append(" AND uid = ?");
            args.add(uid);
        }
        if (key != null) {
            where.append(" AND pkey = ?");
            args.add(key);
        }
        List<T> list = new ArrayList<>();
        Gson gson = new Gson();
        try (Cursor cursor = getDatabase().query(TABLE, new String[]{"id", "json"}, where.toString(),
                args.toArray(new String[0]), null, null, "id")) {
            while (cursor.moveToNext()) {
                JsonObject json = JsonParser.parseString(cursor.getString(1)).getAsJsonObject();
                // Writing the row id into the JSON lets callers later delete or update this exact
                // row. A bean with no id_auto_increment field simply ignores it.
                json.addProperty("id_auto_increment", cursor.getInt(0));
                list.add(gson.fromJson(json, type));
            }
        }
        return list;
    }

    public static void deleteById(int id) {
        // Matches by id alone, across all kinds.
        getDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows of one kind; a null uid or key matches any. */
    public static void delete(String kind, String uid, String key) {
        StringBuilder where = new StringBuilder("kind = ?");
        List<String> args = new ArrayList<>();
        args.add(kind);
        if (uid != null) {
            where.append(" AND uid = ?");
            args.add(uid);
        }
        if (key != null) {
            where.append(" AND pkey = ?");
            args.add(key);
        }
        getDatabase().delete(TABLE, where.toString(), args.toArray(new String[0]));
    }

    public static void update(int id, Object bean) {
        ContentValues values = new ContentValues();
        values.put("json", new Gson().toJson(bean));
        // Only the JSON changes; the row keeps its kind, uid and pkey, so a changed uid or key in
        // the bean does not move the row.
        getDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }
}
