package com.pelnotra.youngtunes.util;

/** The string lookup {@link StringResolver} under the name its callers use. */
public class LanguageManager extends StringResolver {

    private static final LanguageManager INSTANCE = new LanguageManager();

    protected LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }
}
