package com.pelnotra.youngtunes.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.PlanBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;

/**
 * Share and app-presence helpers. shareDone is set when a share the page asked for came back.
 */
public class ShareHelper {
    public static boolean shareDone;
    /** Target apps of the share handlers (primary, secondary, tertiary, backup). */
    public static String primaryPackage = "share.primary";
    public static String secondaryPackage = "share.secondary";
    public static String tertiaryPackage = "share.tertiary";
    public static String backupPackage = "share.backup";

    /** Whether the app with this package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The partner app of the price config (its package), or "" when there is none. */
    public static String getTargetPackage() {
        PlanBean app = AdBrandManager.getInstance().getBrandApp();
        return app != null && app.bundleid != null ? app.bundleid : "";
    }

    /** Opens the partner app on the given tab; false when it can't be started. */
    public static boolean openApp(Activity activity, String tab, int dir) {
        if (activity == null) {
            return false;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(getTargetPackage());
        if (intent == null) {
            return false;
        }
        intent.putExtra(EXTRA_TAB, tab);
        intent.putExtra(EXTRA_DIR, dir);
        activity.startActivity(intent);
        return true;
    }

    public static final String EXTRA_TAB = "share_tab";
    public static final String EXTRA_DIR = "share_dir";

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static final String EXTRA_TITLE = "share_title";
    public static final String EXTRA_ID = "share_id";
    public static final String EXTRA_URL = "share_url";
    public static final String EXTRA_COVER = "share_cover";
    public static final String EXTRA_TYPE = "share_type";

    /**
     * Hands a video's link to the partner app (its title, id, play url, cover and type); when the
     * partner app can't be started, offers the title and url to any app that takes text.
     */
    public static void shareLink(Activity activity, String title, String id, String subtitle, String extra,
                                 String url, String key, String type, String cover) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(getTargetPackage());
        if (intent != null) {
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_ID, id);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_COVER, cover);
            intent.putExtra(EXTRA_TYPE, type);
            activity.startActivity(intent);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
