/*
 * Checks that a database left at an older schema version is upgraded in place. Plain SQLite writes
 * a three-column moviehistory table with one row and sets version 11. DbManager then opens the
 * same file. It must report version 16, have the totalPlayProgress and quality columns, and still
 * return the old row through its ORM query.
 */
package com.pelnotra.youngtunes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelnotra.youngtunes.data.bean.MovieHistoryBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.db.LiteOrmHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiteOrmUpgradeTest {

    @Before
    public void freshDataLayer() throws Exception {
        DataLayer.rebuild();
    }

    @Test
    public void openingAnOldDatabaseAddsTheNewHistoryColumnsAndKeepsTheRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is created as imusic.db in the app's database path; the assertions expect
        // DbManager to open this same file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("imusic.db"), null);
        old.execSQL("CREATE TABLE moviehistory (movie_id TEXT PRIMARY KEY, title TEXT, playProgress INTEGER)");
        old.execSQL("INSERT INTO moviehistory (movie_id, title, playProgress) VALUES (?, ?, ?)",
                new Object[]{"m1", "Old film", 40});
        // Version 11 makes the open below upgrade the file from 11 to 16. The handle is closed
        // first so DbManager opens the file on its own.
        old.setVersion(11);
        old.close();

        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();

        assertEquals(16, db.getVersion());
        assertTrue(LiteOrmHelper.isFieldExist(db, "moviehistory", "totalPlayProgress"));
        assertTrue(LiteOrmHelper.isFieldExist(db, "moviehistory", "quality"));
        List<MovieHistoryBean> rows = DbManager.getInstance().query(MovieHistoryBean.class);
        assertEquals(1, rows.size());
        assertEquals("Old film", rows.get(0).title);
        assertEquals(40, rows.get(0).playProgress);
    }
}
