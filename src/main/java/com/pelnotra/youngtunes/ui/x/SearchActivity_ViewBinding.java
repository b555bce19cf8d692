/*
 * Fills four view fields of a SearchActivity from required ids: an icon, a result RecyclerView, a
 * text input and an empty-state label. It attaches no listeners, so unbind only nulls the target
 * and these fields, and it throws if called twice. The one-argument constructor searches the
 * window's decor view.
 */
package com.pelnotra.youngtunes.ui.x;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.ll_aIY1, "field 'fei3e'", ImageView.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.iv_ane2, "field 'fb2hi'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.rv_aPb5, "field 'ffw6a'", EditText.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.rv_akH4, "field 'fc8ww'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Nulling the target before the fields means any later unbind call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.resultList = null;
    target.searchInput = null;
    target.emptyText = null;
  }
}
