/*
 * Wires a PagerActivity's layout to the activity: seven views are stored in its fields, and five
 * views get debounced click listeners that call the activity's handlers. Two of the clickable
 * views are also activity fields, while the other three are kept only in private fields here so
 * that unbind can detach their listeners. unbind clears the activity's fields first, then removes
 * every listener and drops the stored views; it is valid once per instance.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class PagerActivity_ViewBinding implements Unbinder {
  private PagerActivity target;

  /**
   * Each of these five holds a view whose click listener was set in the constructor; unbind reads
   * all five, so they must stay non-null until then.
   */
  private View viewImageButton;

  private View viewActionText;

  private View viewBack;

  private View viewPrimary;

  private View viewSecondary;

  @UiThread
  public PagerActivity_ViewBinding(PagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PagerActivity_ViewBinding(final PagerActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_aNQ9, "field 'fb5hp'", ViewPager.class);
    target.primaryView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_aiJ9, "field 'ffiah'");
    target.secondaryView = butterknife.internal.Utils.findRequiredView(source, R.id.sa_aao8, "field 'fc8qc'");
    // One lookup serves both the field and the listener: the view is found once, cast for the
    // field, and kept for unbinding.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_aQf9, "field 'ferj8' and method 'feqnr'");
    target.imageButton = butterknife.internal.Utils.castView(view, R.id.btn_aQf9, "field 'ferj8'", ImageView.class);
    viewImageButton = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps on this or another debounced view trigger only one handler call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rv_all0, "field 'ffxzh' and method 'fb2o3'");
    target.actionText = butterknife.internal.Utils.castView(view, R.id.rv_all0, "field 'ffxzh'", TextView.class);
    viewActionText = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionTextClick();
      }
    });
    target.labelText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_aPY7, "field 'fbacf'", TextView.class);
    target.infoText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_aDq0, "field 'fgkvj'", TextView.class);
    // This view gets no activity field; the listener and the local reference kept for unbind are
    // all that exist.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ffc2u'");
    viewBack = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_aRn7, "method 'fcfsa'");
    viewPrimary = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrimaryClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.sa_akw4, "method 'ffchg'");
    viewSecondary = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondaryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.primaryView = null;
    target.secondaryView = null;
    target.imageButton = null;
    target.actionText = null;
    target.labelText = null;
    target.infoText = null;

    // Detaching the listeners drops the anonymous classes and their reference to the activity, so
    // a view that outlives the activity cannot call back into it.
    viewImageButton.setOnClickListener(null);
    viewImageButton = null;
    viewActionText.setOnClickListener(null);
    viewActionText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPrimary.setOnClickListener(null);
    viewPrimary = null;
    viewSecondary.setOnClickListener(null);
    viewSecondary = null;
  }
}
