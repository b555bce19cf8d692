/*
 * Opens the ID sign-in page directly and drives its field and buttons. Typing an id shows the
 * sp_ako5 clear button, and pressing it empties the field and hides the button again. A search
 * with an empty id must put a message into iv_aLT4.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.mvc.activity.IdLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ID sign-in page (started by Android from the manifest): it shows its texts, an id shows the clear button, which empties it,
 * and an empty search says what is missing. */
@RunWith(RobolectricTestRunner.class)
public class IdLoginActivityTest {

    @Test
    public void anEmptySearchAsksForTheId() {
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), IdLoginActivity.class));
        // The page's fl_ajF8 container must be laid out with a size inside the window.
        assertTrue(Screens.onScreen(page.findViewById(R.id.fl_ajF8)));

        EditText id = page.findViewById(R.id.sp_aau3);
        id.setText("u42");
        // Any non-empty id makes the clear button visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sp_ako5).getVisibility());
        id.setText("");
        // The id is emptied before rl_aNM2 is pressed, so the search runs with nothing to look up.
        page.findViewById(R.id.rl_aNM2).performClick();

        TextView result = page.findViewById(R.id.iv_aLT4);
        // The check is only that some text was set, not its wording.
        assertTrue("the page says the id is missing", result.getText().length() > 0);
    }

    @Test
    public void theClearButtonEmptiesTheId() {
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), IdLoginActivity.class));
        EditText id = page.findViewById(R.id.sp_aau3);
        id.setText("u42");
        page.findViewById(R.id.sp_ako5).performClick();

        assertEquals("", id.getText().toString());
        // Once the field is empty, the clear button is GONE, not merely invisible.
        assertEquals(View.GONE, page.findViewById(R.id.sp_ako5).getVisibility());
    }
}
