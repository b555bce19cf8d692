/*
 * Binds an ItemListActivity's RecyclerView, header image and two text views, and routes clicks
 * from two views to its onButtonClicked. One of those views is both a field and a click target, so
 * it is looked up once and then cast. The other is kept only in this binding, for unbinding.
 * Unbind clears the fields first, then detaches both listeners, and works only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.CustomImageView;

public class ItemListActivity_ViewBinding implements Unbinder {
  private ItemListActivity target;

  private View firstClickView;

  private View secondClickView;

  @UiThread
  public ItemListActivity_ViewBinding(ItemListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemListActivity_ViewBinding(final ItemListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.btn_aAe8, "field 'fe333'", RecyclerView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.iv_afp2, "field 'ff3no'", CustomImageView.class);
    View firstView;
    // A single lookup with a combined description serves both uses; castView then checks that the
    // view is a TextView and throws otherwise.
    target.actionText = Utils.castView(firstView = Utils.findRequiredView(source, R.id.sa_ahN3, "field 'feoe3' and method 'fbuio'"), R.id.sa_ahN3, "field 'feoe3'", TextView.class);
    // Stored here so unbind can remove the listener later.
    firstClickView = firstView;
    firstView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked(v);
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.rl_aHh5, "field 'ffz0r'", TextView.class);
    View secondView;
    // This view has no field in the activity; only the listener is attached to it.
    secondClickView = secondView = Utils.findRequiredView(source, R.id.rv_aSd4, "method 'fbuio'");
    secondView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headerImage = null;
    target.actionText = null;
    target.emptyText = null;

    // Removing the listeners drops the anonymous classes that captured the activity, so the views
    // stop referencing it.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
