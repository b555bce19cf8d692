/*
 * Binds ToolbarTitleActivity's toolbar and title text to the activity's fields with ButterKnife;
 * unbind() clears both fields and throws if called a second time.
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

public class ToolbarTitleActivity_ViewBinding implements Unbinder {
    private ToolbarTitleActivity boundActivity;

    @UiThread
    public ToolbarTitleActivity_ViewBinding(ToolbarTitleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToolbarTitleActivity_ViewBinding(ToolbarTitleActivity target, View source) {
        this.boundActivity = target;

        // Each lookup throws IllegalStateException if the id is missing under source or the view
        // has the wrong type, e.g. a platform Toolbar where the androidx Toolbar is expected.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fc57g'", Toolbar.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The stored activity is cleared before the fields are nulled, so a repeat call fails on
        // the null check.
        ToolbarTitleActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;

        boundActivity.toolbar = null;
        boundActivity.titleText = null;
    }
}
