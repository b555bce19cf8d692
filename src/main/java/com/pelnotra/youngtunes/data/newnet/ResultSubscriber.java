package com.pelnotra.youngtunes.data.newnet;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Takes a request's answer: onResult with each answer, onError with the failure's message,
 * onComplete once the request is over (after an answer or a failure).
 */
public abstract class ResultSubscriber<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable t) {
        onError(t == null ? "" : String.valueOf(t.getMessage()));
        onComplete();
    }

    public abstract void onError(String msg);

    public abstract void onResult(T t);
}
