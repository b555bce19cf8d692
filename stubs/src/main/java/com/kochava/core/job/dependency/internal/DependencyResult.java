// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): what a dependency's update decided: complete, wait, or complete after a delay.
package com.kochava.core.job.dependency.internal;

public final class DependencyResult implements DependencyResultApi {
    private final boolean complete;
    private final long delayMillis;

    private DependencyResult(boolean complete, long delayMillis) {
        this.complete = complete;
        this.delayMillis = delayMillis;
    }

    public static DependencyResultApi buildComplete() {
        return new DependencyResult(true, 0L);
    }

    public static DependencyResultApi buildWait() {
        return new DependencyResult(false, -1L);
    }

    public static DependencyResultApi buildDelay(long delayMillis) {
        return new DependencyResult(false, Math.max(0L, delayMillis));
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean isWait() {
        return !complete && delayMillis < 0;
    }

    @Override
    public long getDelayMillis() {
        return delayMillis;
    }
}
