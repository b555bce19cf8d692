/*
 * Binds two ImageView fields of B1q5Activity to views found by id under a root view, and clears
 * them again on unbind. No click listeners are attached.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;

public class B1q5Activity_ViewBinding implements Unbinder {
    private B1q5Activity target;

    /**
     * Searches the whole window through the decor view, so the layout must already be set.
     */
    @UiThread
    public B1q5Activity_ViewBinding(B1q5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public B1q5Activity_ViewBinding(B1q5Activity target, View source) {
        this.target = target;

        target.backImage = Utils.findRequiredViewAsType(source, R.id.btn_aqb8, "field 'fc498'", ImageView.class);
        target.logoImage = Utils.findRequiredViewAsType(source, R.id.sa_aSi8, "field 'fcxej'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        B1q5Activity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImage = null;
        target.logoImage = null;
    }
}
