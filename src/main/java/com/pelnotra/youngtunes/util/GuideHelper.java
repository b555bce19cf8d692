package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.GuideBean;

/** Opens what a guide entry points at, and gives the two buttons of the text dialog. */
public class GuideHelper {

    public static void showGuide(Context context, GuideBean guideBean) {
        if (context == null || guideBean == null || TextUtils.isEmpty(guideBean.link1)) {
            return;
        }
        AppUtils.openUrl(context, guideBean.link1);
    }

    public static String[] getDialogTexts() {
        Context context = AppContext.getContext();
        return new String[]{context.getString(android.R.string.ok), context.getString(android.R.string.cancel)};
    }
}
