package com.pelnotra.youngtunes.ui.activity;

/** A category page; the list arguments (BaseListFragment.ARG_*) and the category's name come as extras. */
public class CategoryActivity extends TitlePageActivity {
    public static final String EXTRA_CATEGORY_NAME = "category_name";

    @Override
    protected String titleKey() {
        return ContainerActivity.EXTRA_TITLE;
    }
}
