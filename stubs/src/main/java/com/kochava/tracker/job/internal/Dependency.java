// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): base of a dependency gate: its starting state, then an update each time the controller asks.
package com.kochava.tracker.job.internal;

import com.kochava.core.job.dependency.internal.DependencyConfigApi;
import com.kochava.core.job.dependency.internal.DependencyResultApi;
import com.kochava.core.log.internal.ClassLoggerApi;

public abstract class Dependency implements DependencyApi {
    private final String id;
    protected final ClassLoggerApi logger;

    protected Dependency(String id, ClassLoggerApi logger) {
        this.id = id;
        this.logger = logger;
    }

    @Override
    public String getId() {
        return id;
    }

    protected abstract DependencyConfigApi initialize(JobParams jobParams);

    protected abstract DependencyResultApi update(JobParams jobParams);
}
