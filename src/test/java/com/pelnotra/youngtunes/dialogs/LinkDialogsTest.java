/*
 * Robolectric tests for dialogs whose rows open outside links. They cover ButtonListDialog built
 * from a parsed profile card, ThemePickerDialog fed from a stored link config, and the share
 * dialog opened from a playlist page. Each test hosts the dialog on MainActivity opened through
 * Screens, clicks a row or close control, and reads the next started activity from the Robolectric
 * shadow. That intent shows whether a VIEW intent was sent and which address it carries. The row
 * helper forces layout so rows that are not yet laid out get view holders before they are clicked.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.activity.PlaylistActivity;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.dialogs.ThemePickerDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import prefs.AppSignatureChecker;

/** Dialogs that list partner links: a row opens its link and closes the dialog; close opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class LinkDialogsTest {

    /**
     * Application context used to build intents and to write the stored link lists.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity host() {
        return Screens.open(new Intent(app, MainActivity.class));
    }

    /**
     * Returns the item view at an adapter position. It first drains the main looper so posted
     * adapter updates land. If the holder is still missing, it scrolls to the position and lays
     * the list out at 1080 by 1920 before asking again.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            Screens.layout(list, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The profile's card as the server sends it (players show it as ButtonListDialog). */
    private static UserInfoBean.DataBean5 profile() {
        // The card carries two buttons, so the list has two rows, and tapping the second shows the
        // link comes from the tapped row rather than the first.
        return JsonUtils.fromJson("{\"cldata\":{\"title\":\"t\",\"text\":\"x\",\"btn\":["
                + "{\"text\":\"First\",\"link\":\"https://partner.test/one\"},"
                + "{\"text\":\"Second\",\"link\":\"https://partner.test/two\"}]}}", UserInfoBean.DataBean5.class);
    }

    @Test
    public void buttonListOpensTheTappedButtonsLinkAndCloses() {
        Activity activity = host();
        ButtonListDialog dialog = new ButtonListDialog(activity, profile().getCldata(), false, "6");
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rl_aFj0);
        assertEquals(2, list.getAdapter().getItemCount());
        // With false passed as the third constructor argument, this view must be hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.fl_afp5).getVisibility());

        // Position 1 is the Second button, so the expected link is the /two address.
        row(list, 1).findViewById(R.id.iv_aob2).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://partner.test/two", opened.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonListCloseOpensNothing() {
        Activity activity = host();
        // Clears intents queued while MainActivity opened, so the null check below sees only what
        // the dialog started.
        shadowOf(activity).clearNextStartedActivities();
        ButtonListDialog dialog = new ButtonListDialog(activity, profile().getCldata(), true, "6");
        dialog.show();
        dialog.findViewById(R.id.ll_atl8).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void themePickerListsTheStoredLinksAndOpensTheChosenOne() {
        // The stored config's tel3 list holds one link entry, so the picker must build exactly one
        // row, pointing at the /app address.
        PrefsHelper.putString(AppConstants.KEY_LINK_CONFIG,
                "{\"data\":{\"tel3\":[{\"\":\"https://partner.test/app\"}]}}");
        Activity activity = host();
        final List<String> calls = new ArrayList<>();
        // The listener records calls in order, so the test can check that choosing the row reports
        // checked:false as its first call and that close is reported later.
        ThemePickerDialog dialog = new ThemePickerDialog(activity, new ThemePickerDialog.Listener() {
            @Override
            public void onItemChecked(boolean urlMissing) {
                calls.add("checked:" + urlMissing);
            }

            @Override
            public void close() {
                calls.add("close");
            }
        }, "music");
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_aqJ9);
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        // Idles again so any work the row click posted to the main thread runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://partner.test/app", opened.getDataString());
        assertEquals("checked:false", calls.get(0));

        dialog.findViewById(R.id.sa_aSi8).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.contains("close"));
    }

    @Test
    public void themePickerIsEmptyWithoutStoredConfig() {
        // With no stored config and a null listener, the dialog must still show and list zero
        // rows.
        ThemePickerDialog dialog = new ThemePickerDialog(host(), null, "music");
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_aqJ9);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A playlist's add button shares through the second stored domain; with one domain stored it opens nothing. */
    @Test
    public void playlistShareWithOneStoredDomainOpensNothing() {
        // Only one entry is stored in each list; with that, the share row must dismiss the dialog
        // and start no activity.
        AppSignatureChecker.putStringList(app, AppConstants.KEY_SHARE_TARGETS, List.of("partner.test"));
        AppSignatureChecker.putStringList(app, AppConstants.KEY_SHARE_DOMAINS, List.of("https://partner.page.link"));
        Activity from = host();
        PlaylistActivity.start(from, "home", "hot", "pl-1", "");
        // PlaylistActivity.start only queues an intent on the host; Screens.open launches that
        // intent so the real playlist page is exercised.
        Activity page = Screens.open(shadowOf(from).getNextStartedActivity());
        page.findViewById(R.id.rl_aQb7).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        share.findViewById(R.id.ll_anP9).performClick();

        assertFalse(share.isShowing());
        // Read from the playlist page, because the share dialog was shown from it.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
