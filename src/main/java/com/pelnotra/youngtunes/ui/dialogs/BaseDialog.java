package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's dialogs: the dialog names its layout (under one of three names), which is set
 * when the dialog is created, before the subclass looks its views up. The context the dialog was
 * made with is kept for subclasses (under the names they use). Subscriptions and disposables added
 * by the dialog end, and {@link #releaseViews()} runs, when the dialog leaves the window.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected Context mContext;
    protected Context hostContext;
    protected Context ownerContext;
    protected Context baseContext;
    protected Context dialogContext;
    protected Context activityContext;

    private CompositeDisposable disposables;
    private CompositeSubscription subscriptions;

    public BaseDialog(Context context) {
        super(context);
        keepContext(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        keepContext(context);
    }

    private void keepContext(Context context) {
        this.context = context;
        this.mContext = context;
        this.hostContext = context;
        this.ownerContext = context;
        this.baseContext = context;
        this.dialogContext = context;
        this.activityContext = context;
    }

    /** The dialog's layout; a subclass gives it under this name or one of the two below. */
    public int getLayoutId() {
        return 0;
    }

    public int layoutResId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = layoutResId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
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

    /** Lets go of what the dialog's views hold; subclasses add their own. */
    public void releaseViews() {
    }

    @Override
    public void onDetachedFromWindow() {
        if (disposables != null) {
            disposables.clear();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
        releaseViews();
        super.onDetachedFromWindow();
    }
}
