package com.pelnotra.youngtunes.util;

/** The string lookup {@link StringResolver} under the name its callers use. */
public class StringCodec extends StringResolver {

    private static final StringCodec INSTANCE = new StringCodec();

    protected StringCodec() {
    }

    public static StringCodec getInstance() {
        return INSTANCE;
    }
}
