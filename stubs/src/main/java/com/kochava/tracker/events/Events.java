// Stand-in for com.kochava.tracker.events.Events (Kochava tracker SDK, not served): events are kept on the device, in the log.
package com.kochava.tracker.events;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Events {
    private static final String TAG = "KochavaEvents";
    private static final Events instance = new Events();
    private final List<String> sent = new ArrayList<>();

    private Events() {
    }

    public static Events getInstance() {
        return instance;
    }

    public synchronized void send(String eventName) {
        sent.add(eventName);
        Log.i(TAG, "send " + eventName);
    }

    public synchronized void dispatch(Event event) {
        if (event == null) {
            return;
        }
        sent.add(event.getEventName());
        Log.i(TAG, "dispatch " + event.getData());
    }
}
