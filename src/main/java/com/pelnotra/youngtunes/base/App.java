package com.pelnotra.youngtunes.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The application: holds the process-wide context that the rest of the app reaches through
 * {@link #getInstance()}, {@link #getContext()} and their other names.
 */
public class App extends Application {

    private static App instance;

    /** The activity in front, if any. */
    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static App get() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
