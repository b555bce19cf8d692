package com.belrivia.atom.sdk.models.config;

/**
 * The "apps based classification" query of a cohort: the identifier of the classification to use.
 */
public final class AppsClassification {
    private final String identifier;

    private AppsClassification(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String identifier;

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public AppsClassification build() {
            return new AppsClassification(identifier);
        }
    }
}
