package com.pelnotra.youngtunes.mvc.activity;

import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.ui.activity.FragmentContainerActivity;
import com.pelnotra.youngtunes.ui.activity.PageType;

/** The help page the login screen opens: the help / FAQ page of {@link FragmentContainerActivity}. */
public final class HelpActivity {

    private HelpActivity() {
    }

    public static void start(Context context, String source) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_PAGE_TYPE, PageType.FEEDBACK_FAQ.getValue());
        context.startActivity(intent);
    }
}
