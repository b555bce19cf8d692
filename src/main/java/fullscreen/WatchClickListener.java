/*
 * Handles a tap on the watch button by reading the link from the screen's adBean and passing it to
 * WAppFullscreenActivity.handleAdClick, with the screen twice.
 */
package fullscreen;

import android.text.TextUtils;
import android.view.View;

import com.galrotix.oads.adview.WAppFullscreenActivity;

/** The live video's watch button opens the ad's link. */
public class WatchClickListener implements View.OnClickListener {
    private final WAppFullscreenActivity activity;

    public WatchClickListener(WAppFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null adBean leaves the link null, and the isEmpty check then ignores the tap, as it
        // does for an empty link.
        String link = activity.adBean != null ? activity.adBean.getLink() : null;
        if (!TextUtils.isEmpty(link)) {
            WAppFullscreenActivity.handleAdClick(activity, activity, link);
        }
    }
}
