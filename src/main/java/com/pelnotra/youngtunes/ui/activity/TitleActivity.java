/*
 * Sets the title text from EXTRA_TITLE, or empty text when the extra is missing, and makes the
 * icon close the page.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.widget.CustomView;

/** A page with a back icon, a control area and the title it is opened with (EXTRA_TITLE). */
public class TitleActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title_activity_title";

    ImageView iconView;
    CustomView controlView;
    TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // titleText and iconView are used right after super.onCreate, so they have to be set by
        // then; this class never assigns them.
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleText.setText(title != null ? title : "");
        iconView.setOnClickListener(v -> finish());
    }
}
