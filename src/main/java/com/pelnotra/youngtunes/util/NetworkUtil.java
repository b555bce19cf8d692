package com.pelnotra.youngtunes.util;

/** {@link AppContext} (context and network helpers) under the name its callers use. */
public class NetworkUtil extends AppContext {

    protected NetworkUtil() {
    }
}
