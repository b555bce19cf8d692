/*
 * The first test starts the page through ShortcutActivity.startWithTitleAndSubtitle from a bare
 * host and checks that the intent targets YoutubeWebActivity. It then opens the page and checks
 * its fragment, menu button and back button. The second test puts a one-row HomeAdapter of the
 * quick-action type in a RecyclerView, sets AdBrandManager's tag list, and clicks two buttons in
 * that row. One button must start nothing; the other must start YoutubeWebActivity.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.mvc.adapter.HomeAdapter;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.ui.activity.ShortcutActivity;
import com.pelnotra.youngtunes.ui.activity.StatementActivity;
import com.pelnotra.youngtunes.ui.activity.YoutubeWebActivity;
import com.pelnotra.youngtunes.ui.fragment.YoutubeWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The YouTube web page (the music home's quick actions) hosts its web fragment; its menu opens the statement and back closes it;
 * a quick action whose tag the config lacks opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeWebActivityTest {

    @Test
    public void theWebPageShowsItsFragmentAndItsMenuOpensTheStatement() {
        // as the music home's quick actions open it (mvc HomeAdapter: ShortcutActivity is this page under their name)
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShortcutActivity.startWithTitleAndSubtitle(home, "Party", "");
        // The intent is taken from the host that started it and then opened as its own page.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubeWebActivity.class.getName(), intent.getComponent().getClassName());
        AppCompatActivity page = (AppCompatActivity) Screens.open(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // This page reuses the container id ll_ahS6 that the statement page uses; here it must
        // hold a YoutubeWebFragment.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6) instanceof YoutubeWebFragment);
        // iv_aoh2 must start StatementActivity; that intent is read from the page, not from the
        // home.
        page.findViewById(R.id.iv_aoh2).performClick();
        assertEquals(StatementActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // rv_aGR6 is the same back button id as on the statement page, and clicking it must finish
        // this page.
        page.findViewById(R.id.rv_aGR6).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aQuickActionWhoseTagTheConfigLacksOpensNothing() {
        // the music home's quick-action row, with a config that names two tags
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeModuleBean row = new HomeModuleBean();
        row.viewType = HomeAdapter.TYPE_QUICK_ACTIONS;
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // The adapter gets a mutable ArrayList holding only the single quick-action row.
        list.setAdapter(new HomeAdapter(home, new ArrayList<>(Arrays.asList(row))));
        home.setContentView(list);
        // Idling lets the list lay itself out, so getChildAt(0) below returns the bound row.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag list is set only after the row is laid out; the two clicks below run with Party
        // and Rock as the only tags.
        AdBrandManager.getInstance().tagList = Arrays.asList("Party", "Rock");

        list.getChildAt(0).findViewById(R.id.btn_akt4).performClick();
        // btn_akt4 must start nothing under this config, while iv_akT2 must open the web page.
        assertNull(shadowOf(home).getNextStartedActivity());
        list.getChildAt(0).findViewById(R.id.iv_akT2).performClick();
        assertEquals(YoutubeWebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // getInstance hands out a shared instance, so the tag list is set back to null for later
        // tests. This line is skipped if an assertion above fails.
        AdBrandManager.getInstance().tagList = null;
    }
}
