/*
 * Base activity for screens that are driven by a presenter. onCreate builds the presenter through
 * the subclass's createPresenter, and onDestroy detaches it, which drops its view reference and
 * clears its subscriptions. The presenter's showLoading and hideLoading calls map onto the
 * inherited loading dialog helpers.
 */
package com.pelnotra.youngtunes.mvp.other;

import android.os.Bundle;

import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvp.presenters.BasePresenter;

/**
 * Activity with Presenter component.
 *
 * @param <P> The type of presenter.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity implements views.MvpView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it already exists during the base
        // class's own creation steps.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /** The mvp screens' title: the title bar of {@link #setupToolbarWithBack}. */
    protected void setToolbarTitle(String title) {
        setupToolbarWithBack(title);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }
}
