/*
 * Binds four views of an ItemListActivity into its fields by resource id, with no click handling,
 * and unbind() nulls them again. A second unbind() throws because the target was already cleared.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class ItemListActivity_ViewBinding implements Unbinder {
    private ItemListActivity target;

    @UiThread
    public ItemListActivity_ViewBinding(ItemListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ItemListActivity_ViewBinding(ItemListActivity target, View source) {
        this.target = target;

        // Each typed lookup throws if the id is missing or the view is not of the named class, so
        // a layout mismatch shows up at construction.
        target.list = Utils.findRequiredViewAsType(source, R.id.sa_aLR2, "field 'fbov3'", RecyclerView.class);
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fci9b'", Button.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.sp_ajl7, "field 'fczz3'", TextView.class);
        // emptyState is kept as a plain View, so any widget type works at this id.
        target.emptyState = Utils.findRequiredView(source, R.id.rv_aGR6, "field 'ffra4'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.actionButton = null;
        target.statusText = null;
        target.emptyState = null;
    }
}
