package com.pelnotra.youngtunes.ui.activity;

/** The "more" page the trending page opens; its title comes in extraKey. */
public class MoreActivity extends TitlePageActivity {

    public static final String extraKey = "more_title";

    @Override
    protected String titleKey() {
        return extraKey;
    }
}
