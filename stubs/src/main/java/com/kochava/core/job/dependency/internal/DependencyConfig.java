// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the starting state of a job dependency: met, or waiting.
package com.kochava.core.job.dependency.internal;

public final class DependencyConfig implements DependencyConfigApi {
    private final boolean waiting;

    private DependencyConfig(boolean waiting) {
        this.waiting = waiting;
    }

    public static DependencyConfigApi buildDefault() {
        return new DependencyConfig(false);
    }

    public static DependencyConfigApi buildWaiting() {
        return new DependencyConfig(true);
    }

    @Override
    public boolean isWaiting() {
        return waiting;
    }
}
