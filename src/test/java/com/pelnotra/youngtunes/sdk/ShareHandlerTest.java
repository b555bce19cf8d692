/*
 * Checks both text share handlers against Robolectric's package manager. When ShareHelper's target
 * package is installed, a handler starts an ACTION_SEND intent aimed at that package. When no
 * target is installed, it shows a toast and starts nothing. Each test builds a fresh activity and
 * installs only the package it needs.
 */
package com.pelnotra.youngtunes.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.pelnotra.youngtunes.share.DirectTextShareHandler;
import com.pelnotra.youngtunes.share.NewTaskTextShareHandler;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.share.ShareInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup runs the activity's lifecycle up to resumed, so the handlers get a live activity
        // to start intents and show toasts from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registers a PackageInfo that carries only a package name with the shadow package manager, so
     * that package counts as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareSendsTitleAndBodyToTheTargetApp() {
        install(ShareHelper.primaryPackage);
        // The third and fourth ShareInfo arguments stay "" and 0 in every test of this file.
        new DirectTextShareHandler().share(activity, new ShareInfo("Title", "Body", "", 0));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(ShareHelper.primaryPackage, sent.getPackage());
        // The title and body are joined with a newline into a single EXTRA_TEXT.
        assertEquals("Title\nBody", sent.getStringExtra(Intent.EXTRA_TEXT));
        // A share that reached its app shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void newTaskShareGoesToTheBackupAppInANewTask() {
        install(ShareHelper.backupPackage);
        new NewTaskTextShareHandler().share(activity, new ShareInfo("T", "B", "", 0));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareHelper.backupPackage, sent.getPackage());
        // The flag is tested by bit mask, so other flags set on the intent do not affect the
        // check.
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void missingAppGivesTheToastAndNoIntent() {
        // Neither package is installed here.
        new DirectTextShareHandler().share(activity, new ShareInfo("Title", "Body", "", 0));

        assertNull(shadowOf(activity).getNextStartedActivity());
        // Exactly one toast is shown, and getNextStartedActivity above returned null, so no intent
        // was started.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
