/*
 * Looks up eleven required views of a U1vxActivity by id, assigns each one to a field of the
 * activity, and nulls the same fields in unbind; it installs no click listeners. The constructor
 * must run after the layout is inflated. Unbind clears target first, so the binding can be
 * released only once.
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
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class U1vxActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which reads null as already released.
   */
  private U1vxActivity target;

  @UiThread
  public U1vxActivity_ViewBinding(U1vxActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the window are found, including
    // views outside the content frame.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public U1vxActivity_ViewBinding(U1vxActivity target, View source) {
    this.target = target;

    // R.id.btn_aNE2 is also the id bound to tvTitle in Skk5Activity's binding; each lookup is
    // confined to its own activity's hierarchy.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'ffzne'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.rv_all0, "field 'fchxz'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.fl_abT1, "field 'fbxzo'", LinearLayout.class);
    target.layoutBody = Utils.findRequiredViewAsType(source, R.id.rv_atb4, "field 'ffgca'", RelativeLayout.class);
    // findRequiredViewAsType checks the class, so this id must be an IconView in the layout or
    // binding fails with IllegalStateException.
    target.controlView = Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'fb8hp'", IconView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.ll_asd7, "field 'fcchz'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.rv_ahX6, "field 'fbehh'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_aoh2, "field 'fbvre'", ImageView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.btn_aeC6, "field 'fbuqy'", RelativeLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.sp_atd9, "field 'fe8ih'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.rl_aAa2, "field 'fewry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    U1vxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later callback in the activity
    // must check them before use.
    target.tvTitle = null;
    target.tvName = null;
    target.layoutRoot = null;
    target.layoutBody = null;
    target.controlView = null;
    target.ivPoster = null;
    target.ivIcon = null;
    target.ivClose = null;
    target.layoutButton = null;
    target.tvSubmit = null;
    target.tvHint = null;
  }
}
