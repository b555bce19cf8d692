/*
 * Builds Firebase Analytics events for ad revenue, ad impressions, subscription-style periodic
 * reports and indexed or return events. Every event is a fresh Bundle of standard
 * FirebaseAnalytics parameters plus keys and values from StringResolver, logged through the App
 * context. reportAdConfig is the main path: it picks a period from the first product's pid, reads
 * a per-period report counter from PrefsHelper, and calls logAdRevenue on the timestamp's own day
 * and logAdEvent once enough days have passed. The two time helpers, isSameDay and toMillis, each
 * decide on their own whether a timestamp is in seconds or milliseconds. getDomainName is a
 * separate string helper.
 */
package com.pelnotra.youngtunes.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.ProductInfoBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;

import java.util.Calendar;

/**
 * 埋点数据上报工具类
 */
public class AnalyticsReporter {

    /**
     * 判断时间是否为当天
     *
     * @param timestamp 毫秒或秒级时间戳
     * @return true 当天，false 非当天
     */
    public static boolean isSameDay(long timestamp) {
        // Zero means no timestamp and is never the same day. Values below 10^12 are taken as
        // seconds and scaled by 1000, so a 10-digit seconds value and its 13-digit millisecond
        // form give the same answer.
        if (timestamp == 0) return false;

        // 统一转为毫秒
        long millis = timestamp < 1000000000000L ? timestamp * 1000 : timestamp;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(millis);

        Calendar cal2 = Calendar.getInstance();

        // Year and day of year are both compared in the device's default time zone; day of year
        // alone would also match the same date in another year.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 上报广告相关事件和参数到Firebase
     *
     * @param revenue 广告收益金额
     * @param pid     广告位id
     */
    public static void logAdRevenue(double revenue, String pid) {
        // One-shot guard: once the preference flag is set, later calls return without logging
        // anything.
        if (PrefsHelper.getBoolean(App.getContext(), AppConstants.KEY_FIRST_REVENUE_LOGGED, false)) {
            return;
        }

        // The flag is stored before the event is built, so the event is sent at most once while
        // this preference survives, even if logging then fails.
        PrefsHelper.putBoolean(App.getContext(), AppConstants.KEY_FIRST_REVENUE_LOGGED, true);


        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, StringResolver.resolve("", ""));
        firebaseBundle.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, StringResolver.resolve("", ""));
        // The revenue goes out twice, under the standard VALUE parameter and under a second
        // resolved key; the pid goes under another resolved key.
        firebaseBundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        firebaseBundle.putDouble(StringResolver.resolve("", ""), revenue);
        firebaseBundle.putString(StringResolver.resolve("", ""), pid);
        FirebaseAnalytics.getInstance(App.getContext()).logEvent(StringResolver.resolve("", ""), firebaseBundle);
    }

    /**
     * 上报广告相关事件和参数到Firebase
     *
     * @param adUnitId   广告位id
     * @param placement  广告位置
     * @param adRevenue  广告收益金额
     */
    public static void logAdImpression(String adUnitId, String placement, double adRevenue) {
        // No guard here: each call logs one event.
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, StringResolver.resolve("", ""));
        firebaseBundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, placement);
        firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, StringResolver.resolve("", ""));
        firebaseBundle.putString(StringResolver.resolve("", ""), adUnitId);
        firebaseBundle.putDouble(FirebaseAnalytics.Param.VALUE, adRevenue);
        FirebaseAnalytics.getInstance(App.getContext()).logEvent(StringResolver.resolve("", ""), firebaseBundle);

        // Runs only after the event has been handed to Firebase.
        ViewUtils.onAdImpression();
    }

    public static void reportAdConfig(ProductInfoBean productInfo) {
        try {
            // Nothing is reported unless AdBrandManager reports unlocked features, or when the
            // product list is null or empty.
            if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
                return;
            }
            if (productInfo.data == null || productInfo.data.isEmpty()) {
                return;
            }

            // Only the first product is used. Its pid is lowercased before the substring checks
            // that follow.
            String pid = productInfo.data.get(0).getPid().toLowerCase();

            String revenueValue = "";
            int REPORT_DAYS = 0;

            int INTERVAL = 0;
            // The three checks are not chained with else, so a pid that contains more than one
            // substring takes the last match. A pid matching none keeps period 0, empty revenue
            // and counter 0.
            if (productInfo.isFlagged()) {
                if (pid.contains(StringResolver.resolve("", ""))) {
                    REPORT_DAYS = 7;
                    revenueValue = StringResolver.resolve("", "");
                    // INTERVAL is the number of reports already made for this period, read from
                    // its own preference key.
                    INTERVAL = PrefsHelper.getInt(App.getContext(), AppConstants.KEY_WEEKLY_REPORT_COUNT, 0);
                }
                if (pid.contains(StringResolver.resolve("", ""))) {
                    REPORT_DAYS = 30;
                    revenueValue = StringResolver.resolve("", "");
                    INTERVAL = PrefsHelper.getInt(App.getContext(), AppConstants.KEY_MONTHLY_REPORT_COUNT, 0);
                }
                if (pid.contains(StringResolver.resolve("", ""))) {
                    REPORT_DAYS = 365;
                    revenueValue = StringResolver.resolve("", "");
                    INTERVAL = PrefsHelper.getInt(App.getContext(), AppConstants.KEY_YEARLY_REPORT_COUNT, 0);
                }
            } else {
                if (pid.contains(StringResolver.resolve("", ""))) {
                    REPORT_DAYS = 7;
                    revenueValue = StringResolver.resolve("", "");
                    INTERVAL = PrefsHelper.getInt(App.getContext(), AppConstants.KEY_WEEKLY_REPORT_COUNT, 0);
                }
                if (pid.contains(StringResolver.resolve("", ""))) {
                    REPORT_DAYS = 30;
                    revenueValue = StringResolver.resolve("", "");
                    INTERVAL = PrefsHelper.getInt(App.getContext(), AppConstants.KEY_MONTHLY_REPORT_COUNT, 0);
                }
                if (pid.contains(StringResolver.resolve("", ""))) {
                    REPORT_DAYS = 365;
                    revenueValue = StringResolver.resolve("", "");
                    INTERVAL = PrefsHelper.getInt(App.getContext(), AppConstants.KEY_YEARLY_REPORT_COUNT, 0);
                }
            }

            double theRevenueValue = 0;
            // An empty revenue string becomes 0. A non-numeric string throws, and the outer catch
            // ends the method without reporting.
            if (!TextUtils.isEmpty(revenueValue)) {
                theRevenueValue = Double.parseDouble(revenueValue);
            }

            long lastTiga = 0;
            // A missing timestamp leaves 0, which isSameDay rejects.
            if (productInfo.data != null && !TextUtils.isEmpty(productInfo.data.get(0).getTimestamp())) {
                lastTiga = Long.parseLong(productInfo.data.get(0).getTimestamp());
            }

            // On the timestamp's own day this also tries the once-only revenue event, which
            // logAdRevenue itself may skip.
            if (isSameDay(lastTiga)) {
                // 当天内的打点
                logAdRevenue(theRevenueValue, productInfo.data.get(0).getPid());
            }

            // 时间戳转换成毫秒
            long timeStrMs = toMillis(lastTiga);
            // The threshold in days is period × (count + 1) + 1. A weekly pid with count 0 needs 8
            // days since the timestamp, with count 1 it needs 15, and with count 2 it needs 22.
            // With no matching pid the period is 0, so one day is enough. A timestamp of 0 stays 0
            // after toMillis, so the elapsed time passes any threshold.
            long currentStrMs = System.currentTimeMillis();

            // 已上报次数越多，间隔越长，另加一天
            long intervalStr = REPORT_DAYS * (INTERVAL + 1) + 1;
            // 时间间隔为天
            if ((currentStrMs - timeStrMs) >= (long)intervalStr * 86400000l) {
                // The counter is raised and saved under the key whose substring the pid contains
                // before the event is logged, so the next call waits for the longer threshold.
                INTERVAL += 1;
                if (pid.contains(StringResolver.resolve("", ""))) {
                    PrefsHelper.putInt(App.getContext(), AppConstants.KEY_WEEKLY_REPORT_COUNT, INTERVAL);
                }
                if (pid.contains(StringResolver.resolve("", ""))) {
                    PrefsHelper.putInt(App.getContext(), AppConstants.KEY_MONTHLY_REPORT_COUNT, INTERVAL);
                }
                if (pid.contains(StringResolver.resolve("", ""))) {
                    PrefsHelper.putInt(App.getContext(), AppConstants.KEY_YEARLY_REPORT_COUNT, INTERVAL);
                }

                // The new count goes out as text, e.g. "2" after the second report.
                logAdEvent(theRevenueValue, productInfo.data.get(0).getPid(), "" + INTERVAL);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Same parameters as logAdRevenue plus the report count, with no once-only guard.
     */
    public static void logAdEvent(double value, String pid, String times) {
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, StringResolver.resolve("", ""));
        firebaseBundle.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, StringResolver.resolve("", ""));
        firebaseBundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        firebaseBundle.putDouble(StringResolver.resolve("", ""), value);
        firebaseBundle.putString(StringResolver.resolve("", ""), pid);
        firebaseBundle.putString(StringResolver.resolve("", ""), times);
        FirebaseAnalytics.getInstance(App.getContext()).logEvent(StringResolver.resolve("", ""), firebaseBundle);
    }

    public static long toMillis(long timestamp) {
        // The threshold is the current epoch seconds × 100. A millisecond value near now is about
        // ten times that threshold and is returned unchanged. A seconds value near now is about
        // one hundredth of it and is multiplied by 1000. Zero returns 0.
        long secondsNow = (System.currentTimeMillis() / 1000) * 100;
        if (timestamp > secondsNow) {
            // 毫秒单位，无需转换
            return timestamp;
        } else {
            // 秒单位，需要乘以1000
            return timestamp * 1000;
        }
    }

    /**
     * 上报索引事件
     *
     * @param position
     * @param adId
     */
    public static void logIndexedEvent(int position, String adId) {
        // The event name is a resolved prefix followed by the position, so position 3 appends "3".
        String eventName = StringResolver.resolve("", "") + position;
        Bundle firebaseBundle = new Bundle();
        // The Android ID is attached through AppInfoHelper, together with the ad id under a second
        // key.
        firebaseBundle.putString(StringResolver.resolve("", ""), AppInfoHelper.getAndroidId(App.getInstance()));
        firebaseBundle.putString(StringResolver.resolve("", ""), adId);
        FirebaseAnalytics.getInstance(App.getContext()).logEvent(eventName, firebaseBundle);
    }

    public static void logReturnEvent(String flag, String adId) {
        try {
            // A flag of "home" gives the event name "return_home". Any exception, including one
            // from Firebase, is ignored.
            String eventName = "return_" + flag;
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString(StringResolver.resolve("", ""), AppInfoHelper.getAndroidId(App.getInstance()));
            firebaseBundle.putString(StringResolver.resolve("", ""), adId);
            FirebaseAnalytics.getInstance(App.getContext()).logEvent(eventName, firebaseBundle);
        } catch (Exception e) {
        }
    }
    /**
     * 提取URL域名
     *
     * @param url 完整URL (如 https://www.news.google.com)
     * @return 域名字符串 (如 "google")
     */
    public static String getDomainName(String url) {
        try {
            // 移除协议头部
            url = url.replace("http://", "").replace("https://", "");

            // 截取域名部分 (去除路径参数)
            int pathIndex = url.indexOf("/");
            if (pathIndex != -1) {
                url = url.substring(0, pathIndex);
            }

            // 分割域名组件
            String[] domainParts = url.split("\\.");

            // 处理常规顶级域名结构
            if (domainParts.length >= 3) {
                // For "a.b.c/d" the path is cut, the parts are a, b and c, and "b" is returned. A
                // host with fewer than three parts, such as "b.c", is returned whole.
                return domainParts[domainParts.length - 2]; // 取主域名部分
            }

            // 默认返回原始域名
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
