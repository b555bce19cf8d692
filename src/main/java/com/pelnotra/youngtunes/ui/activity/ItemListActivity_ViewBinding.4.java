/*
 * Binds eight views of ItemListActivity from a source view by resource id and writes them into the
 * activity's fields, and unbind later sets those same fields back to null. Butter Knife's Utils
 * lookups throw if an id is missing or the view has the wrong type, so every one of these views
 * must exist in the layout. The binding can be cleared only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class ItemListActivity_ViewBinding implements Unbinder {
  private ItemListActivity target;

  @UiThread
  public ItemListActivity_ViewBinding(ItemListActivity target) {
    // With no source given, the window's decor view is the search root, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemListActivity_ViewBinding(ItemListActivity target, View source) {
    // The target is kept only so that unbind can find the fields to clear; it also serves as the
    // "still bound" flag.
    this.target = target;

    target.actionBarLayout = Utils.findRequiredViewAsType(source, R.id.btn_aPZ7, "field 'fe2q4'", LinearLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.btn_apD6, "field 'fc33j'");
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.btn_abI7, "field 'fekfw'", TextView.class);
    target.itemList = Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fbov3'", RecyclerView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fe1rf'", TextView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.sp_ahU8, "field 'fbq4o'", LinearLayout.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so the binding marks itself spent first.
    this.target = null;

    target.actionBarLayout = null;
    target.emptyView = null;
    target.actionButton = null;
    target.itemList = null;
    target.confirmButton = null;
    target.backIcon = null;
    target.headerLayout = null;
    target.retryButton = null;
  }
}
