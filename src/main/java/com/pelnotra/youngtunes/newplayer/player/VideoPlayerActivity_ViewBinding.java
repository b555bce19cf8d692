/*
 * Binds the views of VideoPlayerActivity's layout to the activity's fields with ButterKnife; these
 * include the player view, the gesture views and the playback controls. No click listeners are set
 * here, so handling clicks is left to the activity itself. The binding only exists if every lookup
 * in the constructor succeeds, and unbind() undoes it exactly once.
 */
package com.pelnotra.youngtunes.newplayer.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;
import com.pelnotra.youngtunes.view.videogesture.BrightnessIndicator;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind(), which marks the binding as cleared.
     */
    private VideoPlayerActivity target;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity activity) {
        // Searches from the window's decor view, so it works only once the activity's content view
        // has been set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if its id is missing
        // under source or the view has another class; e.g. if the view at this id were not a
        // StyledPlayerView, construction would fail here and none of the fields after it would be
        // set.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.fl_aew6, "field 'fb3bf'", StyledPlayerView.class);
        target.controlLayout = Utils.findRequiredViewAsType(source, R.id.ll_ajK1, "field 'ffnwq'", RelativeLayout.class);

        target.backImage = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'",
            ImageView.class);
        target.actionImage = Utils.findRequiredViewAsType(source, R.id.sp_aHl9, "field 'ffazo'",
            ImageView.class);

        target.titleText = Utils.findRequiredViewAsType(source, R.id.rl_ask0, "field 'fbwow'", TextView.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.sp_ahU8, "field 'fbq4o'", ProgressBar.class);
        target.retryButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.sa_aqk3, "field 'fes43'",
            LinearLayout.class);
        target.playPauseView = Utils.findRequiredViewAsType(source, R.id.rl_anq7, "field 'fcw6l'", CustomView.class);
        target.positionText = Utils.findRequiredViewAsType(source, R.id.ll_aOb5, "field 'ffzoi'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.rv_agc9, "field 'fbuee'", SeekBar.class);
        target.durationText = Utils.findRequiredViewAsType(source, R.id.fl_air9, "field 'feqx3'", TextView.class);
        target.previousView = Utils.findRequiredViewAsType(source, R.id.sp_aly0, "field 'fc1se'", CustomView.class);
        target.gestureView = Utils.findRequiredViewAsType(source, R.id.rv_aGu3, "field 'fcuon'",
            VideoGestureView.class);
        // The gesture view and the overlay are typed to the app's own widget classes, so the
        // layout must declare those classes, or subclasses of them, at these ids for the casts to
        // pass.
        target.gestureOverlay = Utils.findRequiredViewAsType(source, R.id.sa_aaD0, "field 'fgkzg'", BrightnessIndicator.class);

        target.nextView = Utils.findRequiredViewAsType(source, R.id.fl_aQP8, "field 'fc824'",
            CustomView.class);
        target.fullscreenImage = Utils.findRequiredViewAsType(source, R.id.rl_aGy6, "field 'fexya'",
            ImageView.class);
        target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.rv_aiH2, "field 'ffrhg'", LinearLayout.class);
        target.rotateImage = Utils.findRequiredViewAsType(source, R.id.rl_aOd0, "field 'feofu'",
            ImageView.class);
        target.speedText = Utils.findRequiredViewAsType(source, R.id.iv_ahm3, "field 'ff3bl'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the target first makes a second unbind() throw "Bindings already cleared."
        // instead of repeating the work.
        VideoPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field set in the constructor is nulled here, so the activity keeps no reference to
        // its views after unbinding; any field added to the constructor needs a matching line
        // here.
        target.playerView = null;
        target.controlLayout = null;


        target.backImage = null;
        target.actionImage = null;


        target.titleText = null;
        target.loadingProgress = null;
        target.retryButton = null;
        target.errorLayout = null;
        target.playPauseView = null;
        target.positionText = null;
        target.seekBar = null;
        target.durationText = null;
        target.previousView = null;
        target.gestureView = null;
        target.gestureOverlay = null;

        target.nextView = null;
        target.fullscreenImage = null;
        target.bottomBarLayout = null;
        target.rotateImage = null;
        target.speedText = null;
    }
}
