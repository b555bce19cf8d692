package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What one name of the store writes, another name and a new instance read back. */
    @Test
    public void valuesWrittenAreReadBackThroughEveryName() {
        PrefsHelper.putString(context, AppConstants.KEY_ACCOUNT, "a@b.c");
        PrefsUtil.put(context, AppConstants.KEY_AUTO_PLAY, true);
        PreferenceHelper.put(context, PrefKeys.DIALOG_SHOW_COUNT, 3);

        PrefsHelper fresh = new PrefsHelper();
        assertEquals("a@b.c", PrefsUtil.get(context, AppConstants.KEY_ACCOUNT, ""));
        assertTrue(fresh.getBoolean(AppConstants.KEY_AUTO_PLAY, false));
        assertEquals(3, SPUtils.getInt(context, PrefKeys.DIALOG_SHOW_COUNT, 0));
    }

    /** The default's type picks the stored type; nothing stored reads as the default. */
    @Test
    public void missingKeysReadAsTheDefault() {
        assertFalse((Boolean) PrefsUtil.get(context, PrefKeys.KEY_LOGIN, Boolean.FALSE));
        assertEquals(7, (int) PrefsUtil.get(context, PrefKeys.KEY_TAB_MODE, 7));
        assertTrue(PrefsHelper.getStringList(context, PrefKeys.textUpperA3).isEmpty());
    }
}
