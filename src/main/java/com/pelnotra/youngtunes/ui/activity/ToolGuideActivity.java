/*
 * Starts the subscription page with two extras from the server config: the guide offer under
 * EXTRA_GUIDE and the monthly offer under EXTRA_MONTHLY.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.data.bean.PriceBean;

/**
 * The tool-guide paywall: the subscription page, with the guide offers from the server config.
 */
public class ToolGuideActivity extends SubscriptionPageActivity {
    public static final String EXTRA_GUIDE = "tool_guide";
    public static final String EXTRA_MONTHLY = "tool_guide_monthly";

    public static void launch(Context context, int pageType, PriceBean.ToolGuideData guide, PriceBean.ToolGuideData2 monthly) {
        Intent intent = new Intent(context, ToolGuideActivity.class);
        intent.putExtra(EXTRA_GUIDE, guide);
        intent.putExtra(EXTRA_MONTHLY, monthly);
        // Unlike the other launchers here, no new-task flag is added, so context has to be an
        // Activity.
        context.startActivity(intent);
    }
}
