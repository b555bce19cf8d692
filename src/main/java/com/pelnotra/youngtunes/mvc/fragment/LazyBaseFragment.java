/*
 * Gives fragments a one-time lazy load and a shared loading dialog. The host activity is cached on
 * attach, and onStart forwards to onStartFragment. onResume and setUserVisibleHint both route into
 * dispatchVisible, which calls lazyLoad only while firstLoadPending is set, so it runs once per
 * instance unless a subclass resets the flag. The showLoading variants create loadingDialog on
 * first use and reuse it afterwards, while createLoadingDialog hands out separate dialogs that the
 * caller closes with dismissDialog.
 */
package com.pelnotra.youngtunes.mvc.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.AppContext;

public abstract class LazyBaseFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Protected and non-final, so a subclass can set it back to true to allow dispatchVisible to
     * load again.
     */
    protected boolean firstLoadPending = true;
    protected String tag = getClass().getSimpleName();
    /**
     * Built by the first showLoading, showLoadingMessage or showLoadingText call and reused
     * afterwards, so a message stays until another call replaces it.
     */
    private LoadingDialog2 loadingDialog;
    protected Activity activity;
    /**
     * Mirrors the last hint passed through setUserVisibleHint and starts as true.
     */
    protected boolean userVisible = true;

    protected abstract void lazyLoad();

    protected void onHidden() {
    }

    // Runs lazyLoad() only the first time the fragment becomes visible
    protected void dispatchVisible() {
        if (firstLoadPending) {
            // The flag is cleared before lazyLoad runs, so a visibility dispatch made from inside
            // lazyLoad cannot start a second load.
            firstLoadPending = false;
            lazyLoad();
        }
    }

    /**
     * Returns a new dialog on every call instead of the shared field, so the caller owns it and
     * closes it with dismissDialog.
     */
    protected LoadingDialog2 createLoadingDialog() {
        if (activity == null) {
            activity = getActivity();
        }
        LoadingDialog2 dialog = new LoadingDialog2(activity);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        return dialog;
    }

    public abstract void onStartFragment();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads fill the same field; a context that is not an Activity throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Fragment visibility hint defaults to true, so a fragment that is never given a hint
        // still loads on its first resume.
        if (getUserVisibleHint()) dispatchVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        onStartFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            dispatchVisible();
        } else {
            userVisible = false;
            onHidden();
        }
    }

    /**
     * Resets the default text on every call; show is skipped if the dialog is already showing or
     * the activity from getActivity() is finishing.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            if (activity == null) activity = getActivity();
            loadingDialog = new LoadingDialog2(activity);
        }
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingMessage(@StringRes int messageId) {
        if (loadingDialog == null) {
            if (activity == null) activity = getActivity();
            loadingDialog = new LoadingDialog2(activity);
        }
        // A messageId of 0 falls back to the default text, so showLoadingMessage(0) behaves like
        // showLoading().
        if (messageId == 0) {
            loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        } else {
            loadingDialog.setMessageRes(messageId);
        }
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingText(String message) {
        if (loadingDialog == null) {
            if (activity == null) activity = getActivity();
            loadingDialog = new LoadingDialog2(activity);
        }
        loadingDialog.setMessageText(message);
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void dismissDialog(LoadingDialog2 dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Needs a view containing a Toolbar with id fl_ags2 that holds a TextView btn_aNE2; the title
     * goes into that text view.
     */
    protected Toolbar initToolbar(View view, String title) {
        Toolbar mToolbar = view.findViewById(R.id.fl_ags2);
        TextView subtitle = mToolbar.findViewById(R.id.btn_aNE2);
        subtitle.setText(title);
        return mToolbar;
    }
}
