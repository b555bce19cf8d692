package com.pelnotra.youngtunes.view.videogesture;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Reads the screen brightness an activity shows: its window's own brightness when set, else the system's.
 */
public class BrightnessHelper {

    private final Activity activity;

    public BrightnessHelper(Activity activity) {
        this.activity = activity;
    }

    /** Brightness on the system scale 0-255. */
    public int getBrightness() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.screenBrightness >= 0) {
            return Math.round(params.screenBrightness * 255);
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 127;
        }
    }
}
