/*
 * Checks that SortDialog, given a SortBean whose sortStatus is 101, reacts to a click on
 * sort_by_name in three ways: it broadcasts the descending sort action, moves sortStatus to 102
 * and dismisses itself. A receiver registered through ActionHelper for both sort actions records
 * every action it gets, so the list equality also proves the ascending action was not sent.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.common.MusicActions;
import com.pelnotra.youngtunes.mvc.model.SortBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.SortDialog;
import tracking.ActionHelper;

/** The local music sort dialog: choosing an order tells the list page (by broadcast) and closes. */
@RunWith(RobolectricTestRunner.class)
public class SortDialogTest {

    @Test
    public void choosingByNameAsksTheListForTheNameOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> received = new ArrayList<>();
        // The receiver is registered before the dialog is shown, so a broadcast sent by the click
        // cannot be missed.
        ActionHelper.register(new String[]{MusicActions.ACTION_SORT_ASC, MusicActions.ACTION_SORT_DESC},
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        received.add(intent.getAction());
                    }
                });
        SortBean current = new SortBean();
        // Starts at 101. After the click the same bean must hold 102, so the dialog has to write
        // into the object it was given.
        current.sortStatus = 101;
        SortDialog dialog = new SortDialog(activity);
        dialog.setData(current);
        dialog.show();

        dialog.findViewById(R.id.sort_by_name).performClick();
        // Idling the main looper delivers the queued broadcast to the receiver before the recorded
        // actions are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(MusicActions.ACTION_SORT_DESC), received);
        assertEquals(102, current.sortStatus);
        assertFalse(dialog.isShowing());
    }
}
