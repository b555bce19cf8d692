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


    public BasePresenter(V view) {
        attachView(view);
    }

    protected void onViewAttached() {

    }

    protected void addSubscription(Subscription subscription) {
        if (subscription == null) return;

        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.a(subscription);
    }


    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.c(disposable);

    }

    public void addDisposableLater(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.c(disposable);

    }

    public void subscribeObservable(Observable observable,
                                    Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.a(observable.M4(Schedulers.io()).Y2
                (AndroidSchedulers.mainThread()).H4(subscriber));
    }


    public <T> void subscribeFlowable(Flowable<T> flowable,
                                      org.reactivestreams.Subscriber<T> subscriber) {
        flowable.h6(io.reactivex.schedulers.Schedulers.d())
                .h4(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    public void attachView(V view) {
        this.view = view;
        onViewAttached();
    }

    public void detachView() {
        this.view = null;
        clearSubscriptions();
    }

    public void clearSubscriptions() {
        if (subscriptions != null && subscriptions.d()) {
            subscriptions.unsubscribe();
        }

        if (disposables != null) {
            disposables.e();
        }
    }

}
