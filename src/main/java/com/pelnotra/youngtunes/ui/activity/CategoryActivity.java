package com.pelnotra.youngtunes.ui.activity;

/**
 * The category page ({@link Cp4kActivity}: a category's sub-category tabs) under the name the config
 * rows and banners open (UIHelper.openCategoryWithName); the category id comes as BaseListFragment.ARG_CATEGORY_ID.
 */
public class CategoryActivity extends Cp4kActivity {
    public static final String EXTRA_CATEGORY_NAME = "category_name";
    public static final int TYPE_MOVIE = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_DOWNLOAD = 3;
}
