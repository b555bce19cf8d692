/*
 * Opens StatementActivity through Screens.open and drains the main looper. It then checks that
 * ll_ahS6 holds a StatementFragment and that clicking rv_aGR6 finishes the page.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.activity.StatementActivity;
import com.pelnotra.youngtunes.ui.fragment.StatementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statement page shows the statement inside the app, and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class StatementActivityTest {

    @Test
    public void theStatementShowsAndBackCloses() {
        AppCompatActivity page = (AppCompatActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), StatementActivity.class));
        // Runs pending main-looper work, so the fragment lookup below sees any commit the page
        // posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6) instanceof StatementFragment);
        page.findViewById(R.id.rv_aGR6).performClick();
        assertTrue(page.isFinishing());
    }
}
