/*
 * Fills SimpleToolbarActivity's two fields, a TextView and a Toolbar, from its window, and clears
 * them in unbind. No click listeners are wired, so unbinding only nulls the fields.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;

public class SimpleToolbarActivity_ViewBinding implements Unbinder {
    private SimpleToolbarActivity target;
    /**
     * The lookup succeeds only after the activity's content layout has been set, since it searches
     * the decor view.
     */
    @UiThread
    public SimpleToolbarActivity_ViewBinding(SimpleToolbarActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SimpleToolbarActivity_ViewBinding(SimpleToolbarActivity activity, View source) {
        target = activity;
        activity.buttonText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_aNE2, "field 'fczz3'", TextView.class);
        activity.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_ags2, "field 'fc57g'", Toolbar.class);
    }

    /**
     * May run once; the null check on target makes a second call throw IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        SimpleToolbarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.buttonText = null;
        target.toolbar = null;
    }
}
