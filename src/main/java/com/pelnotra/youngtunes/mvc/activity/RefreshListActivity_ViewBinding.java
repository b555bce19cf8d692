/*
 * Binds four views from a layout to fields of RefreshListActivity and routes two of them to its
 * click handlers, then undoes all of it in unbind. The constructor must run on the UI thread
 * before the activity uses those fields, and unbind may run only once.
 */
package com.pelnotra.youngtunes.mvc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListActivity_ViewBinding implements Unbinder {
  private RefreshListActivity target;

  private View iconImageClickView;

  private View actionButtonClickView;

  @UiThread
  public RefreshListActivity_ViewBinding(RefreshListActivity target) {
    // Searches the window's decor view, so all four ids must be present in the activity's current
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshListActivity_ViewBinding(final RefreshListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source, so binding fails at once instead of leaving a null
    // field; the text names the member in that error.
    view = Utils.findRequiredView(source, R.id.fl_aKe6, "field 'fbv93' and method 'fekr3'");
    target.iconImage = Utils.castView(view, R.id.fl_aKe6, "field 'fbv93'", ImageView.class);
    // Kept only so unbind can detach the listener.
    iconImageClickView = view;
    // Filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconImageClick();
      }
    });
    // No listener here, so the view itself is not kept.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fbov3'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sa_aHG4, "field 'fci9b' and method 'ff19i'");
    target.actionButton = Utils.castView(view, R.id.sa_aHG4, "field 'fci9b'", Button.class);
    actionButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClick();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_aGK3, "field 'fcw2g'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshListActivity target = this.target;
    // Clearing target first makes a second unbind call land on this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.recyclerView = null;
    target.actionButton = null;
    target.refreshLayout = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes.
    iconImageClickView.setOnClickListener(null);
    iconImageClickView = null;
    actionButtonClickView.setOnClickListener(null);
    actionButtonClickView = null;
  }
}
