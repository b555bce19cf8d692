/*
 * Binds the search screen: a results list, loading and error views, an ad container, texts and a
 * search control go into the activity's fields. Two views are also made clickable. Both clicks go
 * to the same onSearchClick(View), which receives the tapped view so it can tell them apart. Each
 * clickable view is kept in its own field so unbind() can detach its listener after nulling the
 * nine activity fields; a second unbind() throws.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ControlView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  /**
   * Holds the hint view, which is also stored as hintText.
   */
  private View firstClickTarget;

  /**
   * Holds the result bar, which is also stored untyped as searchResultBar.
   */
  private View secondClickTarget;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity activity, View source) {
    this.activity = activity;

    activity.songRecycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_ajT3, "field 'fbez0'",
        RecyclerView.class);
    // Plain findRequiredView does no type check, so these fields accept any View.
    activity.loadingView = butterknife.internal.Utils.findRequiredView(source, R.id.ll_aFa0, "field 'ff8ka'");
    activity.errorView = butterknife.internal.Utils.findRequiredView(source, R.id.fl_alw8, "field 'fboiw'");
    activity.adContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_agM8, "field 'ffjln'",
        LinearLayout.class);
    View firstClickView;
    // The same view becomes the hintText field through castView, which throws if it is not a
    // TextView, and also becomes the click source.
    firstClickView = butterknife.internal.Utils.findRequiredView(source, R.id.iv_asp4, "field 'fbsjz' and method 'ffsox'");
    activity.hintText = butterknife.internal.Utils.castView(firstClickView, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
    firstClickTarget = firstClickView;
    firstClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onSearchClick(p0);
      }
    });
    View secondClickView;
    secondClickView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_aFZ7, "field 'fcjq0' and method 'ffsox'");
    // Stored without a cast, unlike the hint view.
    activity.searchResultBar = secondClickView;
    secondClickTarget = secondClickView;
    secondClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onSearchClick(p0);
      }
    });
    activity.searchResultText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sa_aJD3, "field 'fefjs'",
        TextView.class);
    activity.searchView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'fb8hp'",
        ControlView.class);
    activity.retryText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_afB5, "field 'fe13z'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.songRecycler = null;
    target.loadingView = null;
    target.errorView = null;
    target.adContainer = null;
    target.hintText = null;
    target.searchResultBar = null;
    target.searchResultText = null;
    target.searchView = null;
    target.retryText = null;

    // Listeners are removed after the fields are cleared. The constructor set both targets, so
    // neither is null on the first unbind.
    firstClickTarget.setOnClickListener(null);
    firstClickTarget = null;
    secondClickTarget.setOnClickListener(null);
    secondClickTarget = null;
  }
}
