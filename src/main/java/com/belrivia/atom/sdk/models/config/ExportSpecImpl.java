/*
 * Immutable implementation of ExportSpec with a source name, a target name, a limit and a list of
 * names. Its builder rejects null in the reference setters, and build reports every property that
 * was never set. equals accepts any ExportSpec and compares through its getters, and hashCode
 * mixes the same four fields.
 */
package com.belrivia.atom.sdk.models.config;

import java.util.List;

/**
 * Value class behind `ExportSpec`; all four properties are required.
 */
final class ExportSpecImpl extends ExportSpec {

    private final String sourceName;
    private final String targetName;
    private final int limit;
    private final List<String> names;

    private ExportSpecImpl(String sourceName, String targetName, int limit, List<String> names) {
        this.sourceName = sourceName;
        this.targetName = targetName;
        this.limit = limit;
        this.names = names;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public String getTargetName() {
        return targetName;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public List<String> getNames() {
        return names;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ExportSpec) {
            ExportSpec that = (ExportSpec) o;
            // None of the fields can be null, because the builder requires them, so equals is
            // called on them directly.
            return sourceName.equals(that.getSourceName()) && targetName.equals(that.getTargetName())
                    && limit == that.getLimit() && names.equals(that.getNames());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs the running value with one field's hash and multiplies by 1000003, so the
        // order of the fields changes the result; limit enters as its plain int value.
        int h = (sourceName.hashCode() ^ 1000003) * 1000003;
        h = (h ^ targetName.hashCode()) * 1000003;
        h = (h ^ limit) * 1000003;
        return h ^ names.hashCode();
    }

    @Override
    public String toString() {
        return "ExportSpec{sourceName=" + sourceName + ", targetName=" + targetName + ", limit=" + limit
                + ", names=" + names + "}";
    }

    static final class ExportSpecImplBuilder extends ExportSpecBuilder {
        private String sourceName;
        private String targetName;
        /**
         * limit is boxed so that build can tell an unset limit from a limit of 0.
         */
        private Integer limit;
        private List<String> names;

        @Override
        public ExportSpecBuilder setSourceName(String sourceName) {
            if (sourceName == null) {
                throw new NullPointerException("Null sourceName");
            }
            this.sourceName = sourceName;
            return this;
        }

        @Override
        public ExportSpecBuilder setTargetName(String targetName) {
            if (targetName == null) {
                throw new NullPointerException("Null targetName");
            }
            this.targetName = targetName;
            return this;
        }

        @Override
        public ExportSpecBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public ExportSpecBuilder setNames(List<String> names) {
            if (names == null) {
                throw new NullPointerException("Null names");
            }
            // The caller's list is stored without a copy, so later changes to it show in the built
            // spec.
            this.names = names;
            return this;
        }

        @Override
        public ExportSpec build() {
            // If only limit and names are unset, the exception reads "Missing required properties:
            // limit names".
            if (sourceName == null || targetName == null || limit == null || names == null) {
                StringBuilder missing = new StringBuilder();
                if (sourceName == null) {
                    missing.append(" sourceName");
                }
                if (targetName == null) {
                    missing.append(" targetName");
                }
                if (limit == null) {
                    missing.append(" limit");
                }
                if (names == null) {
                    missing.append(" names");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ExportSpecImpl(sourceName, targetName, limit, names);
        }
    }
}
