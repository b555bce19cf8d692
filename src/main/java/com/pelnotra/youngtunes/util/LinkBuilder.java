/*
 * Appends id, name and quality as query parameters to a link, leaving a null or empty link as it
 * came.
 */
package com.pelnotra.youngtunes.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Adds the notice id, name and quality to a push link.
 */
public final class LinkBuilder {
    private LinkBuilder() {
    }

    public static String build(String link, String id, String name, String quality) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        // Null values become empty strings, and Uri.Builder encodes each value, so names with
        // spaces or symbols stay valid in the link.
        return Uri.parse(link).buildUpon()
                .appendQueryParameter("id", id == null ? "" : id)
                .appendQueryParameter("name", name == null ? "" : name)
                .appendQueryParameter("quality", quality == null ? "" : quality)
                .build().toString();
    }
}
