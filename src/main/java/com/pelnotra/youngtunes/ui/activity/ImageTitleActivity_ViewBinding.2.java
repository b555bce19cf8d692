/*
 * Binds two views of the activity by id in the constructor and nulls both fields in unbind, which
 * may be called only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class ImageTitleActivity_ViewBinding implements Unbinder {

  private ImageTitleActivity target;

  @UiThread
  public ImageTitleActivity_ViewBinding(ImageTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageTitleActivity_ViewBinding(ImageTitleActivity target, View source) {
    // Lookups search only the given source tree, so an id constant that another activity's binding
    // also uses still finds this activity's own view.
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.btn_aqb8, "field 'fc498'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'ff5cq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTitleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
