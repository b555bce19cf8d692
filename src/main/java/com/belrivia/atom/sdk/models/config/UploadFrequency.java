/*
 * Holds an upload frequency setting as an immutable pair of strings, days and startupCount, both
 * required and kept as text. The nested Builder throws NullPointerException on a null argument,
 * and build throws IllegalStateException naming any value never set. equals accepts any
 * SeparateTablesUploadFrequency and compares through its accessors.
 */
package com.belrivia.atom.sdk.models.config;

final class UploadFrequency extends Settings.SeparateTablesUploadFrequency {
    private final String days;
    private final String startupCount;

    @Override
    public String days() {
        return days;
    }

    @Override
    public String startupCount() {
        return startupCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Settings.SeparateTablesUploadFrequency) {
            Settings.SeparateTablesUploadFrequency other = (Settings.SeparateTablesUploadFrequency) o;
            // Both fields are dereferenced directly because the builder never lets them be null;
            // matching is exact, case-sensitive string equality.
            if (days.equals(other.days()) && startupCount.equals(other.startupCount())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so the days hash is mixed with 0xf4243 and
        // multiplied by 1000003, then startupCount's hash is XORed in unscaled; days "1" (hash 49)
        // gives 49 ^ 1000003 = 1000050 before the multiply.
        return (days.hashCode() ^ 0xf4243) * 1000003 ^ startupCount.hashCode();
    }

    @Override
    public String toString() {
        return "UploadFrequency{days=" + days + ", startupCount=" + startupCount + "}";
    }

    private UploadFrequency(String days, String startupCount) {
        this.days = days;
        this.startupCount = startupCount;
    }

    static final class Builder extends Settings.SeparateTablesUploadFrequency.Builder {
        private String days;
        private String startupCount;

        @Override
        public Settings.SeparateTablesUploadFrequency build() {
            // With only days set, the exception reads "Missing required properties: startupCount".
            if (days != null && startupCount != null) {
                return new UploadFrequency(days, startupCount);
            }
            StringBuilder builder = new StringBuilder();
            if (days == null) {
                builder.append(" days");
            }
            if (startupCount == null) {
                builder.append(" startupCount");
            }
            throw new IllegalStateException("Missing required properties:" + builder);
        }

        @Override
        public Settings.SeparateTablesUploadFrequency.Builder days(String days) {
            if (days == null) {
                throw new NullPointerException("Null days");
            }
            this.days = days;
            return this;
        }

        @Override
        public Settings.SeparateTablesUploadFrequency.Builder startupCount(String startupCount) {
            if (startupCount == null) {
                throw new NullPointerException("Null startupCount");
            }
            this.startupCount = startupCount;
            return this;
        }
    }
}
