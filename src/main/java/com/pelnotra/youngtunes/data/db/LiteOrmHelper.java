/*
 * Lazily creates one process-wide LiteOrm cascade instance over a single SQLite file, and attaches
 * an upgrade listener that adds columns to older tables. getInstance builds the config under
 * double-checked locking. When LiteOrm reports an older stored version, onUpdate runs its version
 * blocks in ascending order, and each block calls haveData and then isFieldExist before issuing
 * ALTER TABLE. haveData needs the table to exist and hold at least one row, and isFieldExist
 * searches the table's stored CREATE text, so a column is added only to a populated table whose
 * definition does not already mention it.
 */
package com.pelnotra.youngtunes.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.pelnotra.youngtunes.base.App;

/**
 * liteorm 帮助类, 单例
 * 内置 LiteOrm 属性
 */
public class LiteOrmHelper {

    /**
     * File name handed to DataBaseConfig; LiteOrm opens or creates the database under this name in
     * the app context.
     */
    private static final String DB_NAME = "imusic.db";

    /**
     * volatile so that a thread seeing a non-null value in the unlocked first check also sees the
     * object as it was written inside the lock.
     */
    private static volatile LiteOrm sInstance;

    /**
     * Schema version written into the config; the upgrade listener receives the previously stored
     * version as oldVersion and this value as newVersion, so raising this number is what makes
     * onUpdate run on existing installs.
     */
    private static final int version = 16;

    /**
     * Private constructor: callers reach the database only through the static getInstance.
     */
    private LiteOrmHelper() {
    }

    /**
     * Returns the shared instance, building it on the first call; once the field is set, later
     * calls return the same object without taking the lock.
     */
    public static LiteOrm getInstance() {
        if (sInstance == null) {
            synchronized (LiteOrmHelper.class) {
                // Second check inside the lock: two threads that both passed the outer check would
                // otherwise each build a LiteOrm over the same file.
                if (sInstance == null) {
                    DataBaseConfig config = new DataBaseConfig(App.getContext(), DB_NAME);

                    config.debugged = true;    //开启调试
                    config.dbVersion = version;
                    //这个用来保证老数据添加新加的字段
                    config.onUpdateListener = new SQLiteHelper.OnUpdateListener() {
                        // The blocks below are independent if statements, not else-if, so a
                        // database several versions behind runs every later step in order; for
                        // example oldVersion 10 runs the blocks for 11, 12 and 13, while
                        // oldVersion 12 runs only the block for 13.
                        @Override public void onUpdate(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                            //版本3需要更新downvideobean1字段
                            if (oldVersion < 3) {
                                //判断是否存在downvideobean1 如果存在更新字段
                                if (haveData(sqLiteDatabase, "downvideobean1")) {
                                    // Checking the CREATE text first keeps the ALTER from running
                                    // on a column that already exists, which SQLite would reject
                                    // as a duplicate column name.
                                    Boolean isRead = isFieldExist(sqLiteDatabase, "downvideobean1", "isRead");
                                    if (!isRead) {
                                        String str = "ALTER TABLE `downvideobean1` ADD COLUMN isRead Boolean;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                            }
                            //  版本5  更新downvideobean1 添加totalSize ,loadingLength
                            if (oldVersion < 5) {
                                // The two columns are checked separately, so a table that already
                                // has one of them still gets the other.
                                if (haveData(sqLiteDatabase, "downvideobean1")) {
                                    Boolean isTotalSize = isFieldExist(sqLiteDatabase, "downvideobean1", "totalSize");
                                    if (!isTotalSize) {
                                        String str = "ALTER TABLE `downvideobean1` ADD COLUMN totalSize LONG;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                    Boolean isLoadingLength = isFieldExist(sqLiteDatabase, "downvideobean1", "loadingLength");
                                    if (!isLoadingLength) {
                                        String str = "ALTER TABLE `downvideobean1` ADD COLUMN loadingLength LONG;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                            }
                            //  版本8  更新downvideobean1 添加error_Analytical_Info
                            if (oldVersion < 8) {
                                if (haveData(sqLiteDatabase, "downvideobean1")) {
                                    Boolean error_Analytical_Info = isFieldExist(sqLiteDatabase, "downvideobean1", "error_Analytical_Info");
                                    if (!error_Analytical_Info) {
                                        String str = "ALTER TABLE `downvideobean1` ADD COLUMN error_Analytical_Info String;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                            }
                            //  版本9 更新songList  songlist添加updatedfavouriteAt字段
                            if (oldVersion < 9) {
                                if (haveData(sqLiteDatabase, "songlist")) {
                                    Boolean error_Analytical_Info = isFieldExist(sqLiteDatabase, "songlist", "updatedfavouriteAt");
                                    if (!error_Analytical_Info) {
                                        String str = "ALTER TABLE `songlist` ADD COLUMN updatedfavouriteAt Date;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                            }
                            //  版本10 更新moviefavorite  moviefavorite添加eps_cnts
                            if (oldVersion < 10) {
                                if (haveData(sqLiteDatabase, "moviefavorite")) {
                                    Boolean error_Analytical_Info = isFieldExist(sqLiteDatabase, "moviefavorite", "eps_cnts");
                                    if (!error_Analytical_Info) {
                                        String str = "ALTER TABLE `moviefavorite` ADD COLUMN eps_cnts String;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                            }
                            if (oldVersion < 11) {
                                if (haveData(sqLiteDatabase, "downmoviebean")) {
                                    // Only isPlayv_720p is tested, and all four columns below are
                                    // added together when it is missing; if it is present, none of
                                    // them are added.
                                    Boolean error_Analytical_Info = isFieldExist(sqLiteDatabase, "downmoviebean", "isPlayv_720p");
                                    if (!error_Analytical_Info) {
                                        String str = "ALTER TABLE `downmoviebean` ADD COLUMN isPlayv_720p String;";
                                        sqLiteDatabase.execSQL(str);

                                        str = "ALTER TABLE `downmoviebean` ADD COLUMN isPlayv_360p String;";
                                        sqLiteDatabase.execSQL(str);

                                        str = "ALTER TABLE `downmoviebean` ADD COLUMN isPlayNowUrlType int;";
                                        sqLiteDatabase.execSQL(str);

                                        str = "ALTER TABLE `downmoviebean` ADD COLUMN playingType int;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                            }
                            // This block handles two tables, each with its own existence and
                            // column check, so an empty or missing moviehistory does not stop
                            // movietvhistory from being updated.
                            if (oldVersion < 12) {
                                if (haveData(sqLiteDatabase, "moviehistory")) {
                                    Boolean error_Analytical_Info = isFieldExist(sqLiteDatabase, "moviehistory", "totalPlayProgress");
                                    if (!error_Analytical_Info) {
                                        String str = "ALTER TABLE `moviehistory` ADD COLUMN totalPlayProgress LONG;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                                if (haveData(sqLiteDatabase, "movietvhistory")) {
                                    // As with downmoviebean, totalPlayProgress alone decides
                                    // whether sName and eName are also added.
                                    Boolean error_Analytical_Info = isFieldExist(sqLiteDatabase, "movietvhistory", "totalPlayProgress");
                                    if (!error_Analytical_Info) {
                                        String str = "ALTER TABLE `movietvhistory` ADD COLUMN totalPlayProgress LONG;";
                                        sqLiteDatabase.execSQL(str);

                                        str = "ALTER TABLE `movietvhistory` ADD COLUMN sName String;";
                                        sqLiteDatabase.execSQL(str);
                                        str = "ALTER TABLE `movietvhistory` ADD COLUMN eName String;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                            }
                            if (oldVersion < 13) {
                                if (haveData(sqLiteDatabase, "moviehistory")) {
                                    Boolean error_Analytical_Info = isFieldExist(sqLiteDatabase, "moviehistory", "quality");
                                    if (!error_Analytical_Info) {
                                        String str = "ALTER TABLE `moviehistory` ADD COLUMN quality String;";
                                        sqLiteDatabase.execSQL(str);
                                    }
                                }
                            }
                        }
                    };
                    // Assigned only after the config, including the upgrade listener, has been
                    // fully set up.
                    sInstance = LiteOrm.newCascadeInstance(config);
                    // debugged was true in the config while the instance was created; logging is
                    // switched off once the instance exists.
                    sInstance.setDebugged(false); //关闭log
                }
            }
        }
        return sInstance;
    }

    /**
     * 判断某张表是否存在且有数据
     *
     * @param tabName 表名
     */
    public static boolean haveData(SQLiteDatabase sqLiteDatabase, String tabName) {
        // Lists every table name in sqlite_master and compares each with tabName using exact,
        // case-sensitive String.equals.
        Cursor rs = sqLiteDatabase.rawQuery("select name from sqlite_master where type='table' ", null);
        boolean flag = false;
        while (rs.moveToNext()) {
            if (rs.getString(0).equals(tabName)) {
                flag = true;
            }
        }
        rs.close();
        if (flag) {
            // Queries every row of the table only to read getCount, so the result is true only
            // when at least one row exists; a table that exists but is empty gives false.
            Cursor cursor = sqLiteDatabase.query(tabName, null, null, null, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
        } else {
            return false;
        }

    }

    /**
     * 判断某张表中是否存在某字段
     *
     * @param db
     * @param tableName  表名
     * @param columnName 字段名字
     */
    public static Boolean isFieldExist(SQLiteDatabase db, String tableName, String columnName) {
        // The table name is bound as an argument; the query returns the CREATE statement SQLite
        // stored for that table.
        String queryColumn = "select sql from sqlite_master where type = 'table' and name = ?";

        Cursor cursor = null;
        String sql = null;
        try {
            cursor = db.rawQuery(queryColumn, new String[]{tableName});
            if (cursor != null) {
                // No row means there is no such table, which leaves sql null.
                if (cursor.moveToFirst()) {
                    sql = cursor.getString(cursor.getColumnIndex("sql"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Plain substring test on the CREATE text: the name counts as present if it appears
        // anywhere, including inside a longer identifier, and a missing table gives false.
        return sql != null && sql.contains(columnName);
    }
}
