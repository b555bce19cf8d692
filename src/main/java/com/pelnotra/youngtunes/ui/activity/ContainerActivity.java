/*
 * Maps an int extra to a ProfilePage, hosts that page's fragment class, and passes the EXTRA_ARGS
 * bundle to it unchanged.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;

/**
 * Shows one ProfilePage (EXTRA_PAGE, its value) with the arguments in EXTRA_ARGS; the title is
 * EXTRA_TITLE of those arguments.
 */
public class ContainerActivity extends TitlePageActivity {
    public static final String EXTRA_TITLE = "container_title";
    public static final String EXTRA_PAGE = "container_page";
    public static final String EXTRA_ARGS = "container_args";
    public static final String EXTRA_PAGE_TYPE = "container_page_type";

    @Override
    protected String pageTitle() {
        Bundle args = pageArguments();
        String title = args == null ? null : args.getString(EXTRA_TITLE);
        // A title inside the arguments wins. Without one, or without arguments at all, the
        // intent's own EXTRA_TITLE is used, and if both are missing the result is null.
        return title != null ? title : getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected Bundle pageArguments() {
        return getIntent().getBundleExtra(EXTRA_ARGS);
    }

    public ProfilePage getPage() {
        // -1 is the value used when EXTRA_PAGE is missing.
        return ProfilePage.fromValue(getIntent().getIntExtra(EXTRA_PAGE, -1));
    }

    @Override
    protected String pageClassName() {
        ProfilePage page = getPage();
        // A null page yields a null class name.
        return page == null ? null : page.fragmentClass;
    }
}
