/*
 * Fills six view fields of an ImageDetailActivity from its layout and clears them again on unbind;
 * no click listeners are set. Every lookup is required, so a missing id or a view of another type
 * stops the constructor with an exception before the later fields are assigned.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    // The decor view covers the whole window, so views anywhere in the content hierarchy are
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    // This id must be a IconView here, while ImageTitleActivity accepts a plain ImageView
    // under the same id.
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.iv_aoh2, "field 'fccjy'", IconView.class);
    target.stateImage = Utils.findRequiredViewAsType(source, R.id.ll_adP0, "field 'ffzyy'", ImageView.class);
    // infoLayout is checked as a LinearLayout, so any other container under this id fails the type
    // check and throws.
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.sa_aiX1, "field 'febky'", LinearLayout.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.sp_aGI4, "field 'ffjuf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    // Guards against unbinding twice: this.target is nulled right after, so a second call finds
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.iconImage = null;
    target.mainImage = null;
    target.stateImage = null;
    target.infoLayout = null;
    target.infoText = null;
  }
}
