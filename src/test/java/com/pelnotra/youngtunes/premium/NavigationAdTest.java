/*
 * Opens the app from its launcher intent with both ad switches set in PrefsHelper, then plays a
 * station through UIHelper.playRadio. The test checks the result in three places: the next started
 * activity, messages logged under the EventReporter tag, and InterstitialAdManager2's state. The
 * station's stream is built from the URL that TestServer.start returns. The logged helper compares
 * whole messages, so the expected strings must match the reporter's output character for
 * character.
 */
package com.pelnotra.youngtunes.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayerActivity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An unpaid user with ads switched on opens a station from the home: UIHelper's interstitial, prepared
 * when the home opened, shows and closes, and the radio screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationAdTest {

    @Test
    public void stationOpensAndTheInterstitialShowsAndCloses() throws Exception {
        String server = TestServer.start().url();
        Application app = RuntimeEnvironment.getApplication();
        // the ad switches that the ad config turns on
        PrefsHelper.putBoolean(app, AppConstants.KEY_SHOW_AD, true);
        PrefsHelper.putBoolean(app, PrefKeys.AD_SWITCH, true);
        Activity home = Screens.open(Screens.followLauncher(app));
        assertFalse("billing answers unpaid", AdBrandManager.getInstance().hasUnlockedFeatures());
        assertTrue("the home prepared the interstitial", InterstitialAdManager2.getInstance().isAdReady());

        RadioBean station = new RadioBean();
        station.id = "r12";
        station.radio_name = "Harbour FM";
        station.stream = new ArrayList<>(Collections.singletonList(server + "/media/r12.mp3"));
        // Clearing the log drops events from launching the home, so the checks below only see what
        // the station tap produced.
        ShadowLog.clear();
        UIHelper.playRadio(home, station, "", 0, 0, 116, 4);
        // Idling runs the work posted to the main looper, which the navigation and ad checks below
        // depend on.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RadioPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the ad was shown", logged("reportPrefixedEvent [, {=1}]"));
        assertTrue("UIHelper counts the shown ad", logged("reportCountValue [3]"));
        assertTrue("its close callback ran", InterstitialAdManager2.adClosed);
        assertTrue("and loaded the next ad", InterstitialAdManager2.getInstance().isAdReady());
    }

    /**
     * Returns true only when some log item under EventReporter has exactly this message; partial
     * matches do not count, and an empty log gives false.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
