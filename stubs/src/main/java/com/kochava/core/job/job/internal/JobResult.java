// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the outcome of a job action.
package com.kochava.core.job.job.internal;

public final class JobResult<T> implements JobResultApi<T> {
    private final boolean complete;
    private final T data;

    private JobResult(boolean complete, T data) {
        this.complete = complete;
        this.data = data;
    }

    public static <T> JobResultApi<T> buildComplete() {
        return new JobResult<>(true, null);
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public T getData() {
        return data;
    }
}
