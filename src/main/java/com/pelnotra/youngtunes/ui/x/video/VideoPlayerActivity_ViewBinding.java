/*
 * Looks up seventeen required views of a VideoPlayerActivity by id and stores each one in an
 * activity field. They cover the ExoPlayer StyledPlayerView, a seek bar, time and text labels, a
 * thumbnail, an action button, a progress bar and several layouts. No listeners are attached, so
 * unbind only has to null the target and every field, and it throws if the binding was already
 * cleared. A missing id, or a view of the wrong class, makes the constructor throw.
 */
package com.pelnotra.youngtunes.ui.x.video;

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

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Binding against the decor view means every id is resolved within the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // StyledPlayerView comes from the ExoPlayer UI library, so the layout must declare that class
    // for this id or the type check fails.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.fl_aew6, "field 'fb3bf'", StyledPlayerView.class);
    // The ids rv_agc9, fl_air9 and ll_aOb5 are the same ones PlayerActivity binds to its seek bar
    // and time labels, so renaming any of them affects both bindings.
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.rv_agc9, "field 'fbuee'", SeekBar.class);
    target.videoTimeText = Utils.findRequiredViewAsType(source, R.id.fl_air9, "field 'feqx3'", TextView.class);
    target.videoTotalTimeText = Utils.findRequiredViewAsType(source, R.id.ll_aOb5, "field 'ffzoi'", TextView.class);
    target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.rl_anq7, "field 'fcw6l'", ImageView.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.ll_ajK1, "field 'ffnwq'", RelativeLayout.class);
    target.videoTitleText = Utils.findRequiredViewAsType(source, R.id.fl_arj6, "field 'fbryn'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.sa_aNP2, "field 'ffs7x'", TextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.fl_aID9, "field 'fck43'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.rv_aed2, "field 'ff5nr'", TextView.class);
    // The action button is checked only as a Button, and this binding sets no click handling on
    // it.
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.sa_aqk3, "field 'fes43'", LinearLayout.class);
    // rv_aGR6 is also PlayerActivity's options image, but in this binding it gets no click
    // listener.
    target.videoOptionsImage = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.rl_aqU1, "field 'fcso8'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fl_ane8, "field 'fekza'", RelativeLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.sp_ahU8, "field 'fbq4o'", ProgressBar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'fcg7v'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A null target means unbind already ran, and that second call is rejected here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.videoSeekBar = null;
    target.videoTimeText = null;
    target.videoTotalTimeText = null;
    target.thumbnailImage = null;
    target.playerLayout = null;
    target.videoTitleText = null;
    target.infoText = null;
    target.detailText = null;
    target.descriptionText = null;
    target.actionButton = null;
    target.infoLayout = null;
    target.videoOptionsImage = null;
    target.messageText = null;
    target.contentLayout = null;
    target.loadingProgress = null;
    target.bottomLayout = null;
  }
}
