/*
 * Holds the app's ad-slot state as one lazily created instance and supplies static builders that
 * turn ad fields into string maps of event parameters. Each builder stores a device code ("1", or
 * "2" when DisplayUtils.isTablet returns true) and the ad fields. Most builders also store the
 * revenue string kept under PrefKeys.AD_REVENUE. Three boolean flags record which of the three
 * AD_SLOT ids are enabled. Two maps keyed by activity simple name hold AdCacheItem lists;
 * removeAdForActivity prunes one item per list and release drops both lists for an activity.
 */
package com.pelnotra.youngtunes.mvc.apptools.admopub;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.AdCacheItem;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;

import com.pelnotra.youngtunes.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdSlotManager {
    /**
     * Slot ids accepted by isSlotEnabled and setSlotEnabled; any other id reads as disabled and is
     * ignored when set.
     */
    public static final int AD_SLOT_0 = 0;
    public static final int AD_SLOT_2 = 2;
    public static final int AD_SLOT_1 = 1;

    public static final int PLAY_SLOT_1 = 1;
    public static final int PLAY_SLOT_2 = 2;
    public static final int PLAY_SLOT_3 = 3;
    public static final int PLAY_SLOT_4 = 4;
    public static final int PLAY_SLOT_5 = 5;
    public static final int PLAY_SLOT_6 = 6;

    private static AdSlotManager instance;
    private boolean slot0Enabled = false;
    private boolean slot2Enabled = false;
    private boolean slot1Enabled = false;
    /**
     * Keyed by Activity.getClass().getSimpleName(), so two activity classes with the same simple
     * name in different packages share one entry; readyAdsByActivity uses the same keys.
     */
    private final HashMap<String, ArrayList<AdCacheItem>> pendingAdsByActivity = new HashMap<>();
    private final HashMap<String, ArrayList<AdCacheItem>> readyAdsByActivity = new HashMap<>();
    private String currentPage;
    /**
     * Cleared by release only when the released activity is this same instance, compared by
     * reference.
     */
    private Activity currentActivity;
    private int adCount = 0;

    private AdSlotManager() {
    }

    public static void init(final Context ctx) {
    }

    /**
     * The instance is built on the first call; the second null check inside the class lock keeps
     * two threads that both saw null from each building one.
     */
    public static AdSlotManager getInstance() {
        if (instance == null) {
            synchronized (AdSlotManager.class) {
                if (instance == null) {
                    instance = new AdSlotManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores page type, device code, the URL, info and data fields, the stored revenue, a fixed
     * marker "1", the id and the order. buildPlayParams writes "2" and buildQueueParams writes "3"
     * in that marker position. pageType, adId and adOrder go in as passed, so a null reaches the
     * map as null.
     */
    public static HashMap<String, String> buildAdParams(Context ctx,
                                                        final String adId,
                                                        final String adUrl,
                                                        final String adInfo,
                                                        final String adData,
                                                        final String pageType,
                                                        final String adOrder
    ) {
        // The "0" default covers a missing preference, and the isEmpty check below covers a stored
        // empty string; either way the map gets "0".
        String value = PrefsHelper.getString(App.getAppContext(), PrefKeys.AD_REVENUE, "0");
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        final HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put(StringDecoder.decode("", ""), pageType);
        String devName = "1";
        boolean isTab = DisplayUtils.isTablet(ctx);
        if (isTab) {
            devName = "2";
        }
        eventValues.put(StringDecoder.decode("", ""), devName);
        // TextUtils.isEmpty is true for both null and "", so either input is stored as "".
        if (TextUtils.isEmpty(adUrl)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adUrl);
        }
        if (TextUtils.isEmpty(adInfo)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adInfo);
        }
        eventValues.put(StringDecoder.decode("", ""), value);
        eventValues.put(StringDecoder.decode("", ""), "1");
        if (TextUtils.isEmpty(adData)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adData);
        }
        eventValues.put(StringDecoder.decode("", ""), adId);
        eventValues.put(StringDecoder.decode("", ""), adOrder);
        return eventValues;
    }

    /**
     * Unlike buildAdParams, this builder adds no page type, revenue or marker. All four ad fields
     * are normalized, so null or empty ones become "".
     */
    public static HashMap<String, String> buildSimpleParams(Context ctx,
                                                            final String adId,
                                                            final String adUrl,
                                                            final String adInfo,
                                                            final String adData
    ) {
        final HashMap<String, String> eventValues = new HashMap<>();
        String devName = "1";
        boolean isTab = DisplayUtils.isTablet(ctx);
        if (isTab) {
            devName = "2";
        }
        eventValues.put(StringDecoder.decode("", ""), devName);
        if (TextUtils.isEmpty(adId)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adId);
        }
        if (TextUtils.isEmpty(adUrl)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adUrl);
        }
        if (TextUtils.isEmpty(adInfo)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adInfo);
        }
        if (TextUtils.isEmpty(adData)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adData);
        }
        return eventValues;
    }

    /**
     * Same as buildSimpleParams without the data field: device code plus id, URL and info, each
     * null or empty value stored as "".
     */
    public static HashMap<String, String> buildBaseParams(Context ctx,
                                                          final String adId,
                                                          final String adUrl,
                                                          final String adInfo
    ) {
        final HashMap<String, String> eventValues = new HashMap<>();
        String devName = "1";
        boolean isTab = DisplayUtils.isTablet(ctx);
        if (isTab) {
            devName = "2";
        }
        eventValues.put(StringDecoder.decode("", ""), devName);
        if (TextUtils.isEmpty(adId)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adId);
        }
        if (TextUtils.isEmpty(adUrl)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adUrl);
        }
        if (TextUtils.isEmpty(adInfo)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adInfo);
        }
        return eventValues;
    }

    /**
     * The parameter order puts pageType before adData, unlike buildAdParams. adId, adUrl and
     * adInfo are normalized to "" when empty, but adData is stored exactly as passed.
     */
    public static HashMap<String, String> buildRecordParams(Context ctx,
                                                            final String adId,
                                                            final String adUrl,
                                                            final String adInfo,
                                                            final String pageType,
                                                            final String adData
    ) {
        String value = PrefsHelper.getString(App.getAppContext(), PrefKeys.AD_REVENUE, "0");
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        final HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put(StringDecoder.decode("", ""), pageType);
        String devName = "1";
        boolean isTab = DisplayUtils.isTablet(ctx);
        if (isTab) {
            devName = "2";
        }
        eventValues.put(StringDecoder.decode("", ""), devName);
        if (TextUtils.isEmpty(adId)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adId);
        }
        if (TextUtils.isEmpty(adUrl)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adUrl);
        }
        eventValues.put(StringDecoder.decode("", ""), value);
        if (TextUtils.isEmpty(adInfo)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adInfo);
        }
        eventValues.put(StringDecoder.decode("", ""), adData);
        return eventValues;
    }

    /**
     * Same layout as buildAdParams without the data field and with marker "2" instead of "1".
     */
    public static HashMap<String, String> buildPlayParams(Context ctx,
                                                          final String adId,
                                                          final String adUrl,
                                                          final String adInfo,
                                                          final String pageType,
                                                          final String adOrder
    ) {
        String value = PrefsHelper.getString(App.getAppContext(), PrefKeys.AD_REVENUE, "0");
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        final HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put(StringDecoder.decode("", ""), pageType);
        String devName = "1";
        boolean isTab = DisplayUtils.isTablet(ctx);
        if (isTab) {
            devName = "2";
        }
        eventValues.put(StringDecoder.decode("", ""), devName);
        if (TextUtils.isEmpty(adUrl)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adUrl);
        }
        if (TextUtils.isEmpty(adInfo)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adInfo);
        }
        eventValues.put(StringDecoder.decode("", ""), value);
        eventValues.put(StringDecoder.decode("", ""), "2");
        eventValues.put(StringDecoder.decode("", ""), adId);
        eventValues.put(StringDecoder.decode("", ""), adOrder);
        return eventValues;
    }

    /**
     * Identical to buildPlayParams except that the marker is "3".
     */
    public static HashMap<String, String> buildQueueParams(Context ctx,
                                                           final String adId,
                                                           final String adUrl,
                                                           final String adInfo,
                                                           final String pageType,
                                                           final String adOrder
    ) {
        String value = PrefsHelper.getString(App.getAppContext(), PrefKeys.AD_REVENUE, "0");
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        final HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put(StringDecoder.decode("", ""), pageType);
        String devName = "1";
        boolean isTab = DisplayUtils.isTablet(ctx);
        if (isTab) {
            devName = "2";
        }
        eventValues.put(StringDecoder.decode("", ""), devName);
        if (TextUtils.isEmpty(adUrl)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adUrl);
        }
        if (TextUtils.isEmpty(adInfo)) {
            eventValues.put(StringDecoder.decode("", ""), "");
        } else {
            eventValues.put(StringDecoder.decode("", ""), adInfo);
        }
        eventValues.put(StringDecoder.decode("", ""), value);
        eventValues.put(StringDecoder.decode("", ""), "3");
        eventValues.put(StringDecoder.decode("", ""), adId);
        eventValues.put(StringDecoder.decode("", ""), adOrder);
        return eventValues;
    }

    public void reportError(String errorType) {
    }

    public boolean isSlotEnabled(int slotId) {
        switch (slotId) {
            case AD_SLOT_0:
                return slot0Enabled;
            case AD_SLOT_1:
                return slot1Enabled;
            case AD_SLOT_2:
                return slot2Enabled;
            default:
                return false;
        }
    }

    /**
     * There is no default branch, so an id outside the three AD_SLOT values changes nothing.
     */
    public void setSlotEnabled(int slotId, boolean enabled) {
        switch (slotId) {
            case AD_SLOT_2:
                slot2Enabled = enabled;
                break;
            case AD_SLOT_0:
                slot0Enabled = enabled;
                break;
            case AD_SLOT_1:
                slot1Enabled = enabled;
                break;
        }
    }

    public void requestAd(Activity activity, String pageType, int slotId) {
    }

    /**
     * Parses the stored revenue string and scales it by 1000; for example "0.0025" gives 2.5. An
     * empty or non-numeric value makes parseDouble throw, and the catch leaves revenue at 0.
     */
    public double getRevenue() {
        String value = PrefsHelper.getString(App.getAppContext(), PrefKeys.AD_REVENUE, "0");
        double revenue = 0;
        try {
            revenue = Double.parseDouble(value);
        } catch (Exception ignored) {
        }
        revenue = revenue * 1000;
        return revenue;
    }

    public void onSlotResult(String status, int slotId) {
    }

    public void onActivityPause(Activity activity) {
    }

    /**
     * Removes from each of the activity's two lists only the first item whose type equals
     * slotType. The break right after remove(i) also stops the loop before the shifted indices
     * could skip an element. The activity must be non-null, since its class name is read first.
     */
    public void removeAdForActivity(Activity activity, int slotType) {
        String activityName = activity.getClass().getSimpleName();
        ArrayList<AdCacheItem> pendingList = pendingAdsByActivity.get(activityName);
        if (pendingList != null) {
            for (int i = 0; i < pendingList.size(); i++) {
                AdCacheItem item = pendingList.get(i);
                if (slotType == item.type) {
                    pendingList.remove(i);
                    break;
                }
            }
            // Puts back the same list object that was changed in place, so the map entry stays as
            // it was.
            pendingAdsByActivity.put(activityName, pendingList);
        }
        ArrayList<AdCacheItem> readyList = readyAdsByActivity.get(activityName);
        if (readyList != null) {
            for (int i = 0; i < readyList.size(); i++) {
                AdCacheItem item = readyList.get(i);
                if (slotType == item.type) {
                    readyList.remove(i);
                    break;
                }
            }
            readyAdsByActivity.put(activityName, readyList);
        }
    }

    public void onSlotClosed(int slotType) {
    }

    /** Drops every ad kept for the activity that is going away. */
    public void release(Activity activity) {
        // Because the key is the simple class name, this drops the lists for every instance of
        // that activity class, not only the one passed.
        String activityName = activity.getClass().getSimpleName();
        pendingAdsByActivity.remove(activityName);
        readyAdsByActivity.remove(activityName);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
