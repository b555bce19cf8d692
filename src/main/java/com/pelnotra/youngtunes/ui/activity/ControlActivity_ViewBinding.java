/*
 * Looks up three views of a ControlActivity by resource id and stores them in the activity's
 * fields, then clears those fields again on unbind. Two are checked against an expected widget
 * type, and the third is kept as a plain View.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class ControlActivity_ViewBinding implements Unbinder {
  private ControlActivity target;

  @UiThread
  public ControlActivity_ViewBinding(ControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlActivity_ViewBinding(ControlActivity target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_asp4, "field 'ffxzh'", TextView.class);
    target.controlView = Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'ffpcq'", IconView.class);
    target.overlayView = Utils.findRequiredView(source, R.id.rv_aGR6, "field 'ffra4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.controlView = null;
    target.overlayView = null;
  }
}
