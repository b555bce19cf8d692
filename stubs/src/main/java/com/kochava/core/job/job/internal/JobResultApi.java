// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the outcome of a job action.
package com.kochava.core.job.job.internal;

public interface JobResultApi<T> {

    boolean isComplete();

    T getData();
}
