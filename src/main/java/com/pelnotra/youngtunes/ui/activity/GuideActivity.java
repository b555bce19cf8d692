package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.util.GuideHelper;
import com.pelnotra.youngtunes.util.ImageLoader;

/**
 * The guide page of an app the home suggests: its cover (the first of bgcovers), icon, name and first text, and a
 * button (its second text) that opens the guide's link, as GuideHelper.showGuide does when no page is asked for.
 */
public class GuideActivity extends BaseActivity {
    public static final String EXTRA_FLAG = "guide_flag";
    public static final String EXTRA_SOURCE = "guide_source";
    public static final String EXTRA_GUIDE = "guide_bean";

    /** Opens the guide of guideBean; source is the place that asked, flag the guide's variant. */
    public static void start(Context context, GuideBean guideBean, String source, int flag) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra(EXTRA_GUIDE, guideBean);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_FLAG, flag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the guide for a flag given as text ("1"...); source is the place that asked. */
    public static void launch(Context context, String flag, String source, String title, String mode,
                              String step, String extra) {
        int value;
        try {
            value = Integer.parseInt(flag);
        } catch (NumberFormatException e) {
            value = 0;
        }
        start(context, null, source, value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideBean guide = (GuideBean) getIntent().getSerializableExtra(EXTRA_GUIDE);
        if (guide == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(guide.bgcovers)) {
            ImageLoader.load((ImageView) findViewById(R.id.iv_guide_cover), guide.bgcovers.split(",")[0]);
        }
        if (!TextUtils.isEmpty(guide.icon1)) {
            ImageLoader.load((ImageView) findViewById(R.id.iv_guide_icon), guide.icon1);
        }
        ((TextView) findViewById(R.id.tv_guide_name)).setText(TextUtils.isEmpty(guide.app_name) ? guide.title : guide.app_name);
        ((TextView) findViewById(R.id.tv_guide_text)).setText(guide.text1);
        Button open = findViewById(R.id.btn_guide_open);
        open.setText(TextUtils.isEmpty(guide.text2) ? getString(android.R.string.ok) : guide.text2);
        open.setOnClickListener(v -> GuideHelper.showGuide(this, guide));
    }
}
