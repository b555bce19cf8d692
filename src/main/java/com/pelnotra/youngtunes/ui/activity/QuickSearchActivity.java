package com.pelnotra.youngtunes.ui.activity;


/**
 * The search page that UIHelper.openQuickSearch opens: the music search page (SearchPageActivity and its
 * SearchFragment2), which reads the same extras, the source and the keyword.
 */
public class QuickSearchActivity extends SearchPageActivity {

}
