/*
 * Shows a fullscreen video ad from a WAdBean passed in the launching intent, playing an ExoPlayer
 * held in a static field that is set before the activity starts; adFlag 1 runs it as a rewarded ad
 * and any other value as an interstitial. onCreate binds the views, fills the banner and live-info
 * widgets from the bean, then either plays the shared player under a countdown or, when there is
 * no player, goes straight to the end state. PlayerListener moves the screen to the end state when
 * playback ends or fails, and starts the duration-based reward countdown when pendingCountdown is
 * set. The end state releases the player, tells the matching ad class to release its state, and
 * reuses countdownView for a three-second close countdown. Clicks go through handleAdClick and
 * openBrowser, which report them with the current clickState.
 */
package com.galrotix.oads.adview;

import fullscreen.AdTimer;
import fullscreen.PlayerLayoutTask;
import fullscreen.CountdownFinishListener;
import fullscreen.RewardCountdownFinishListener;
import fullscreen.CloseClickListener;
import fullscreen.HomeClickListener;
import fullscreen.BannerClickListener;
import fullscreen.Banner2ClickListener;
import fullscreen.WatchClickListener;
import fullscreen.SkipClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelnotra.youngtunes.R;
import com.galrotix.oads.ad.WInterstitialAd;
import com.galrotix.oads.ad.WRewardedAd;
import com.galrotix.oads.bean.WAdBean;
import com.galrotix.oads.view.CircleCountdownView;

import com.pelnotra.youngtunes.util.DensityUtil;
import util.StringUtil;

public class WAppFullscreenActivity extends Activity {


    public ImageView closeView;
    public ImageView pauseView;
    public PlayerView playerView;
    /**
     * Static, so the static helpers below reach it without an instance; onCreate reads it as
     * already set and treats null as nothing to play, and onDestroy releases it and sets it back
     * to null.
     */
    public static ExoPlayer player;
    public CircleCountdownView countdownView;
    public CircleCountdownView rewardCountdownView;
    public TextView skipText;
    public LinearLayout banner1Layout;
    public LinearLayout banner2Layout;
    public RelativeLayout homeLayout;

    public WAdBean adBean;

    /**
     * Changed only through setAdLoaded and read only through isAdLoaded.
     */
    public boolean adLoaded = false;

    public ImageView bgImage;
    public int clickState = 0;//0为播放中,1为已展示结束状态

    public ImageView appLogo;
    public TextView appTitle;
    public TextView btnText;

    public ImageView appLogo2;
    public TextView appTitle2;
    public TextView btnText2;

    //ilive
    public ImageView iptvBgImage;
    public RelativeLayout iliveInfoLayout;
    public ImageView iliveLogo;
    public TextView iliveRace;
    public TextView iliveWatch;

    /**
     * Every branch in this class tests for 1, so any other value takes the interstitial path; only
     * showEndState tests for 2 explicitly.
     */
    public int adFlag = 1;//1:激励;2:插屏

    /**
     * Set in onCreate when k3 equals StringUtil.convert("1"), m3u8 is non-empty and conf is
     * non-null; every getConf() call below sits behind this flag, so it is the guard against a
     * null conf.
     */
    public boolean hasVideoConfig = false;

    /**
     * Set once the extra dialog-click report has been sent, so handleAdClick sends that report at
     * most once per activity instance.
     */
    public boolean clickReported;
    public AdTimer countdownTimer;
    /**
     * Read and cleared only by PlayerListener, which turns it into a single reward countdown
     * start; nothing in this class sets it to true.
     */
    public static boolean pendingCountdown;

    /**
     * Maps ExoPlayer states: STATE_BUFFERING (2) and STATE_READY (3) both consume
     * pendingCountdown, STATE_ENDED (4) shows end state type 1, and STATE_IDLE is ignored.
     */
    private class PlayerListener implements Player.Listener {

        @Override
        public final void onPlaybackStateChanged(int state) {
            if (state != 2) {
                if (state != 3) {
                    if (state == 4) {
                        forwardEndState(WAppFullscreenActivity.this, 1);
                    }
                } else {
                    if (!pendingCountdown) {
                        return;
                    }
                    pendingCountdown = false;
                     // showRewardCountdown returns without doing anything when hasVideoConfig is
                     // set or the ad is not rewarded, so the flag can be cleared without any
                     // countdown starting.
                     showRewardCountdown(WAppFullscreenActivity.this.adFlag);
                }
            } else {
                if (!pendingCountdown) {
                    return;
                }
                pendingCountdown = false;
                showRewardCountdown(WAppFullscreenActivity.this.adFlag);
            }
        }

        @Override
        public final void onPlayerError(PlaybackException error) {
            // Type 2 marks a playback error; unlike completion, the background image is shown here
            // for both ad types.
            forwardEndState(WAppFullscreenActivity.this, 2);
            getBgImage(WAppFullscreenActivity.this).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static bridge used by PlayerListener and the helper classes to reach showEndState.
     */
    public static void forwardEndState(WAppFullscreenActivity activity, int state) {
        activity.showEndState(state);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ww_fullscreen_activity);

        // Both extras are written by start2; adBean is used without a null check below, so the
        // activity cannot run without the "adCover" extra.
        adBean = (WAdBean) getIntent().getSerializableExtra("adCover");
        adFlag = getIntent().getIntExtra("adFlag", 1);

        homeLayout = findViewById(R.id.lay_home);
        closeView = findViewById(R.id.cd_close);
        skipText = findViewById(R.id.tv_skip);
        banner1Layout = findViewById(R.id.cd_banner_all);
        pauseView = findViewById(R.id.tv_pause);
        appLogo = findViewById(R.id.cd_logo);
        appTitle = findViewById(R.id.cd_name);
        btnText = findViewById(R.id.cd_btn);
        banner2Layout = findViewById(R.id.cd_banner_all2);
        appLogo2 = findViewById(R.id.cd_logo2);
        appTitle2 = findViewById(R.id.cd_name2);
        btnText2 = findViewById(R.id.cd_btn2);
        bgImage = findViewById(R.id.iv_bg);
        playerView = findViewById(R.id.exo_player_inter);
        countdownView = findViewById(R.id.cd_view);
        rewardCountdownView = findViewById(R.id.cd_view_reward);
        //ilive
        iptvBgImage = findViewById(R.id.iv_iptv_play_bg);
        iliveInfoLayout = findViewById(R.id.rl_ilive_info);
        iliveLogo = findViewById(R.id.iv_ilive_clogo);
        iliveRace = findViewById(R.id.tv_ilive_crace);
        iliveWatch = findViewById(R.id.tv_ilive_watch);

        // Reports that the ad screen is shown, to the interstitial or the rewarded class depending
        // on adFlag.
        if (adFlag != 1) {
            WInterstitialAd.notifyActivityShow(adBean, "1");
        } else {
            WRewardedAd.notifyActivityShow(adBean, "1");
        }
        btnText.setText(adBean.getB1());
        btnText2.setText(adBean.getB1());

        String conf1 = adBean.getK3();
        if (StringUtil.convert("1").equals(conf1)) {
            if (!TextUtils.isEmpty(adBean.getM3u8())) {
                if (adBean.getConf() != null) {
                    hasVideoConfig = true;
                }
            }
        }

        // Portrait uses cover c1 and 335dp banners; landscape uses cover c2 and 400dp banners. The
        // placeholder shows until Glide finishes loading.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            String cover = adBean.getC1();
            updateBannerWidth(false);
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(cover).centerCrop()).placeholder(R.drawable.ad_iv_def)).into(bgImage);
        } else {
            String cover = adBean.getC2();
            updateBannerWidth(true);
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(cover).centerCrop()).placeholder(R.drawable.ad_iv_def)).into(bgImage);
        }

        // The stream background image is loaded and shown only in portrait.
        if (hasVideoConfig) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                String iptvBg = adBean.getConf().getBgv1();
                ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(iptvBg).centerCrop()).placeholder(R.drawable.ad_iv_def)).into(iptvBgImage);
                iptvBgImage.setVisibility(View.VISIBLE);
            }
        }

        if (hasVideoConfig) {
            // The live info block is made visible only in landscape, but its logo, race and watch
            // texts are filled in both orientations, so a later rotation finds them populated.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                iliveInfoLayout.setVisibility(View.VISIBLE);
            }
            String iliveLogoUrl = adBean.getClogo();
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(iliveLogoUrl).centerCrop()).placeholder(R.drawable.ad_iv_def)).into(iliveLogo);
            if (!TextUtils.isEmpty(adBean.getCrace())) {
                String iliveRaceT = adBean.getCrace();
                iliveRace.setText(iliveRaceT);
            }
            if (!TextUtils.isEmpty(adBean.getConf().getT1())) {
                String iliveWatchT = adBean.getConf().getT1();
                iliveWatch.setText(iliveWatchT);
            }
        }

        skipText.setText(adBean.getSkip());
        // The skip label becomes visible only when age is non-empty and not "0"; otherwise it
        // keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(adBean.getAge())) {
            if (!TextUtils.equals(adBean.getAge(), "0")) {
                skipText.setVisibility(View.VISIBLE);
            }
        }

        // The app banner is used only when k2 is "1" and app info exists; a button label longer
        // than 10 characters, for example 11, switches to the second banner layout.
        if (TextUtils.equals("1", adBean.getK2())) {
            if (adBean.getApp() != null) {
                if (adBean != null && !TextUtils.isEmpty(adBean.getB1())) {
                    if (adBean.getB1().length() > 10) {
                        banner1Layout.setVisibility(View.GONE);
                        banner2Layout.setVisibility(View.VISIBLE);
                    } else {
                        banner1Layout.setVisibility(View.VISIBLE);
                        banner2Layout.setVisibility(View.GONE);
                    }
                }

                WAdBean.WApp_info app = adBean.getApp();
                if (app != null) {
                    ((RequestBuilder) Glide.with(this).load(app.getLogo()).circleCrop()).into(appLogo);
                    ((RequestBuilder) Glide.with(this).load(app.getLogo()).circleCrop()).into(appLogo2);
                    if (!TextUtils.isEmpty(app.getText())) {
                        appTitle.setText(app.getText());
                        appTitle2.setText(app.getText());
                        // 字数大于20则折行
                        if (app.getText().length() > 20) {
                            appTitle.setTextSize(11);
                            appTitle.setMaxLines(4);
                            appTitle2.setTextSize(11);
                            appTitle2.setMaxLines(4);
                        }
                    }
                }
            }
        }

        // Without a player there is nothing to play, so type 4 jumps directly to the close
        // countdown.
        if (player == null) {
            showEndState(4);
        } else {
            playerView.setPlayer(player);
            if (hasVideoConfig) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait with a stream config the player fills the width, wraps its
                    // height and is centred; further sizing is posted so it runs after the layout
                    // pass.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                            ViewGroup.LayoutParams.WRAP_CONTENT  // 高度，设置为包裹内容
                    );
                    params.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中
                    playerView.setLayoutParams(params);

                    playerView.post(new PlayerLayoutTask(this));
                } else {
                    // 获取 iliveInfoLayout 当前的布局参数
                    ViewGroup.MarginLayoutParams params1 = (RelativeLayout.LayoutParams) iliveInfoLayout.getLayoutParams();
                    // 设置新的边距
                    int margin = DensityUtil.dpToPx(WAppFullscreenActivity.this, 50);
                    params1.setMargins(margin, 0, margin, 0);
                    // 应用新的布局参数
                    iliveInfoLayout.setLayoutParams(params1);
                }
            }
            player.play();
            player.addListener(playerListener);
            if (adFlag != 1) {//插屏广告
                // An interstitial counts down for 5 seconds while the reward countdown stays
                // hidden.
                countdownView.start(5);
                rewardCountdownView.setVisibility(View.GONE);
            } else {
                countdownView.setVisibility(View.GONE);
                rewardCountdownView.setVisibility(View.VISIBLE);
                if (hasVideoConfig) {
                    String durationTime = adBean.getConf().getDuration();
                    // A rewarded ad with a stream config counts down from conf's duration, falling
                    // back to 30 when it is empty or fails to parse; "abc" gives 30.
                    int duration = 30;
                    if (!TextUtils.isEmpty(durationTime)) {
                        try {
                            duration = Integer.parseInt(durationTime);
                        } catch (Exception e) {
                        }
                    }
                    rewardCountdownView.start(duration);
                } else {
                    // Without a stream config the countdown comes from the player's own duration,
                    // if it is already known.
                    showRewardCountdown(adFlag);
                }
            }
        }

        // Both countdowns, the close and home areas, both banners, the watch text and the skip
        // label get their handlers only after playback has been set up.
        countdownView.setOnCountdownFinishListener(new CountdownFinishListener(this));
        rewardCountdownView.setOnCountdownFinishListener(new RewardCountdownFinishListener(this));

        closeView.setOnClickListener(new CloseClickListener(this));
        homeLayout.setOnClickListener(new HomeClickListener(this));
        banner1Layout.setOnClickListener(new BannerClickListener(this));
        banner2Layout.setOnClickListener(new Banner2ClickListener(this));
        iliveWatch.setOnClickListener(new WatchClickListener(this));
        skipText.setOnClickListener(new SkipClickListener(this));
        // Started last and cancelled in onDestroy.
        countdownTimer = new AdTimer(this);
        countdownTimer.start();
    }

    /**
     * Works only for a rewarded ad without a stream config; it converts the duration by integer
     * division, so 45800 ms gives a 45-second countdown. An unknown duration (C.TIME_UNSET) hides
     * the view instead. Callers only reach it while player is non-null.
     */
    public final void showRewardCountdown(int aFlag) {
        if (!hasVideoConfig) {
            if (aFlag == 1) {
                rewardCountdownView.setFinished(false);
                rewardCountdownView.setVisibility(View.VISIBLE);
                if (player.getDuration() != C.TIME_UNSET) {
                    int seconds = (int) (player.getDuration() / 1000);
                    rewardCountdownView.start(seconds);
                } else {
                    rewardCountdownView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    //视频结束、出错或没有播放器时展示的结束状态
    public final void showEndState(int type) {
        // Callers pass 1 for completion, 2 for an error and 4 for no player; only completion of an
        // interstitial reveals the background image here.
        if (adFlag == 2 && type == 1) {
            bgImage.setVisibility(View.VISIBLE);
        }
        pauseView.setVisibility(View.GONE);
        skipText.setVisibility(View.GONE);
        if (iliveInfoLayout.getVisibility() == View.VISIBLE) {
            iliveInfoLayout.setVisibility(View.GONE);
        }
        // The player is released, but the static field keeps its value until onDestroy clears it.
        if (player != null) {
            player.release();
        }
        if (adFlag != 1) {
            WInterstitialAd.releaseState();
        } else {
            WRewardedAd.releaseState();
        }
        closeView.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        if (iptvBgImage.getVisibility() == View.VISIBLE) {
            iptvBgImage.setVisibility(View.GONE);
        }
        rewardCountdownView.setVisibility(View.GONE);
        // The reward view is hidden and marked finished before countdownView is reused for the
        // close countdown.
        rewardCountdownView.setFinished(true);
        countdownView.setVisibility(View.VISIBLE);
        // Three seconds, reusing the view the interstitial used for its five-second countdown;
        // clickState 1 makes later clicks report "2" instead of "1".
        countdownView.start(3);
        clickState = 1;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only visible countdowns are paused, and onResume resumes only visible ones, so hidden
        // views are left untouched.
        if (countdownView.getVisibility() == View.VISIBLE) {
            countdownView.pause();
        }
        if (rewardCountdownView.getVisibility() == View.VISIBLE) {
            rewardCountdownView.pause();
        }
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (countdownView.getVisibility() == View.VISIBLE) {
            countdownView.resume();
        }
        // Any visible pause overlay is hidden when the screen comes back.
        if (pauseView.getVisibility() == View.VISIBLE) {
            pauseView.setVisibility(View.GONE);
        }
        if (rewardCountdownView.getVisibility() == View.VISIBLE) {
            rewardCountdownView.resume();
        }
        if (player != null) {
            // With a stream config, resuming seeks to the default position and prepares again
            // instead of continuing; without one, playback continues where onPause stopped it.
            if (hasVideoConfig) {
                player.seekToDefaultPosition();
                player.prepare();
                player.play();
            } else {
                player.play();
            }
        }
    }

    /**
     * Left empty without calling super, so the back key does nothing and the screen can be left
     * only through its own handlers.
     */
    @Override
    public final void onBackPressed() {

    }

    @Override
    public final void onDestroy() {
        // The listener is removed before release, so no state callback reaches a destroyed
        // activity; clearing the static field stops a later onCreate from reusing the released
        // player.
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        if (adFlag != 1) {
            WInterstitialAd.releaseState();
        } else {
            WRewardedAd.releaseState();
        }
        // The timer started in onCreate is cancelled here; onCreate always creates it, so it is
        // non-null by this point.
        countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Reports the click with "1" while the ad is still playing and "2" after the end state, then
     * opens the URL through a chooser. The result of resolveActivity is not used, and any
     * exception, including a malformed or unhandled URL, is dropped silently.
     */
    public final void openBrowser(WAppFullscreenActivity context, String url) {
        try {
            if (adFlag != 1) {
                WInterstitialAd.notifyActivityClick(adBean, (clickState == 0) ? "1" : "2");
            } else {
                WRewardedAd.notifyActivityClick(adBean, (clickState == 0) ? "1" : "2");
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "Choose Browser"));
        } catch (Exception e) {
        }
    }

    // 首次点击且满足弹窗条件时，额外上报一次弹窗点击
    public static void handleAdClick(WAppFullscreenActivity activity, WAppFullscreenActivity context, String url) {
        // The extra report is sent only when no report has been sent yet, pop_conf is missing or
        // its k1 is "1", and the app banner is off (no app, or k2 not "1"). With k1 "1" and k2
        // "0", the first click reports a dialog click and opens the browser, while the second
        // click only opens the browser.
        boolean result = activity.clickReported
                || !((activity.adBean == null
                || activity.adBean.getPop_conf() == null
                || TextUtils.equals("1", activity.adBean.getPop_conf().getK1()))
                && (activity.adBean == null
                || activity.adBean.getApp() == null
                || !TextUtils.equals("1", activity.adBean.getK2())));
        if (result) {
            activity.openBrowser(context, url);
            return;
        }
        if (activity.adFlag != 1) {
            WInterstitialAd.notifyActivityDialogClick(activity.adBean, "1");
        } else {
            WRewardedAd.notifyActivityDialogClick(activity.adBean, "1");
        }
        activity.openBrowser(context, url);
        activity.clickReported = true;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-activity context such as the
     * application context.
     */
    public static void start2(Context context, WAdBean adBean, int adFlag) {
        Intent intent = new Intent(context, WAppFullscreenActivity.class);
        intent.putExtra("adCover", adBean);
        intent.putExtra("adFlag", adFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 定义一个根据屏幕方向更新banner宽度的方法
    public final void updateBannerWidth(boolean isLandscape) {
        // 获取并更新banner1Layout的宽度
        ViewGroup.LayoutParams params1 = banner1Layout.getLayoutParams();
        params1.width = isLandscape ? DensityUtil.dpToPx(this, 400) : DensityUtil.dpToPx(this, 335);
        banner1Layout.setLayoutParams(params1);

        // 获取并更新banner2Layout的宽度
        ViewGroup.LayoutParams params2 = banner2Layout.getLayoutParams();
        params2.width = isLandscape ? DensityUtil.dpToPx(this, 400) : DensityUtil.dpToPx(this, 335);
        banner2Layout.setLayoutParams(params2);
    }

    /**
     * One instance per activity, so the listener removed in onDestroy is the same one added in
     * onCreate.
     */
    public WAppFullscreenActivity.PlayerListener playerListener = new WAppFullscreenActivity.PlayerListener();

    /**
     * Ignores its argument and checks only the static player.
     */
    public static boolean isPlayerPlaying(WAppFullscreenActivity context) {
        if (player == null){
            return false;
        } else {
            return player.isPlaying();
        }

    }

    /**
     * Static accessors give the helper classes outside this class a way to read the activity's
     * views and flags.
     */
    public static RelativeLayout getIliveInfoLayout(WAppFullscreenActivity activity) {
        return activity.iliveInfoLayout;
    }

    public static ImageView getBgImage(WAppFullscreenActivity activity) {
        return activity.bgImage;
    }

    public static PlayerView getPlayerView(WAppFullscreenActivity activity) {
        return activity.playerView;
    }

    public static boolean hasVideoConfig(WAppFullscreenActivity activity) {
        return activity.hasVideoConfig;
    }

    public static ImageView getPauseView(WAppFullscreenActivity activity) {
        return activity.pauseView;
    }

    public static int getAdFlag(WAppFullscreenActivity activity) {
        return activity.adFlag;
    }

    public static int getClickState(WAppFullscreenActivity activity) {
        return activity.clickState;
    }

    /**
     * Hides the live info block only if it is visible, the same check showEndState makes.
     */
    public static void hideIliveInfo(WAppFullscreenActivity activity) {
        if (activity.iliveInfoLayout.getVisibility() == View.VISIBLE){
            activity.iliveInfoLayout.setVisibility(View.GONE);
        }
    }

    public static void setAdLoaded(WAppFullscreenActivity adcover, boolean isLoad) {
        adcover.adLoaded = isLoad;
    }

    public static boolean isClickReported(WAppFullscreenActivity activity) {
        return activity.clickReported;
    }

    /**
     * Repeats the resume logic of onResume without a null check, so it needs the player to still
     * be set.
     */
    public static void restartPlayer(WAppFullscreenActivity activity) {
        if (activity.hasVideoConfig) {
            player.seekToDefaultPosition();
            player.prepare();
        }
        player.play();
    }

    /**
     * Returns the value last stored by setAdLoaded, or false if it was never called.
     */
    public static boolean isAdLoaded(WAppFullscreenActivity activity) {
        return activity.adLoaded;
    }
}
