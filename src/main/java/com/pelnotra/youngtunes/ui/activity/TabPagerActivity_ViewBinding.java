/*
 * Looks up ten views of the TabPagerActivity screen by resource ID, checks each one against its
 * expected class and stores it in the activity's fields; unbind() sets the same ten fields back to
 * null. No click listeners are attached, so this binding keeps no views of its own, and its only
 * state is the activity reference.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;

public class TabPagerActivity_ViewBinding implements Unbinder {
  /**
   * Holds a value from construction until unbind(), which sets it to null first so that a second
   * call throws IllegalStateException.
   */
  private TabPagerActivity target;

  @UiThread
  public TabPagerActivity_ViewBinding(TabPagerActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabPagerActivity_ViewBinding(TabPagerActivity target, View source) {
    this.target = target;

    // Any lookup throws IllegalStateException naming its quoted field description if the ID is
    // absent or the view is of another class; the fields before the failing one are then already
    // set on the activity.
    target.saAdo2Image = Utils.findRequiredViewAsType(source, R.id.sa_aDO2, "field 'ffkrh'", ImageView.class);
    target.rvAgr6Image = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
    target.ivAez0Image = Utils.findRequiredViewAsType(source, R.id.iv_aez0, "field 'fbu7f'", ImageView.class);
    target.flApn9Text = Utils.findRequiredViewAsType(source, R.id.fl_aPN9, "field 'fc10z'", TextView.class);
    target.saAjs7Tabs = Utils.findRequiredViewAsType(source, R.id.sa_ajs7, "field 'fbgwu'", TabLayout.class);
    target.rlAnq9Pager = Utils.findRequiredViewAsType(source, R.id.rl_aNQ9, "field 'ffrfu'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.btn_akj8, "field 'feyi8'", AppBarLayout.class);
    target.saApS3Frame = Utils.findRequiredViewAsType(source, R.id.sa_apS3, "field 'fb43q'", FrameLayout.class);
    target.rvAgi1Layout = Utils.findRequiredViewAsType(source, R.id.rv_aGI1, "field 'fbrov'", LinearLayout.class);
    target.saAhg4Button = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all ten views, so the activity holds none of them after
    // unbinding.
    target.saAdo2Image = null;
    target.rvAgr6Image = null;
    target.ivAez0Image = null;
    target.flApn9Text = null;
    target.saAjs7Tabs = null;
    target.rlAnq9Pager = null;
    target.appBarLayout = null;
    target.saApS3Frame = null;
    target.rvAgi1Layout = null;
    target.saAhg4Button = null;
  }
}
