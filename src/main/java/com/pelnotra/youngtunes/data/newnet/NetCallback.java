package com.pelnotra.youngtunes.data.newnet;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A Flowable subscriber that takes one answer: onSuccess with it, or onFailure with the error's
 * message; onFinish after either.
 */
public abstract class NetCallback<T> implements Subscriber<T> {

    public abstract void onSuccess(T bean);

    public abstract void onFailure(String errMsg);

    public abstract void onFinish();

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable t) {
        onFailure(t == null ? null : t.getMessage());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
