/*
 * Connects an activity to its layout. The constructor finds two required views and writes them
 * into the activity's fields, then sends clicks on a third view to the activity's onClick(View).
 * unbind() undoes this once, clearing the fields and the listener.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class ActionActivity_ViewBinding implements Unbinder {
  private ActionActivity activity;

  private View clickTarget;

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity activity) {
    // The decor view is the root of the whole window, so the layout must already be set or the
    // lookups throw.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ActionActivity_ViewBinding(final ActionActivity activity, View source) {
    this.activity = activity;

    activity.actionText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fe1rf'", TextView.class);
    activity.actionLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_apD6, "field 'fc33j'",
        LinearLayout.class);

    View clickView;
    clickView = butterknife.internal.Utils.findRequiredView(source, R.id.rv_aGR6, "method 'fekr3'");
    clickTarget = clickView;
    clickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.actionText = null;
    target.actionLayout = null;

    // The listener refers to the activity, so removing it drops the view's hold on that activity.
    clickTarget.setOnClickListener(null);
    clickTarget = null;
  }
}
