package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.data.bean.GuideBean;

/** The guide page, opened with a flag and the place that asked for it. */
public class GuideActivity extends TitlePageActivity {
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
}
