/*
 * Binds a RecyclerView, a Button, a plain View and a ControlView from an ItemListActivity's layout
 * into its fields and clears them on unbind. No click listeners are attached here.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ControlView;

public class ItemListActivity_ViewBinding implements Unbinder {
  private ItemListActivity target;

  @UiThread
  public ItemListActivity_ViewBinding(ItemListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemListActivity_ViewBinding(ItemListActivity target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fbov3'", RecyclerView.class);
    target.button = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fci9b'", Button.class);
    // Only the presence of this id is checked; no type cast is applied, so the field receives
    // whatever View class the layout declares.
    target.backView = butterknife.internal.Utils.findRequiredView(source, R.id.rv_aGR6, "field 'ffra4'");
    target.controlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'ffpcq'", ControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.button = null;
    target.backView = null;
    target.controlView = null;
  }
}
