/*
 * Looks up eleven views of a DetailActivity's layout by resource id and stores each in a field of
 * that activity, then clears those fields when unbind is called. Construction must follow the
 * activity's setContentView, because every lookup is required. unbind is valid once per instance.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomWidget;
import com.pelnotra.youngtunes.ui.widget.ControlView;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its being null is what marks the bindings as cleared.
   */
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Searches the whole window's decor view, so ids anywhere in the activity's content are found;
    // binding before the layout is inflated makes the first lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted description if the id is
    // absent or the view found is not of the given class, so a layout missing any of these views
    // fails at bind time rather than later.
    target.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'ffzne'", TextView.class);
    target.subtitleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_all0, "field 'fchxz'", TextView.class);
    target.contentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_abT1, "field 'fbxzo'", LinearLayout.class);
    target.headerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_atb4, "field 'ffgca'", RelativeLayout.class);
    target.controlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'fb8hp'", ControlView.class);
    target.iconImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_asd7, "field 'fcchz'", ImageView.class);
    target.coverImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_ahX6, "field 'fbehh'", ImageView.class);
    target.backgroundImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aoh2, "field 'fbvre'", ImageView.class);
    target.nameText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_atd9, "field 'fe8ih'", TextView.class);
    target.descriptionText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_aAa2, "field 'fewry'", TextView.class);
    target.customWidget = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_atT0, "field 'feglc'", CustomWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // Because target is nulled first, a second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.subtitleText = null;
    target.contentLayout = null;
    target.headerLayout = null;
    target.controlView = null;
    target.iconImage = null;
    target.coverImage = null;
    target.backgroundImage = null;
    target.nameText = null;
    target.descriptionText = null;
    target.customWidget = null;
  }
}
