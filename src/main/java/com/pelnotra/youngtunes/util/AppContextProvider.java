package com.pelnotra.youngtunes.util;

/** {@link AppContext} under the name its callers use. */
public class AppContextProvider extends AppContext {

    protected AppContextProvider() {
    }
}
