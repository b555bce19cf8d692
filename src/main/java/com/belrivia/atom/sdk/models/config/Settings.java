/*
 * Defines an abstract base whose nested value type carries two string settings, days and startup
 * count, each read through an abstract accessor and a get-prefixed alias that delegates to it; the
 * nested builder pairs abstract setters with set-prefixed aliases the same way.
 */
package com.belrivia.atom.sdk.models.config;

/**
 * Base of the archive settings; holds the upload frequency of the separate-table archive, which
 * the top-level `UploadFrequency` implements.
 */
public abstract class Settings {

    public abstract static class SeparateTablesUploadFrequency {

        public abstract String days();

        public abstract String startupCount();

        public String getDays() {
            return days();
        }

        public String getStartupCount() {
            return startupCount();
        }

        /**
         * Each call returns a new builder of the concrete top-level UploadFrequency type, which
         * fills in the abstract setters and build.
         */
        public static Builder builder() {
            return new com.belrivia.atom.sdk.models.config.UploadFrequency.Builder();
        }

        public abstract static class Builder {

            public abstract Builder days(String days);

            public abstract Builder startupCount(String startupCount);

            public abstract SeparateTablesUploadFrequency build();

            public Builder setDays(String days) {
                return days(days);
            }

            public Builder setStartupCount(String startupCount) {
                return startupCount(startupCount);
            }
        }
    }
}
