package fullscreen;

import com.galrotix.oads.adview.WAppFullscreenActivity;
import com.galrotix.oads.view.CircleCountdownView;

/** The rewarded video was watched to the end of its countdown: the ad moves to its end state. */
public class RewardCountdownFinishListener implements CircleCountdownView.OnCountdownFinishListener {
    private final WAppFullscreenActivity activity;

    public RewardCountdownFinishListener(WAppFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        WAppFullscreenActivity.forwardEndState(activity, 3);
    }
}
