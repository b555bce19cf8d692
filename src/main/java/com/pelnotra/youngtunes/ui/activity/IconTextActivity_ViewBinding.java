/*
 * Puts an ImageView and a TextView from the activity's window into its iconView and labelText
 * fields. unbind() clears them again and throws if called twice.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class IconTextActivity_ViewBinding implements Unbinder {
  private IconTextActivity activity;

  @UiThread
  public IconTextActivity_ViewBinding(IconTextActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IconTextActivity_ViewBinding(IconTextActivity activity, View source) {
    this.activity = activity;

    // Shares its label id with the icon-label screen binding, but the icon comes from a different
    // id. Each must exist in this screen's layout or construction throws.
    activity.iconView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'fc498'",
        ImageView.class);
    activity.labelText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'ff5cq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconTextActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.iconView = null;
    target.labelText = null;
  }
}
