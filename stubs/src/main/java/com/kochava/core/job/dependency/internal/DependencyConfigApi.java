// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the starting state of a job dependency.
package com.kochava.core.job.dependency.internal;

public interface DependencyConfigApi {

    boolean isWaiting();
}
