/*
 * Describes one model query as an immutable value built through a fluent builder. The builder
 * collects the identity and fetch location, a run interval, typed inputs, a preprocessing string
 * and integer feature dependencies, then build copies the field references into the model. No
 * field is validated, so any may be null or zero. Both lists are held by reference, so the
 * caller's lists and the model's are the same objects.
 */
package com.belrivia.atom.sdk.rules.matchers;

import com.belrivia.atom.sdk.models.cohorts.mlmodel.MlModelInput;

import java.util.List;

/**
 * The "ml_model" query of a cohort: which model to fetch (name, version, url), how often to run it,
 * its inputs, the preprocessing step and the features it depends on.
 */
public final class MlModel {
    private final String name;
    private final String version;
    private final String url;
    private final int calculationIntervalInSeconds;
    private final List<MlModelInput> inputs;
    private final String preprocessing;
    private final List<Integer> featureDependencies;

    /**
     * Copies references only: later setter calls on the builder do not reach this model, but
     * changes made inside the lists do.
     */
    private MlModel(Builder builder) {
        name = builder.name;
        version = builder.version;
        url = builder.url;
        calculationIntervalInSeconds = builder.calculationIntervalInSeconds;
        inputs = builder.inputs;
        preprocessing = builder.preprocessing;
        featureDependencies = builder.featureDependencies;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Seconds between runs as given; it is 0 when the setter was never called, and no lower bound
     * is checked.
     */
    public int getCalculationIntervalInSeconds() {
        return calculationIntervalInSeconds;
    }

    public List<MlModelInput> getInputs() {
        return inputs;
    }

    public String getPreprocessing() {
        return preprocessing;
    }

    public List<Integer> getFeatureDependencies() {
        return featureDependencies;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private String version;
        private String url;
        private int calculationIntervalInSeconds;
        private List<MlModelInput> inputs;
        private String preprocessing;
        private List<Integer> featureDependencies;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Zero and negative values are stored as given.
         */
        public Builder setCalculationIntervalInSeconds(int seconds) {
            this.calculationIntervalInSeconds = seconds;
            return this;
        }

        public Builder setInputs(List<MlModelInput> inputs) {
            this.inputs = inputs;
            return this;
        }

        public Builder setPreprocessing(String preprocessing) {
            this.preprocessing = preprocessing;
            return this;
        }

        public Builder setFeatureDependencies(List<Integer> featureDependencies) {
            this.featureDependencies = featureDependencies;
            return this;
        }

        public MlModel build() {
            return new MlModel(this);
        }
    }
}
