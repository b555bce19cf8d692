/*
 * Fills six fields of the activity from its view tree by resource id and nulls them again in
 * unbind. The binding holds the activity only between construction and a single unbind call.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class RecyclerListActivity_ViewBinding implements Unbinder {

  private RecyclerListActivity target;

  /**
   * Takes the window's decor view as the search root, so the activity's layout must be set before
   * this runs.
   */
  @UiThread
  public RecyclerListActivity_ViewBinding(RecyclerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerListActivity_ViewBinding(RecyclerListActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong class throws at once, so a binding that finishes
    // construction has every field set. The quoted text appears only in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fchew'", RecyclerView.class);
    target.controlView = Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'ffpcq'", IconView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.btn_aFZ7, "field 'fcjq0'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.sa_aJD3, "field 'fefjs'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.iv_aAP1, "field 'ffzwb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A second unbind finds null here and throws IllegalStateException instead of clearing the
    // fields again.
    this.target = null;

    target.recyclerView = null;
    target.controlView = null;
    target.textView1 = null;
    target.linearLayout = null;
    target.textView2 = null;
    target.textView3 = null;
  }
}
