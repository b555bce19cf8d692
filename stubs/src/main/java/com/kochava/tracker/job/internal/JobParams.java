// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): what a job reads and changes: connection, timing, state and the stored profile.
package com.kochava.tracker.job.internal;

import com.kochava.tracker.datapoint.internal.SdkTimingAction;

import connection.WaitStatusApi;
import json.JsonObjectApi;

public final class JobParams {
    public final Connection connection;
    public final SdkTiming sdkTiming;
    public final State state;
    public final Profile profile;

    public JobParams(Connection connection, SdkTiming sdkTiming, State state, Profile profile) {
        this.connection = connection;
        this.sdkTiming = sdkTiming;
        this.state = state;
        this.profile = profile;
    }

    public interface Connection {
        boolean isOpen();

        WaitStatusApi getWaitStatus();
    }

    public interface SdkTiming {
        void record(SdkTimingAction action);
    }

    public interface State {
        void setActive(boolean active);
    }

    public interface Profile {
        WatchedValues getInstall();

        WatchedValues getPush();
    }

    public interface WatchedValues {
        JsonObjectApi getWatchedValues();

        void setWatchedValues(JsonObjectApi watchedValues);
    }
}
