/*
 * Binds four views of an ImageActivity's layout into its fields by resource id and nulls them on
 * unbind, with the same single-use lifecycle as the other view bindings.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes these lookups throw at bind time.
    target.backImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    target.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fe1rf'", TextView.class);
    target.contentImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aoh2, "field 'fccjy'", ImageView.class);
    target.containerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'fcg7v'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.contentImage = null;
    target.containerLayout = null;
  }
}
