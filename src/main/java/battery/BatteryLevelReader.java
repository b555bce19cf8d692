/*
 * Reads the battery percentage from the sticky battery-changed broadcast, which registering a null
 * receiver returns.
 */
package battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Reads the battery level (percent) from the sticky battery broadcast. */
public class BatteryLevelReader {

    public static int getLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A scale of 0 or less returns the raw level unchanged; with level 37 and scale 50 the
        // result is 74.
        return scale > 0 ? level * 100 / scale : level;
    }

    private BatteryLevelReader() {
    }
}
