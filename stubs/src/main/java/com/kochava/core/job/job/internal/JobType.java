// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): how often a job runs.
package com.kochava.core.job.job.internal;

public enum JobType {
    OneShot
}
