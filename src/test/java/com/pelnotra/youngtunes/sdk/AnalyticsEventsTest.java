package com.pelnotra.youngtunes.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ProviderInfo;

import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.DataLayer;
import com.pelnotra.youngtunes.util.AnalyticsTracker;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * With the Facebook SDK started from the manifest's data, the app's analytics events go on to Kochava and
 * Firebase: the day's first open of the video player on the install day, and the second session of a play.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    @Test
    public void dailyOpenAndSecondSessionReachKochavaAndFirebase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No call to Facebook from tests: the SDK's background work (its graph requests) and automatic events stay off
        FacebookSdk.setExecutor(work -> { });
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        // Android creates the manifest's providers when the process starts; Robolectric does not, so the test does
        ProviderInfo init = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".FacebookInitProvider", 0);
        Robolectric.buildContentProvider(FacebookInitProvider.class).create(init);
        assertEquals(app.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 3600_000L;
        TestServer.start();
        DataLayer.rebuild(); // no movie records left by other tests of this run
        ShadowLog.clear();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.openVideoDetail(host, "501", "501");
        Screens.open(shadowOf(host).getNextStartedActivity());
        assertEquals("the open and the install-day open", 2, count("KochavaEvents", "send "));
        assertEquals(2, count("FirebaseAnalytics", " null"));
        assertTrue(PrefsHelper.getBoolean(app, AppConstants.dailyOpenTrackedKey, false));

        ShadowLog.clear();
        AnalyticsTracker.sessionCount = 0;
        long playStart = System.currentTimeMillis() - 120_000L;
        AnalyticsTracker.trackSecondSession(playStart);
        assertEquals("the first session logs nothing", 0, count("KochavaEvents", "send "));
        AnalyticsTracker.trackSecondSession(playStart);
        assertEquals(1, count("KochavaEvents", "send "));
        assertEquals(1, count("FirebaseAnalytics", " null"));
    }

    private static int count(String tag, String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (message.equals(item.msg)) {
                n++;
            }
        }
        return n;
    }
}
