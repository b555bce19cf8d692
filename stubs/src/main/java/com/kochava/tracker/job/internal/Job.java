// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): base of a tracker job: its id, the ids it waits for, and the steps the job controller calls.
package com.kochava.tracker.job.internal;

import com.kochava.core.job.job.internal.JobAction;
import com.kochava.core.job.job.internal.JobConfigApi;
import com.kochava.core.job.job.internal.JobResultApi;
import com.kochava.core.job.job.internal.JobType;
import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.core.task.internal.TaskQueue;

import java.util.List;

public abstract class Job<T> implements JobApi {
    private final String id;
    private final List<String> dependencies;
    protected final JobType type;
    protected final TaskQueue queue;
    protected final ClassLoggerApi logger;

    protected Job(String id, List<String> dependencies, JobType type, TaskQueue queue, ClassLoggerApi logger) {
        this.id = id;
        this.dependencies = dependencies;
        this.type = type;
        this.queue = queue;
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

    protected abstract JobResultApi<T> doAction(JobParams jobParams, JobAction action);

    protected abstract void doPostAction(JobParams jobParams, T result, boolean aborted, boolean timedOut);

    protected abstract void doPreAction(JobParams jobParams);

    protected abstract JobConfigApi getJobConfig(JobParams jobParams);

    protected abstract boolean isActionComplete(JobParams jobParams);
}
