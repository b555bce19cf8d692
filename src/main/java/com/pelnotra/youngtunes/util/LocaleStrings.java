package com.pelnotra.youngtunes.util;

/** The string lookup {@link StringResolver} under the name its callers use. */
public class LocaleStrings extends StringResolver {

    private static final LocaleStrings INSTANCE = new LocaleStrings();

    protected LocaleStrings() {
    }

    public static LocaleStrings getInstance() {
        return INSTANCE;
    }
}
