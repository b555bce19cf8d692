// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the handle a running job acts through.
package com.kochava.core.job.job.internal;

public interface JobAction {
}
