/*
 * Holds the upload frequency for local-database archiving as two strings, a day count and a
 * startup count, in an immutable value with field-based equality. The nested builder rejects null
 * in each setter, and build() refuses to create the value until both strings are set. Every
 * instance therefore has two non-null fields, which equals, hashCode and toString use without null
 * checks.
 */
package com.belrivia.atom.sdk.models.config;

final class UploadFrequencyImpl extends ArchiveLocalDb.UploadFrequency {

    private final String days;
    private final String startupCount;

    private UploadFrequencyImpl(
            String days,
            String startupCount) {
        this.days = days;
        this.startupCount = startupCount;
    }

    @Override
    public String getDays() {
        return days;
    }

    @Override
    public String getStartupCount() {
        return startupCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any ArchiveLocalDb.UploadFrequency through its getters, by string content.
        if (o instanceof ArchiveLocalDb.UploadFrequency) {
            ArchiveLocalDb.UploadFrequency that = (ArchiveLocalDb.UploadFrequency) o;
            return (this.days.equals(that.getDays()))
                    && (this.startupCount.equals(that.getStartupCount()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines both strings in order using the 1000003 multiplier, from the same fields equals
        // compares, so equal values hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= days.hashCode();
        h$ *= 1000003;
        h$ ^= startupCount.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "UploadFrequency{"
                + "days=" + days + ", "
                + "startupCount=" + startupCount
                + "}";
    }

    static final class UploadFrequencyImplBuilder extends UploadFrequencyBuilder {
        private String days;
        private String startupCount;

        @Override
        public UploadFrequencyBuilder setDays(String days) {
            if (days == null) {
                throw new NullPointerException("Null days");
            }
            this.days = days;
            return this;
        }

        @Override
        public UploadFrequencyBuilder setStartupCount(String startupCount) {
            if (startupCount == null) {
                throw new NullPointerException("Null startupCount");
            }
            this.startupCount = startupCount;
            return this;
        }

        @Override
        public ArchiveLocalDb.UploadFrequency build() {
            // Example: if only setDays was called, the message is "Missing required properties:
            // startupCount".
            if (this.days == null ||
                    this.startupCount == null) {
                StringBuilder missing = new StringBuilder();
                if (this.days == null) {
                    missing.append(" days");
                }
                if (this.startupCount == null) {
                    missing.append(" startupCount");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new UploadFrequencyImpl(
                    this.days,
                    this.startupCount);
        }

    }

}
