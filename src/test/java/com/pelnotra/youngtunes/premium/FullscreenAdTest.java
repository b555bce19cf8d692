/*
 * Opens WAppFullscreenActivity for an ad parsed from JSON with Gson and checks the case without a
 * video. The show is recorded in WInterstitialAd.events, and a countdown view is visible while the
 * close view is gone. Back is ignored, and once the main looper has run past the countdown the
 * close view appears and finishes only the ad page.
 */
package com.pelnotra.youngtunes.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galrotix.oads.ad.WInterstitialAd;
import com.galrotix.oads.adview.WAppFullscreenActivity;
import com.galrotix.oads.bean.WAdBean;
import com.google.gson.Gson;
import com.pelnotra.youngtunes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A fullscreen ad placement shows its (stand-in) ad, keeps back from closing it, and its close path returns. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenAdTest {

    @Test
    public void anInterstitialWithoutVideoCountsDownThenCloses() {
        // The JSON sets three fields and no video, which is the case this test covers.
        WAdBean ad = new Gson().fromJson("{\"b1\":\"Install\",\"skip\":\"Skip\",\"link\":\"http://127.0.0.1/app\"}",
                WAdBean.class);
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WAppFullscreenActivity.start2(host, ad, 2);
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(WAppFullscreenActivity.class.getName(), shown.getComponent().getClassName());

        WAppFullscreenActivity page = (WAppFullscreenActivity) Screens.open(shown);
        assertTrue("the ad's show is reported", WInterstitialAd.events.contains("show:1"));
        assertEquals("no video: the end countdown runs", View.VISIBLE, page.countdownView.getVisibility());
        assertEquals(View.GONE, page.closeView.getVisibility());

        page.onBackPressed();
        assertFalse("back does not close the ad", page.isFinishing());

        // Running the main looper's scheduled tasks for 3 seconds of clock time lets the
        // countdown's posted callbacks complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("after the countdown the ad can be closed", View.VISIBLE, page.closeView.getVisibility());
        page.closeView.performClick();
        assertTrue("closing returns to the screen that showed it", page.isFinishing());
        // The host is checked as well, so closing finishes the ad page alone.
        assertFalse(host.isFinishing());
    }
}
