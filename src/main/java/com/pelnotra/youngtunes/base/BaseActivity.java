package com.pelnotra.youngtunes.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;

import java.lang.reflect.InvocationTargetException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens. A screen names its layout ({@link #getLayoutId()}), which is set and
 * bound (its generated _ViewBinding) before the screen's own onCreate goes on; a screen that sets its content view
 * itself gets it bound too. Once the screen is created, its texts are set ({@link #setViewText()},
 * {@link #updateUi()}). The event subscription a screen returns from one of its subscribe hooks
 * lives until the screen is destroyed, as do those it adds with {@link #addSubscription}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    private CompositeSubscription subscriptions;
    private LoadingDialog2 loadingDialog;

    /** The screen's layout, or 0 when the screen sets its content view itself. */
    protected int getLayoutId() {
        return 0;
    }

    /** The layout hook under its other name. */
    protected int getLayoutResId() {
        return 0;
    }

    /** Title hooks: the first that is not null becomes the screen's title. */
    protected String getToolbarTitle() {
        return null;
    }

    protected String getPageTitle() {
        return null;
    }

    protected String getTitleText() {
        return null;
    }

    protected String getActionBarTitle() {
        return null;
    }

    protected String getCustomTitle() {
        return null;
    }

    protected String getScreenTitle() {
        return null;
    }

    protected String getSubtitle() {
        return null;
    }

    /** Page-name hooks (the name the screen is known by). */
    protected String getPageName() {
        return pageName();
    }

    protected String pageName() {
        return getScreenName();
    }

    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    /** Sets the screen's texts once the screen is created. */
    protected void setViewText() {
    }

    /** Refreshes the screen's texts once the screen is created. */
    protected void updateUi() {
    }

    /** Subscribe hooks: each subscription returned lives until the screen is destroyed. */
    protected Subscription subscribeEvents() {
        return null;
    }

    protected Subscription subscribeToEvents() {
        return null;
    }

    protected Subscription createSubscription() {
        return null;
    }

    protected Subscription createEventSubscription() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        String title = firstText(getToolbarTitle(), getPageTitle(), getTitleText(), getActionBarTitle(),
                getCustomTitle(), getScreenTitle());
        if (title != null) {
            setTitle(title);
        }
        addSubscription(subscribeEvents());
        addSubscription(subscribeToEvents());
        addSubscription(createSubscription());
        addSubscription(createEventSubscription());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setViewText();
        updateUi();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        super.onDestroy();
    }

    /**
     * Binds the screen's annotated views and clicks through its generated {@code _ViewBinding}
     * (looked up the way ButterKnife.bind does: the screen's class first, then its superclasses).
     */
    private void bindViews() {
        View source = getWindow().getDecorView();
        for (Class<?> cls = getClass(); cls != null && cls != BaseActivity.class; cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                binding.getConstructor(cls, View.class).newInstance(this, source);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
    }

    private static String firstText(String... texts) {
        for (String text : texts) {
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    public void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /** Makes the toolbar the action bar, without its own title (layouts carry a title view). */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /** The title bar of the mvc screens: title text and a back button that closes the screen. */
    protected void setupToolbarWithBack(String title) {
        View back = findViewById(R.id.rv_aGR6);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        View titleView = findViewById(R.id.btn_aNE2);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    protected void addFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    protected void loadFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Shows the loading dialog; a message of 0 shows the default loading text. */
    public void showLoading(int messageRes) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        if (messageRes == 0) {
            loadingDialog.setMessageText(getString(R.string.text_loading));
        } else {
            loadingDialog.setMessageRes(messageRes);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading() {
        showLoading(0);
    }

    public void showLoadingDialog(String message) {
        showLoading(0);
        if (loadingDialog != null && !TextUtils.isEmpty(message)) {
            loadingDialog.setMessageText(message);
        }
    }

    public void showProgress(int messageRes) {
        showLoading(messageRes);
    }

    public void showProgressDialog(int messageRes) {
        showLoading(messageRes);
    }

    public void showProgressDialog() {
        showLoading(0);
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void hideLoadingDialog() {
        dismissLoading();
    }

    public void hideProgress() {
        dismissLoading();
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public void dismissProgressDialog(Dialog dialog) {
        dismissDialog(dialog);
    }

    public void dismissLoading() {
        dismissDialog(loadingDialog);
    }

    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
