package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.activity.ShortcutActivity;
import com.pelnotra.youngtunes.ui.activity.StatementActivity;
import com.pelnotra.youngtunes.ui.activity.YoutubeWebActivity;
import com.pelnotra.youngtunes.ui.fragment.YoutubeWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The YouTube web page (the music home's quick actions) hosts its web fragment; its menu opens the statement and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeWebActivityTest {

    @Test
    public void theWebPageShowsItsFragmentAndItsMenuOpensTheStatement() {
        // as the music home's quick actions open it (mvc HomeAdapter: ShortcutActivity is this page under their name)
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShortcutActivity.startWithTitleAndSubtitle(home, "Party", "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubeWebActivity.class.getName(), intent.getComponent().getClassName());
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
