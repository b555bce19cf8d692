/*
 * Three checks on the shared activity base, each run on a real screen. TipsActivity must find its
 * views once the base has set its layout, and must become App.currentActivity. WebPageActivity's
 * title must show the app name. showLoading must put up a dialog with the loading text, and
 * hideLoading must dismiss it.
 */
package com.pelnotra.youngtunes.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.mvc.activity.WebPageActivity;
import com.pelnotra.youngtunes.ui.activity.TipsActivity;

/** The base sets the screen's layout before the screen's own onCreate and runs the text hooks after it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void layoutFromGetLayoutIdIsSetBeforeTheScreenLooksUpItsViews() {
        Activity tips = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class));
        // TipsActivity finds these right after super.onCreate: they come from its getLayoutId() layout.
        assertNotNull(tips.findViewById(R.id.sp_ajl7));
        assertNotNull(tips.findViewById(R.id.iv_aeo3));
        // App.currentActivity is static and tracks the screen most recently opened; assertSame
        // requires the very instance just created.
        assertSame(tips, App.currentActivity);
    }

    @Test
    public void updateUiRunsAfterTheScreenHasSetItsOwnContentView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        Activity page = Screens.open(intent);
        TextView title = page.findViewById(R.id.fl_arj6);
        // The expected title comes from the app_name resource, read through the page itself.
        assertEquals(page.getString(R.string.app_name), title.getText().toString());
    }

    @Test
    public void showLoadingShowsTheLoadingTextUntilHideLoading() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        // The dialog is fetched as the latest dialog shown anywhere, so no other dialog may open
        // between these two calls.
        tips.showLoading(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Searches every text under the dialog's decor view for the exact text_loading string.
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains(tips.getString(R.string.text_loading)));
        tips.hideLoading();
        assertFalse(dialog.isShowing());
    }
}
