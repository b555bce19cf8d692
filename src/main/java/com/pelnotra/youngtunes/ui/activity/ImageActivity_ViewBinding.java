/*
 * Binds one image view that is both stored as the activity's closeIcon and made clickable, passing
 * each click to the activity's no-argument onClick(). unbind() clears the field and the listener
 * once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity activity;

  private View clickTarget;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity activity, View source) {
    this.activity = activity;

    View closeView;
    // One lookup serves both roles; castView then throws IllegalStateException if that view is not
    // an ImageView.
    closeView = butterknife.internal.Utils.findRequiredView(source, R.id.fl_aKe6, "field 'fbvsq' and method 'fekr3'");
    activity.closeIcon = butterknife.internal.Utils.castView(closeView, R.id.fl_aKe6, "field 'fbvsq'", ImageView.class);
    clickTarget = closeView;
    closeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.closeIcon = null;

    // Removing the listener drops the view's hold on the activity it captured.
    clickTarget.setOnClickListener(null);
    clickTarget = null;
  }
}
