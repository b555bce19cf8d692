/*
 * Base for fragments that inflate their layout once and keep it, wrap it with a StateView, own a
 * presenter, show a progress dialog and route runtime permission results. The calls run in order:
 * onAttach stores the activity, onCreate builds the presenter through createPresenter, and
 * onCreateView inflates provideContentViewId and sets up the state view. onDestroy calls g on the
 * presenter and clears both it and the cached view. Permission requests store one callback, which
 * mPermissionGrant runs on a grant, falling back to an EventBus post. Progress dialogs are created
 * or dismissed only while the host activity is alive.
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

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvp.presenters.a_2;
import com.pelnotra.youngtunes.ui.dialogs.c3_2;
import com.pelnotra.youngtunes.ui.widget.stateview.StateView;
import com.pelnotra.youngtunes.util.a1_2;
import com.pelnotra.youngtunes.util.c2_2;
import com.pelnotra.youngtunes.util.m_2;
import com.shapps.mintubeapp.utils.EventBus;

public abstract class BaseFragment<T extends a_2> extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    protected Activity mActivity;
    protected T mPresenter;
    public c3_2 progressDialog;
    protected StateView mStateView;

    private View rootView;

    /**
     * Only the latest request's callback is kept, because each request method overwrites it and an
     * earlier caller no longer hears of a grant.
     */
    private k4.a_2 onPerssiomison;


    protected abstract void loadData();

    /**
     * provide layout id
     *
     * @return layout id
     */
    protected abstract int provideContentViewId();


    public abstract void setViewText();


    protected abstract T createPresenter();


    public void dismissProgressDialog() {
        // Dismissal is skipped once the activity is destroyed or finishing, because
        // isInvalidContext is then false.
        if (isInvalidContext() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public View getStateViewRoot() {
        return rootView;
    }


    protected void initStateView() {
        // Guards calls made before onCreateView has injected the state view.
        if (mStateView == null) return;

        mStateView.setEmptyResource(R.layout.muchoverallvry);
        mStateView.setRetryResource(R.layout.zeroproductwthn);
        mStateView.setLoadingResource(R.layout.hereprocedureprc);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry clicks go to onRetryClickListener, which does nothing unless a subclass
                // overrides it.
                onRetryClickListener();
            }
        });
    }

    protected void onRetryClickListener() {
    }


    /**
     * The view must contain the toolbar id and the toolbar must contain the title TextView;
     * otherwise findViewById returns null and the next call throws.
     */
    public Toolbar initToolBar(View view, String title) {
        Toolbar mToolbar = view.findViewById(R.id.fl_ags2);
        TextView tv_title = mToolbar.findViewById(R.id.btn_aNE2);
        tv_title.setText(title);
        return mToolbar;
    }

    // Returns true while the host activity is still alive and usable.
    public boolean isInvalidContext() {
        return mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context throws ClassCastException.
        mActivity = (Activity) context;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated once per fragment instance and reused whenever the view is
        // recreated, until onDestroy clears it, so the state view keeps its setup.
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
            mStateView = StateView.inject(getStateViewRoot());
            initStateView();
        } else {
            // Reuse the cached view after detaching it from its previous parent.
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

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here rather than in onCreateView, so one presenter lasts while
        // the view is recreated.
        mPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.g();
            mPresenter = null;
        }
        // Drops the cached view so the destroyed fragment no longer holds it.
        rootView = null;
    }

    private a1_2.c_2 mPermissionGrant = new a1_2.c_2() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // With no callback stored, the grant is announced by posting m_2.a3 on EventBus
            // instead.
            if (onPerssiomison != null) {
                onPerssiomison.onSucceed(requestCode);
            } else {
                EventBus.getInstance().post(m_2.a3);
            }
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded to a1_2.n together with mPermissionGrant, the same listener the
        // request methods register.
        a1_2.n(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

    public void requestMainPermission(k4.a_2 onPerssiomison) {
        this.onPerssiomison = onPerssiomison;
        // This call uses request code 10 and requestSDPermission uses 2, so onSucceed can tell the
        // two apart by requestCode.
        a1_2.h(getActivity(),
                a1_2.B, mPermissionGrant, 10);
    }


    public void requestSDPermission(Fragment fragment, k4.a_2 onPerssiomison) {
        this.onPerssiomison = onPerssiomison;
        a1_2.l(fragment, 2, mPermissionGrant);
    }

    public void requestSDPermission(k4.a_2 onPerssiomison) {
        this.onPerssiomison = onPerssiomison;
        a1_2.l(this, 2, mPermissionGrant);
    }


    public c3_2 showProgressDialog(@StringRes int messageRes) {
        // Returns null without an activity. When the activity is finishing or destroyed, it
        // returns the existing field unchanged, which may be null.
        if (mActivity == null) {
            return null;
        }
        if (isInvalidContext()) {
            // A dialog still showing is dismissed before the field is replaced, so
            // dismissProgressDialog always reaches the one on screen.
            dismissProgressDialog();
            progressDialog = new c3_2(mActivity);

            // A messageRes of 0 means no message was chosen, so the loading string is shown.
            if (messageRes == 0) {
                progressDialog.c(c2_2.q(R.string.text_loading));
            } else {
                progressDialog.a(messageRes);
            }
            progressDialog.show();
        }
        return progressDialog;
    }

    public c3_2 showProgressDialog(CharSequence message) {
        if (mActivity == null) {
            return null;
        }
        if (isInvalidContext()) {
            dismissProgressDialog();
            progressDialog = new c3_2(mActivity);

            progressDialog.b(message);

            progressDialog.show();
        }
        return progressDialog;
    }

}
