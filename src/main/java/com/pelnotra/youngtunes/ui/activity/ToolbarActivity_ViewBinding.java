/*
 * Binds a ToolbarActivity's toolbar, title text and back control by resource id, and routes a
 * debounced tap on the back control to onBackClick. unbind clears all three fields, detaches that
 * listener and may run only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  private View firstClickView;

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target) {
    // The decor view is the lookup root, so the content view must be set before this runs or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarActivity_ViewBinding(final ToolbarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fc57g'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rv_aIl0, "field 'feg24' and method 'fcs28'");
    target.backButton = Utils.castView(view, R.id.rv_aIl0, "field 'feg24'", IconView.class);
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other listeners, this one drops the clicked view and calls a handler that
        // takes no argument.
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleView = null;
    target.backButton = null;

    // Removing the listener drops the back view's reference to the activity, which the listener
    // captured.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
  }
}
