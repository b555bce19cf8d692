/*
 * Checks under Robolectric that the search screen opened through UIHelper puts a
 * CountryRadioFragment into the ll_ahS6 container, and that the fragment's view is shown. A helper
 * starts a bare host activity and lets an opener fire an intent from it. It then builds the
 * started activity through Screens and drains the main looper before the checks run.
 */
package com.pelnotra.youngtunes.search;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen that UIHelper opens shows its page in its container, on the screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * The opener is expected to start an activity from the host, because getNextStartedActivity
     * picks up what the host started. The screen is returned only after the main looper is idle.
     */
    private static Activity open(java.util.function.Consumer<Activity> opener) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        opener.accept(host);
        Activity screen = Screens.open(shadowOf(host).getNextStartedActivity());
        // Idling runs the work the new screen posted to the main thread, such as committed
        // fragment transactions, before the caller looks for the page.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theSearchScreenShowsItsRadioPageInItsContainer() throws Exception {
        TestServer.start();
        FragmentActivity search = (FragmentActivity) open(UIHelper::openSearch);

        ViewGroup container = search.findViewById(R.id.ll_ahS6);
        // The fragment is looked up by the container's own id, which finds the fragment that was
        // added into that container.
        Fragment page = search.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6);
        assertTrue(page instanceof CountryRadioFragment);
        assertSame(container, page.getView().getParent());
        assertTrue("the page is on the screen", Screens.onScreen(page.getView()));
    }
}
