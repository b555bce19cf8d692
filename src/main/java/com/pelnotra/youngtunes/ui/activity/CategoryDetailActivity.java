package com.pelnotra.youngtunes.ui.activity;


/** A screen UIHelper opens by class. */
public class CategoryDetailActivity extends TitlePageActivity {
    @Override
    protected String titleKey() {
        return ContainerActivity.EXTRA_TITLE;
    }
}
