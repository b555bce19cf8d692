package com.pelnotra.youngtunes.ui.activity;

/** The category page ({@link CategoryActivity}) as UIHelper.openCategoryDetailWithName opens it, with the same extras. */
public class CategoryDetailActivity extends CategoryActivity {
}
