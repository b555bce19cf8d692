/*
 * Binds the title text, icon and main image of an ImageTitleActivity and releases them on unbind.
 * The three lookups run in order, and each throws if its view is missing or has another type. A
 * second unbind throws because the target reference is already null.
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
    // Falls back to the window's decor view when no other root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageTitleActivity_ViewBinding(ImageTitleActivity target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.iv_aoh2, "field 'fccjy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.iconImage = null;
    target.mainImage = null;
  }
}
