package fullscreen;

import android.view.View;

import com.galrotix.oads.adview.WAppFullscreenActivity;
import com.galrotix.oads.view.CircleCountdownView;

/** When the short countdown ends, the ad may be closed: the close button replaces the countdown. */
public class CountdownFinishListener implements CircleCountdownView.OnCountdownFinishListener {
    private final WAppFullscreenActivity activity;

    public CountdownFinishListener(WAppFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.countdownView.setVisibility(View.GONE);
        activity.closeView.setVisibility(View.VISIBLE);
    }
}
