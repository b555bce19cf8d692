package com.pelnotra.youngtunes.ui.activity;

/** A category page; the list arguments (BaseListFragment.ARG_*) and the category's name come as extras. */
public class CategoryActivity extends TitlePageActivity {
    public static final String EXTRA_CATEGORY_NAME = "category_name";
    public static final int TYPE_MOVIE = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_DOWNLOAD = 3;

    @Override
    protected String titleKey() {
        return ContainerActivity.EXTRA_TITLE;
    }
}
