package com.pelnotra.youngtunes.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

/**
 * Asks for the storage permissions and tells the callback once they are granted.
 * Kind 1 reads the device's music (scan); kind 2 also writes downloads. The request code is the
 * kind. PermissionHelper and PermissionUtil are the same helper under the names callers use.
 */
public class PermissionUtils {

    public static final int READ_STORAGE = 1;
    public static final int WRITE_STORAGE = 2;

    /** The permissions of kind 2. */
    public static final String[] PERMISSIONS = permissionsFor(WRITE_STORAGE);

    /** Told the request code once every asked permission is granted (one of these is overridden). */
    public abstract static class PermissionResultCallback {
        public void onResult(int requestCode) {
        }

        public void onPermissionGranted(int requestCode) {
        }

        public void onPermissionResult(int requestCode) {
        }

        final void granted(int requestCode) {
            onResult(requestCode);
            onPermissionGranted(requestCode);
            onPermissionResult(requestCode);
        }
    }

    protected PermissionUtils() {
    }

    public static String[] permissionsFor(int kind) {
        if (Build.VERSION.SDK_INT >= 33) {
            return kind == READ_STORAGE
                    ? new String[]{Manifest.permission.READ_MEDIA_AUDIO}
                    : new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return kind == READ_STORAGE
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }

    /** Calls back at once when granted already; otherwise asks (the answer comes to onRequestPermissionsResult). */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionResultCallback callback,
                                          int requestCode) {
        if (activity == null) return;
        if (hasPermissions(activity, permissions)) {
            storeGranted(activity, permissions);
            if (callback != null) callback.granted(requestCode);
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissions(Activity activity, int kind, PermissionResultCallback callback) {
        requestPermissions(activity, permissionsFor(kind), callback, kind);
    }

    public static void requestPermission(Activity activity, int kind, PermissionResultCallback callback) {
        requestPermissions(activity, permissionsFor(kind), callback, kind);
    }

    public static void requestPermission(Fragment fragment, int kind, PermissionResultCallback callback) {
        String[] permissions = permissionsFor(kind);
        if (hasPermissions(fragment.getContext(), permissions)) {
            storeGranted(fragment.getContext(), permissions);
            if (callback != null) callback.granted(kind);
            return;
        }
        fragment.requestPermissions(permissions, kind);
    }

    /** Hands a permission answer to the callback when everything asked was granted. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionResultCallback callback) {
        if (grantResults == null || grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        if (activity != null) storeGranted(activity, permissions);
        if (callback != null) callback.granted(requestCode);
    }

    /** Keeps that the storage permissions were granted: the local music tabs (MusicTabsFragment) wait for it. */
    private static void storeGranted(Context context, String[] permissions) {
        List<String> granted = Arrays.asList(permissions);
        PrefsHelper.putBoolean(context, PrefKeys.READ_PERMISSION_GRANTED, true);
        if (granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || granted.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
            PrefsHelper.putBoolean(context, PrefKeys.STORAGE_PERMISSION_GRANTED, true);
        }
    }

    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions,
                                              int[] grantResults, PermissionResultCallback callback) {
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults, callback);
    }
}
