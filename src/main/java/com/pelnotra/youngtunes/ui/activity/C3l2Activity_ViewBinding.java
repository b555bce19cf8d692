/*
 * Binds seven views of C3l2Activity by resource id under a root view, among them a TabLayout, a
 * ViewPager and a FrameLayout, and nulls them in unbind. No listeners are set, so nothing here
 * reacts to taps or page changes.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;

public class C3l2Activity_ViewBinding implements Unbinder {
    private C3l2Activity target;

    /**
     * Searches the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public C3l2Activity_ViewBinding(C3l2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public C3l2Activity_ViewBinding(C3l2Activity target, View source) {
        this.target = target;

        // Requires an ImageView at this id. A missing or differently typed view throws
        // IllegalStateException with the quoted description.
        target.iconImage = Utils.findRequiredViewAsType(source, R.id.rv_aGR6, "field 'ffra4'", ImageView.class);
        target.headingText = Utils.findRequiredViewAsType(source, R.id.fl_aPN9, "field 'fc10z'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sa_ajs7, "field 'fbgwu'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.rl_aNQ9, "field 'ffrfu'", ViewPager.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.sa_apS3, "field 'fb43q'", FrameLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.rv_aGI1, "field 'fbrov'", LinearLayout.class);
        // Same id and description as B17iActivity's actionButton binding, but each is resolved
        // within its own activity's views.
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.sa_aHG4, "field 'fcus4'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        C3l2Activity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconImage = null;
        target.headingText = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.fragmentContainer = null;
        target.bottomLayout = null;
        target.actionButton = null;
    }
}
