/*
 * Checks the remove path of CardFailureDialog over MainActivity. A RadioBean is first stored
 * through DataManager.loadAi29. The sp_aoX7 button is clicked, and the test waits for the
 * listener's onFinished. It expects a single true result, no RadioBean rows left and the dialog
 * closed.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.db.LiteOrmHelper;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.dialogs.CardFailureDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A signed-out user removes a station that fails to play: its stored record is deleted. */
@RunWith(RobolectricTestRunner.class)
public class CardFailureDialogTest {

    @Test
    public void removingAFailedStationDeletesItsStoredRecord() {
        RadioBean station = new RadioBean();
        station.id = "r77";
        station.radio_name = "Harbour FM";
        station.stream = new ArrayList<>(Collections.singletonList("http://127.0.0.1/media/r77"));
        // first() blocks until the call emits; the count right after checks that exactly one
        // RadioBean row exists before the dialog opens.
        DataManager.getInstance().loadAi29(station, true).toBlocking().first();
        assertEquals(1, LiteOrmHelper.getInstance().query(RadioBean.class).size());

        Activity host = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CardFailureDialog dialog = new CardFailureDialog(host, station, 0, 0);
        List<Boolean> results = new ArrayList<>();
        dialog.setListener(new CardFailureDialog.OnResultListener() {
            @Override
            public void onFinished(Boolean success) {
                results.add(success);
            }

            @Override
            public void onBeanUpdated(RadioBean bean) {
            }
        });
        dialog.show();
        dialog.findViewById(R.id.sp_aoX7).performClick();
        // Waits up to 100 rounds of idling plus 20 ms, about 2 seconds in all, because the result
        // may arrive after the click has returned.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }

        // Exactly one callback carrying true; a second callback or a false result fails here.
        assertEquals(Collections.singletonList(true), results);
        assertTrue(LiteOrmHelper.getInstance().query(RadioBean.class).isEmpty());
        assertTrue("the dialog closes", !dialog.isShowing());
    }
}
