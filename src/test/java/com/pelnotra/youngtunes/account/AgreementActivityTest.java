/*
 * Opens the notice page directly and checks that creating it records its display in the
 * preferences, and that a tap on sa_alo7 finishes the page.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.mvc.activity.AgreementActivity;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice page the login screen opens: it records that it was shown, and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void showingTheNoticeRecordsIt_andATapClosesIt() {
        Context app = RuntimeEnvironment.getApplication();
        // In fresh preferences the flag is false, so the true value checked later must have been
        // written by the page itself.
        assertFalse(PreferenceHelper.getBoolean(app, PrefKeys.agreementShown, false));

        Activity page = Screens.open(new Intent(app, AgreementActivity.class));

        assertTrue(PreferenceHelper.getBoolean(app, PrefKeys.agreementShown, false));
        // The tap must finish the page.
        page.findViewById(R.id.sa_alo7).performClick();
        assertTrue(page.isFinishing());
    }
}
