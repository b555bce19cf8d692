/*
 * Looks up seven views in the activity's view tree by resource id and stores each in a field of
 * the activity; unbind nulls those same fields again. Build the binding once the layout is in
 * place, and call unbind at most once afterwards.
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
import com.pelnotra.youngtunes.ui.widget.IconView;

public class ButtonListActivity_ViewBinding implements Unbinder {

  private ButtonListActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set or each lookup fails.
   */
  @UiThread
  public ButtonListActivity_ViewBinding(ButtonListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ButtonListActivity_ViewBinding(ButtonListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class. The quoted string
    // only names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fbov3'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fci9b'", Button.class);
    target.controlView = Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'ffpcq'", IconView.class);
    // Stored as a plain View with no cast, so any view class is accepted for this field.
    target.emptyView = Utils.findRequiredView(source, R.id.rv_aGR6, "field 'ffra4'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.btn_aQf9, "field 'ferj8'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.btn_aFZ7, "field 'fcjq0'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sa_aJD3, "field 'fefjs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes a second unbind throw instead of running twice.
    this.target = null;

    target.recyclerView = null;
    target.button = null;
    target.controlView = null;
    target.emptyView = null;
    target.imageView = null;
    target.linearLayout = null;
    target.textView = null;
  }
}
