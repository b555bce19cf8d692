package com.shapps.mintubeapp.utils;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: whatever is posted goes to every current subscriber of {@link #toObservable()},
 * which picks out the events it handles by type.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus INSTANCE = new EventBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus.asObservable();
    }

    /**
     * Ends a bus subscription whose work is done in doOnNext: a handler that throws is logged and
     * ends that subscription only.
     */
    public static Subscriber<Object> defaultSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "event handler failed", e);
            }

            @Override
            public void onNext(Object o) {
            }
        };
    }
}
