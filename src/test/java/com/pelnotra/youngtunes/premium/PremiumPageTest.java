package com.pelnotra.youngtunes.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.ui.activity.HistoryActivity;
import com.pelnotra.youngtunes.ui.activity.MessageListActivity;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;
import com.pelnotra.youngtunes.ui.fragment.SubscribeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A premium gate (the history page's promo card) opens the plans page with the gate's code; an unpaid user's
 * plan tap buys nothing, and the page's notice link opens the notices.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPageTest {

    @Test
    public void theHistoryPromoOpensThePlansForItsCodeAndTheGateHolds() throws Exception {
        TestServer.start();
        StandInStore store = new StandInStore("$1.99");
        SubscriptionManager.setBillingClient(store);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        history.findViewById(R.id.ll_aAW9).performClick();
        Intent gate = shadowOf(history).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), gate.getComponent().getClassName());

        FragmentActivity plans = (FragmentActivity) Screens.open(gate);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = plans.getSupportFragmentManager().findFragmentById(R.id.iv_arc6);
        assertTrue("the plans page shows: " + page, page instanceof SubscribeFragment);
        // SubscribeFragment.newInstance puts the page type under its own (hidden) key
        assertEquals("the gate's code reaches the plans", 12, page.getArguments().getInt(""));

        // the plan ids are hidden strings, so the store prices none: the tap only asks for the prices again
        plans.findViewById(R.id.rv_aRI3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no purchase flow opened", 0, store.billingFlows);
        assertFalse(AdBrandManager.getInstance().isVip());

        plans.findViewById(R.id.sa_aGH5).performClick();
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
        assertTrue(plans.isFinishing());
    }
}
