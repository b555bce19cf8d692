/*
 * Base presenter that holds a view reference and two containers of subscriptions: an RxJava 1
 * CompositeSubscription and an RxJava 2 CompositeDisposable. Each container is created lazily on
 * the first add. The constructor attaches the view at once and runs the onViewAttached hook.
 * detachView nulls the view and clears both containers, so any callback that arrives later must
 * check view for null.
 */
package com.pelnotra.youngtunes.mvp.presenters;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V> {

    public V view;

    private CompositeSubscription subscriptions;
    private CompositeDisposable disposables;


    /**
     * attachView runs inside the super constructor. An overridden onViewAttached therefore runs
     * before the subclass constructor has assigned its own fields.
     */
    public BasePresenter(V view) {
        attachView(view);
    }

    protected void onViewAttached() {

    }

    protected void addSubscription(Subscription subscription) {
        // A null subscription is ignored, and the container is only created once something real is
        // added.
        if (subscription == null) return;

        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
    }


    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);

    }

    public void addDisposableLater(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);

    }

    /**
     * Runs the observable on the io scheduler and delivers to the subscriber on the Android main
     * thread. The subscription is tracked so that detachView cancels it.
     */
    public void subscribeObservable(Observable observable,
                                    Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(subscriber));
    }


    /**
     * Uses the same io-to-main threading as subscribeObservable, but the subscription is kept in
     * neither container, so clearSubscriptions does not reach it.
     */
    public <T> void subscribeFlowable(Flowable<T> flowable,
                                      org.reactivestreams.Subscriber<T> subscriber) {
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    public void attachView(V view) {
        this.view = view;
        onViewAttached();
    }

    public void detachView() {
        this.view = null;
        clearSubscriptions();
    }

    /**
     * clear unsubscribes everything and keeps the containers usable. Later adds are tracked
     * normally, instead of being cancelled at once as they would be after unsubscribe or dispose.
     */
    public void clearSubscriptions() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }

        if (disposables != null) {
            disposables.clear();
        }
    }

}
