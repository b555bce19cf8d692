/*
 * Binds a RefreshListActivity's control view, list, empty-state views and a SmartRefreshLayout
 * into its fields, and routes clicks from three views to its onViewClicked. One of the three
 * clickable views, the action button, is also a field, so it is found once and cast to Button. The
 * other two exist only in this binding. Unbind nulls the eight fields, then removes all three
 * listeners, and throws if called a second time.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ControlView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListActivity_ViewBinding implements Unbinder {
  private RefreshListActivity target;

  /**
   * The three click views are held here because two of them have no field in the activity, and
   * unbind needs each one to remove its listener.
   */
  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  @UiThread
  public RefreshListActivity_ViewBinding(RefreshListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshListActivity_ViewBinding(final RefreshListActivity target, View source) {
    this.target = target;

    target.controlView = Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'ffpcq'", ControlView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ll_abA4, "field 'fc538'", RecyclerView.class);
    View firstView;
    // The combined description string is reported if the id is missing; castView throws if the
    // view is not a Button.
    target.actionButton = Utils.castView(firstView = Utils.findRequiredView(source, R.id.sa_aHG4, "field 'fci9b' and method 'ferhc'"), R.id.sa_aHG4, "field 'fci9b'", Button.class);
    firstClickView = firstView;
    // All three listeners call the same onViewClicked with the clicked view, and the debouncing
    // base drops repeat clicks until the next main-thread frame.
    firstView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.rv_aGI1, "field 'fbq20'", LinearLayout.class);
    // Only the type of the refresh container is checked here; no refresh callback is registered in
    // this binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_aGK3, "field 'fcw2g'", SmartRefreshLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.iv_aez0, "field 'fbu7f'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.sp_aNb3, "field 'fbbkv'", TextView.class);
    View secondView;
    secondClickView = secondView = Utils.findRequiredView(source, R.id.rv_aeq6, "method 'ferhc'");
    secondView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View thirdView;
    thirdClickView = thirdView = Utils.findRequiredView(source, R.id.rl_arl8, "method 'ferhc'");
    thirdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlView = null;
    target.countText = null;
    target.recyclerView = null;
    target.actionButton = null;
    target.emptyLayout = null;
    target.refreshLayout = null;
    target.emptyImage = null;
    target.emptyText = null;

    // Detaching the listeners drops the anonymous classes that captured the activity, so the views
    // no longer keep it reachable.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
