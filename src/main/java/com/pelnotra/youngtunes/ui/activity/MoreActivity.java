package com.pelnotra.youngtunes.ui.activity;

/**
 * {@link SearchPageActivity} under the name the trending page's search button uses; that button
 * puts its label under extraKey.
 */
public class MoreActivity extends SearchPageActivity {
    public static final String extraKey = "more_title";
}
