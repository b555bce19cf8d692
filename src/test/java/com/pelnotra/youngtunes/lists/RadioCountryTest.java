package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.ui.activity.Pj83Activity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Radio country picker: the list comes from the server; a tapped row is kept and announced. */
@RunWith(RobolectricTestRunner.class)
public class RadioCountryTest {

    @Test
    public void pickingACountryKeepsItAndCloses() throws Exception {
        TestServer.start();
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Pj83Activity.class));
        RecyclerView list = screen.findViewById(R.id.sa_aLR2);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        assertNotEquals("", PrefsUtil.getString(screen, AppConstants.RADIO_COUNTRY_KEY, ""));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Pj83Activity.CLASS_NAME, sent.get(sent.size() - 1).getAction());
        assertTrue(screen.isFinishing());
    }
}
