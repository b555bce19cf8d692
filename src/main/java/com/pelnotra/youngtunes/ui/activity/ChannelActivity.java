/*
 * Hosts a channel's movie list. start stores the channel number, a page name and an origin. The
 * TitlePageActivity host then takes the CategoryMovieFragment class from pageClassName and its
 * arguments from pageArguments, which passes the channel and the origin to
 * CategoryMovieFragment.newInstance.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnotra.youngtunes.ui.fragment.CategoryMovieFragment;

/** A channel page: the channel, the page that opened it and the origin; it hosts the channel's CategoryMovieFragment. */
public class ChannelActivity extends TitlePageActivity {
    public static final String EXTRA_CHANNEL = "channel_channel";
    public static final String EXTRA_PAGE_NAME = "channel_pageName";
    public static final String EXTRA_FROM = "channel_from";

    public static void start(Context context, int channel, String pageName, String from) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra(EXTRA_CHANNEL, channel);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String pageClassName() {
        return CategoryMovieFragment.class.getName();
    }

    @Override
    protected Bundle pageArguments() {
        // The int channel is passed as text. A missing extra defaults to 0 and becomes "0";
        // channel 7 becomes "7".
        return CategoryMovieFragment.newInstance(0, true, String.valueOf(getIntent().getIntExtra(EXTRA_CHANNEL, 0)),
                getIntent().getStringExtra(EXTRA_FROM)).getArguments();
    }
}
