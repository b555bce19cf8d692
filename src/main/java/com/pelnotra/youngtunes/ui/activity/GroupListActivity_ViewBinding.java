/*
 * Binds two text views and an ExpandableListView from a GroupListActivity's layout into its
 * fields, and routes clicks on two more views to the activity's onButtonClicked. A constructor
 * looks up each view by resource id under a source view and throws at once if one is missing or of
 * the wrong type. Unbind clears the fields and listeners, and may run only once per binding.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for this view.
   */
  private View firstClickView;

  private View secondClickView;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    // Searches the whole window, so the content view must already be set or the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(final GroupListActivity target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.iv_aCl5, "field 'fcy3h'", TextView.class);
    target.summaryText = Utils.findRequiredViewAsType(source, R.id.fl_aiZ4, "field 'fbvyy'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fl_aQJ8, "field 'fe333'", ExpandableListView.class);
    View firstView;
    firstClickView = firstView = Utils.findRequiredView(source, R.id.rl_atn0, "method 'fbuio'");
    // Both listeners call the same handler and pass it the clicked view; the debouncing base drops
    // further clicks until the next main-thread frame.
    firstView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked(v);
      }
    });
    View secondView;
    secondClickView = secondView = Utils.findRequiredView(source, R.id.fl_atG5, "method 'fbuio'");
    secondView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // A second unbind ends here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.summaryText = null;
    target.listView = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
