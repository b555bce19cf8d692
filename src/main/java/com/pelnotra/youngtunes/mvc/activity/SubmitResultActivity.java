package com.pelnotra.youngtunes.mvc.activity;

import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.ui.activity.InfoActivity;

/** The page shown once a code request was accepted: it names the address the request was for. */
public class SubmitResultActivity extends InfoActivity {

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, SubmitResultActivity.class);
        intent.putExtra(EXTRA_DATA, account);
        context.startActivity(intent);
    }
}
