/*
 * Drives the subscription status screen under Robolectric and follows its subscribe action into
 * the plans screen. The test opens the status activity through Screens.open and checks the
 * subscribe and sign-in views and the billing singleton. It then clicks subscribe and opens the
 * next screen from the intent Robolectric recorded for that click. The second half therefore
 * depends on the click having queued exactly that intent. Both billing checks read AdBrandManager
 * through getInstance, so they see whatever state that shared instance holds in the test process.
 */
package com.pelnotra.youngtunes.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.activity.SubscriptionPageActivity;
import com.pelnotra.youngtunes.ui.activity.SubscriptionStatusActivity;
import com.pelnotra.youngtunes.ui.fragment.SubscribeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The subscription page of an unpaid, signed-out user offers the plans and sign-in, and opens the plans; nothing is unlocked. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStatusActivityTest {

    @Test
    public void anUnpaidUserIsOfferedThePlansPage() {
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SubscriptionStatusActivity.class));

        // The subscribe view is kept in a local because the same view is both checked for
        // visibility here and clicked further down.
        View subscribe = page.findViewById(R.id.iv_aOY1);
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        assertEquals("signed out: the sign-in button shows", View.VISIBLE, page.findViewById(R.id.rv_aIP7).getVisibility());
        assertFalse("billing answered unpaid", AdBrandManager.getInstance().isVip());

        subscribe.performClick();
        // getNextStartedActivity hands back the intent recorded for the click, or null if nothing
        // was started; the null check comes before getComponent so a missing start fails as an
        // assertion rather than a NullPointerException.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SubscriptionPageActivity.class.getName(), next.getComponent().getClassName());
        // the plans page shows its offer in the page's container
        FragmentActivity plans = (FragmentActivity) Screens.open(next);
        // The fragment is found by its container id, so an empty container gives null, which fails
        // the instanceof check below.
        Fragment offer = plans.getSupportFragmentManager().findFragmentById(R.id.iv_arc6);
        assertTrue(offer instanceof SubscribeFragment);
        assertTrue(Screens.onScreen(offer.getView()));
        // This is a second billing query, separate from isVip: opening the plans page must not
        // have unlocked anything.
        assertFalse(AdBrandManager.getInstance().hasUnlockedFeatures());
    }
}
