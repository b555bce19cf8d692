package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

import com.pelnotra.youngtunes.util.UIHelper;

/** A video the home guide opens (its id and title, source, type, mode and origin): the player's video page. */
public class VideoActivity extends TitlePageActivity {

    public static void launch(Context context, String videoId, String title, String source, String type,
                              String mode, String from) {
        UIHelper.openVideoDetail(context, videoId, title);
    }
}
