package com.pelnotra.youngtunes.data;

import com.litesuits.orm.LiteOrm;
import com.pelnotra.youngtunes.data.db.LiteOrmHelper;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;

import java.lang.reflect.Field;

/** Drops the data layer's singletons so the next call builds them anew over the same files. */
final class DataLayer {
    private DataLayer() {
    }

    static void rebuild() throws Exception {
        Field orm = LiteOrmHelper.class.getDeclaredField("sInstance");
        orm.setAccessible(true);
        LiteOrm old = (LiteOrm) orm.get(null);
        if (old != null) {
            old.close();
        }
        orm.set(null, null);
        Field green = GreenDaoManager.class.getDeclaredField("instance");
        green.setAccessible(true);
        green.set(null, null);
        Field manager = DataManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }
}
