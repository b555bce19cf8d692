/*
 * Handles a tap on the ad by taking the link from the screen's adBean and passing it, with the
 * screen twice, to WAppFullscreenActivity.handleAdClick.
 */
package fullscreen;

import android.text.TextUtils;
import android.view.View;

import com.galrotix.oads.adview.WAppFullscreenActivity;

/** A tap on the ad opens its link. */
public class HomeClickListener implements View.OnClickListener {
    private final WAppFullscreenActivity activity;

    public HomeClickListener(WAppFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null adBean yields a null link, and the check below then drops the tap, as it does for
        // an empty link.
        String link = activity.adBean != null ? activity.adBean.getLink() : null;
        if (!TextUtils.isEmpty(link)) {
            WAppFullscreenActivity.handleAdClick(activity, activity, link);
        }
    }
}
