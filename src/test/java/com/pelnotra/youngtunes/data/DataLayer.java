package com.pelnotra.youngtunes.data;

import com.litesuits.orm.LiteOrm;
import com.pelnotra.youngtunes.data.db.LiteOrmHelper;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;

import java.lang.reflect.Field;

/** Drops the data layer's singletons so the next call builds them anew over the same files. */
public final class DataLayer {
    private DataLayer() {
    }

    public static void rebuild() throws Exception {
        Field orm = LiteOrmHelper.class.getDeclaredField("sInstance");
        orm.setAccessible(true);
        LiteOrm old = (LiteOrm) orm.get(null);
        if (old != null) {
            old.close();
        }
        orm.set(null, null);
        drop(GreenDaoManager.class);
        drop(DataManager.class);
    }

    /** Drops an app singleton (its static "instance") that other tests of this run left behind. */
    public static void drop(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
