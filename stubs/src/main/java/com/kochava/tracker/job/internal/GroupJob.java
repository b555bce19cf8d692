// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): a job that only groups other jobs: it is done once the jobs it names are done.
package com.kochava.tracker.job.internal;

import com.kochava.core.log.internal.ClassLoggerApi;

import java.util.List;

public abstract class GroupJob implements JobApi {
    private final String id;
    private final List<String> dependencies;
    protected final ClassLoggerApi logger;

    protected GroupJob(String id, List<String> dependencies, ClassLoggerApi logger) {
        this.id = id;
        this.dependencies = dependencies;
        this.logger = logger;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<String> getDependencies() {
        return dependencies;
    }
}
