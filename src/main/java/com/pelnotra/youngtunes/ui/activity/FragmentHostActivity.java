package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.ui.fragment.MusicTabsFragment;
import com.pelnotra.youngtunes.util.PermissionUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Hosts the fragment named by EXTRA_FRAGMENT (class name), under EXTRA_TITLE; the extras are its arguments. */
public class FragmentHostActivity extends TitlePageActivity {
    public static final String EXTRA_FRAGMENT = "host_fragment";
    public static final String EXTRA_TITLE = "host_title";
    public static final String EXTRA_VALUE = "host_value";
    private Subscription mScanSubscription;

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

    @Override
    protected void onDestroy() {
        if (mScanSubscription != null) {
            mScanSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /** Once the tabs' permission is granted, the device's music is scanned (as Ywj1Activity does), then the page is built again. */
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
                        mScanSubscription = DataManager.getInstance().scanLocalMusic(1, App.getContext()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(musics -> recreate(), e -> recreate());
                    }
                });
    }
}
