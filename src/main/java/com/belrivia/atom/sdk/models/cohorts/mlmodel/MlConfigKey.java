/*
 * Immutable pair of a config key name and its type string. The nested builder fills both with
 * chained setters, and build passes them to the private constructor.
 */
package com.belrivia.atom.sdk.models.cohorts.mlmodel;

/**
 * One config key an ML model input reads: its name and its type.
 */
public final class MlConfigKey {
    private final String key;
    private final String type;

    private MlConfigKey(String key, String type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String key;
        private String type;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Nothing is validated, so a key or type that was never set is null in the result.
         */
        public MlConfigKey build() {
            return new MlConfigKey(key, type);
        }
    }
}
