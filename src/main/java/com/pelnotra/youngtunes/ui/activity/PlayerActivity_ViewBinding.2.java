/*
 * Binds twenty-nine views of a PlayerActivity's layout into the activity's fields and sets them
 * all back to null on unbind. They include an ExoPlayer StyledPlayerView, a SeekBar, a
 * RecyclerView and several CustomImageViews. No listeners are attached here, so this binding holds
 * only the target reference. Lookups run top to bottom and each is required: the first missing id
 * or mismatched type throws, leaving the fields before it assigned and the rest unset. Unbind has
 * to mirror the constructor field for field, or a cleared binding would leave a view referenced
 * from the activity.
 */
package com.pelnotra.youngtunes.ui.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomImageView;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Defaults the search root to the decor view; the second constructor accepts any other root
    // view instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // The root container is checked as a RelativeLayout, so changing its type in the layout makes
    // this line throw.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.fl_ane8, "field 'fekza'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.rl_ask0, "field 'fbwow'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.rv_aed2, "field 'ff5nr'", TextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.ll_asD6, "field 'fb8vu'", TextView.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.sa_acX8, "field 'fgjun'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.iv_alc0, "field 'fbur0'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_aOJ6, "field 'ffgii'", RecyclerView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.ll_aqg2, "field 'fbxgi'", CustomImageView.class);
    // Only type-checks the view as a StyledPlayerView; no player is set on it here.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.fl_aew6, "field 'fb3bf'", StyledPlayerView.class);
    // The SeekBar and the position and duration texts are looked up separately; nothing here links
    // them to each other.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.rv_agc9, "field 'fbuee'", SeekBar.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.fl_air9, "field 'feqx3'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.ll_aOb5, "field 'ffzoi'", TextView.class);
    target.thumbImage = Utils.findRequiredViewAsType(source, R.id.rl_anq7, "field 'fcw6l'", CustomImageView.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.ll_ajK1, "field 'ffnwq'", RelativeLayout.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
    // The same id is bound to an ImageView in ImageTitleActivity and ImageDetailActivity and
    // serves as a click target in TabPagerActivity, so one id is shared across several layouts.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.sp_ahU8, "field 'fbq4o'", ProgressBar.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.rl_adL9, "field 'ffkjl'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.btn_aRZ1, "field 'fbazu'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.rl_acS7, "field 'fcapq'", LinearLayout.class);
    // Bound without a type check, so any kind of view under this id is accepted.
    target.overlayView = Utils.findRequiredView(source, R.id.sp_aik0, "field 'fej9b'");
    target.stateImage = Utils.findRequiredViewAsType(source, R.id.sp_aHl9, "field 'ffazo'", ImageView.class);
    target.toggleImage = Utils.findRequiredViewAsType(source, R.id.btn_aJX2, "field 'ffb3i'", CustomImageView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.rl_ail1, "field 'fghoh'", LinearLayout.class);
    target.extraImage = Utils.findRequiredViewAsType(source, R.id.fl_aJQ1, "field 'fbcjh'", ImageView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.ll_anM8, "field 'fc86v'", CustomImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.sa_aOX1, "field 'fcexi'", CustomImageView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.sa_aqk3, "field 'fes43'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // Throws on a second call, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the activity keeps
    // no view references after unbinding.
    target.rootLayout = null;
    target.titleText = null;
    target.subtitleText = null;
    target.infoText = null;
    target.detailText = null;
    target.labelText = null;
    target.statusText = null;
    target.recyclerView = null;
    target.coverImage = null;
    target.playerView = null;
    target.seekBar = null;
    target.positionText = null;
    target.durationText = null;
    target.thumbImage = null;
    target.controlLayout = null;
    target.actionButton = null;
    target.iconImage = null;
    target.progressBar = null;
    target.hintText = null;
    target.bottomLayout = null;
    target.topLayout = null;
    target.overlayView = null;
    target.stateImage = null;
    target.toggleImage = null;
    target.menuLayout = null;
    target.extraImage = null;
    target.leftImage = null;
    target.rightImage = null;
    target.infoLayout = null;
  }
}
