package com.pelnotra.youngtunes.data.db;

import com.litesuits.orm.LiteOrm;

/**
 * The app's one LiteOrm database ("imusic.db"), under the names its callers use. The instance, its
 * version and its upgrade steps are kept by {@link LiteOrmHelper}; every getter here hands back
 * that same instance.
 */
public final class DbManager {

    private DbManager() {
    }

    public static LiteOrm getInstance() {
        return LiteOrmHelper.getInstance();
    }

    public static LiteOrm get() {
        return LiteOrmHelper.getInstance();
    }

    public static LiteOrm getDatabase() {
        return LiteOrmHelper.getInstance();
    }

    public static LiteOrm getDb() {
        return LiteOrmHelper.getInstance();
    }

    public static LiteOrm getOrm() {
        return LiteOrmHelper.getInstance();
    }

    public static LiteOrm getLiteOrm() {
        return LiteOrmHelper.getInstance();
    }
}
