/*
 * Robolectric tests for the sign-up prompt on MyMoviesActivity. Setup saves one title through
 * MovieDataManager, and opening the screen through Screens must then show ChoiceDialog3. One test
 * accepts, expects AccountSignUpActivity and checks that reopening shows no second prompt. The
 * other uses the link and expects LoginActivity. The table is cleared before and after each test
 * because the store outlives each test.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.activity.AccountSignUpActivity;
import com.pelnotra.youngtunes.mvc.activity.LoginActivity;
import com.pelnotra.youngtunes.ui.activity.MyMoviesActivity;
import com.pelnotra.youngtunes.ui.dialogs.ChoiceDialog3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "My movies" asks a signed-out user with saved titles to sign up, once: accept opens sign-up, the link sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInPromptTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void oneSavedTitle() {
        // Starting from an empty table leaves the one title saved below as the only saved title.
        DbManager.get().deleteAll(HistoryItemBean.class);
        HistoryItemBean movie = new HistoryItemBean();
        movie.movieId = "m-52";
        movie.title = "Late Tide";
        MovieDataManager.getInstance().saveHistoryItem(movie, false, false);
    }

    private Activity open() {
        Activity screen = Screens.open(new Intent(app, MyMoviesActivity.class));
        // Drops intents queued during startup, so the next started one comes from the prompt.
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    private static Dialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoiceDialog3);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The store is process-wide: leave no rows for the next test class. */
    @After
    public void clearTheStore() {
        DbManager.get().deleteAll(HistoryItemBean.class);
    }

    @Test
    public void acceptOpensSignUpAndThePromptIsNotShownAgain() {
        Activity screen = open();
        Dialog dialog = prompt();

        dialog.findViewById(R.id.iv_aOW8).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(AccountSignUpActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Reopens the screen in the same test; a repeated prompt would be a new dialog instance
        // and fail the check below.
        open();
        assertSame("no second prompt", dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theLinkOpensSignIn() {
        Activity screen = open();
        Dialog dialog = prompt();
        // The link must close the prompt just as accept does, but it starts sign-in instead of
        // sign-up.
        dialog.findViewById(R.id.rv_aNH1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
