/*
 * Shows the music stored on the device once the needed read permission is granted, first running a
 * scan when the saved need-scan flag asks for one. checkPermissionAndLoad is the single decision
 * point. It checks READ_MEDIA_AUDIO on Android 13 and later and READ_EXTERNAL_STORAGE before that,
 * requests the permission if it is missing, and otherwise either starts scanLocalMusic or places a
 * LocalMusicFragment in the container. After scanning, the code saves the song count, posts
 * REFRESH_SCAN on the shared EventBus and calls checkPermissionAndLoad again. createSubscription
 * also re-enters checkPermissionAndLoad when it sees that event.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.fragment.LocalMusicFragment;
import com.pelnotra.youngtunes.util.PermissionHelper;
import com.pelnotra.youngtunes.util.PermissionUtils;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CvsvActivity extends BaseActivity {

    TextView titleText;
    Toolbar toolbar;
    private String queryText;
    @Override
    protected int getLayoutId() {
        return R.layout.nametensionxpr;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = (TextView) findViewById(R.id.btn_aNE2);
        toolbar = (Toolbar) findViewById(R.id.fl_ags2);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CvsvActivity.this.finish();
            }
        });
        titleText.setText(StringDecoder.getInstance().getString(567));
        checkPermissionAndLoad();
    }

    // Scans on first use, otherwise shows the local music list
    private void checkPermissionAndLoad() {
        // From Android 13 onward, audio files need READ_MEDIA_AUDIO, and older versions use
        // READ_EXTERNAL_STORAGE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing, this only asks for it with request code 200 and
                // returns without loading anything.
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_MEDIA_AUDIO }, 200);
            } else if (PrefsHelper.getBoolean(this, PrefKeys.KEY_NEED_SCAN, true)) {
                // The loading state shown here is ended by hideLoading when the scan delivers its
                // result.
                showLoading(0);
                scanLocalMusic();
            } else {
                // The query text travels to LocalMusicFragment as a string argument. replace swaps
                // out whatever fragment the container already held.
                Bundle args = new Bundle();
                args.putString(StringDecoder.decode("", ""), queryText);
                LocalMusicFragment mFragment = LocalMusicFragment.newInstanceWithArgs(args);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.ll_ahS6, mFragment);
                ft.commitAllowingStateLoss();
            }
        } else {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // This is the pre-Android 13 path, requested through PermissionHelper with code 1.
                PermissionHelper.requestPermission(this, 1, null);
            } else if (PrefsHelper.getBoolean(this, PrefKeys.KEY_NEED_SCAN, true)) {
                showLoading(0);
                scanLocalMusic();
            } else {
                Bundle args = new Bundle();
                args.putString(StringDecoder.decode("", ""), queryText);
                LocalMusicFragment mFragment = LocalMusicFragment.newInstanceWithArgs(args);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.ll_ahS6, mFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void scanLocalMusic() {
        // The flag is cleared before the scan starts. Because of this, the checkPermissionAndLoad
        // call made after onNext takes the list branch instead of scanning again.
        PrefsHelper.putBoolean(App.getContext(), PrefKeys.KEY_NEED_SCAN, false);
        // The scan runs on the io scheduler, and its result is delivered on the main thread
        // because the callback touches views and fragments.
        DataManager.getInstance().loadLocalMusic(1, App.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override public void onCompleted() {}
                    @Override public void onError(Throwable e) {}
                    @Override public void onNext(List<LocalMusic> musics) {
                        // Stores the number of songs found, saving 0 when the list is null.
                        PrefsHelper.putInt(App.getContext(), PrefKeys.KEY_LOCAL_MUSIC_COUNT, musics == null ? 0 : musics.size());
                        // Broadcasts that the scan finished so that other subscribers can refresh.
                        // This activity's own subscription in createSubscription receives the
                        // event too.
                        EventBus.getDefault().post("REFRESH_SCAN");
                        hideLoading();
                        checkPermissionAndLoad();
                    }
                });
    }

    @Override
    protected Subscription createSubscription() {
        // Events are observed on the main thread because the handler may start a fragment
        // transaction.
        return EventBus.getDefault()
                .toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(event -> {
                    if (event.equals("REFRESH_SCAN")) {
                        checkPermissionAndLoad(); // ✅ 关键：扫描完成再进入列表页
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

}
