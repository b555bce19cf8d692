package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;

/** {@link MyMoviesActivity} (the library: recent, favourite and downloaded movies) under the name the players use. */
public class LibraryActivity extends MyMoviesActivity {

    /** The library has one order of pages; tab -1 (the players' value) asks for no other. */
    public static void start(Context context, int tab) {
        context.startActivity(new Intent(context, LibraryActivity.class));
    }
}
