package com.pelnotra.youngtunes.util;

/** {@link AppContext} (context and resources) under the name its callers use. */
public class ResUtil extends AppContext {

    protected ResUtil() {
    }
}
