/*
 * Scores battery signal conditions parsed from JSON against a faked device state. The state comes
 * from a sticky ACTION_BATTERY_CHANGED broadcast and the power-save mode of the shadow
 * PowerManager. isThresholdMet compares the matched part of the weights, as a percentage, with the
 * given threshold. Each test builds a fresh conditions object.
 */
package com.pelnotra.youngtunes.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.belrivia.atom.sdk.models.config.signals.SignalConditions;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignalConditionsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The scale is fixed at 100, so the level is a percentage directly; charging is reported as
     * plugged to AC, and not charging as 0.
     */
    private void battery(int level, boolean charging) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0);
        // The broadcast is sticky, so a later read of the battery state sees the most recent
        // values; calling battery again replaces the earlier ones.
        context.sendStickyBroadcast(intent);
    }

    private static SignalConditions conditions() throws Exception {
        // Three conditions: charging is expected (value 1), saver is expected off (value 0), and
        // "low" weighs 2 and holds the rule "<20".
        return SignalConditions.fromJson(new JSONObject("{\"battery\":{"
                + "\"is_charging\":{\"weight\":1,\"value\":1},"
                + "\"battery_saver\":{\"weight\":1,\"value\":0},"
                + "\"low\":{\"weight\":2,\"rule\":\"<20\",\"value\":1}}}"));
    }

    @Test
    public void matchedShareOfTheWeightsDecides() throws Exception {
        battery(80, true);
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        // charging (1 of 1) and saver (0 of 1) match: 50 %
        assertTrue(conditions().isThresholdMet(50f, context));
        // The matched share is exactly 50, which meets a threshold of 50 but not 51, so a share
        // equal to the threshold counts as met.
        assertFalse(conditions().isThresholdMet(51f, context));
    }

    @Test
    public void lowBatteryRuleCountsOnlyBelowItsLevel() throws Exception {
        battery(10, false);
        // At level 10 the "<20" rule holds, and the score reaches the full 100.
        assertTrue(conditions().isThresholdMet(100f, context));
        battery(30, false);
        // no rule matches: nothing to score, never met
        assertFalse(conditions().isThresholdMet(0f, context));
    }
}
