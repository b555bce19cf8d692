package com.pelnotra.youngtunes.ui.activity;

/** The country choice of the trending page; a chosen country is announced with COUNTRY_ACTION. */
public class CountrySelectActivity extends TitlePageActivity {

    public static final String COUNTRY_ACTION = "com.pelnotra.youngtunes.COUNTRY_SELECTED";
}
