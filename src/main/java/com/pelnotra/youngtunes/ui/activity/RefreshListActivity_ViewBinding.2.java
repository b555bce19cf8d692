/*
 * Binds a RefreshListActivity's layout, looking up thirteen views by resource id into activity
 * fields. Six views, five of which are also fields, get a debouncing listener that forwards to the
 * activity's onViewClicked. Those six views are remembered here so that unbind, which may run only
 * once, can null the activity fields and then detach every listener.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ActionView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListActivity_ViewBinding implements Unbinder {
  private RefreshListActivity target;

  /**
   * First of six views that carry a listener from this binding, kept so unbind can remove it. For
   * the sixth view this is the only reference, since it has no activity field.
   */
  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  private View fourthClickView;

  private View fifthClickView;

  private View sixthClickView;

  @UiThread
  public RefreshListActivity_ViewBinding(RefreshListActivity target) {
    // The decor view is the lookup root, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshListActivity_ViewBinding(final RefreshListActivity target, View source) {
    this.target = target;

    View view;
    // The four item views share one pattern: an untyped lookup, a cast to TextView for the
    // activity field, then a listener on that same view. A missing id or a wrong type throws
    // IllegalStateException with the quoted description in its message.
    view = Utils.findRequiredView(source, R.id.ll_aLX8, "field 'fc86y' and method 'fekr3'");
    target.firstItemView = Utils.castView(view, R.id.ll_aLX8, "field 'fc86y'", TextView.class);
    firstClickView = view;
    // Repeat taps are ignored until the previous click's re-enable runs on the main thread. Each
    // listener passes the clicked view, so one handler serves all six sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_aeJ4, "field 'fcppn' and method 'fekr3'");
    target.secondItemView = Utils.castView(view, R.id.fl_aeJ4, "field 'fcppn'", TextView.class);
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_asn7, "field 'feb9z' and method 'fekr3'");
    target.thirdItemView = Utils.castView(view, R.id.sp_asn7, "field 'feb9z'", TextView.class);
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_aFE6, "field 'ffj2w' and method 'fekr3'");
    target.fourthItemView = Utils.castView(view, R.id.sa_aFE6, "field 'ffj2w'", TextView.class);
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field lookups with a type check and no listener.
    target.firstPanel = Utils.findRequiredViewAsType(source, R.id.rl_aIA2, "field 'fbalj'", LinearLayout.class);
    target.secondPanel = Utils.findRequiredViewAsType(source, R.id.ll_acp4, "field 'fezaa'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.ll_adm0, "field 'fbyes'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_aOp0, "field 'fb2pz'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.iv_aOO0, "field 'fb2uf'", TextView.class);
    // The cast check passes only if the layout uses this SmartRefreshLayout class or a subclass of
    // it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fl_aPy0, "field 'fcqh8'", SmartRefreshLayout.class);
    target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.rv_aGI1, "field 'fbrov'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sa_ajB8, "field 'fea9b' and method 'fekr3'");
    target.sortView = Utils.castView(view, R.id.sa_ajB8, "field 'fea9b'", ActionView.class);
    fifthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for clicks only: nothing on the activity refers to this view.
    view = Utils.findRequiredView(source, R.id.btn_aqb8, "method 'fekr3'");
    sixthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshListActivity target = this.target;
    // Throws on a second call, because target was set to null before the fields were cleared on
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstItemView = null;
    target.secondItemView = null;
    target.thirdItemView = null;
    target.fourthItemView = null;
    target.firstPanel = null;
    target.secondPanel = null;
    target.listView = null;
    target.titleView = null;
    target.emptyView = null;
    target.countView = null;
    target.refreshLayout = null;
    target.bottomPanel = null;
    target.sortView = null;

    // Each listener holds the final activity reference, so detaching it stops the views from
    // keeping the activity reachable. None of these fields can be null once the constructor has
    // finished.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
    fourthClickView.setOnClickListener(null);
    fourthClickView = null;
    fifthClickView.setOnClickListener(null);
    fifthClickView = null;
    sixthClickView.setOnClickListener(null);
    sixthClickView = null;
  }
}
