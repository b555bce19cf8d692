/*
 * Binds the TextNoticeActivity screen's TextView and Toolbar into the activity's fields, searching
 * the window's decor view by default, and clears both fields on unbind(), which throws if it is
 * called a second time.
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

public class TextNoticeActivity_ViewBinding implements Unbinder {
  private TextNoticeActivity target;

  @UiThread
  public TextNoticeActivity_ViewBinding(TextNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextNoticeActivity_ViewBinding(TextNoticeActivity target, View source) {
    this.target = target;

    // Either lookup throws IllegalStateException naming its description if the ID is missing or
    // holds a view of another class.
    target.btnAne2Text = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fc57g'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAne2Text = null;
    target.toolbar = null;
  }
}
