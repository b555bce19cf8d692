package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;

import com.pelnotra.youngtunes.ui.dialogs.ExtraOptionDialog;

/** The sleep timer UIHelper opens: it offers the sleep-time choice, which goes to the player service. */
public class SleepTimerActivity extends TitlePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new ExtraOptionDialog(this).show();
        }
    }
}
