/*
 * Shows a right-side panel, a third of the screen wide, asking the user to watch a rewarded video
 * or skip, with a banner ad loaded into it while it is open. refreshViews decides which icons,
 * buttons and colours appear from mode, showAction, allowPlay, watchedOnce and AdBrandManager
 * state. The watch action runs canPlayNow, which checks a limit of 3 on the AdBrandManager count
 * and then either opens the upgrade screen or shows a ResultDialog and records the video in the
 * LiteOrm table. Each button closes the dialog through dismiss, which pauses the banner.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.VideoRecordBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.activity.UpgradeActivity;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.util.ArrayList;

public class VideoUnlockDialog extends BaseDialog {

    RelativeLayout adContainer;
    TextView watchButtonLabel;
    TextView skipButtonLabel;
    ImageView primaryIcon;
    ImageView secondaryIcon;
    TextView closeLabel;
    RelativeLayout bannerContainer;

    private Context context;
    /**
     * Modes 1 and 2 swap the button colours and suppress the skip or the watch callback
     * respectively. Mode 3 shows only the close label, and any other value keeps the layout
     * defaults.
     */
    private int mode;
    private boolean showAction = false;
    private boolean allowPlay = false;
    private VideoAdCallback callback;
    private String videoId;
    private boolean watchedOnce = false;
    /**
     * The database handle is taken once at construction and shared by the record query and insert
     * helpers.
     */
    private LiteOrm database = DbManager.getLiteOrm();

    public interface VideoAdCallback {

        default void onPlayAllowed() {
        }

        void onSkipClicked();

        void onWatchClicked();

        default void onClose() {
        }
    }

    /**
     * With this constructor the flags stay false and mode stays 0, so the ad container and skip
     * label are hidden and no callback is ever made.
     */
    public VideoUnlockDialog(@NonNull Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
    }

    public VideoUnlockDialog(@NonNull Context context, int mode, boolean showAction, boolean allowPlay, String videoId, boolean watchedOnce, VideoAdCallback callback) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
        this.context = context;
        this.mode = mode;
        this.showAction = showAction;
        this.allowPlay = allowPlay;
        this.videoId = videoId;
        this.watchedOnce = watchedOnce;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lossinversersm;
    }

    public void refreshViews() {
        watchButtonLabel.setText(StringResolver.getInstance().getString(984));
        skipButtonLabel.setText(StringResolver.getInstance().getString(987));
        closeLabel.setText(StringResolver.getInstance().getString(983));

        boolean isUnlockedFeature = AdBrandManager.getInstance().hasUnlockedFeatures();
        int count = AdBrandManager.getInstance().getRemainingRewarded();
        // The primary icon appears in two cases: features locked while action and play are allowed
        // and the count is at least 3, or features unlocked with the action shown. Example:
        // locked, showAction true, allowPlay false and count 5 fail both cases, so the primary
        // icon is hidden, and the secondary icon is hidden too by the check below.
        if(!isUnlockedFeature && showAction && allowPlay && count>=3) {
            primaryIcon.setVisibility(View.VISIBLE);
        }else if(isUnlockedFeature && showAction) {
            primaryIcon.setVisibility(View.VISIBLE);
        } else {
            primaryIcon.setVisibility(View.GONE);
            // The secondary icon is only made visible or hidden in this branch, so in the two
            // upper cases it keeps its layout visibility.
            if(!watchedOnce && !AdBrandManager.getInstance().hasUnlockedFeatures()){
                secondaryIcon.setVisibility(View.VISIBLE);
            }
            if(showAction && !allowPlay){
                secondaryIcon.setVisibility(View.GONE);
            }
        }
        if(showAction){
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        if(allowPlay) {
            skipButtonLabel.setVisibility(View.VISIBLE);
        } else {
            skipButtonLabel.setVisibility(View.GONE);
        }

        // Mode 3 runs after the flag checks above and overrides them, hiding the skip label and ad
        // container even when showAction or allowPlay is true.
        switch (mode) {
            case 1:
                skipButtonLabel.setTextColor(AppContextProvider.getColor(R.color.fl_asr));
                watchButtonLabel.setTextColor(AppContextProvider.getColor(R.color.rv_alH));
                break;
            case 2:
                skipButtonLabel.setTextColor(AppContextProvider.getColor(R.color.rv_alH));
                watchButtonLabel.setTextColor(AppContextProvider.getColor(R.color.fl_asr));
                break;
            case 3:
                skipButtonLabel.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                closeLabel.setVisibility(View.VISIBLE);
                closeLabel.setTextColor(AppContextProvider.getColor(R.color.fl_asr));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adContainer = findViewById(R.id.fl_anT1);
        watchButtonLabel = findViewById(R.id.rv_aib6);
        skipButtonLabel = findViewById(R.id.sp_apc5);
        primaryIcon = findViewById(R.id.btn_afb2);
        secondaryIcon = findViewById(R.id.btn_aAH3);
        closeLabel = findViewById(R.id.sp_ajF2);
        bannerContainer = findViewById(R.id.ll_aoM7);

        watchButtonLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWatchClicked();
            }
        });
        skipButtonLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLaterClicked();
            }
        });
        closeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked();
            }
        });

        refreshViews();
    }

    @Override
    public void show() {
        if (!((Activity) activityContext).isFinishing()) {
            super.show();
        } else {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The panel is a third of the screen width (integer division) at full height, pinned right
        // and sliding in from the right. Attributes are applied after super.show(), once the
        // window exists.
        lp.width = AppUtils.getScreenWidth(activityContext) / 3;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.right_to_left);
        window.setAttributes(lp);
        // The banner container is revealed only once an ad loads; on failure it keeps its layout
        // visibility.
        AdBannerManager.getInstance().showQuinaryBanner(bannerContainer, (Activity) activityContext, new LevelPlayBannerAdViewListener() {
            @Override
            public void onAdLoaded( @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                if(null != bannerContainer) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoadFailed( @NonNull LevelPlayAdError levelPlayAdError) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Every button handler goes through this override, so the banner is paused whenever the
        // dialog closes through one of them.
        super.dismiss();
        AdBannerManager.getInstance().pauseQuinaryBanner();
    }

    public void onLaterClicked() {
        dismiss();
        // Mode 1 closes without notifying the skip callback.
        if(mode != 1 && callback != null) {
            callback.onSkipClicked();
        }
    }

    public void onWatchClicked() {
        dismiss();
        if(mode != 2 ) {
            if (callback != null) {
                callback.onWatchClicked();
            }
            // canPlayNow runs before the null check, so its upgrade screen, prompt and record
            // saving happen even with no callback. onPlayAllowed follows onWatchClicked only when
            // canPlayNow returns true.
            if (canPlayNow() && callback != null) {
                callback.onPlayAllowed();
            }
        }
    }

    public void onCloseClicked(){
        dismiss();
        if (callback != null) {
            callback.onClose();
        }
    }

    private void showUnlockPrompt(int count) {
        // A video already recorded gets no prompt and no saving, so countRewarded runs at most
        // once per video through this path.
        if(!hasVideoRecord(videoId)) {
            new ResultDialog(context, count, new ResultDialog.ResultListener() {
                @Override
                public void onConfirm() {
                    if(!AdBrandManager.getInstance().isModeNone()){
                        navigateToUpgrade();
                    } else if(AdBrandManager.getInstance().isModeNone()){
                    }
                }

                @Override
                public void onCancel() {}
            }).show();
            int rewardCount = AdBrandManager.getInstance().getRemainingRewarded();
            // The record is saved only while getRemainingRewarded is below 3, and saveVideoRecord
            // also calls countRewarded.
            if(rewardCount < 3) {
                saveVideoRecord(videoId);
            }
        }
    }

    private boolean hasVideoRecord(String videoId) {
        // Any row whose video column matches videoId counts, and both a null result and an empty
        // list read as no record.
        ArrayList<VideoRecordBean> list = database.query(QueryBuilder.create(VideoRecordBean.class).whereIn("video", videoId));
        return (list != null && list.size() > 0);
    }

    private void saveVideoRecord(String videoId) {
        boolean exist = false;
        ArrayList<VideoRecordBean> list = database.query(QueryBuilder.create(VideoRecordBean.class).whereIn("video", videoId));
        if(list != null && list.size() > 0) {
            exist = true;
        }
        // Existence is checked again so a repeated save never inserts a duplicate row, yet
        // countRewarded runs even when nothing was inserted.
        if(!exist) {
            VideoRecordBean bean = new VideoRecordBean();
            bean.videoId = videoId;
            database.insert(bean);
        }
        AdBrandManager.getInstance().countRewarded();
    }

    private boolean canPlayNow() {
        boolean isUnlockedFeature = AdBrandManager.getInstance().hasUnlockedFeatures();
        int limit = 3;
        int count = AdBrandManager.getInstance().getRemainingRewarded();
        boolean hasVideoRecord = hasVideoRecord(videoId);
        // Unlocked features allow play with no prompt or record. Otherwise, under either mode
        // branch, a count of 3 or more for an unrecorded video opens the upgrade screen and denies
        // play. Anything else shows the prompt with 3 minus (count+1) and allows play: count 0
        // gives 2, count 2 gives 0, and a recorded video at count 4 gives -2.
        if(isUnlockedFeature) {
            return true;
        }
        if(!AdBrandManager.getInstance().isModeNone()){
            if(count >= limit && !hasVideoRecord) {
                navigateToUpgrade();
                return false;
            } else {
                showUnlockPrompt(limit-(count+1));
                return true;
            }
        } else if(AdBrandManager.getInstance().isModeNone()){
            if(count >= limit && !hasVideoRecord) {
                navigateToUpgrade();
                return false;
            } else {
                showUnlockPrompt(limit-(count+1));
                return true;
            }
        }
        return false;
    }


    private void navigateToUpgrade() {
        UpgradeActivity.startWithType(context, 23);
    }
}
