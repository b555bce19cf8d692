/*
 * Stores an image view and a progress bar from the activity's window in the activity's fields.
 * unbind() nulls them and throws on a second call.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class ImageLoadingActivity_ViewBinding implements Unbinder {
  private ImageLoadingActivity activity;

  @UiThread
  public ImageLoadingActivity_ViewBinding(ImageLoadingActivity activity) {
    // Uses the decor view as the search root, so it must be called after the content layout is in
    // place.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ImageLoadingActivity_ViewBinding(ImageLoadingActivity activity, View source) {
    this.activity = activity;

    activity.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_anP9, "field 'fezzj'",
        ImageView.class);
    activity.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_app8, "field 'fejrp'",
        ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageLoadingActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's reference first marks it spent.
    this.activity = null;

    target.imageView = null;
    target.progressBar = null;
  }
}
