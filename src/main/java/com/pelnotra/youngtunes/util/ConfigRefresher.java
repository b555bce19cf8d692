/*
 * A single shared registry maps a name to an open Activity; screens add and remove themselves
 * under a name, and refresh recreates one named screen or every registered one. All methods lock
 * on the one instance, so registration and refreshing cannot interleave.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the open screens that must be rebuilt when the premium/unlock state changes.
 */
public class ConfigRefresher {
    private static final ConfigRefresher instance = new ConfigRefresher();
    /**
     * A repeated name replaces the earlier activity, and LinkedHashMap keeps the refresh-all loop
     * in registration order.
     */
    private final Map<String, Activity> activities = new LinkedHashMap<>();

    private ConfigRefresher() {
    }

    public static ConfigRefresher getInstance() {
        return instance;
    }

    public synchronized void add(String name, Activity activity) {
        activities.put(name, activity);
    }

    public synchronized void remove(String name) {
        activities.remove(name);
    }

    public synchronized void refresh(String name) {
        recreate(activities.get(name));
    }

    public synchronized void refresh() {
        // The loop walks a copy, so a change to the map while screens are recreated cannot disturb
        // the iteration.
        List<Activity> all = new ArrayList<>(activities.values());
        for (Activity activity : all) {
            recreate(activity);
        }
    }

    private void recreate(Activity activity) {
        // An unknown name yields null, which is skipped, as is a screen already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
