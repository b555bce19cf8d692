/*
 * Base fragment that owns a presenter, a cached root view with a StateView, a loading dialog and
 * permission requests. The lifecycle sets them up in order: onAttach stores the activity, onCreate
 * creates the presenter, and onCreateView inflates the layout only once and injects the StateView.
 * onViewCreated then calls initViews. Every permission request routes its result through one
 * shared PermissionResultCallback, which goes to the most recently supplied callback or, if there
 * is none, to an EventBus event. The dialog helpers act only while the stored activity is alive,
 * and onDestroy detaches the presenter and drops the root view.
 */
package com.pelnotra.youngtunes.mvp.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import callback.PermissionCallback;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvp.presenters.BasePresenter;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.widget.stateview.StateView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.PermissionUtils;
import com.shapps.mintubeapp.utils.EventBus;

/**
 * Fragment with Presenter component.
 *
 * @param <T> The type of presenter.
 */
public abstract class MvpFragment<T extends BasePresenter> extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Null until onCreateView injects it into the root view, so subclasses must not use it
     * earlier.
     */
    protected StateView stateView;
    protected T presenter;
    /**
     * Cached so that repeated onCreateView calls reuse the same inflated view. It is cleared in
     * onDestroy.
     */
    private View rootView;
    public View getRootView() {
        return rootView;
    }

    protected abstract int getLayoutId();

    public abstract void initViews();

    protected abstract void initData();

    protected abstract T createPresenter();

    /**
     * Does nothing while stateView is null. Otherwise it sets the empty, retry and loading layouts
     * and sends retry taps to onRetry.
     */
    protected void initStateView() {
        if (stateView != null) {
            stateView.setEmptyResource(R.layout.muchoverallvry);
            stateView.setRetryResource(R.layout.zeroproductwthn);
            stateView.setLoadingResource(R.layout.hereprocedureprc);
            stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    onRetry();
                }
            });
        }
    }

    /**
     * Looks up the toolbar by id inside the given view and then the title TextView inside it. If
     * either id is absent, the setText call throws a NullPointerException.
     */
    public Toolbar setupToolbar(View toolbarView, String title) {
        Toolbar toolbar = toolbarView.findViewById(R.id.fl_ags2);
        TextView txtTitle = toolbar.findViewById(R.id.btn_aNE2);
        txtTitle.setText(title);
        return toolbar;
    }

    /**
     * Holds the dialog from the latest showDialog or showLoadingDialog call. Each call replaces
     * the reference with a new dialog.
     */
    public LoadingDialog2 dialog;
    protected Activity activity;

    /**
     * True only when an activity has been attached and it is neither destroyed nor finishing.
     */
    public boolean isActivityAlive() {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    protected void onRetry() {

    }

    /**
     * Each request method overwrites this field, so only the most recent caller receives results.
     */
    private PermissionCallback callback;

    /**
     * Forwards permission results to the callback, or posts an event when there is none.
     */
    private PermissionUtils.PermissionResultCallback permissionCallback = new PermissionUtils
            .PermissionResultCallback() {

        @Override
        public void onResult(int permissionCode) {
            // When no callback was given, the result is broadcast as EVENT_PERMISSION instead of
            // being dropped.
            if (callback != null) {
                callback.onPermissionResult(permissionCode);
            } else {
                EventBus.getInstance().post(AppConstants.EVENT_PERMISSION);
            }
        }
    };

    /**
     * Method asks for permission.
     */
    public void requestPermission(PermissionCallback callback) {
        this.callback = callback;
        // Requests the PermissionUtils.PERMISSIONS set through the host activity and reports the
        // outcome via permissionCallback.
        PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSIONS,
                permissionCallback, 10);
    }

    /**
     * Method asks for permission.
     */
    public void requestPermissionFromActivity(PermissionCallback callback) {
        this.callback = callback;
        PermissionUtils.requestPermission(this, 2,
                permissionCallback);
    }

    /**
     * Method asks for permission.
     */
    public void requestPermissionFromFragment(Fragment parentFragment, PermissionCallback callback) {
        this.callback = callback;
        PermissionUtils.requestPermission(parentFragment,
                2, permissionCallback);
    }

    /**
     * Hands the system result back to PermissionUtils with the same shared callback, so it reaches
     * the stored callback or the event bus.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(
                getActivity(), requestCode, permissions, grantResults,
                permissionCallback);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after onAttach has stored the activity, so presenters can be given a non-null
        // activity here.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the layout is inflated. Later calls reuse the cached view, which must
        // first be removed from its old parent because a View may have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            stateView = StateView.inject(getRootView());
            initStateView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public LoadingDialog2 showDialog(CharSequence message) {
        // Returns null if no activity was ever attached. If the activity is finishing or
        // destroyed, it returns the previous dialog, possibly null, without showing anything.
        if (activity == null) return null;
        if (isActivityAlive()) {
            dialog = new LoadingDialog2(activity);
            dialog.setMessageText(message);
            dialog.show();
        }
        return dialog;
    }

    public LoadingDialog2 showLoadingDialog(@StringRes int stringId) {
        if (activity == null) return null;
        if (isActivityAlive()) {
            dialog = new LoadingDialog2(activity);
            // A stringId of 0 means no resource was given, so the shared text_loading string is
            // used instead.
            if (stringId == 0) {
                dialog.setLoadingText(AppContext.getString(R.string.text_loading));
            } else {
                dialog.setLoadingTextRes(stringId);
            }
            dialog.show();
        }
        return dialog;
    }

    public void dismissDialog() {
        // When the activity is gone, the dialog is left alone and nothing is dismissed.
        if (!isActivityAlive()) return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            // Nulling the presenter and the root view means a recreated instance builds both anew
            // instead of reusing stale ones.
            presenter = null;
        }

        rootView = null;
    }
}
