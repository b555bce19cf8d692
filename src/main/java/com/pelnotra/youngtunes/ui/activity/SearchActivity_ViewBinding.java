/*
 * Binds SearchActivity's result list, loading and error views, ad container, search bar and text
 * views with ButterKnife. It routes clicks on two of those views to onViewClicked. Each clickable
 * view is kept in a field of its own so that unbind() can detach its listener. unbind() may be
 * called only once.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity boundActivity;

    /**
     * The header text view and the search result view, in that order, kept only for removing their
     * listeners.
     */
    private View firstClickView;
    private View secondClickView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity boundActivity, View view) {
        this.boundActivity = boundActivity;

        boundActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.iv_ajT3, "field 'fbez0'", RecyclerView.class);
        // The loading and error views are bound as plain Views, so any widget type is accepted at
        // these ids.
        View foundLoadingView = Utils.findRequiredView(view, R.id.ll_aFa0, "field 'ff8ka'");
        boundActivity.loadingView = foundLoadingView;
        View findRequiredView = Utils.findRequiredView(view, R.id.fl_alw8, "field 'fboiw'");
        boundActivity.errorView = findRequiredView;
        boundActivity.adContainer = Utils.findRequiredViewAsType(view, R.id.ll_agM8, "field 'ffjln'", LinearLayout.class);
        View headerView = Utils.findRequiredView(view, R.id.iv_asp4, "field 'fbsjz' and method 'ffsox'");
        boundActivity.headerText = Utils.castView(headerView, R.id.iv_asp4, "field 'fbsjz'", TextView.class);
        firstClickView = headerView;
        // Both clickable views call the same onViewClicked with the clicked view, so the activity
        // has to distinguish them by that argument.
        headerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boundActivity.onViewClicked(clickedView);
            }
        });
        boundActivity.retryText = Utils.findRequiredViewAsType(view, R.id.fl_afB5, "field 'fe13z'", TextView.class);

        // This view is stored untyped as searchResultView and is also the second click target.
        View resultView = Utils.findRequiredView(view, R.id.btn_aFZ7, "field 'fcjq0' and method 'ffsox'");
        boundActivity.searchResultView = resultView;
        secondClickView = resultView;
        resultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                boundActivity.onViewClicked(clickedView);
            }
        });

        boundActivity.searchTipText = Utils.findRequiredViewAsType(view, R.id.sa_aJD3, "field 'fefjs'", TextView.class);
        boundActivity.searchBar = Utils.findRequiredViewAsType(view, R.id.sp_aNH3, "field 'fb8hp'", SearchEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing the stored activity first means a second unbind() throws IllegalStateException.
        SearchActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;

        boundActivity.recyclerView = null;
        boundActivity.loadingView = null;
        boundActivity.errorView = null;
        boundActivity.adContainer = null;
        boundActivity.headerText = null;
        boundActivity.retryText = null;
        boundActivity.searchResultView = null;
        boundActivity.searchTipText = null;
        boundActivity.searchBar = null;

        // Removing the listeners lets the views drop the activity captured by the anonymous
        // listeners.
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
    }
}
