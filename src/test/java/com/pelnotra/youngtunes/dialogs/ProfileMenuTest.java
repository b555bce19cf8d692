/*
 * Robolectric tests for ProfileMenuFragment hosted on MainActivity. Each test adds a fresh
 * fragment to the activity's content view, clicks a row in its view and checks what followed. The
 * about row must start ContainerActivity with the about page in its EXTRA_PAGE extra. The
 * clear-cache row must first show ConfirmDialog3, and confirming it must delete a file placed in
 * the cache folder.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.activity.ContainerActivity;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.activity.ProfilePage;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog3;
import com.pelnotra.youngtunes.ui.fragment.ProfileMenuFragment;
import com.pelnotra.youngtunes.util.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The profile menu page: its rows open the pages they name; clearing the cache asks first. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ProfileMenuFragment open(FragmentActivity host) {
        ProfileMenuFragment fragment = new ProfileMenuFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void aboutRowOpensTheAboutPage() {
        FragmentActivity host = (FragmentActivity) Screens.open(new Intent(app, MainActivity.class));
        // Clears intents from MainActivity's own startup so the next started one comes from the
        // row.
        shadowOf(host).clearNextStartedActivities();
        ProfileMenuFragment fragment = open(host);

        fragment.getView().findViewById(R.id.rv_aeF5).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail the comparison instead of matching a page
        // value.
        assertEquals(ProfilePage.ABOUT.getValue(), next.getIntExtra(ContainerActivity.EXTRA_PAGE, -1));
    }

    @Test
    public void clearCacheAsksBeforeClearing() {
        FragmentActivity host = (FragmentActivity) Screens.open(new Intent(app, MainActivity.class));
        ProfileMenuFragment fragment = open(host);

        fragment.getView().findViewById(R.id.fl_arb1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog3);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void clearCacheDeletesTheCachedFiles() throws Exception {
        FragmentActivity host = (FragmentActivity) Screens.open(new Intent(app, MainActivity.class));
        ProfileMenuFragment fragment = open(host);
        File folder = new File(app.getCacheDir(), CacheManager.cacheDirName);
        File cached = new File(folder, "clip.exo");
        // mkdirs returns false when the folder already exists, so either outcome is accepted.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // createNewFile returns false when the file already exists, which fails here.
        assertTrue(cached.createNewFile());

        fragment.getView().findViewById(R.id.fl_arb1).performClick();
        // No looper idling follows, so the file must be gone by the time the confirm click
        // returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_arl2).performClick();

        assertFalse(cached.exists());
    }
}
