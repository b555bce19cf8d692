/*
 * Binds the list screen: a RecyclerView, two custom controls, three text views and a status view
 * are looked up in the given root and written to the activity. The constructor does no other
 * setup, such as adapters or listeners. unbind() clears the same seven fields once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;
import com.pelnotra.youngtunes.view.StatusView;

public class ItemListActivity_ViewBinding implements Unbinder {
  private ItemListActivity activity;

  @UiThread
  public ItemListActivity_ViewBinding(ItemListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ItemListActivity_ViewBinding(ItemListActivity activity, View source) {
    this.activity = activity;

    // Any missing id or wrong view class throws IllegalStateException and stops binding, leaving
    // the earlier fields assigned.
    activity.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_ane2, "field 'fb2hi'",
        RecyclerView.class);
    // The action and icon-text screens also use this id. Lookups search only the given root, so
    // reusing it across layouts does not clash.
    activity.firstControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'",
        CustomView.class);
    activity.secondControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_aEC5, "field 'ffkfl'",
        CustomView.class);
    activity.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aRY7, "field 'fb8cx'", TextView.class);
    activity.subtitleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_acL2, "field 'fgi6e'", TextView.class);
    activity.footerText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aSy9, "field 'fb3up'", TextView.class);
    activity.statusView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_asS7, "field 'feifz'",
        StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListActivity target = this.activity;
    // A second unbind() throws because the first one cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Fields are cleared in the constructor's order; keep both lists matching when views change.
    target.recyclerView = null;
    target.firstControlView = null;
    target.secondControlView = null;
    target.titleText = null;
    target.subtitleText = null;
    target.footerText = null;
    target.statusView = null;
  }
}
