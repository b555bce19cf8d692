/*
 * Hosts a fragment whose class name arrives in the Intent, under a title bar whose buttons depend
 * on that fragment. onCreate instantiates the fragment into the container with the Intent extras
 * as its arguments. It then either shows the menu button and requests a permission, for
 * MusicTabsFragment, or shows the share button. A granted permission can start a background scan
 * of local music, whose song count is saved to prefs and announced on the Rx event bus, and a
 * request event on that bus asks for the permission again. The banner is loaded on resume and
 * paused on pause.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.ui.fragment.MusicTabsFragment;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PermissionHelper;
import com.pelnotra.youngtunes.util.PermissionHelper.PermissionCallback;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.List;


import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Ywj1Activity extends BaseActivity {

    /**
     * Extra keys written by start and read in onCreate; the whole extras Bundle, these two entries
     * included, also becomes the fragment's arguments.
     */
    public static final String EXTRA_TITLE = StringDecoder.decode("", "");
    public static final String EXTRA_FRAGMENT_CLASS = StringDecoder.decode("", "");

    private String titleText;
    RelativeLayout bottomContainer;
    public TextView titleView;
    ImageView menuButton;
    ImageView shareButton;
    ImageView backButton;
    private String fragmentClassName;
    @Override
    protected String getSubtitle() { return null; }

    /**
     * PREF_NEED_SCAN is cleared before the scan starts, so a later grant does not start another.
     * The scan runs on the io scheduler and its result arrives on the main thread, where the song
     * count (0 for a null list) is stored and REFRESH_SCAN is posted on the Rx bus. onError does
     * nothing, so a failed scan leaves the stored count as it was.
     */
    private void loadLocalMusic() {
        PrefsHelper.putBoolean(App.getContext(), AppConstants.PREF_NEED_SCAN, false);
        DataManager.getInstance().scanLocalMusic(1, App.getContext())
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
            @Override
            public void onCompleted() { }
            @Override
            public void onError(Throwable e) { }
            @Override
            public void onNext(List<LocalMusic> localMusicList) {
                PrefsHelper.putInt(App.getContext(), AppConstants.PREF_LOCAL_MUSIC_COUNT, localMusicList == null ? 0 : localMusicList.size());
                EventBus.getInstance().post("REFRESH_SCAN");
            }
        });
    }

    /**
     * Shared by every requestPermission and handlePermissionResult call here. It posts
     * EVENT_PERMISSION_GRANTED on greenrobot's bus only while PREF_PERMISSION_FLAG is false, and
     * scans when PREF_NEED_SCAN is true, which is its default.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(int what) {
            if (!PrefsHelper.getBoolean(Ywj1Activity.this, AppConstants.PREF_PERMISSION_FLAG, false)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(AppConstants.EVENT_PERMISSION_GRANTED);
            }
            if (PrefsHelper.getBoolean(Ywj1Activity.this, AppConstants.PREF_NEED_SCAN, true)) {
                loadLocalMusic();
            }
        }
    };
    
    /**
     * Nothing is shown when the Intent has no extras or no class name. One entry is added to the
     * arguments, then Fragment.instantiate builds the class by name and replaces whatever is in
     * the container; commitAllowingStateLoss lets the commit proceed even after the state has been
     * saved.
     */
    private void showFragment(Bundle bundle, String fragmentClassName) {
        if (bundle != null && !TextUtils.isEmpty(fragmentClassName)) {
            bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.sa_akZ2, Fragment.instantiate(this, fragmentClassName, bundle));
            transaction.commitAllowingStateLoss();
        }
    }
    
    private void setupShareButton() {
        // The share button is passed to FileHelper.setPlayingIndicator, and a tap reports an event
        // carrying the title before resuming the last played item through UIHelper.playLastPlayed.
        FileHelper.setPlayingIndicator(shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportProfileEvent(titleText, titleText, "2", "2", "", "", "");
                UIHelper.playLastPlayed(Ywj1Activity.this, 102, 1);
            }
        });
    }
    
    LinearLayout adLayout;
    /**
     * adLayout is found in onCreate, which runs before the onResume that calls this.
     */
    private void loadBanner() { AdBannerManager.getInstance().showPrimaryBanner(adLayout, this); }
    
    /**
     * fragmentClassName must be the fully qualified name of a Fragment subclass, since onCreate
     * instantiates it by name and compares it with MusicTabsFragment.class.getName().
     */
    public static void start(Context context, String title, String fragmentClassName) {
        final Intent intent = new Intent(context, Ywj1Activity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClassName);
        context.startActivity(intent);
    }
    
    @Override
    protected Subscription subscribeEvents() {
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals(AppConstants.EVENT_REQUEST_PERMISSION)) {
                            PermissionHelper.requestPermission(Ywj1Activity.this, 2, permissionCallback);
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    public void openMenu() { UIHelper.openMainNewTask(this); }

    @Override
    protected int getLayoutId() {
        return R.layout.suchseamlesssymbol;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window feature and status-bar flags are set before super.onCreate, since requestFeature
        // is refused once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        titleText = getIntent().getStringExtra(EXTRA_TITLE);
        fragmentClassName = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        // The fragment is added before the title views are looked up, and it receives the full
        // extras Bundle.
        showFragment(getIntent().getExtras(), fragmentClassName);
        backButton = findViewById(R.id.rv_aGR6);
        titleView = findViewById(R.id.title);
        shareButton = findViewById(R.id.fl_aKe6);
        menuButton = findViewById(R.id.sa_adB7);
        bottomContainer = findViewById(R.id.btn_apR1);
        adLayout = findViewById(R.id.fl_arp1);
        
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenu();
            }
        });
        
        // With no title, the bottom container is hidden and the back and share buttons get no
        // listeners; the menu button's listener above is set in either case.
        if (!TextUtils.isEmpty(titleText)) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            titleView.setText(titleText);
            // MusicTabsFragment gets the menu button and, while PREF_PERMISSION_FLAG is false, an
            // immediate permission request; any other fragment gets the share button instead.
            if (fragmentClassName.equals(MusicTabsFragment.class.getName())) {
                shareButton.setVisibility(View.GONE);
                menuButton.setVisibility(View.VISIBLE);
                if (!PrefsHelper.getBoolean(this, AppConstants.PREF_PERMISSION_FLAG, false)) {
                    PermissionHelper.requestPermission(this, 2, permissionCallback);
                }
            } else {
                shareButton.setVisibility(View.VISIBLE);
                menuButton.setVisibility(View.GONE);
                // Configure Share button icon and action
                setupShareButton();
            }
        } else {
            bottomContainer.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onPause() {
        PrefsHelper.putBoolean(Ywj1Activity.this, StringDecoder.decode("", ""), false);
        super.onPause();
        // The primary banner is paused after super.onPause, and onResume loads it again.
        AdBannerManager.getInstance().pausePrimaryBanner();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestPermissionKey, String[] perm, int[] res) {
        // Forwards the system result to PermissionHelper with the same callback that was used for
        // the request.
        PermissionHelper.handlePermissionResult(Ywj1Activity.this, requestPermissionKey, perm, res, permissionCallback);
    }

    @Override
    protected void onResume() {
        // The banner is loaded on every resume, before super.onResume.
        loadBanner();
        super.onResume();
        PrefsHelper.putBoolean(Ywj1Activity.this, StringDecoder.decode("", ""), true);
    }
    
}
