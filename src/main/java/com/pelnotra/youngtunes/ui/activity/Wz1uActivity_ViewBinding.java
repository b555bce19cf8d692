/*
 * Binds a Wz1uActivity to its layout: twenty-three views are stored in the activity's fields, and
 * five views receive a debounced click listener that forwards to onViewClicked. Three of those
 * five, btnRetry, layoutGenre and titleBarView, are also activity fields; the other two are looked
 * up only for their clicks. Each clickable view is also held here so that unbind can remove its
 * listener. Bind after the layout is inflated, and unbind only once, since a repeat call throws.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Wz1uActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where a null value means the bindings were already released.
   */
  private Wz1uActivity target;

  /**
   * This field and the four below hold the clickable views for unbind; retryView is the same
   * object as target.btnRetry.
   */
  private View retryView;

  private View genreView;

  private View titleBarClickView;

  private View plainClickView;

  private View extraClickView;

  @UiThread
  public Wz1uActivity_ViewBinding(Wz1uActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Wz1uActivity_ViewBinding(final Wz1uActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.ll_abA4, "field 'fc538'", RecyclerView.class);
    // Fetched as a plain View first so the same reference serves both the Button cast and later
    // listener removal; a missing id or a non-Button view throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.sa_aHG4, "field 'fci9b' and method 'ferhc'");
    target.btnRetry = Utils.castView(view, R.id.sa_aHG4, "field 'fci9b'", Button.class);
    retryView = view;
    // All five listeners call onViewClicked with the clicked view, so the activity must branch on
    // that view, for example on its id, to tell retry, genre, title bar and the two click-only
    // views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.rv_aGI1, "field 'fbq20'", LinearLayout.class);
    // The lookup checks the class, so this id must resolve to a SmartRefreshLayout or a subclass,
    // or binding fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_aGK3, "field 'fcw2g'", SmartRefreshLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'ffjln'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.fl_arX3, "field 'ffzib'", FrameLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.fl_aPN9, "field 'fc10z'", TextView.class);
    target.tvOrderLabel = Utils.findRequiredViewAsType(source, R.id.iv_aPo8, "field 'fbnzo'", TextView.class);
    target.tvGenre = Utils.findRequiredViewAsType(source, R.id.sa_aNP2, "field 'ffs7x'", TextView.class);
    target.tvPubdate = Utils.findRequiredViewAsType(source, R.id.fl_aID9, "field 'fck43'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.fl_aTA5, "field 'ffzlh'", TextView.class);
    // ivBack is bound as a field but gets no listener in this binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.btn_aJT2, "field 'ffboe'", ImageView.class);
    target.ivGenreArrow = Utils.findRequiredViewAsType(source, R.id.rv_aQE7, "field 'fbrbf'", ImageView.class);
    target.ivPubdateArrow = Utils.findRequiredViewAsType(source, R.id.btn_asa6, "field 'fbojp'", ImageView.class);
    target.ivCountryArrow = Utils.findRequiredViewAsType(source, R.id.fl_aOj8, "field 'fc2cf'", ImageView.class);
    // layoutGenre and titleBarView are both typed as CustomView, so both ids must resolve to that
    // widget or the cast throws.
    view = Utils.findRequiredView(source, R.id.rl_aPW8, "field 'fcbur' and method 'ferhc'");
    target.layoutGenre = Utils.castView(view, R.id.rl_aPW8, "field 'fcbur'", CustomView.class);
    genreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_aIg9, "field 'fbvwv' and method 'ferhc'");
    target.titleBarView = Utils.castView(view, R.id.sa_aIg9, "field 'fbvwv'", CustomView.class);
    titleBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutOrder = Utils.findRequiredViewAsType(source, R.id.iv_aEB7, "field 'fcawv'", LinearLayout.class);
    target.layoutSortBar = Utils.findRequiredViewAsType(source, R.id.sp_aaO4, "field 'feccp'", LinearLayout.class);
    target.layoutPubdate = Utils.findRequiredViewAsType(source, R.id.fl_aEM9, "field 'fbxup'", LinearLayout.class);
    target.layoutCountry = Utils.findRequiredViewAsType(source, R.id.rv_atw8, "field 'fenuw'", LinearLayout.class);
    target.layoutFilterBar = Utils.findRequiredViewAsType(source, R.id.fl_afx0, "field 'fcj7u'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.btn_akj8, "field 'feyi8'", AppBarLayout.class);
    // Same id as the click target in Uq9oActivity's binding; here too it is bound for its click
    // only and has no activity field.
    view = Utils.findRequiredView(source, R.id.rv_aGR6, "method 'ferhc'");
    plainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Another click-only view; its only reference is extraClickView.
    view = Utils.findRequiredView(source, R.id.iv_aez0, "method 'ferhc'");
    extraClickView = view;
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
    Wz1uActivity target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the activity holds; activity code that reaches these fields
    // after unbind gets null.
    target.rvList = null;
    target.btnRetry = null;
    target.layoutLoading = null;
    target.refreshLayout = null;
    target.layoutAd = null;
    target.layoutHeader = null;
    target.tvToolbarTitle = null;
    target.tvOrderLabel = null;
    target.tvGenre = null;
    target.tvPubdate = null;
    target.tvCountry = null;
    target.ivBack = null;
    target.ivGenreArrow = null;
    target.ivPubdateArrow = null;
    target.ivCountryArrow = null;
    target.layoutGenre = null;
    target.titleBarView = null;
    target.layoutOrder = null;
    target.layoutSortBar = null;
    target.layoutPubdate = null;
    target.layoutCountry = null;
    target.layoutFilterBar = null;
    target.appBarLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity, and the view
    // references held here are then cleared as well.
    retryView.setOnClickListener(null);
    retryView = null;
    genreView.setOnClickListener(null);
    genreView = null;
    titleBarClickView.setOnClickListener(null);
    titleBarClickView = null;
    plainClickView.setOnClickListener(null);
    plainClickView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
