/*
 * Tests the equalizer screen that UIHelper.openEqualizer starts, using a shadow Equalizer that
 * reports a level range and a band level. The test opens the screen from a bare host activity and
 * moves the first band's SeekBar with ten right-arrow key presses. It checks that the level label
 * changed, then clicks save and compares the stored band_level_0 value, converted from millibels
 * to dB, with the label.
 */
package com.pelnotra.youngtunes.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.audiofx.Equalizer;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/** The equalizer (UIHelper.openEqualizer): moving a band's bar sets its level, and saving keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerActivityTest.DeviceEqualizer.class)
public class EqualizerActivityTest {

    /** Robolectric's Equalizer answers neither the level range nor a band's level; this one answers as a device does. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Parameter ids 1 and 2 get device-like answers; every other id falls back to
         * Robolectric's default.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // Both the request and the answer are read in native byte order; the parameter id is
            // the int at offset 0.
            ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
            switch (parameter.order(ByteOrder.nativeOrder()).getInt(0)) {
                case 1: // the level range, in millibels
                    // Two shorts: the minimum at offset 0 and the maximum at offset 2, so the
                    // range is -1500 to 1500 mB, which is -15 to +15 dB.
                    return Optional.of(value.putShort(0, (short) -1500).putShort(2, (short) 1500));
                case 2: // a band's level
                    // A new 2-byte buffer is zero-filled, so every band starts at 0 mB.
                    return Optional.of(ByteBuffer.allocate(2));
                default:
                    return super.getDefaultParameter(parameter);
            }
        }
    }

    @Test
    public void aMovedBandIsShownAndSaved() {
        // A plain FragmentActivity is enough to host the call; the equalizer is the activity that
        // the call starts.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.openEqualizer(host);
        Activity equalizer = Screens.open(shadowOf(host).getNextStartedActivity());
        assertFalse(equalizer.isFinishing());

        // fl_ahj0 is the first band's bar and rl_agn5 its label; the label text before the move is
        // kept for comparison.
        SeekBar bass = equalizer.findViewById(R.id.fl_ahj0);
        TextView level = equalizer.findViewById(R.id.rl_agn5);
        assertTrue(Screens.onScreen(bass));
        String before = level.getText().toString();
        int start = bass.getProgress();
        // Ten DPAD_RIGHT presses raise the progress in keyboard steps; the test checks only that
        // the progress went up, not by how much.
        for (int i = 0; i < 10; i++) {
            bass.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertTrue("the bar moved", bass.getProgress() > start);
        assertNotEquals("the band's level label follows", before, level.getText().toString());

        // sp_asP6 saves the levels into the "equalizer_settings" preferences.
        equalizer.findViewById(R.id.sp_asP6).performClick();
        int saved = equalizer.getSharedPreferences("equalizer_settings", Context.MODE_PRIVATE).getInt("band_level_0", 0);
        // The saved value is in millibels: for example, 300 mB gives 300 / 100 = 3, formatted as
        // "+3 dB", which must equal the label; integer division drops any remainder.
        assertEquals(level.getText().toString(), String.format("%+d dB", saved / 100));
    }
}
