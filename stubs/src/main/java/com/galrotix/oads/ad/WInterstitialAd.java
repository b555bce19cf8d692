// Stand-in for the galrotix ad SDK's WInterstitialAd (not served): no ad network here; it keeps the events the ad screen reports.
package com.galrotix.oads.ad;

import com.galrotix.oads.bean.WAdBean;

import java.util.ArrayList;
import java.util.List;

public final class WInterstitialAd {
    /** The events reported, oldest first ("show:1", "click:2", "dialog:1", "release"). */
    public static final List<String> events = new ArrayList<>();
    private static WAdBean showing;

    private WInterstitialAd() {
    }

    public static void notifyActivityShow(WAdBean ad, String state) {
        showing = ad;
        events.add("show:" + state);
    }

    public static void notifyActivityClick(WAdBean ad, String state) {
        events.add("click:" + state);
    }

    public static void notifyActivityDialogClick(WAdBean ad, String state) {
        events.add("dialog:" + state);
    }

    /** The ad screen is done with its ad. */
    public static void releaseState() {
        if (showing != null) {
            events.add("release");
        }
        showing = null;
    }

    public static boolean isShowing() {
        return showing != null;
    }
}
