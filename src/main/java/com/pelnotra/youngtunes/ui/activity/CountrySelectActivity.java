package com.pelnotra.youngtunes.ui.activity;

/**
 * The country choice ({@link Pj83Activity}, the radio country picker) under the name the trending
 * page uses; a chosen country is announced with the picker's action.
 */
public class CountrySelectActivity extends Pj83Activity {

    public static final String COUNTRY_ACTION = CLASS_NAME;
}
