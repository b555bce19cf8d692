package fullscreen;

import android.view.View;
import android.widget.RelativeLayout;

import com.galrotix.oads.adview.WAppFullscreenActivity;

/** Once the video view is measured (portrait live video), the live info goes right below it. */
public class PlayerLayoutTask implements Runnable {
    private final WAppFullscreenActivity activity;

    public PlayerLayoutTask(WAppFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View player = WAppFullscreenActivity.getPlayerView(activity);
        RelativeLayout info = WAppFullscreenActivity.getIliveInfoLayout(activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) info.getLayoutParams();
        params.topMargin = player.getBottom();
        info.setLayoutParams(params);
        info.setVisibility(View.VISIBLE);
    }
}
