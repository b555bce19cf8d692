package com.pelnotra.youngtunes.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.ui.dialogs.SleepTimerDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.shapps.mintubeapp.utils.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The player's menu (SleepTimerDialog): its sleep row hands the chosen time to the player service. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {

    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void sleepRowSetsTheTimeThePlayerCountsDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().toObservable().subscribe(events::add);

        SleepTimerDialog dialog = new SleepTimerDialog(activity, new Song("Love Story", "", "", "", "yt0001"),
                "", "yt0001", null);
        dialog.show();
        dialog.findViewById(R.id.fl_atM3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the sleep time picker shows", picker);
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(shadowOf(picker).getView(), wheels);
        assertEquals(2, wheels.size());
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3600L + 30 * 60, PrefsHelper.getLong(activity, AppConstants.KEY_SLEEP_TIMER_REMAINING, 0));
        assertEquals("TIME_SLEEP_TIME_START", events.get(events.size() - 1));
    }
}
