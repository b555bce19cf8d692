package com.pelnotra.youngtunes.util;

/** The string lookup {@link StringResolver} under the name its callers use. */
public class ResourceUtils extends StringResolver {

    private static final ResourceUtils INSTANCE = new ResourceUtils();

    protected ResourceUtils() {
    }

    public static ResourceUtils getInstance() {
        return INSTANCE;
    }
}
