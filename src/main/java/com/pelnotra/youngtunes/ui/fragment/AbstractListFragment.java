/*
 * Base for list screens that fetch one result of type T and render it in a RecyclerView, switching
 * among a loading placeholder, the list and an error view. After onViewCreated binds the views,
 * initViews shows the loading state, installs the adapter from createAdapter and makes the error
 * view a retry button; onActivityCreated then calls requestData with the shared loadCallback. That
 * callback sends failures to showListState then showError, and results to showContent then
 * showResult, so subclasses only fetch and draw. Paging is opt-in through isLoadMoreEnabled plus
 * an adapter implementing LoadMoreModule.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.StringResolver;

public abstract class AbstractListFragment<T> extends SubscriptionFragment3 implements OnLoadMoreListener {

    /**
     * One callback instance serves the first load and every retry; on failure the list stays up if
     * it already has items, otherwise the error view appears, and only then is the message passed
     * on.
     */
    protected LoadCallback loadCallback = new LoadCallback<T>() {
        @Override
        public void onFailure(String e) {
            showListState();
            showError(e);
        }

        @Override
        public void onSuccess(T infoResp) {
            showContent();
            showResult(infoResp);
        }
    };
    SwipeRefreshLayout swipeRefresh;
    RecyclerView listView;
    View emptyView;
    View errorView;
    TextView emptyTitle;
    TextView emptyHint;
    TextView emptyAction;
    private BaseQuickAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the loading state and adapter are in place before any
        // result can arrive.
        requestData(this.loadCallback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh);
        this.listView = view.findViewById(R.id.list_view);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.errorView = view.findViewById(R.id.error_view);
        this.emptyTitle = view.findViewById(R.id.empty_title);
        this.emptyHint = view.findViewById(R.id.empty_hint);
        this.emptyAction = view.findViewById(R.id.empty_action);
        // Every view field is bound before initViews runs, and initViews uses them without null
        // checks, so the layout must contain all these ids.
        initViews(view);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected void initViews(View view) {
        showLoading();
        // Pull-to-refresh is off; in this class a reload starts only from a tap on the error view.
        this.swipeRefresh.setEnabled(false);
        this.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to loading first hides the error view while the retry is in flight.
                showLoading();
                AbstractListFragment.this.requestData(AbstractListFragment.this.loadCallback);
            }
        });
        this.listAdapter = createAdapter();
        this.listView.setLayoutManager(createLayoutManager());
        this.listView.setAdapter(this.listAdapter);
        this.listView.setHasFixedSize(true);
        // Load-more is hooked only if the adapter supports it and the subclass opts in; with the
        // default false this class never registers itself.
        if (this.listAdapter instanceof LoadMoreModule && isLoadMoreEnabled()) {
            this.listAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
        this.emptyTitle.setText(StringResolver.getInstance().getString(35));
        this.emptyHint.setText(StringResolver.getInstance().getString(661));
        this.emptyAction.setText(StringResolver.getInstance().getString(308));
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected abstract void requestData(LoadCallback loadCallback);

    /** The list asks for its next page. */
    public abstract void onLoadMoreRequested();

    @Override
    public void onLoadMore() {
        onLoadMoreRequested();
    }

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract void showResult(T result);

    protected abstract void showError(String error);

    protected void showContent() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        if (this.listView != null) {
            this.listView.setVisibility(View.VISIBLE);
        }
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    protected void showListState() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        // A null list or adapter counts as having items. Example: a failed retry with 5 rows
        // already shown keeps the list and hides the error; with 0 rows the list hides and the
        // error view shows.
        if (this.listView == null || this.listView.getAdapter() == null || this.listView.getAdapter().getItemCount() > 0) {
            if (this.listView != null) {
                this.listView.setVisibility(View.VISIBLE);
            }
        } else {
            this.listView.setVisibility(View.GONE);
        }
        if (this.errorView != null) {
            if (this.listView == null || this.listView.getAdapter() == null || this.listView.getAdapter().getItemCount() > 0) {
                this.errorView.setVisibility(View.GONE);
            } else {
                this.errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showLoading() {
        // The loading state reuses emptyView as its placeholder.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        if (this.listView != null) {
            this.listView.setVisibility(View.GONE);
        }
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Contract between requestData implementations and this class; which method a subclass calls
     * decides the view state shown.
     */
    interface LoadCallback<T> {
        void onSuccess(T infoResp);

        void onFailure(String errorMessage);
    }
}
