/*
 * Binds twelve views of a TabPagerActivity's header, tabs and pager into its fields, and routes
 * clicks on one more view to its onViewClicked. The TabLayout and ViewPager are only found and
 * type-checked here; nothing in this binding connects them. Unbind nulls every field, removes the
 * single listener, and throws if the binding was already cleared.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;

public class TabPagerActivity_ViewBinding implements Unbinder {
  private TabPagerActivity target;

  /**
   * Holds the clickable view only for unbind; the activity has no field for it.
   */
  private View clickView;

  @UiThread
  public TabPagerActivity_ViewBinding(TabPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabPagerActivity_ViewBinding(final TabPagerActivity target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.btn_apD6, "field 'fc33j'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rl_aEg0, "field 'fbgwu'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.btn_agO0, "field 'ffrfu'", ViewPager.class);
    // This id is bound as titleText in the image activities and as headerText here, and must be a
    // TextView in each layout.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fe1rf'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'fcg7v'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.sa_aqE5, "field 'fc8af'", RelativeLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.ll_adm8, "field 'fcaj3'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.ll_aQj8, "field 'fgjic'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.rv_aCa3, "field 'fculx'", TextView.class);
    target.statsLayout = Utils.findRequiredViewAsType(source, R.id.rv_aOg9, "field 'fceoo'", LinearLayout.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.sa_aol5, "field 'fcf7s'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.rl_aSP1, "field 'fcfx3'", TextView.class);
    View view;
    // The same id is an ImageView field elsewhere; here it is only a click target and is not
    // stored in the activity.
    clickView = view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ferhc'");
    // The debouncing base ignores further clicks until the next main-thread frame, then calls the
    // handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPagerActivity target = this.target;
    // A second unbind fails here because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.headerText = null;
    target.contentLayout = null;
    target.topLayout = null;
    target.nameText = null;
    target.infoText = null;
    target.countText = null;
    target.statsLayout = null;
    target.labelText = null;
    target.descText = null;

    // The listener is removed before the reference is dropped, since afterwards nothing here can
    // reach the view.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
