// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): a dependency gate of the tracker's job graph.
package com.kochava.tracker.job.internal;

public interface DependencyApi {

    String getId();
}
