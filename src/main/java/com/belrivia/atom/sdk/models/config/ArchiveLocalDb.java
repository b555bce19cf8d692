/*
 * Abstract value for local database archiving: a flag, a sampling rate and an upload frequency.
 * Both builder factories return builders of implementation classes, so callers handle only the
 * abstract types. UploadFrequency nests the same pattern for its days and start-up count.
 */
package com.belrivia.atom.sdk.models.config;

/**
 * Settings for archiving the local databases. `ArchiveLocalDbImpl` implements it.
 */
public abstract class ArchiveLocalDb {

    public abstract boolean isShouldArchive();

    public abstract UploadFrequency getUploadFrequency();

    public abstract double getSamplingRate();

    /**
     * Callers fill the value through the abstract setters and then call build to get the
     * implementation.
     */
    public static ArchiveLocalDbBuilder builder() {
        return new ArchiveLocalDbImpl.ArchiveLocalDbImplBuilder();
    }

    public abstract static class ArchiveLocalDbBuilder {

        public abstract ArchiveLocalDbBuilder setShouldArchive(boolean shouldArchive);

        public abstract ArchiveLocalDbBuilder setSamplingRate(double samplingRate);

        public abstract ArchiveLocalDbBuilder setUploadFrequency(UploadFrequency uploadFrequency);

        public abstract ArchiveLocalDb build();
    }

    /**
     * How often the archive is uploaded: every so many days or start-ups. `UploadFrequencyImpl`
     * implements it.
     */
    public abstract static class UploadFrequency {

        /**
         * Days and start-up count are typed as strings here, not as numbers.
         */
        public abstract String getDays();

        public abstract String getStartupCount();

        public static UploadFrequencyBuilder builder() {
            return new UploadFrequencyImpl.UploadFrequencyImplBuilder();
        }

        public abstract static class UploadFrequencyBuilder {

            public abstract UploadFrequencyBuilder setDays(String days);

            public abstract UploadFrequencyBuilder setStartupCount(String startupCount);

            public abstract UploadFrequency build();
        }
    }
}
