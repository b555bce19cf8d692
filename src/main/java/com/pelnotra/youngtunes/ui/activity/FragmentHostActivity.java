package com.pelnotra.youngtunes.ui.activity;

/** Hosts the fragment named by EXTRA_FRAGMENT (class name), under EXTRA_TITLE; the extras are its arguments. */
public class FragmentHostActivity extends TitlePageActivity {
    public static final String EXTRA_FRAGMENT = "host_fragment";
    public static final String EXTRA_TITLE = "host_title";
    public static final String EXTRA_VALUE = "host_value";

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }

    @Override
    protected String pageClassName() {
        return getIntent().getStringExtra(EXTRA_FRAGMENT);
    }
}
