/*
 * Binds RefreshListActivity's views into its ten fields and wires three of them to the activity's
 * onActionClick, passing the clicked view: a text view, a button and an image view. All lookups
 * run in the constructor from one root view. unbind nulls those fields and detaches the three
 * listeners, and may be called only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.ControlView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListActivity_ViewBinding implements Unbinder {
    private RefreshListActivity target;

    /**
     * Each of these three views is kept only so unbind can remove its listener; each also has a
     * typed activity field.
     */
    private View headerClick;
    private View actionClick;
    private View imageClick;

    /**
     * Searches the window's decor view, so the content layout must already be set for the required
     * ids to be found.
     */
    @UiThread
    public RefreshListActivity_ViewBinding(RefreshListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * A missing id or a mismatched view class throws IllegalStateException at that lookup. Fields
     * set before the failure remain assigned.
     */
    @UiThread
    public RefreshListActivity_ViewBinding(RefreshListActivity activity, View source) {
        this.target = activity;
        activity.controlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aNH3, "field 'ffpcq'", ControlView.class);
        View headerView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_arl8, "field 'feqq0' and method 'ferhc'");
        activity.clickTextView = butterknife.internal.Utils.castView(headerView, R.id.rl_arl8, "field 'feqq0'", TextView.class);
        this.headerClick = headerView;
        // All three listeners call the same onActionClick with the clicked view, so the activity
        // tells the sources apart by that argument. A click is ignored while the debouncer is
        // still re-enabling after an earlier one.
        headerView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onActionClick(clicked);
            }
        });
        activity.iconText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
        activity.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_abA4, "field 'fc538'", RecyclerView.class);
        View actionView = butterknife.internal.Utils.findRequiredView(source, R.id.sa_aHG4, "field 'fci9b' and method 'ferhc'");
        activity.actionButton = butterknife.internal.Utils.castView(actionView, R.id.sa_aHG4, "field 'fci9b'", Button.class);
        this.actionClick = actionView;
        actionView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onActionClick(clicked);
            }
        });
        activity.contentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_aGI1, "field 'fbq20'", LinearLayout.class);
        // The refresh container must be a SmartRefreshLayout from the third-party refresh library;
        // any other class at this id fails the cast.
        activity.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aGK3, "field 'fcw2g'", SmartRefreshLayout.class);
        View imageView = butterknife.internal.Utils.findRequiredView(source, R.id.rv_aeq6, "field 'fc17l' and method 'ferhc'");
        activity.clickImageView = butterknife.internal.Utils.castView(imageView, R.id.rv_aeq6, "field 'fc17l'", ImageView.class);
        this.imageClick = imageView;
        imageView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onActionClick(clicked);
            }
        });
        activity.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_aez0, "field 'fbu7f'", ImageView.class);
        activity.subtitleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_aNb3, "field 'fbbkv'", TextView.class);
    }

    /**
     * A second call throws because target is already null. After this, the fields are null and the
     * three views no longer hold listeners that reference the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        RefreshListActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.controlView = null;
        activity.clickTextView = null;
        activity.iconText = null;
        activity.recyclerView = null;
        activity.actionButton = null;
        activity.contentLayout = null;
        activity.refreshLayout = null;
        activity.clickImageView = null;
        activity.imageView = null;
        activity.subtitleView = null;

        headerClick.setOnClickListener(null);
        this.headerClick = null;
        actionClick.setOnClickListener(null);
        this.actionClick = null;
        imageClick.setOnClickListener(null);
        this.imageClick = null;
    }
}
