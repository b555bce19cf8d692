package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

/** The stream player of UIHelper.playLink: hands the link (and its title) to the video player. */
public class LinkPlayerActivity extends TitlePageActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the keys UIHelper.playLink puts the link and the title under
        String link = getIntent().getStringExtra(StringResolver.decode("", ""));
        String title = getIntent().getStringExtra(StringResolver.decode("", ""));
        if (!TextUtils.isEmpty(link)) {
            UIHelper.openMoviePage(this, link, title, link, 0, 0);
        }
        finish();
    }
}
