// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): a job of the tracker's job graph.
package com.kochava.tracker.job.internal;

import java.util.List;

public interface JobApi {

    String getId();

    List<String> getDependencies();
}
