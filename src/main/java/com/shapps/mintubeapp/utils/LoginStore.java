package com.shapps.mintubeapp.utils;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.util.PrefsHelper;

/** The signed-in account's stored values (in the settings store); logging out removes them. */
public final class LoginStore {

    private static final LoginStore INSTANCE = new LoginStore();

    private LoginStore() {
    }

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    public void remove(String key) {
        PrefsHelper.remove(App.getContext(), key);
    }
}
