/*
 * Connects a Skk5Activity to two required views in its layout, a TextView and a Toolbar, and
 * clears both fields again in unbind. Binding needs the content view already in place, and unbind
 * may run only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class Skk5Activity_ViewBinding implements Unbinder {
  private Skk5Activity target;

  @UiThread
  public Skk5Activity_ViewBinding(Skk5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Skk5Activity_ViewBinding(Skk5Activity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from the decor view hierarchy or the
    // view found has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fc57g'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Skk5Activity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
  }
}
