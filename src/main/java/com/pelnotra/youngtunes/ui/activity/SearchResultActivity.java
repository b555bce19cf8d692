package com.pelnotra.youngtunes.ui.activity;


/** A screen UIHelper opens by class. */
public class SearchResultActivity extends TitlePageActivity {
    /** Shows the search page, which reads the query (SearchFragment3.ARG_QUERY) from the extras. */
    @Override
    protected String pageClassName() {
        return "com.pelnotra.youngtunes.ui.fragment.SearchFragment3";
    }
}
