package com.pelnotra.youngtunes.util;

/** The string lookup {@link StringResolver} under the name its callers use. */
public class j0_2 extends StringResolver {

    private static final j0_2 INSTANCE = new j0_2();

    protected j0_2() {
    }

    public static j0_2 getInstance() {
        return INSTANCE;
    }
}
