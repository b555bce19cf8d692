/*
 * Shows a title page whose body is an optional text: the title comes through the key that titleKey
 * returns, and a TextView holding EXTRA_DATA is added to the page container only when that extra
 * is present.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;

/** Shows a title and a text (EXTRA_TITLE, EXTRA_DATA). */
public class InfoActivity extends TitlePageActivity {
    public static final String EXTRA_TITLE = "info_title";
    public static final String EXTRA_DATA = "info_data";

    /**
     * Starts the page with no extras, so onCreate finds no EXTRA_DATA and adds no text.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, InfoActivity.class));
    }

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getIntent().getStringExtra(EXTRA_DATA);
        if (data != null) {
            TextView text = new TextView(this);
            text.setText(data);
            ((android.view.ViewGroup) findViewById(R.id.fl_hub_container)).addView(text);
        }
    }
}
