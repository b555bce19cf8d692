package fullscreen;

import android.view.View;

import com.galrotix.oads.adview.WAppFullscreenActivity;

/** Closes the ad and returns to the screen that showed it. */
public class CloseClickListener implements View.OnClickListener {
    private final WAppFullscreenActivity activity;

    public CloseClickListener(WAppFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
