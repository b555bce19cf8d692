/*
 * Finds the icon and label views in the activity's window and stores them on the activity;
 * unbind() clears both fields and may run only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class IconLabelActivity_ViewBinding implements Unbinder {
  private IconLabelActivity activity;

  @UiThread
  public IconLabelActivity_ViewBinding(IconLabelActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IconLabelActivity_ViewBinding(IconLabelActivity activity, View source) {
    this.activity = activity;

    // Throws IllegalStateException if the id is absent or the view is not an ImageView; the quoted
    // text names the target in that message.
    activity.iconView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aqb8, "field 'fc498'",
        ImageView.class);
    activity.labelText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'ff5cq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconLabelActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.iconView = null;
    target.labelText = null;
  }
}
