// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): a job's run settings.
package com.kochava.core.job.job.internal;

public interface JobConfigApi {
}
