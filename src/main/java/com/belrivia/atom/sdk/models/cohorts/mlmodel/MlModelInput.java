/*
 * Immutable description of one model input. setSource, setStatement and setConfigKeys chain on the
 * nested builder, and build passes all three values to the private constructor.
 */
package com.belrivia.atom.sdk.models.cohorts.mlmodel;

import java.util.List;

/**
 * One input of an ML model: the source table, the statement that reads it and the config keys.
 */
public final class MlModelInput {
    private final String source;
    private final String statement;
    private final List<MlConfigKey> configKeys;

    private MlModelInput(String source, String statement, List<MlConfigKey> configKeys) {
        this.source = source;
        this.statement = statement;
        // The list reference is stored as given, not copied, so later changes the caller makes to
        // that list show through getConfigKeys.
        this.configKeys = configKeys;
    }

    public String getSource() {
        return source;
    }

    public String getStatement() {
        return statement;
    }

    public List<MlConfigKey> getConfigKeys() {
        return configKeys;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String source;
        private String statement;
        private List<MlConfigKey> configKeys;

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setStatement(String statement) {
            this.statement = statement;
            return this;
        }

        public Builder setConfigKeys(List<MlConfigKey> configKeys) {
            this.configKeys = configKeys;
            return this;
        }

        /**
         * No property is required; any value not set is null in the built input.
         */
        public MlModelInput build() {
            return new MlModelInput(source, statement, configKeys);
        }
    }
}
