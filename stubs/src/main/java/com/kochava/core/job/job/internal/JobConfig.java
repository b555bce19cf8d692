// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the default job settings.
package com.kochava.core.job.job.internal;

public final class JobConfig implements JobConfigApi {

    private JobConfig() {
    }

    public static JobConfigApi build() {
        return new JobConfig();
    }
}
