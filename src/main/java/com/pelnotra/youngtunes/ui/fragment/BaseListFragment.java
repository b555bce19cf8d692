package com.pelnotra.youngtunes.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelnotra.youngtunes.util.PermissionUtils;

import callback.PermissionCallback;
import rx.Subscription;

/**
 * A list page ({@link AbstractListFragment}) whose rows answer clicks, with the argument keys the
 * pages that open it use, a permission request that answers through a callback, and the bus
 * subscription hook under the names its pages use.
 */
public abstract class BaseListFragment<T> extends AbstractListFragment<T>
        implements OnItemClickListener, OnItemChildClickListener {

    public static final String ARG_ID = "base_list_id";
    public static final String ARG_TYPE = "base_list_type";
    public static final String ARG_CATEGORY_ID = "base_list_category_id";
    public static final String ARG_FROM_TYPE = "base_list_from_type";
    public static final String ARG_LIST_TYPE = "base_list_list_type";
    public static final String ARG_SOURCE = "base_list_source";
    public static final String ARG_SOURCE_TYPE = "base_list_source_type";
    public static final String ARG_PAGE_TYPE = "base_list_page_type";

    private PermissionCallback permissionCallback;

    private final PermissionUtils.PermissionResultCallback permissionResult =
            new PermissionUtils.PermissionResultCallback() {
                @Override
                public void onResult(int permissionCode) {
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionResult(permissionCode);
                    }
                }
            };

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    /** The page came into view (it resumed). */
    public void onPageEnter() {
    }

    /** The page left the view (it paused). */
    public void onPageExit() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageEnter();
    }

    @Override
    public void onPause() {
        onPageExit();
        super.onPause();
    }

    /** The list asks for its next page; pages that load more override this. */
    @Override
    public void onLoadMoreRequested() {
    }

    /** A click on one of the page's own buttons. */
    public void onClick(View view) {
    }

    /** Bus subscription hooks: the one a page returns lives as long as its view. */
    protected Subscription createBusSubscription() {
        return null;
    }

    protected Subscription subscribeBus() {
        return null;
    }

    protected Subscription subscribeEvents() {
        return null;
    }

    @Override
    protected Subscription createSubscription() {
        Subscription subscription = createBusSubscription();
        if (subscription == null) {
            subscription = subscribeBus();
        }
        if (subscription == null) {
            subscription = subscribeEvents();
        }
        return subscription;
    }

    public void requestPermission(PermissionCallback callback) {
        this.permissionCallback = callback;
        PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSIONS, permissionResult, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults,
                permissionResult);
    }
}
