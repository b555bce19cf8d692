/*
 * Puts either an album list or a playlist's songs into one container, chosen by an id from the
 * intent, and may show a recommendation dialog a limited number of times. The static starters
 * write the id, title, type and cover into extras. onCreate reads the id and title, lets a name
 * under EXTRA_NAME and a numeric string under EXTRA_ALBUM_ID override them, then loads
 * AlbumListFragment for id -1 and PlaylistSongsFragment for any other id. After the fragment, if
 * the stored show count is below maxDialogShows and AdBrandManager is not ad-free,
 * showRecommendDialog lists AdBrandManager's items, shows the dialog only when items exist, and
 * raises the count in SPUtils. onActivityResult posts a ShareSuccessEvent for request code 256
 * when ShareHelper.shareDone is set.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.adapter.AdBrandAdapter;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.event.ShareSuccessEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.fragment.AlbumListFragment;
import com.pelnotra.youngtunes.ui.fragment.PlaylistSongsFragment;
import com.pelnotra.youngtunes.util.AppHelper;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SPUtils;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.shapps.mintubeapp.utils.EventBus;

import me.jessyan.autosize.AutoSizeCompat;

public class PlaylistDetailActivity extends BaseActivity {
    private PlaylistSongsFragment fragment;
    private AlbumListFragment albumListFragment;
    ImageView btnBack,ad;
    private int data_id;
    public CallbackManager mCallbackManager;
    private String mTitle;
    private boolean showAdIcon;

    /**
     * Puts only an int id, so onCreate reads a null title and the EXTRA_ALBUM_ID parse falls
     * through to the catch.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, PlaylistDetailActivity.class);
        starter.putExtra(StringDecoder.decode("", ""), id);
        context.startActivity(starter);
    }

    /**
     * The id also goes under EXTRA_ALBUM_ID as a string for onCreate to parse. For example, "42"
     * gives data_id 42, while a non-numeric id keeps the int read first.
     */
    public static void start(Context context, String id, String title, int type, String cover) {
        Intent starter = new Intent(context, PlaylistDetailActivity.class);
        starter.putExtra(StringDecoder.decode("", ""), id);
        starter.putExtra(StringDecoder.decode("", ""), title);
        starter.putExtra(StringDecoder.decode("", ""), type);
        starter.putExtra(StringDecoder.decode("", ""), cover);
        starter.putExtra(EXTRA_ALBUM_ID, id);
        starter.putExtra(EXTRA_NAME, title);
        starter.putExtra(EXTRA_COVER, cover);
        context.startActivity(starter);
    }

    /**
     * Starts for a result with an int id and a title. Nothing in this class sets a result.
     */
    public static void startForResult(Activity activity, int id, String title, int requestCode) {
        Intent intent = new Intent(activity, PlaylistDetailActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), id);
        intent.putExtra(StringDecoder.decode("", ""), title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cardtraverseloct;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when no int id is present, so the songs fragment is used.
        data_id = getIntent().getIntExtra(StringDecoder.decode("", ""), 1);
        mTitle = getIntent().getStringExtra(StringDecoder.decode("", ""));
        showAdIcon = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        // A present EXTRA_NAME wins over the title read above, even when its value is null.
        if (getIntent().hasExtra(EXTRA_NAME)) mTitle = getIntent().getStringExtra(EXTRA_NAME);
        try {
            // Integer.parseInt throws NumberFormatException on null, so the starters without
            // EXTRA_ALBUM_ID also end up in the catch.
            data_id = Integer.parseInt(getIntent().getStringExtra(EXTRA_ALBUM_ID));
        } catch (NumberFormatException e) {
            // no number under EXTRA_ALBUM_ID: the id read above stays
        }

        // Made once per instance.
        if (mCallbackManager == null)
            mCallbackManager = CallbackManager.Factory.create();
        initToolbar();
        // -1 时显示专辑列表，否则显示歌曲列表
        if (data_id == -1) {
            albumListFragment = AlbumListFragment.newInstance(data_id, mTitle);
            loadFragment(albumListFragment, R.id.iv_arc6);
        } else {
            fragment = PlaylistSongsFragment.newInstance(true, data_id, mTitle);
            loadFragment(fragment, R.id.iv_arc6);
        }

        // Re-applies AutoSize's density conversion to this activity's resources after the fragment
        // is loaded.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());

        // The subclass hook runs after the fragment is loaded and before the dialog check.
        onAfterCreate();

        if (shouldShowDialog() && !AdBrandManager.getInstance().isAdFree()) {
            showRecommendDialog();
        }
    }

    protected void onAfterCreate(){

    }

    private void initToolbar() {
        btnBack = findViewById(R.id.btn_aqb8);
        ad = (ImageView)findViewById(R.id.sa_aSi8);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.reportEvent(8,data_id,1);
                finish();
            }
        });
        // showAdIcon swaps which control is visible. Both close the screen, but the second first
        // reports an event with data_id.
        if (showAdIcon) {
            btnBack.setVisibility(View.GONE);
            ad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            if (ShareHelper.shareDone) {
                EventBus.getDefault().post(new ShareSuccessEvent());
            }
        }
    }

    /**
     * Upper bound on shows. With a limit of 3, stored counts 0, 1 and 2 allow the dialog, and 3
     * stops it.
     */
    int maxDialogShows = 3;
    public static final int REQUEST_CODE_ADD = 132;
    public static final String EXTRA_ALBUM_ID = "playlist_detail_album_id";
    public static final String EXTRA_NAME = "playlist_detail_name";
    public static final String EXTRA_COVER = "playlist_detail_cover";
    public static final int REQUEST_CODE_EDIT = 133;

    /**
     * 弹窗已显示次数是否仍少于上限
     * @return true 少于上限，false 已达上限
     */
    private boolean shouldShowDialog(){
        // The count defaults to 0, so on a first run the dialog is allowed.
        return SPUtils.getInt(this, PrefKeys.DIALOG_SHOW_COUNT,0) < this.maxDialogShows;
    }

    /**
     * Returns whether an adapter was attached. A null itemList leaves the list without an adapter
     * and tells the caller not to show the dialog.
     */
    private boolean setupDialogList(View root){

        RecyclerView recyclerView = root.findViewById(R.id.ll_aAf6);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        if (AdBrandManager.getInstance().itemList != null){
            // 创建适配器并设置给 RecyclerView
            recyclerView.setAdapter(new AdBrandAdapter(this, AdBrandManager.getInstance().itemList));
            return true;
        }

        return false;
    }

    private void showRecommendDialog(){
        View layoutView = LayoutInflater.from(this).inflate(R.layout.noteemployepls, null);
        boolean hasData = setupDialogList(layoutView);

        final Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setContentView(layoutView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background, centred. Width is 90% of the screen, e.g. 1080 px
            // gives 972 px, and height wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            lp.width = (int) (dm.widthPixels * 0.9f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(lp);
        }

        ImageView closeView = layoutView.findViewById(R.id.rl_aAn5);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ConstraintLayout confirmView = layoutView.findViewById(R.id.fl_aau4);
        TextView titleView = layoutView.findViewById(R.id.sp_ajl7);
        TextView messageView = layoutView.findViewById(R.id.fl_apd9);

        titleView.setText(StringDecoder.getInstance().getString(2469));
        messageView.setText(StringDecoder.getInstance().getString(2470));

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm runs AppHelper.onRecommendConfirm and then dismisses. Close and outside
                // taps only dismiss.
                AppHelper.onRecommendConfirm();
                dialog.dismiss();
            }
        });

        // The count only rises when the dialog is really shown, so an empty item list does not use
        // up one of the allowed shows.
        if (hasData) {
            dialog.show();
            increaseDialogShowCount();
        }
    }

    private void increaseDialogShowCount() {
        // Reads the stored count and writes it back plus one.
        int times = SPUtils.getInt(this, PrefKeys.DIALOG_SHOW_COUNT, 0);
        SPUtils.putInt(this, PrefKeys.DIALOG_SHOW_COUNT, times + 1);
    }
}
