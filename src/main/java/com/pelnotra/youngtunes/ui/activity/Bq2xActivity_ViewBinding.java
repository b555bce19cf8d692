/*
 * Binds a TextView and a Toolbar of Bq2xActivity by resource id under a root view and releases
 * both on unbind, with no click handling.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class Bq2xActivity_ViewBinding implements Unbinder {
    private Bq2xActivity target;

    /**
     * Uses the decor view as root, so setContentView must have run or the first lookup throws.
     */
    @UiThread
    public Bq2xActivity_ViewBinding(Bq2xActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Bq2xActivity_ViewBinding(Bq2xActivity target, View source) {
        this.target = target;

        target.headerText = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
        // Same toolbar id as B17iActivity's binding, but each lookup is scoped to its own
        // activity's root view.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fc57g'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Bq2xActivity target = this.target;
        // Throws on a repeat call because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerText = null;
        target.toolbar = null;
    }
}
