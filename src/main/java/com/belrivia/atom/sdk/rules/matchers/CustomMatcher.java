/*
 * Carries the parameters of one event-sequence query as an immutable object filled from a mutable
 * builder. The builder performs no checks, so unset ints stay 0 and an unset event list stays
 * null. The event list is stored by reference, not copied, so later changes to the list passed in
 * show through the getter.
 */
package com.belrivia.atom.sdk.rules.matchers;

import com.belrivia.atom.sdk.models.config.TableValue;

import java.util.List;

/**
 * The "custom" query of a cohort: a sequence of table events, of which `matchCount` out of
 * `totalCount` must be seen within `lookupRangeMs`, in order when `ordered` is 1.
 */
public final class CustomMatcher {
    private final int totalCount;
    private final int matchCount;
    private final int ordered;
    private final int lookupRangeMs;
    private final List<TableValue> events;

    /**
     * Reads the builder's fields once, so setting them again after build does not change matchers
     * already built.
     */
    private CustomMatcher(Builder builder) {
        totalCount = builder.totalCount;
        matchCount = builder.matchCount;
        ordered = builder.ordered;
        lookupRangeMs = builder.lookupRangeMs;
        events = builder.events;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getMatchCount() {
        return matchCount;
    }

    /**
     * An int flag rather than a boolean, and no range is enforced on it.
     */
    public int getOrdered() {
        return ordered;
    }

    public int getLookupRangeMs() {
        return lookupRangeMs;
    }

    public List<TableValue> getEvents() {
        return events;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int totalCount;
        private int matchCount;
        private int ordered;
        private int lookupRangeMs;
        private List<TableValue> events;

        public Builder setTotalCount(int totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        public Builder setMatchCount(int matchCount) {
            this.matchCount = matchCount;
            return this;
        }

        public Builder setOrdered(int ordered) {
            this.ordered = ordered;
            return this;
        }

        public Builder setLookupRangeMs(int lookupRangeMs) {
            this.lookupRangeMs = lookupRangeMs;
            return this;
        }

        public Builder setEvents(List<TableValue> events) {
            this.events = events;
            return this;
        }

        /**
         * May be called repeatedly; each call yields a new matcher holding the builder's current
         * values and the same list object.
         */
        public CustomMatcher build() {
            return new CustomMatcher(this);
        }
    }
}
