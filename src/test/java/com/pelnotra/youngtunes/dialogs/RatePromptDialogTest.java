/*
 * Robolectric tests for RatePromptDialog shown by MainActivity.showRateDialog. Each opening goes
 * through showFromMain, which launches a fresh MainActivity and requires the latest dialog to be a
 * showing RatePromptDialog. One test closes the dialog with each of two buttons; the other sets
 * the stored comment flag first and expects the badge view visible.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;


import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.dialogs.RatePromptDialog;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Notice/prompt dialogs: the host shows them, and their buttons close them. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Dialog showFromMain() {
        MainActivity main = (MainActivity) Screens.open(new Intent(app, MainActivity.class));
        // Called directly, so the test does not depend on when the app would show the prompt
        // itself.
        main.showRateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatePromptDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateDialogFromMainClosesOnEitherButton() {
        Dialog dialog = showFromMain();
        // Without the comment flag this view must be hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_aPh9).getVisibility());
        dialog.findViewById(R.id.iv_asp4).performClick();
        assertFalse(dialog.isShowing());

        final Object[] result = new Object[1];
        RatePromptDialog second = (RatePromptDialog) showFromMain();
        // The listener is set after show but before the click, so the click reports through it.
        second.setListener(new RatePromptDialog.ResultListener() {
            @Override
            public void onResult(int which, Object data) {
                result[0] = which;
            }
        });
        second.findViewById(R.id.ll_aoK8).performClick();
        assertFalse(second.isShowing());
        // ll_aoK8 must report which as 1; the data argument is not checked.
        assertEquals(1, result[0]);
    }

    @Test
    public void rateDialogShowsBadgeOnceUserHasCommented() {
        PrefsHelper.putBoolean(app, PrefKeys.HAS_COMMENT, true);
        Dialog dialog = showFromMain();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_aPh9).getVisibility());
    }
}
