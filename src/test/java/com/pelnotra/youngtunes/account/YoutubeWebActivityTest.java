package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.activity.StatementActivity;
import com.pelnotra.youngtunes.ui.activity.YoutubeWebActivity;
import com.pelnotra.youngtunes.ui.fragment.YoutubeWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The YouTube web page hosts its web fragment; its menu opens the statement and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeWebActivityTest {

    @Test
    public void theWebPageShowsItsFragmentAndItsMenuOpensTheStatement() {
        // as YoutubeWebActivity.startWithTitle builds it (the extra name is a hidden string)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeWebActivity.class);
        intent.putExtra("", "Web");
        AppCompatActivity page = (AppCompatActivity) Screens.open(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6) instanceof YoutubeWebFragment);
        page.findViewById(R.id.iv_aoh2).performClick();
        assertEquals(StatementActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.rv_aGR6).performClick();
        assertTrue(page.isFinishing());
    }
}
