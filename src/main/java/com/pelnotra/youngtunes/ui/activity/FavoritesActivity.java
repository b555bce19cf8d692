package com.pelnotra.youngtunes.ui.activity;

/** {@link MyMoviesActivity} (the library: recent, favourite and downloaded movies) under the name UIHelper.openFavList opens. */
public class FavoritesActivity extends MyMoviesActivity {
}
