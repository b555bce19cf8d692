/*
 * Binds a Uq9oActivity: two ListWidget fields and a RecyclerView are taken from the layout, and
 * one further view gets a debounced click listener that forwards to onListClicked. That view is
 * kept in clickView so that unbind, after nulling the activity's fields, can detach the listener.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ListWidget;

public class Uq9oActivity_ViewBinding implements Unbinder {
  private Uq9oActivity target;

  /**
   * Kept only for unbind; the activity has no field for this view.
   */
  private View clickView;

  @UiThread
  public Uq9oActivity_ViewBinding(Uq9oActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Uq9oActivity_ViewBinding(final Uq9oActivity target, View source) {
    this.target = target;

    View view;
    target.listTop = Utils.findRequiredViewAsType(source, R.id.sa_aOL5, "field 'fcsvk'", ListWidget.class);
    target.listBottom = Utils.findRequiredViewAsType(source, R.id.rl_aLF7, "field 'fbqvg'", ListWidget.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.sa_ars1, "field 'fe2vh'", RecyclerView.class);
    // Looked up as required, so a layout without R.id.rv_aGR6 throws IllegalStateException at bind
    // time.
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'fekr3'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Uq9oActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTop = null;
    target.listBottom = null;
    target.rvItems = null;

    // Removing the listener releases the inner class that captured target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
