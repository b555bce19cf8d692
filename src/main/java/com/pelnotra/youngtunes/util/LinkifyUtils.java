/*
 * Sets a TextView's text, null shown as empty, and turns any web URLs in it into tappable links.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/** Shows a text with its web links made clickable. */
public final class LinkifyUtils {

    private LinkifyUtils() {
    }

    public static void linkify(TextView view, String text, Context context) {
        view.setText(text == null ? "" : text);
        // The movement method that lets taps open links is set only when at least one web URL was
        // found.
        if (Linkify.addLinks(view, Linkify.WEB_URLS)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
