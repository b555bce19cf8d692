/*
 * Writes an icon, a custom control and a title text from the activity's window into the activity.
 * unbind() clears them and may run only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;

public class TitleActivity_ViewBinding implements Unbinder {
  private TitleActivity activity;

  @UiThread
  public TitleActivity_ViewBinding(TitleActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TitleActivity_ViewBinding(TitleActivity activity, View source) {
    this.activity = activity;

    // The icon uses the same id as the detail screen's icon. Lookups throw IllegalStateException
    // if the id or class does not match this layout.
    activity.iconView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aSi8, "field 'fcxej'",
        ImageView.class);
    activity.controlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aRn1, "field 'fchbu'",
        CustomView.class);
    activity.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aGH5, "field 'fcq0f'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleActivity target = this.activity;
    // Null here means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.iconView = null;
    target.controlView = null;
    target.titleText = null;
  }
}
