/*
 * Binds RefreshListActivity's list, title, back view, refresh layout and a single action button
 * with ButterKnife, and routes the button's clicks to onActionButtonClicked(). The button is also
 * kept in a field of this binding so that unbind() can remove its listener.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListActivity_ViewBinding implements Unbinder {
    private RefreshListActivity boundActivity;

    /**
     * The action button, held only so its listener can be detached in unbind().
     */
    private View clickView;

    @UiThread
    public RefreshListActivity_ViewBinding(RefreshListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefreshListActivity_ViewBinding(final RefreshListActivity boundActivity, View view) {
        this.boundActivity = boundActivity;

        boundActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.sa_aLR2, "field 'fbov3'", RecyclerView.class);
        // The button is found untyped first and then cast to Button, so the same view becomes both
        // the actionButton field and the click target.
        View buttonView = Utils.findRequiredView(view, R.id.sa_aHG4, "field 'fci9b' and method 'ff19i'");
        boundActivity.actionButton = Utils.castView(buttonView, R.id.sa_aHG4, "field 'fci9b'", Button.class);
        clickView = buttonView;
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boundActivity.onActionButtonClicked();
            }
        });
        boundActivity.titleText = Utils.findRequiredViewAsType(view, R.id.sp_ajl7, "field 'fczz3'", TextView.class);

        // Bound as a plain View with no cast, so any widget type at this id is accepted.
        boundActivity.backView = Utils.findRequiredView(view, R.id.rv_aGR6, "field 'ffra4'");
        boundActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.iv_aGK3, "field 'fcw2g'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing the stored activity first makes a second unbind() throw IllegalStateException.
        RefreshListActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;

        boundActivity.recyclerView = null;
        boundActivity.actionButton = null;
        boundActivity.titleText = null;
        boundActivity.backView = null;
        boundActivity.refreshLayout = null;

        // Dropping the listener removes the view's reference to the activity captured by the
        // anonymous listener.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
