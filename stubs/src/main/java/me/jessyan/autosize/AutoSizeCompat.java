// Stand-in for me.jessyan.autosize.AutoSizeCompat (AndroidAutoSize, not served): called members only.
package me.jessyan.autosize;

import android.content.res.Resources;

/**
 * AndroidAutoSize rescales the display density to the app's design width; with no design size
 * configured here the system density stands, so the resources are left as they are.
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
