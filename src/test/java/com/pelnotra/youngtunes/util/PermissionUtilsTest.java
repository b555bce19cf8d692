/*
 * Exercises the runtime-permission helpers on a Robolectric activity. A request for a missing
 * permission asks the system and holds the callback back. A permission that is already granted
 * fires the callback at once. The result handler is fed simulated grant arrays to show that the
 * callback runs only when every entry is granted.
 */
package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /** Without the permission the user is asked; the callback waits for a grant. */
    @Test
    public void callbackWaitsForTheGrant() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<Integer> granted = new ArrayList<>();
        PermissionUtils.PermissionResultCallback callback = new PermissionUtils.PermissionResultCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                granted.add(requestCode);
            }
        };

        PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_STORAGE, callback);
        // The permissions handed to the system must equal the array that permissionsFor returns
        // for WRITE_STORAGE.
        assertArrayEquals(PermissionUtils.permissionsFor(PermissionUtils.WRITE_STORAGE),
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, granted.size());

        // The test replies with request code 2 and the PERMISSIONS array. One denied entry out of
        // two keeps the callback from running.
        PermissionUtils.onRequestPermissionsResult(activity, 2, PermissionUtils.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, callback);
        assertEquals(0, granted.size());
        // With both entries granted, the callback runs exactly once.
        PermissionUtils.onRequestPermissionsResult(activity, 2, PermissionUtils.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, callback);
        assertEquals(1, granted.size());
    }

    /** With the permission granted already the callback runs at once. */
    @Test
    public void grantedPermissionCallsBackAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Granting through the application's shadow makes the permission check pass, so no request
        // goes to the system.
        shadowOf(activity.getApplication()).grantPermissions(PermissionUtils.permissionsFor(PermissionUtils.READ_STORAGE));
        List<Integer> granted = new ArrayList<>();
        // This call goes through PermissionHelper and its own callback type. The callback fires
        // before requestPermission returns, as the next assertion shows.
        PermissionHelper.requestPermission(activity, PermissionUtils.READ_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                granted.add(requestCode);
            }
        });
        assertEquals(1, granted.size());
    }
}
