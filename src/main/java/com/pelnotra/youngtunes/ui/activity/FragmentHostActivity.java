package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.ui.fragment.MusicTabsFragment;
import com.pelnotra.youngtunes.util.PermissionUtils;

/** Hosts the fragment named by EXTRA_FRAGMENT (class name), under EXTRA_TITLE; the extras are its arguments. */
public class FragmentHostActivity extends TitlePageActivity {
    public static final String EXTRA_FRAGMENT = "host_fragment";
    public static final String EXTRA_TITLE = "host_title";
    public static final String EXTRA_VALUE = "host_value";

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }

    @Override
    protected String pageClassName() {
        return getIntent().getStringExtra(EXTRA_FRAGMENT);
    }

    /** The local music tabs wait for the storage permission: ask for it, as Ywj1Activity does for them. */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MusicTabsFragment.class.getName().equals(pageClassName())) {
            PermissionUtils.requestPermission(this, PermissionUtils.WRITE_STORAGE, null);
        }
    }

    /** Once the tabs' permission is granted, the page is built again and now loads. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PermissionUtils.WRITE_STORAGE || !MusicTabsFragment.class.getName().equals(pageClassName())) {
            return;
        }
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void onResult(int code) {
                        recreate();
                    }
                });
    }
}
