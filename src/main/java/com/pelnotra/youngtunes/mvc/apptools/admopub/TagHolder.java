/*
 * Lazily created single instance whose only state is its own simple class name in tag; it is built
 * on the first getInstance call under a class lock.
 */
package com.pelnotra.youngtunes.mvc.apptools.admopub;

public class TagHolder {
    private static TagHolder instance;
    private String tag = getClass().getSimpleName();

    private TagHolder() {
    }

    public static TagHolder getInstance() {
        if (instance == null) {
            synchronized (TagHolder.class) {
                if (instance == null) {
                    instance = new TagHolder();
                }
            }
        }
        return instance;
    }
}
