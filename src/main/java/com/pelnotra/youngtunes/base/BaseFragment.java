package com.pelnotra.youngtunes.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;

/**
 * Base of the app's pages. The page names its layout (under one of four names), which is inflated
 * as its view. Once its host is created the page's data hooks run; the first time the page is
 * shown to the user its lazy-load hooks run, and {@link #onUserVisible()} runs each time it is
 * shown. The host asks {@link #isBackConsumed()} before it handles the back key itself.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected Activity mActivity;
    protected Context context;
    protected Context mContext;

    private boolean viewReady;
    private boolean firstLoadPending = true;
    private LoadingDialog2 loadingDialog;

    /** The page's layout; a page gives it under this name or one of the three below. */
    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected int layoutResId() {
        return 0;
    }

    /** Data hooks: run once the host activity is created (the page's views are found by then). */
    protected void initData() {
    }

    protected void onInitData() {
    }

    protected void initFragmentData() {
    }

    protected void onLoadData() {
    }

    /** Lazy-load hooks: run the first time the page is shown to the user. */
    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void loadIfReady() {
    }

    protected void loadIfNeeded() {
    }

    /** Runs each time the page is shown to the user. */
    protected void onUserVisible() {
    }

    /** Gives the page the back key first; true when the page has handled it. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isBackConsumed() {
        return onBackPressed();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            this.mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutRes();
        }
        if (layoutId == 0) {
            layoutId = layoutResId();
        }
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        initData();
        onInitData();
        initFragmentData();
        onLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (!viewReady) {
            return;
        }
        if (firstLoadPending) {
            firstLoadPending = false;
            lazyLoad();
            onLazyLoad();
            loadIfReady();
            loadIfNeeded();
        }
        onUserVisible();
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        viewReady = false;
        super.onDestroyView();
    }

    protected void showLoading() {
        Activity host = getActivity();
        if (host == null || host.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(host);
            loadingDialog.setMessageText(host.getString(R.string.text_loading));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
