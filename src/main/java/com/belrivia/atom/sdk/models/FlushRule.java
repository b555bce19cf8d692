/*
 * Holds one cleanup rule as an immutable value made through the nested builder. Its chained
 * setters collect the query, the name and two second counts, and build hands the builder to the
 * private constructor, which copies each field across.
 */
package com.belrivia.atom.sdk.models;

/**
 * A cleanup rule of the remote config: a named query run first after `initialCleanupInSeconds`,
 * then every `cyclicCleanupInSeconds`.
 */
public final class FlushRule {
    private final String query;
    private final String name;
    private final int initialCleanupInSeconds;
    private final int cyclicCleanupInSeconds;

    /**
     * Values are read from the builder once, here, so setter calls on the builder after build do
     * not reach this rule.
     */
    private FlushRule(Builder builder) {
        query = builder.query;
        name = builder.name;
        initialCleanupInSeconds = builder.initialCleanupInSeconds;
        cyclicCleanupInSeconds = builder.cyclicCleanupInSeconds;
    }

    public String getQuery() {
        return query;
    }

    public String getName() {
        return name;
    }

    public int getInitialCleanupInSeconds() {
        return initialCleanupInSeconds;
    }

    public int getCyclicCleanupInSeconds() {
        return cyclicCleanupInSeconds;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String query;
        private String name;
        private int initialCleanupInSeconds;
        private int cyclicCleanupInSeconds;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setInitialCleanupInSeconds(int seconds) {
            this.initialCleanupInSeconds = seconds;
            return this;
        }

        public Builder setCyclicCleanupInSeconds(int seconds) {
            this.cyclicCleanupInSeconds = seconds;
            return this;
        }

        /**
         * Nothing is checked: unset strings come out null and unset second counts come out 0.
         */
        public FlushRule build() {
            return new FlushRule(this);
        }
    }
}
