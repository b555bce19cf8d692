package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A channel page: the channel, the page that opened it and the origin. */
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
}
