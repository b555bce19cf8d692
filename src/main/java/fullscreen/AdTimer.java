package fullscreen;

import android.os.CountDownTimer;
import android.view.View;

import com.galrotix.oads.adview.WAppFullscreenActivity;

/**
 * Checks the ad's video once a second (for up to a day) while the screen lives: the pause mark shows while a
 * video that should play has stopped, and the ad counts as loaded once the video plays.
 */
public class AdTimer extends CountDownTimer {
    private final WAppFullscreenActivity activity;

    public AdTimer(WAppFullscreenActivity activity) {
        super(24L * 60 * 60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (WAppFullscreenActivity.getClickState(activity) != 0 || WAppFullscreenActivity.player == null) {
            return;
        }
        boolean playing = WAppFullscreenActivity.isPlayerPlaying(activity);
        if (playing) {
            WAppFullscreenActivity.setAdLoaded(activity, true);
        }
        WAppFullscreenActivity.getPauseView(activity).setVisibility(
                playing || !WAppFullscreenActivity.isAdLoaded(activity) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFinish() {
    }
}
