/*
 * Delivers pushes to a PushMessageService instance created by Robolectric and checks the
 * notifications it posts to the shadowed NotificationManager. It also checks the values it leaves
 * in SpUtils, DbManager or TrendStore. push builds each payload with the content type under the ""
 * key and hands it to onMessageReceived. awaitNotices then polls the manager, sleeping and
 * draining the main looper between checks, so that a notice posted after onMessageReceived returns
 * still counts. setUp runs before each test and builds a fresh service and context.
 */
package com.pelnotra.youngtunes.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.service.PushMessageService;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import trends.TrendStore;

/** The push payload's keys are hidden strings: the lookup hands back "", so every field reads the "" entry. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {
    private PushMessageService service;
    private NotificationManager manager;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate before any push arrives.
        service = Robolectric.setupService(PushMessageService.class);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Extras are read as key and value pairs; the loop needs i + 1 < length, so a trailing key
     * without a value is ignored. For example, ("TTid", "s1", "TTname", "Show") adds two entries.
     */
    private void push(String ctype, String... extras) {
        Bundle bundle = new Bundle();
        // Because each field is read from this same key, an extra passed with the key "" would
        // overwrite the content type.
        bundle.putString("", ctype);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), until the count is reached, then returns the
     * real size so the caller can assert an exact number. With a count of 0 the loop ends before
     * any wait, and the size is read at once.
     */
    private int awaitNotices(int count) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(manager).size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).size();
    }

    private String title(int index) {
        // String.valueOf turns a notice with no title into the text "null" rather than throwing.
        return String.valueOf(shadowOf(manager).getAllNotifications().get(index).extras.get(Notification.EXTRA_TITLE));
    }

    @Test
    public void newMovieFromStoredPushIsNoticed() throws Exception {
        SpUtils.putString(context, PrefKeys.CURRENT_MOVIE_PUSH, "m1@@Movie@@http://host/p.jpg");
        push("3");
        assertEquals(1, awaitNotices(1));
        // The title is read from the same "" entry, so it equals the content type "3".
        assertEquals("3", title(0));
        // After the notice, the stored push value has been copied unchanged to LAST_MOVIE_PUSH.
        assertEquals("m1@@Movie@@http://host/p.jpg", SpUtils.getString(context, PrefKeys.LAST_MOVIE_PUSH, ""));
    }

    @Test
    public void newShowFromPushExtrasIsNoticed() throws Exception {
        push("4", "TTid", "s1", "TTname", "Show");
        assertEquals(1, awaitNotices(1));
    }

    @Test
    public void resumePushNoticesTheUnfinishedItem() throws Exception {
        HistoryItemBean item = new HistoryItemBean();
        item.movieId = "m9";
        item.title = "Half seen";
        // A progress of 10 out of a total of 100 makes this a half-played history entry for the
        // resume push to pick up.
        item.playProgress = 10;
        item.totalPlayProgress = 100;
        item.savedate = new Date();
        // The entry goes into the database before the push, so the service finds it when it
        // handles content type "1".
        DbManager.get().save(item);
        push("1");
        assertEquals(1, awaitNotices(1));
    }

    @Test
    public void storedNoticeOnlyForSubscribers() throws Exception {
        push("7");
        assertEquals(0, awaitNotices(0));
        // No notice is posted without a subscription, but the content type is still written to
        // STORED_NOTICE.
        assertEquals("7", SpUtils.getString(context, PrefKeys.STORED_NOTICE, ""));

        // The same push posts a notice once the purchase flag is set on the shared AdBrandManager.
        AdBrandManager.getInstance().setPurchased(true);
        push("7");
        assertEquals(1, awaitNotices(1));
    }

    @Test
    public void pushBannerOnlyWhenSwitchedOn() throws Exception {
        push("13");
        assertEquals(0, awaitNotices(0));
        // Only once the switch is set to "0" does the second banner push post a notice.
        SpUtils.putString(context, PrefKeys.BANNER_PUSH_SWITCH, "0");
        push("13");
        assertEquals(1, awaitNotices(1));
    }

    @Test
    public void trendPushIsStoredAndShown() throws Exception {
        push("16");
        assertEquals(1, awaitNotices(1));
        // Besides the notice, the trend is stored under the content type's value, "16".
        assertTrue(TrendStore.exists("16"));
    }
}
