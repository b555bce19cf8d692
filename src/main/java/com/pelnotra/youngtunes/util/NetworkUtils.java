package com.pelnotra.youngtunes.util;

/** {@link AppContext} (context and network helpers) under the name its callers use. */
public class NetworkUtils extends AppContext {

    protected NetworkUtils() {
    }

    /** The radio stations the user keeps (synced to the account as its radio list). */
    public static java.util.ArrayList<com.pelnotra.youngtunes.data.bean.RadioBean> getSelectedItems() {
        return com.pelnotra.youngtunes.data.db.DbManager.getInstance().query(com.pelnotra.youngtunes.data.bean.RadioBean.class);
    }

    /** Refreshes the stored copy of a kept station with the one being played (no row is added). */
    public static void refreshRadio(com.pelnotra.youngtunes.data.bean.RadioBean radio) {
        com.pelnotra.youngtunes.data.db.DbManager.getInstance().update(radio);
    }
}
