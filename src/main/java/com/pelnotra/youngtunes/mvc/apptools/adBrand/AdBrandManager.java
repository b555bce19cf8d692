/*
 * Keeps one shared instance that holds the app's ad, unlock and quota state. Other screens read
 * and set its public fields from the server config, and its getters and setters keep the rest in
 * preferences through PrefsUtil and PrefsHelper. hasUnlockedFeatures combines the stored purchase,
 * promo, other-premium and plan flags, and most ad, popup and premium checks derive from it. The
 * interstitial, ad-show, ad-click and rewarded counters first try to spend a matching day coupon
 * from MovieDataManager's valid day records, and raise the stored count only when no coupon
 * matches. The remaining-count getters subtract unused coupons from those stored counts. The
 * unlock paths compare held codes and, on a match, write the unlocked or premium-active flags and
 * set the in-memory ready flag.
 */
package com.pelnotra.youngtunes.mvc.apptools.adBrand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.tracker.events.Events;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PriceOptionBean;
import com.pelnotra.youngtunes.data.bean.DayRecordBean;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.data.bean.UserBean;
import com.pelnotra.youngtunes.data.bean.ConfigBean;
import com.pelnotra.youngtunes.data.bean.InviteConfigBean;
import com.pelnotra.youngtunes.data.bean.UserInfoResponseBean;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.data.bean.ExtraConfigBean;
import com.pelnotra.youngtunes.data.bean.ContentDataBean;
import com.pelnotra.youngtunes.data.bean.ResolutionResponseBean;
import com.pelnotra.youngtunes.data.bean.RewardBean;
import com.pelnotra.youngtunes.data.bean.AdBean;
import com.pelnotra.youngtunes.data.bean.BannerImageBean;
import com.pelnotra.youngtunes.data.bean.NoticeBean;
import com.pelnotra.youngtunes.data.bean.PlanBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.activity.HostActivity;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ConfigRefresher;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import json.JsonUtils;

/**
 * 广告品牌管理器 - 单例模式
 * 集中读写广告、解锁及相关配置的本地状态
 */
public class AdBrandManager {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static AdBrandManager instance;

    /**
     * Cleared by the first sending reportEvents call, so later calls send only when forced with
     * true.
     */
    public boolean firstEvent = true;
    /**
     * Compared with the address passed to tryUnlock and tryUnlockByCode; both unlock paths need it
     * to match.
     */
    public String currentCode;
    /**
     * Compared with validCodeAlt in tryUnlockByCode.
     */
    public String pendingCode;
    public String currentName;
    /**
     * The value pendingCode must equal for tryUnlockByCode to succeed.
     */
    public String validCodeAlt = StringResolver.resolve("", "");
    public String tokenValue;
    public String label;
    public long syncIntervalTime;
    public String lastToken;
    public long lastSyncTime;
    public String[] urlArray;
    public String[] tagArray;
    public InviteConfigBean.DataBean.InviteBean inviteInfo;
    /** The invite config's key (k1); the Me page shows its invite button when it matches. */
    public String inviteKey;
    /** The Me page's history tab: shown unless the server's config turns it off. */
    public boolean historyEnabled = true;
    /** Hides the Me page's sign-in header when the server's config says so. */
    public boolean loginDisabled;
    /**
     * Compared with validCode in tryUnlock.
     */
    public String enteredCode;
    public ContentDataBean.DataBean3 mainData;
    public List<ContentDataBean.DataBean2> dataBeans;
    /**
     * The value verifyResolution expects in the server reply; on a match it is also stored under
     * KEY_RESOLUTION.
     */
    public String resolutionKey = StringResolver.resolve("", "");
    public List<String> tagList;
    public int pageIndex;
    /** The brand-ad mode; 0 shows an interstitial before a movie plays. */
    public int brandType;
    /**
     * isAnalyticsActive needs this to be 1 together with the stored analytics switch.
     */
    public int statusCode;
    public String title;
    public boolean interstitialLoaded = false;
    /**
     * Server ad switch; isInterstitialEnabled and isAdShowEnabled both need it true.
     */
    public boolean adEnabled;
    public boolean rewardLoaded = false;
    public List<List<String>> dataMatrix;
    public boolean bannerLoaded = false;
    public boolean debugMode = false;
    public Set<String> seenIds = new HashSet<>();
    public PriceOptionBean primaryPrice;
    public com.pelnotra.youngtunes.data.bean.RegConfigBean userBean;
    public PriceOptionBean secondaryPrice;
    /** The home feed's rcna settings, kept when the feed sends them. */
    public com.pelnotra.youngtunes.data.bean.MigBean rcnaConfig;
    /** Whether this user is in the home feed's test group (off unless set). */
    public boolean abTest;
    /** Whether home sections show their alternative titles (off unless set). */
    public boolean altTitleEnabled;

    public boolean isAbTest() {
        return abTest;
    }

    public boolean isAltTitleEnabled() {
        return altTitleEnabled;
    }
    public boolean forceUpdate = false;
    public PriceBean.Data.ToolGuideData9 toolData;
    public String campaignId;
    public int pendingCount;
    public List<Map<String, String>> mapList;
    public String subtitle;
    public int retryCount = 3;
    public RewardBean rewardBean;
    public int clickCount = 0;
    public boolean visible = true;
    /**
     * isCastDisabled reports the inverse of this flag.
     */
    public boolean enabled = true;
    /**
     * Combined with adEnabled in isAdShowEnabled; either one false turns ad showing off.
     */
    public boolean showEnabled = true;
    public boolean initialized = false;
    /**
     * Mode codes that the stored mode from getMode is compared with through TextUtils.equals; a
     * stored value equal to none of them makes every isMode check false.
     */
    public String MODE_NONE = "0";
    public String MODE_TRIAL = "1";
    public String MODE_LIMIT = "100";
    public int maxDuration = 360;
    /** Player ad settings from the server config; t2 == 1 means rewarded ads are off. */
    public AdConfig adConfig;
    /** 1 when interstitials show during playback. */
    public int adType;
    /** Seconds of playback between two in-play ads, and before the first one. */
    public long adInterval = 600;
    public long firstAdTime = 360;

    public static class AdConfig {
        public int t2;
    }
    public List<PriceBean.Data.ToolW1Bean> toolList;
    public List<String> historyList;
    public String MODE_PAID = "2";
    public String MODE_PROMO = "3";
    public int retryLimit = 3;
    public long cooldownSeconds = 180;
    public String modeValue = "0";
    /**
     * The value enteredCode must equal for the local path of tryUnlock to succeed.
     */
    public String validCode = StringResolver.resolve("", "");
    public static String lastUrl = "";
    public ConfigBean configBean;
    public List<String> itemList;
    private String TAG = getClass().getSimpleName();
    public ExtraConfigBean extraConfig;
    public long refreshSeconds = 900;
    public int maxCount = 10;
    public int maxShows = 10;
    public int initialStep = 1;
    /**
     * Wall-clock milliseconds set by recordPauseTime; 0 until the first non-null call.
     */
    private long pauseTime;
    /**
     * Wall-clock milliseconds set by recordForegroundTime, through resetCounterOnCreate or
     * markActivityStart.
     */
    private long foregroundTime;
    private boolean adDismissed = false;
    private boolean pendingRequest = false;
    private boolean bannerShown = false;
    /**
     * Static, so the flag is shared by every caller; shouldShowNotice reads it, and setDialogShown
     * and clearDialogShown change it.
     */
    public static boolean dialogShown;
    /**
     * In memory only, unlike the stored unlock flags, so it is false again in a new process until
     * an unlock path sets it.
     */
    private boolean premiumReady = false;
    private boolean sponsorHidden = false;
    public int taskStep;


    private int resumeCounter = 0;
    private int pauseCounter = 0;

    private AdBrandManager() {
    }

    /**
     * 重置恢复计数并记录前台时间
     */
    public void resetCounterOnCreate(Activity activity){
        // The counter is reset even when activity is null; only the time stamp is skipped in that
        // case.
        resumeCounter = 0;
        recordForegroundTime(activity);
    }

    /**
     * 重置暂停计数并记录暂停时间
     */
    public void resetCounterOnResume(Activity activity){
        // As on create, the counter resets even for a null activity, while the pause time stays as
        // it was.
        pauseCounter = 0;
        recordPauseTime(activity);

    }


    /**
     * 记录进入前台的时间
     */
    private void recordForegroundTime(Activity activity) {
        if (activity == null) {
            return;
        }
        foregroundTime = System.currentTimeMillis();
    }

    /**
     * 记录暂停的时间
     */
    private void recordPauseTime(Activity activity) {
        if (activity == null) {
            return;
        }
        pauseTime = System.currentTimeMillis();
    }


    /**
     * 获取实例
     */
    public static AdBrandManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AdBrandManager.class) {
                if (instance == null) {
                    instance = new AdBrandManager();
                }
            }
        }
        return instance;
    }

    /**
     * 验证分辨率并更新本地缓存
     */
    private void verifyResolution(String resolution, Activity targetActivity, int closeCode) {
        // Sends the given value and reacts only in onFailure; onSuccess ignores its result.
        // closeCode is not read here.
        ApiRequests.postStringOnlyEight(resolution, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
            }

            @Override
            public void onFailure(int code, String message) {
                // The message is parsed as a ResolutionResponseBean; a null result or null data
                // leaves all state unchanged.
                ResolutionResponseBean result = JsonUtils.fromJson(message, ResolutionResponseBean.class);
                if (result != null && result.data != null) {
                    // Only a non-empty resolution equal to resolutionKey unlocks; an empty or
                    // different value does nothing.
                    if (!TextUtils.isEmpty(result.data.resolution) && TextUtils.equals(result.data.resolution, resolutionKey)) {
                        PrefsHelper.putString(App.getInstance(), AppConstants.KEY_RESOLUTION, resolutionKey);
                        // Unlock type "4" marks this server-checked path, while the local-code
                        // path in tryUnlock writes "2".
                        PrefsHelper.putString(targetActivity, AppConstants.KEY_UNLOCK_TYPE, "4");
                        PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_UNLOCKED, true);
                        AdBrandManager.getInstance().setReady(true);
                        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_PREMIUM_ACTIVE, Boolean.TRUE);

                        // Sends HostActivity.closeDialogAction from targetActivity with an int
                        // extra of 2. tryUnlock calls this method only with a non-null activity.
                        Intent intent = new Intent();
                        intent.setAction(HostActivity.closeDialogAction);
                        intent.putExtra(StringResolver.resolve("", ""), 2);
                        targetActivity.sendBroadcast(intent);

                        // Runs after every unlock flag is written, so the refreshed config sees
                        // the unlocked state.
                        ConfigRefresher.getInstance().refresh();
                    }
                }
            }
        });
    }

    /**
     * 获取当前功能模式
     */
    private String getMode() {
        // Defaults to "1", equal to MODE_TRIAL, so a value never stored reads as trial mode.
        return (String) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_MODE, "1");
    }

    /**
     * 设置当前功能模式
     */
    public void setMode(String newMode) {
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_MODE, newMode);
    }

    /**
     * 统计指定类型下未使用的日券数量
     */
    private int countUnusedDays(int type) {
        // Only records with type 1 count as unused. Coupon type 1 matches day 1, type 2 matches
        // days 3 or 5, and type 3 matches days 2, 4 or 6; any other type counts nothing. Example:
        // unused records for days 3, 5 and 2 give 2 for type 2, 1 for type 3 and 0 for type 1.
        List<DayRecordBean> validRecords = MovieDataManager.getInstance().getValidDayRecords();
        int count = 0;
        for (DayRecordBean record : validRecords) {
            if (record.type == 1) {
                if (type == 1 && record.day == 1) {
                    count++;
                } else if (type == 2 && (record.day == 3 || record.day == 5)) {
                    count++;
                } else if (type == 3 && (record.day == 2 || record.day == 4 || record.day == 6)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 消耗一张指定类型的日券，消耗成功时返回 true
     */
    private boolean consumeDayCoupon(int type) {
        // Uses the same day mapping as countUnusedDays, but stops at the first match. It sets that
        // record's type to 0 and saves it, so later counts and consumes skip it. False means no
        // unused coupon of that type was left.
        List<DayRecordBean> validRecords = MovieDataManager.getInstance().getValidDayRecords();
        for (DayRecordBean record : validRecords) {
            if (record.type == 1) {
                if (type == 1 && record.day == 1) {
                    record.type = 0;
                    MovieDataManager.getInstance().saveDayRecord(record);
                    return true;
                }  else if (type == 2 && (record.day == 3 || record.day == 5)) {
                    record.type = 0;
                    MovieDataManager.getInstance().saveDayRecord(record);
                    return true;
                }
                else if (type == 3 && (record.day == 2 || record.day == 4 || record.day == 6)) {
                    record.type = 0;
                    MovieDataManager.getInstance().saveDayRecord(record);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否处于限制模式
     */
    /** Whether interstitial ads are on for this user (the server's ad switch, and no unlocked features). */
    public boolean isInterstitialEnabled() {
        return adEnabled && !hasUnlockedFeatures();
    }

    public boolean isHistoryEnabled() {
        return historyEnabled;
    }

    public boolean isLoginDisabled() {
        return loginDisabled;
    }

    /**
     * The mode must equal MODE_LIMIT, "100", exactly.
     */
    public boolean isModeLimit() {
        return TextUtils.equals(getMode(), MODE_LIMIT);
    }

    /**
     * 广告是否已关闭
     */
    public boolean isAdDismissed() {
        return adDismissed;
    }

    /**
     * 是否处于试用模式
     */
    public boolean isModeTrial() {
        // Also true when no mode was ever stored, since getMode defaults to "1".
        return TextUtils.equals(getMode(), MODE_TRIAL);
    }

    /**
     * Banner 是否已显示
     */
    public boolean isBannerShown() {
        return bannerShown;
    }

    /**
     * 用户是否已订阅
     */
    public boolean isSubscribed() {
        // Reads only the purchase flag, which is narrower than hasUnlockedFeatures; getUserLevel
        // relies on it.
        return (Boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PURCHASED, false);
    }

    /**
     * 引导是否已完成（读取持久化配置）
     */
    public boolean isGuideDone() {
        // Stored as an int; only the value 1 counts as done, and 0 is the default.
        int value = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_GUIDE_DONE, 0);
        return value == 1;
    }

    /**
     * 是否处于默认模式
     */
    public boolean isModeNone() {
        // Only an explicitly stored "0" matches, because getMode defaults to "1".
        return TextUtils.equals(getMode(), MODE_NONE);
    }

    /**
     * 固定返回 true
     */
    public boolean isAlwaysAllowed() {
        return true;
    }

    /**
     * 固定返回 false
     */
    public boolean isLegacy() {
        return false;
    }

    /**
     * 以类型 1 尝试解锁
     */
    public boolean unlockWithAd(String addressStr, Activity ac) {
        // Passes 1 as the unlock type, which verifyResolution receives as closeCode.
        return tryUnlock(addressStr, ac, 1);
    }

    /**
     * 尝试解锁
     */
    public boolean tryUnlock(String addressStr, Activity ac, int unlockType) {
        // The server check starts first. Its outcome is handled in the callback and never changes
        // this method's return value.
        if (ac != null) {
            verifyResolution(addressStr, ac, unlockType);
        }

        // The local unlock needs both equalities at once. TextUtils.equals compares null fields
        // without throwing.
        if (TextUtils.equals(enteredCode, validCode) && TextUtils.equals(currentCode, addressStr)) {
            PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_UNLOCKED, true);
            getInstance().setReady(true);
            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_PREMIUM_ACTIVE, Boolean.TRUE);
            // Unlock type "2" records that this code-based path did the unlock.
            PrefsHelper.putString(ac, AppConstants.KEY_UNLOCK_TYPE, "2");
            return true;
        }
        return false;
    }

    /**
     * 尝试通过验证码解锁
     */
    public boolean tryUnlockByCode(String addressStr) {
        // Unlike tryUnlock, this path writes no unlocked flag or unlock type. It sets only the
        // ready flag and the premium-active flag.
        if (TextUtils.equals(pendingCode, validCodeAlt) && TextUtils.equals(currentCode, addressStr)) {
            getInstance().setReady(true);
            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_PREMIUM_ACTIVE, Boolean.TRUE);
            return true;
        }
        return false;
    }

    /**
     * 是否已选择方案
     */
    public boolean hasPriceData() {
        // Needs both a selection flag equal to "1" and stored price data that parses; if either is
        // missing, the result is false.
        String price = (String) PrefsHelper.getString(AppContext.getContext(), AppConstants.KEY_PRICE_SELECTED, "");
        PriceBean.PriceData2 priceBean = getInstance().loadPriceData();
        return TextUtils.equals(price, "1") && priceBean != null;
    }

    /**
     * 是否处于推广模式
     */
    public boolean isModePromo() {
        return TextUtils.equals(getMode(), MODE_PROMO);
    }

    /**
     * 是否有挂起的请求
     */
    public boolean isPendingRequest() {
        return pendingRequest;
    }

    /**
     * 是否处于付费模式
     */
    public boolean isModePaid() {
        return TextUtils.equals(getMode(), MODE_PAID);
    }

    /**
     * 获取锁定状态
     */
    public boolean isLocked() {
        // True when any premium flag applies or the stored mode is anything but MODE_NONE. With
        // getMode's default of "1", it is true before any mode is stored.
        return getInstance().hasUnlockedFeatures() || !isModeNone();
    }

    /**
     * 是否已解锁部分或全部功能
     */
    public boolean hasUnlockedFeatures() {
        // Signed-in users count four flags. Signed-out users count only the purchase and plan
        // flags, so promo and other-premium grants take effect only during a session.
        boolean isPurchased = (boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PURCHASED, false);
        boolean isPremium = (boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_PROMO, false);
        boolean isOtherPremium = (boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_OTHER_PREMIUM, false);
        boolean isOldPurchased = PrefsHelper.getBoolean(AppContext.getContext(), AppConstants.KEY_PLAN_ACTIVATED, false);
        if (UserSyncHelper.isLoggedIn()) {
            return isPurchased || isPremium || isOtherPremium || isOldPurchased;
        } else {
            return isPurchased || isOldPurchased;
        }
    }

    /**
     * 是否需要绑定设备
     */
    public boolean isBindRequired() {
        // A stored bind-required flag returns true at once. Otherwise, an empty bind date means no
        // binding is needed, and a date that is not today means binding is due. Example: a date
        // saved on an earlier day gives true, and today's date gives false.
        if (PrefsHelper.getBoolean(null, AppConstants.KEY_BIND_REQUIRED, false)) {
            return true;
        }

        // The bind date is read here through readString to test for emptiness, then read again
        // below through getString for the day comparison.
        String token = (String) PrefsHelper.readString(AppConstants.KEY_BIND_DATE, "");
        if (TextUtils.isEmpty(token)) {
            return false;
        }

        String date = (String) PrefsHelper.getString(null, AppConstants.KEY_BIND_DATE, "");
        return !DateFormatter.isToday(date);
    }

    /**
     * 设置对话框展示标志
     */
    public void setDialogShown(boolean shown) {
        dialogShown = shown;
    }

    /**
     * 设置广告是否关闭
     */
    public void setAdDismissed(boolean dismissed) {
        adDismissed = dismissed;
    }
    /**
     * 保存订单ID
     */
    public void setLastOrderId(String s) {
        PrefsHelper.putString(App.getInstance(), AppConstants.KEY_LAST_ORDER_ID, s);
    }

    /**
     * 设置方案激活状态，激活时重置各项计数
     */
    public void setPlanActivated(boolean flag) {
        // Activating a plan also resets the quota counters to 3; deactivating leaves them as they
        // are.
        PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.KEY_PLAN_ACTIVATED, flag);
        if (flag) {
            resetQuotas();
        }
    }

    /**
     * 将各项计数重置为 3
     */
    public void resetQuotas() {
        // Writes 3 to the interstitial, ad-show, ad-click and day counters. The rewarded counter
        // is left as it is.
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_INTERSTITIAL_COUNT, 3);
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_AD_SHOW_COUNT, 3);
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_AD_CLICK_COUNT, 3);
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_DAY_COUNT, 3);
    }
    /**
     * 设置推广标志
     */
    public void setPromoFlag(boolean flag) {
        // A promo grant also resets quotas, but hasUnlockedFeatures counts it only for signed-in
        // users.
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_PROMO, flag);
        if (flag) {
            resetQuotas();
        }
    }

    /** Sets or clears the account's other premium flag (signing out clears it). */
    public void setPromoActive(boolean flag) {
        setOtherPremium(flag);
    }

    /**
     * 设置其他高级权益标志
     */
    public void setOtherPremium(boolean flag) {
        // Setting the flag resets quotas; like the promo flag, it counts toward premium only while
        // signed in.
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_OTHER_PREMIUM, flag);
        if (flag) {
            resetQuotas();
        }
    }

    /**
     * 清除对话框展示标志
     */
    public void clearDialogShown() {
        dialogShown = false;
    }

    /**
     * 设置启动次数
     */
    public void setLaunchCount(int count) {
        PrefsHelper.putInt(App.getInstance(), AppConstants.KEY_LAUNCH_COUNT, count);
        // Setting the count to exactly 1 also clears any stored first-launch data; other counts
        // keep it.
        if (count == 1 && !TextUtils.isEmpty(PrefsHelper.getString(App.getInstance(), AppConstants.KEY_FIRST_LAUNCH_DATA, ""))) {
            PrefsHelper.putString(App.getInstance(), AppConstants.KEY_FIRST_LAUNCH_DATA, "");
        }
    }

    /**
     * 加载 Banner 配置
     */
    public AdBean loadBannerConfig() {
        // Returns null when nothing is stored or parsing throws; the exception is printed and not
        // rethrown.
        String jsonStr = (String) PrefsHelper.getString(App.getInstance(), AppConstants.KEY_BANNER_CONFIG, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(jsonStr, AdBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置Banner展示状态
     */
    public void setBannerShown(boolean shown) {
        bannerShown = shown;
    }

    /**
     * 获取最后订单ID
     */
    public String getLastOrderId() {
        // Returns "" when no order ID has been saved.
        return (String) PrefsHelper.getString(App.getInstance(), AppConstants.KEY_LAST_ORDER_ID, "");
    }

    /**
     * 设置挂起请求标志
     */
    public void setPendingRequest(boolean flag) {
        pendingRequest = flag;
    }

    /**
     * 是否已激活会员模式
     */
    public boolean isPlanActivated() {
        return PrefsHelper.getBoolean(AppContext.getContext(), AppConstants.KEY_PLAN_ACTIVATED, false);
    }

    /**
     * 设置高级功能就绪标志
     */
    public void setReady(boolean b) {
        premiumReady = b;
    }

    /**
     * 获取启动次数
     */
    public int getLaunchCount() {
        // Defaults to 0 before setLaunchCount has ever run.
        return (int) PrefsHelper.getInt(App.getInstance(), AppConstants.KEY_LAUNCH_COUNT, 0);
    }

    /**
     * 设置推广隐藏状态
     */
    public void setSponsorHidden(boolean b) {
        this.sponsorHidden = b;
    }

    /**
     * 高级功能是否已就绪
     */
    public boolean isReady() {
        return premiumReady;
    }

    /**
     * 设置活动ID
     */
    public void setCampaignId(String id) {
        this.campaignId = id;
    }

    /**
     * 设置购买状态并同步到本地
     */
    public void setPurchased(boolean isUse) {
        // The purchase flag counts toward premium whether or not the user is signed in. Setting it
        // also resets quotas.
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_PURCHASED, isUse);
        if (isUse) {
            resetQuotas();
        }
    }

    /**
     * 判断对话框是否已展示
     */
    public boolean isDialogShown() {
        return dialogShown;
    }

    /**
     * 设置分析功能开关
     */
    public void setAnalyticsEnabled(String string) {
        // Only the exact string "1" stores true; null or any other value stores false.
        PrefsHelper.putBoolean(App.getInstance(), AppConstants.KEY_ANALYTICS_ENABLED, TextUtils.equals(string, "1"));
    }

    /**
     * 设置Firebase功能开关
     */
    public void setFirebaseEnabled(String string) {
        PrefsHelper.putBoolean(App.getInstance(), AppConstants.KEY_FIREBASE_ENABLED, TextUtils.equals(string, "1"));
    }

    /**
     * 设置追踪ID
     */
    public void setTrackingId(String string) {
        PrefsHelper.putString(App.getInstance(), AppConstants.KEY_TRACKING_ID, string);
    }

    /**
     * 加载用户信息
     */
    public UserInfoBean loadUserInfo() {
        // Returns the data part of the stored user-info JSON, or null when the parsed response or
        // its data is null.
        String json = PrefsHelper.readString(AppConstants.KEY_USER_INFO, "");
        UserInfoResponseBean priceData = JsonUtils.fromJson(json, UserInfoResponseBean.class);
        if (priceData != null && priceData.getData() != null) {
            return priceData.getData();
        }
        return null;
    }

    /**
     * 设置数据矩阵
     */
    public void setDataMatrix(List<List<String>> res) {
        this.dataMatrix = res;
    }


    /**
     * 获取当前活动ID
     */
    public String getCampaignId() {
        return campaignId;
    }

    /**
     * 首次或强制时上报事件
     */
    public void reportEvents(boolean isActive) {
        try {
            // Sends while firstEvent is true or when isActive is true. firstEvent is cleared
            // before any SDK call, so an exception thrown by Kochava, Facebook AppEventsLogger or
            // Firebase Analytics is swallowed and still counts as sent.
            if (firstEvent || isActive) {
                firstEvent = false;
                Events.getInstance().send(StringResolver.resolve("", ""));
                AppEventsLogger.newLogger(App.getInstance()).logEvent(StringResolver.resolve("", ""), new Bundle());
                FirebaseAnalytics.getInstance(App.getInstance()).logEvent(StringResolver.resolve("", ""), null);
            }

        } catch (Exception e) {}
    }
    /**
     * 统计功能是否启用
     */
    public boolean isAnalyticsActive() {
        // Both conditions are required: statusCode must be 1 and the stored analytics switch must
        // be on.
        if (getInstance().statusCode == 1 && PrefsHelper.getBoolean(App.getInstance(), AppConstants.KEY_ANALYTICS_ENABLED, false)) {
            return true;
        }
        return false;
    }

    /**
     * 插屏广告展示次数统计
     */
    public void countInterstitial() {
        // A day-1 coupon absorbs the interstitial, and only without one does the stored count
        // rise. Example: with no coupon left and a stored count of 3, the count becomes 4.
        boolean isUsed = consumeDayCoupon(1);
        if (!isUsed) {
            int count = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_INTERSTITIAL_COUNT, 0);
            count += 1;
            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_INTERSTITIAL_COUNT, count);
        }
    }

    /**
     * 广告展示统计
     */
    public void countAdShow(int position) {
        // Uses type 2 coupons, those for days 3 or 5, before touching the stored show count.
        boolean isUsed = consumeDayCoupon(2);
        if (!isUsed) {
            int count = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_AD_SHOW_COUNT, 0);
            count += 1;
            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_AD_SHOW_COUNT, count);
        }
    }

    /**
     * Firebase 功能是否开启
     */
    public boolean isFirebaseEnabled() {
        return PrefsHelper.getBoolean(App.getInstance(), AppConstants.KEY_FIREBASE_ENABLED, false);
    }

    /**
     * 日计数加一
     */
    public void incrementDayCount(int position) {
        // Raises the stored day counter by one with no coupon check, unlike the other counters.
        int count = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_DAY_COUNT, 0);
        count += 1;
        PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_DAY_COUNT, count);
    }

    /**
     * 广告点击次数统计
     */
    public void countAdClick(int position) {
        // Shares type 2 coupons with countAdShow, so a coupon spent on a click can no longer
        // absorb a show.
        boolean isUsed = consumeDayCoupon(2);
        if (!isUsed) {
            int count = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_AD_CLICK_COUNT, 0);
            count += 1;
            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_AD_CLICK_COUNT, count);
        }
    }

    /**
     * 获取数据矩阵
     */
    public List<List<String>> getDataMatrix() {
        return dataMatrix;
    }

    /**
     * 统计激励视频广告播放次数
     */
    public void countRewarded() {
        // Uses type 3 coupons, those for days 2, 4 or 6, before raising the stored rewarded count.
        boolean isUsed = consumeDayCoupon(3);
        if (!isUsed) {
            int count = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_REWARDED_COUNT, 0);
            count += 1;
            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_REWARDED_COUNT, count);
        }
    }

    /**
     * 获取日计数
     */
    public int getDayCount(int daysAgo) {
        // Returns the stored day counter for any daysAgo value; it defaults to 0.
        return (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_DAY_COUNT, 0);
    }

    /**
     * 获取追踪ID
     */
    public String getTrackingId() {
        // Defaults to "0" when no tracking ID has been stored.
        return (String) PrefsHelper.getString(App.getInstance(), AppConstants.KEY_TRACKING_ID, "0");
    }

    /**
     * 剩余广告展示次数
     */
    public int getRemainingCount() {
        // Stored show count minus unused type 2 coupons. Example: a stored 5 with unused coupons
        // for days 3 and 5 gives 3; more unused coupons than the stored count gives a negative
        // result.
        int days = countUnusedDays(2);
        int total = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_AD_SHOW_COUNT, 0);

        return total - days;
    }

    /**
     * 剩余广告点击次数
     */
    public int getRemainingClicks(int v) {
        // Same subtraction as getRemainingCount, but using the stored click count; v is not read.
        int days = countUnusedDays(2);
        int total = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_AD_CLICK_COUNT, 0);

        return total - days;
    }

    /**
     * 激励视频广告播放次数统计
     */
    public int getRemainingRewarded() {
        // Stored rewarded count minus unused type 3 coupons; for example, 4 stored with one unused
        // day-2 coupon gives 3.
        int days = countUnusedDays(3);
        int total = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_REWARDED_COUNT, 0);

        return total - days;
    }

    /**
     * 获取剩余的 Interstitial 广告展示次数
     */
    public int getRemainingInterstitials() {
        // Stored interstitial count minus unused day-1 coupons; for example, 3 stored with none
        // unused gives 3.
        int days = countUnusedDays(1);
        int total = (int) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_INTERSTITIAL_COUNT, 0);

        return total - days;
    }

    /**
     * 加载价格数据
     */
    public PriceBean.PriceData2 loadPriceData() {
        // Returns null when nothing is stored or parsing throws; hasPriceData and getBrandApp both
        // treat null as no price data.
        String jsonStr = (String) PrefsHelper.getString(App.getInstance(), AppConstants.KEY_PRICE_DATA, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(jsonStr, PriceBean.PriceData2.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 记录 Activity 启动时间
     */
    public void markActivityStart(Activity activity) {
        // Unlike resetCounterOnCreate, this leaves resumeCounter untouched and only records the
        // foreground time.
        if (activity == null) {
            return;
        }
        recordForegroundTime(activity);
    }

    // Names other screens use for the same premium state and free quotas.
    private static final String KEY_PLAY_COUNT = "adbrand_play_count";
    private static final String KEY_DOWNLOAD_COUNT = "adbrand_download_count";
    private static final String KEY_POPUP_COUNT = "adbrand_popup_count";
    public int castLimit = 3;
    public int downloadLimit = 3;
    public boolean autoPlay = false;
    public boolean autoRefresh = true;
    public boolean isPlayerClosed = false;
    public boolean showLoginGuide = false;

    /**
     * isPremium, isVip and isAdFree all return hasUnlockedFeatures, so the three always agree.
     */
    public boolean isPremium() {
        return hasUnlockedFeatures();
    }

    public boolean isVip() {
        return hasUnlockedFeatures();
    }

    public boolean isAdFree() {
        return hasUnlockedFeatures();
    }

    /** Playing needs the device bound (synced) to an account first. */
    public boolean requiresSync() {
        // Delegates to isBindRequired, so the same stored flag and bind-date rules apply.
        return isBindRequired();
    }

    /** The trial mode: a few free plays, then the unlock page. */
    public boolean isStoreBuild() {
        return isModeTrial();
    }

    /** The paid mode: a few free plays, then the unlock page. */
    public boolean isPartnerBuild() {
        return isModePaid();
    }

    /** The promo mode: a few free plays, then the unlock page. */
    public boolean isLiteBuild() {
        return isModePromo();
    }

    /**
     * Popups, like rewarded ads below, stay on exactly while no premium flag applies.
     */
    public boolean isPopupEnabled() {
        return !hasUnlockedFeatures();
    }

    public boolean isRewardedEnabled() {
        return !hasUnlockedFeatures();
    }

    /**
     * Delegates to getDayCount, which returns the stored day counter whatever the type.
     */
    public int getAppCastCount(int type) {
        return getDayCount(type);
    }

    /**
     * Delegates to getRemainingClicks: the stored click count minus unused type 2 coupons.
     */
    public int getDeviceCastCount(int type) {
        return getRemainingClicks(type);
    }

    public int getCastCount() {
        return getRemainingClicks(0);
    }

    public void incrementDayCounter(int position) {
        incrementDayCount(position);
    }

    /**
     * These counters live under the private keys above and default to 0; only the popup count is
     * raised here.
     */
    public int getPlayCount() {
        return (int) PrefsUtil.get(AppContext.getContext(), KEY_PLAY_COUNT, 0);
    }

    public int getDownloadCount() {
        return (int) PrefsUtil.get(AppContext.getContext(), KEY_DOWNLOAD_COUNT, 0);
    }

    public int getPopupCount() {
        return (int) PrefsUtil.get(AppContext.getContext(), KEY_POPUP_COUNT, 0);
    }

    public void markPopupShown() {
        // Increments by reading the current popup count and writing it back plus one.
        PrefsUtil.put(AppContext.getContext(), KEY_POPUP_COUNT, getPopupCount() + 1);
    }

    // Settings of the subscription pages, set from the server's config; unset they hide nothing extra.
    public String[] hiddenPlans;
    public List<NoticeBean.DataBean> noticeItems;
    public List<BannerImageBean.DataBean2> bannerImages;
    public String supportUrl;
    public String contactId;
    /**
     * Default pay-type names that the subscription pages use unless the server config changes
     * them.
     */
    public String googlePayType = "pay_google";
    public String otherPayType = "pay_other";
    public boolean linkListEnabled = true;
    public boolean guideEnabled = false;
    public boolean manageButtonHidden = false;
    public boolean proLayoutHidden = false;
    public String resolution;
    public String sword;
    public String hls;
    private boolean resolutionMatched;

    /** The trial plan is offered while the app is in trial mode. */
    public boolean isTrialEnabled() {
        return isModeTrial();
    }

    public boolean hideManageButton() {
        return manageButtonHidden;
    }

    public boolean hideProLayout() {
        return proLayoutHidden;
    }

    public boolean isLinkListEnabled() {
        return linkListEnabled;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    /** The partner app named by the stored price data (its month plan), or null. */
    public PlanBean getBrandApp() {
        PriceBean.PriceData2 price = loadPriceData();
        return price != null ? price.month : null;
    }

    /** The plan the signed-in user holds through the partner account, or "" when none. */
    public String getBrandProductId() {
        // A partner plan counts only with a non-empty brand_uid, val equal to 1 and a non-empty
        // pid; otherwise "" is returned, which hasBrandPurchase treats as no purchase.
        com.pelnotra.youngtunes.mvc.model.UserBean user = UserSyncHelper.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.brand_uid) || user.val != 1 || TextUtils.isEmpty(user.pid)) {
            return "";
        }
        return user.pid;
    }

    public boolean hasBrandPurchase() {
        return !TextUtils.isEmpty(getBrandProductId());
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setResolutionMatched(boolean matched) {
        this.resolutionMatched = matched;
    }

    // ---- player settings read by VideoPlayerActivity ----
    /** Seconds a player overlay stays before it hides itself. */
    public int overlayHideSeconds = 5;
    /** Seconds of playback before banners start rotating. */
    public long bannerIntervalSeconds = 360;
    /** Level a user needs for casting and the ad-free player (0: everyone). */
    public int requiredLevel = 0;
    /** 1 when a rewarded ad unlocks playback. */
    public int rewardMode = 0;

    public boolean isAdShowEnabled() {
        // Needs both the show switch and the server ad switch; unlike isInterstitialEnabled, it
        // ignores premium flags.
        return showEnabled && adEnabled;
    }

    public boolean isCastDisabled() {
        return !enabled;
    }

    public boolean isRewardUnlockEnabled() {
        // Depends only on whether a RewardBean has been set, not on rewardMode.
        return rewardBean != null;
    }

    public boolean isUpdateCheckEnabled() {
        // True once a config bean has been set; it is null before that.
        return configBean != null;
    }

    public boolean shouldShowNotice() {
        // Needs a config that has arrived and no dialog marked as shown; clearDialogShown makes
        // the notice eligible again.
        return configBean != null && !dialogShown;
    }

    /** 1 for a subscriber, 0 otherwise. */
    public int getUserLevel() {
        return isSubscribed() ? 1 : 0;
    }

    public int getLevelByType(int type) {
        // Returns getUserLevel for every type, so it is 1 for a subscriber and 0 otherwise.
        return getUserLevel();
    }

    /** The share settings from the server config; null when none came. */
    public ExtraConfigBean getShareConfig() {
        return extraConfig;
    }
}
