/*
 * Wires a RefreshActivity's layout: nineteen views, including a SmartRefreshLayout, are stored in
 * fields of the activity, and nine views get debounced click listeners that all forward to one
 * handler, onViewClick, with the clicked view as its argument. Eight of those clickable views are
 * also activity fields; the back view is reached only through this class. The nine private view
 * fields exist so unbind can detach each listener after nulling the activity's fields. A second
 * unbind throws.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshActivity_ViewBinding implements Unbinder {
  private RefreshActivity target;

  /**
   * These nine fields mirror the clickable views one to one; unbind dereferences each, so none may
   * be null after construction.
   */
  private View viewFirstActionText;

  private View viewSecondActionText;

  private View viewFirstEntry;

  private View viewSecondEntry;

  private View viewThirdEntry;

  private View viewFirstOption;

  private View viewSecondOption;

  private View viewThirdOption;

  private View viewBack;

  @UiThread
  public RefreshActivity_ViewBinding(RefreshActivity target) {
    // Looks up every id under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshActivity_ViewBinding(final RefreshActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup that finds no view with the id, or a view of another class, throws
    // IllegalStateException naming the quoted description, so the layout must contain all nineteen
    // field views and the back view.
    target.headerText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aoO3, "field 'fcr2w'", TextView.class);
    target.subHeaderText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_akl5, "field 'fe8qo'", TextView.class);
    target.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fe1rf'", TextView.class);
    target.summaryText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aQx3, "field 'fgkrf'", TextView.class);
    // Found once, then cast for the field and kept in viewFirstActionText, so the field and the
    // listener share the same view object.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_asp4, "field 'fbsjz' and method 'fekr3'");
    target.firstActionText = butterknife.internal.Utils.castView(view, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
    viewFirstActionText = view;
    // Passing v rather than a fixed value means onViewClick must tell the nine sources apart
    // itself, for instance by comparing v.getId() with these ids, since all nine share that
    // handler.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_ajH2, "field 'fco9n' and method 'fekr3'");
    target.secondActionText = butterknife.internal.Utils.castView(view, R.id.rl_ajH2, "field 'fco9n'", TextView.class);
    viewSecondActionText = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.firstValueText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_air5, "field 'fc1kj'", TextView.class);
    target.secondValueText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aBZ1, "field 'fc1qx'", TextView.class);
    target.thirdValueText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_aBY0, "field 'fc1qr'", TextView.class);
    // Stored for the activity to configure; no refresh or load listener is attached here.
    target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_aPy0, "field 'fbf9u'", SmartRefreshLayout.class);
    target.firstLabelText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_atR5, "field 'fbkq8'", TextView.class);
    target.secondLabelText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_ajm2, "field 'fbkrb'", TextView.class);
    target.thirdLabelText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_atR1, "field 'fbksa'", TextView.class);
    // The same find, cast and listen sequence repeats for the three entry layouts and the three
    // option layouts, each ending in the same onViewClick call.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.sa_aDx5, "field 'fcbsy' and method 'fekr3'");
    target.firstEntryLayout = butterknife.internal.Utils.castView(view, R.id.sa_aDx5, "field 'fcbsy'", LinearLayout.class);
    viewFirstEntry = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.sa_aDX4, "field 'fcbpq' and method 'fekr3'");
    target.secondEntryLayout = butterknife.internal.Utils.castView(view, R.id.sa_aDX4, "field 'fcbpq'", LinearLayout.class);
    viewSecondEntry = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_aDy8, "field 'fcbqq' and method 'fekr3'");
    target.thirdEntryLayout = butterknife.internal.Utils.castView(view, R.id.rl_aDy8, "field 'fcbqq'", LinearLayout.class);
    viewThirdEntry = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_aGX6, "field 'feyyj' and method 'fekr3'");
    target.firstOptionLayout = butterknife.internal.Utils.castView(view, R.id.ll_aGX6, "field 'feyyj'", LinearLayout.class);
    viewFirstOption = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_aGX0, "field 'feywa' and method 'fekr3'");
    target.secondOptionLayout = butterknife.internal.Utils.castView(view, R.id.ll_aGX0, "field 'feywa'", LinearLayout.class);
    viewSecondOption = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_aGX9, "field 'feygl' and method 'fekr3'");
    target.thirdOptionLayout = butterknife.internal.Utils.castView(view, R.id.iv_aGX9, "field 'feygl'", LinearLayout.class);
    viewThirdOption = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back view has no activity field, so viewBack is its only reference here, and its clicks
    // reach the same onViewClick as the rest.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rv_aGR6, "method 'fekr3'");
    viewBack = view;
    // Debouncing is shared across these listeners: after one click is accepted, a click on any
    // other debounced view is dropped until a later main-thread pass re-enables them.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated call fail at the check above rather
    // than touch the views twice.
    this.target = null;

    target.headerText = null;
    target.subHeaderText = null;
    target.titleText = null;
    target.summaryText = null;
    target.firstActionText = null;
    target.secondActionText = null;
    target.firstValueText = null;
    target.secondValueText = null;
    target.thirdValueText = null;
    target.refreshLayout = null;
    target.firstLabelText = null;
    target.secondLabelText = null;
    target.thirdLabelText = null;
    target.firstEntryLayout = null;
    target.secondEntryLayout = null;
    target.thirdEntryLayout = null;
    target.firstOptionLayout = null;
    target.secondOptionLayout = null;
    target.thirdOptionLayout = null;

    // Listeners are removed after the fields are nulled; each removal drops an anonymous class
    // that holds target, so a lingering view no longer keeps the activity reachable or calls it.
    viewFirstActionText.setOnClickListener(null);
    viewFirstActionText = null;
    viewSecondActionText.setOnClickListener(null);
    viewSecondActionText = null;
    viewFirstEntry.setOnClickListener(null);
    viewFirstEntry = null;
    viewSecondEntry.setOnClickListener(null);
    viewSecondEntry = null;
    viewThirdEntry.setOnClickListener(null);
    viewThirdEntry = null;
    viewFirstOption.setOnClickListener(null);
    viewFirstOption = null;
    viewSecondOption.setOnClickListener(null);
    viewSecondOption = null;
    viewThirdOption.setOnClickListener(null);
    viewThirdOption = null;
    // viewBack is detached last; it shares the handler but was never an activity field, so this is
    // its only cleanup.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
