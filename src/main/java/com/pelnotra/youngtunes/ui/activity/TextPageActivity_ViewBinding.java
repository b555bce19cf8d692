/*
 * Finds a TextView and a Toolbar in the TextPageActivity screen, type-checks them and assigns them
 * to the activity's fields; unbind() sets the fields to null and marks this binding as cleared so
 * it cannot be undone twice.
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

public class TextPageActivity_ViewBinding implements Unbinder {
  private TextPageActivity target;

  @UiThread
  public TextPageActivity_ViewBinding(TextPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextPageActivity_ViewBinding(TextPageActivity target, View source) {
    this.target = target;

    target.btnAne2Text = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fc57g'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPageActivity target = this.target;
    // A null target means unbind() already ran, so the call fails here instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAne2Text = null;
    target.toolbar = null;
  }
}
