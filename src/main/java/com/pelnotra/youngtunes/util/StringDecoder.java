package com.pelnotra.youngtunes.util;

/** The string lookup {@link StringResolver} under the name its callers use. */
public class StringDecoder extends StringResolver {

    private static final StringDecoder INSTANCE = new StringDecoder();

    protected StringDecoder() {
    }

    public static StringDecoder getInstance() {
        return INSTANCE;
    }
}
