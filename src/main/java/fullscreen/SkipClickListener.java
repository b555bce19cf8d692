package fullscreen;

import android.view.View;

import com.galrotix.oads.adview.WAppFullscreenActivity;

/** Skips the rest of the video: the ad moves to its end state. */
public class SkipClickListener implements View.OnClickListener {
    private final WAppFullscreenActivity activity;

    public SkipClickListener(WAppFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WAppFullscreenActivity.forwardEndState(activity, 3);
    }
}
