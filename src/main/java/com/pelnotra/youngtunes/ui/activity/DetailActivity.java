/*
 * Opens a detail page that shows its title and closes when its icon is tapped. start packs id,
 * title, type and source into the intent; onCreate reads back only the title. Only firstLabel and
 * iconView are used, and neither of them, nor any other view field, is assigned in this class.
 * onCreate therefore needs them filled by the time super.onCreate returns.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.widget.CustomView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The detail page a banner or a config item opens by its id: shows its title and remembers the
 * id, type and source it was opened with.
 */
public class DetailActivity extends BaseActivity {
    public static final String EXTRA_ID = "detail_id";
    public static final String EXTRA_TITLE = "detail_title";
    public static final String EXTRA_TYPE = "detail_type";
    public static final String EXTRA_SOURCE = "detail_source";

    ImageView iconView;
    GifImageView firstGifView;
    GifImageView secondGifView;
    TextView firstLabel;
    TextView secondLabel;
    TextView thirdLabel;
    TextView fourthLabel;
    TextView fifthLabel;
    TextView sixthLabel;
    RelativeLayout contentLayout;
    CustomView firstControlView;
    CustomView secondControlView;
    CustomView thirdControlView;
    CustomView fourthControlView;
    CustomView fifthControlView;
    TextView seventhLabel;
    TextView eighthLabel;
    TextView ninthLabel;
    TextView tenthLabel;
    CustomView sixthControlView;

    /**
     * The type is stored as an int extra. The new-task flag is added only when the context is not
     * an Activity, as Android requires.
     */
    public static void startWithDetails(Context context, String id, String title, int type, String source) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first, because the views read below have to be set by then.
        // Calling them earlier would throw a NullPointerException.
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title shows as empty text rather than passing null to setText.
        firstLabel.setText(title != null ? title : "");
        iconView.setOnClickListener(v -> finish());
    }
}
