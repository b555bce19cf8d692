/*
 * Binds InputActivity to views in its layout and routes their clicks back to it. The constructor
 * stores one EditText and three TextViews in the activity's fields and puts a debouncing click
 * listener on three views, all calling target.onViewClicked with the clicked view. unbind undoes
 * this: it nulls the activity's fields and removes each listener, and a second call throws.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the activity's own confirmButton field is
   * cleared separately.
   */
  private View confirmButton;

  private View cancelButton;

  private View helpButton;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target) {
    // Searches from the window's decor view, so the content view must already be set; otherwise
    // each required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    View view;
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.ll_aHB3, "field 'fb50a'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_ahf9, "field 'fczhq' and method 'fekr3'");
    target.confirmButton = Utils.castView(view, R.id.ll_ahf9, "field 'fczhq'", TextView.class);
    confirmButton = view;
    // Every listener here calls the same onViewClicked, so the activity must tell confirm, cancel
    // and help apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.rl_ajM0, "field 'fcgvy'", TextView.class);
    // This view only gets a listener: no activity field receives it, so this binding's
    // cancelButton is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_aqb8, "method 'fekr3'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_aHi2, "method 'fekr3'");
    helpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputActivity target = this.target;
    // target is nulled before anything else, so a repeated unbind stops here instead of working on
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEdit = null;
    target.confirmButton = null;
    target.titleText = null;
    target.hintText = null;

    // Removing each listener drops the anonymous object that holds target, so these views no
    // longer reach the activity after unbind.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;
  }
}
