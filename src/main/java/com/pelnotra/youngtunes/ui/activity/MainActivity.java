package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;

/**
 * The home screen: a toolbar over the tabs of the app's home pages.
 */
public class MainActivity extends AppCompatActivity {

    public static final String ACTION_UNLOCK = "com.pelnotra.youngtunes.action.UNLOCK";

    /** A link that the home header points at, read by the playlist grabber. */
    public static String headLinkUrl;

    public Toolbar toolbar;
    TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.main_toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        tabs = findViewById(R.id.main_tabs);
    }
}
