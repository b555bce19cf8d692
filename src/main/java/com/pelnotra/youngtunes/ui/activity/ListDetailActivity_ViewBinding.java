/*
 * Finds eight views in ListDetailActivity's layout, each checked for presence and type, and stores
 * them in the activity's fields; no click handling is attached. unbind nulls the same eight fields
 * and may run only once per binding.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class ListDetailActivity_ViewBinding implements Unbinder {
  private ListDetailActivity target;

  @UiThread
  public ListDetailActivity_ViewBinding(ListDetailActivity target) {
    // The decor view is the search root, so this must be called after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListDetailActivity_ViewBinding(ListDetailActivity target, View source) {
    // Each lookup below throws IllegalStateException if the id is missing or the view is not of
    // the requested class, so a layout mismatch fails at bind time rather than on first use.
    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fe1rf'", TextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.iv_aoh2, "field 'fccjy'", IconView.class);
    // The list is typed as a plain RecyclerView here, so any RecyclerView subclass in the layout
    // passes the check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fbov3'", RecyclerView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.ll_agC8, "field 'fcc7b'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.iv_aLi5, "field 'feq3b'", LinearLayout.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.btn_akB2, "field 'fcy2r'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.iv_aCl5, "field 'fcy3h'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDetailActivity target = this.target;
    // A second call finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped; the views themselves are not changed.
    target.coverImage = null;
    target.titleText = null;
    target.actionIcon = null;
    target.recyclerView = null;
    target.subtitleText = null;
    target.emptyLayout = null;
    target.countText = null;
    target.descriptionText = null;
  }
}
