/*
 * Robolectric tests for three prompt dialogs shown over MainActivity. TimedImageDialog runs on the
 * main looper's fake clock: after four seconds it must still show with nothing started, and two
 * seconds later it must be gone with a VIEW intent for the guide link started. ResultDialog's
 * buttons are checked through a listener that records calls in order. GalleryDialog's first item
 * icon is read from a view field after a matching RecentMovieBean is stored.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.PushListBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.dialogs.GalleryDialog;
import com.pelnotra.youngtunes.ui.dialogs.ResultDialog;
import com.pelnotra.youngtunes.ui.dialogs.TimedImageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Prompt dialogs: the timed guide image opens its link by itself after five seconds; result buttons reach the caller. */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity host() {
        Activity activity = Screens.open(new Intent(app, MainActivity.class));
        // Intents queued while MainActivity opened are dropped, so each test sees only what its
        // dialog started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void timedGuideImageOpensItsLinkAfterFiveSecondsAndCloses() {
        Activity activity = host();
        GuideBean guide = new GuideBean();
        guide.link1 = "https://partner.test/guide";
        TimedImageDialog dialog = new TimedImageDialog(activity, "https://partner.test/guide.png", guide);
        dialog.show();

        // onKey returning true for a back key-up means the dialog consumed the key; it is called
        // directly rather than dispatched.
        assertTrue("the back key does not close it",
                dialog.onKey(dialog, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // Four seconds is short of the five-second delay, so nothing may have fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two more seconds bring the total to six, past the delay, so the link opens and the
        // dialog closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://partner.test/guide", opened.getDataString());
    }

    @Test
    public void resultButtonsReachTheCallerAndClose() {
        Activity activity = host();
        final List<String> calls = new ArrayList<>();
        ResultDialog.ResultListener listener = new ResultDialog.ResultListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };

        // The count 2 passed here must appear as the text of sa_arA7.
        ResultDialog first = new ResultDialog(activity, 2, listener);
        first.show();
        assertEquals("2", ((TextView) first.findViewById(R.id.sa_arA7)).getText().toString());
        // One dialog is used per button because each click closes its dialog; the recorded list
        // then shows sp_asF5 reports confirm and iv_asp4 reports cancel, in that order.
        first.findViewById(R.id.sp_asF5).performClick();
        assertFalse(first.isShowing());

        ResultDialog second = new ResultDialog(activity, 1, listener);
        second.show();
        second.findViewById(R.id.iv_asp4).performClick();
        assertFalse(second.isShowing());

        assertEquals(List.of("confirm", "cancel"), calls);
    }

    /** The home's push gallery opened on a movie already in my list shows it as added (icon 143), not 258. */
    @Test
    public void pushGalleryShowsItsFirstMovieAsAddedWhenSaved() {
        Activity activity = host();
        RecentMovieBean saved = new RecentMovieBean();
        saved.movieId = "701";
        // The saved movie shares id 701 with the gallery item and is stored before the dialog is
        // built, so the dialog can find it when it shows.
        DbManager.get().insert(saved);
        PushListBean.PUshBean movie = new PushListBean.PUshBean();
        movie.id = "701";
        movie.name = "Harbour Lights";
        movie.type = "1";
        List<PushListBean.PUshBean> items = new ArrayList<>();
        items.add(movie);
        GalleryDialog dialog = new GalleryDialog(activity, items);
        dialog.show();

        // Read by reflection from a field named iconIndex on that view.
        assertEquals(143, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.rv_aNw1), "iconIndex"));
    }
}
