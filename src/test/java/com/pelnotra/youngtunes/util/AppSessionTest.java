/*
 * Verifies that AppSession.onLoginSuccess finishes both sign-in activities: one registered through
 * AppSession.start and one added to appkit.ActivityRegistry. An activity registered in neither
 * place keeps running.
 */
package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tracking.AppSession;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    /** Signing in closes every screen of the sign-in flow, and only those. */
    @Test
    public void endingTheFlowClosesItsScreens() {
        Activity login = Robolectric.buildActivity(Activity.class).create().get();
        Activity verify = Robolectric.buildActivity(Activity.class).create().get();
        // This activity is created but never registered, so it is the control that must not be
        // finished.
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        AppSession.start(login);
        appkit.ActivityRegistry.add(verify);

        AppSession.onLoginSuccess();

        assertTrue(login.isFinishing());
        assertTrue(verify.isFinishing());
        assertFalse(other.isFinishing());
    }
}
