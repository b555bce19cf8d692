package com.pelnotra.youngtunes.util.chromecast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.activity.CastActivity;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;

/**
 * Cast bookkeeping shared by the players and the device page: opens the device page for a video,
 * counts free casts/shares for the premium gate, and tracks the running cast.
 */
public class CastHelper {
    public static boolean casting;
    public static int castType;

    /**
     * Opens the device page for a video. The page reads its extras under the same hidden key, so the
     * URL is written last and is what it receives.
     */
    public static void castVideo(Context context, String url, String title, String movieId, String type) {
        Intent intent = new Intent(context, CastActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), movieId);
        intent.putExtra(StringDecoder.decode("", ""), url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A video handed to another app; counted against the free share quota. */
    public static void recordShareUse(Context context, int type) {
        if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
            AdBrandManager.getInstance().incrementDayCount(type);
        }
    }

    /** A video cast to a device; counted against the free cast quota. */
    public static void recordCastUse(Context context, int type) {
        casting = true;
        castType = type;
        if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
            AdBrandManager.getInstance().countAdClick(type);
        }
    }

    public static void clearCastSession(Context context) {
        casting = false;
        StoragePaths.connectedDevice = null;
    }

    public static void onCastStarted(Context context, int type) {
        casting = true;
        castType = type;
    }

    public static void onCastEnded(Context context) {
        casting = false;
    }

    public static void onCastSessionStarted(Context context, int type) {
        onCastStarted(context, type);
    }

    public static void onCastSessionEnded(Context context) {
        onCastEnded(context);
    }
}
