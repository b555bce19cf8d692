// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): what a dependency's update decided.
package com.kochava.core.job.dependency.internal;

public interface DependencyResultApi {

    boolean isComplete();

    boolean isWait();

    long getDelayMillis();
}
