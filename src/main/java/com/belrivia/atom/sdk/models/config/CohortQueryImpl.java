/*
 * Immutable implementation of CohortQuery that holds two calculation rates in seconds, an id, a
 * query string and an optional table name. The nested builder records each value in a boxed field,
 * so build can tell an unset value from zero, and then constructs the value. equals and hashCode
 * work on the same five fields, and equals compares against any CohortQuery through its getters.
 */
package com.belrivia.atom.sdk.models.config;

import java.util.Objects;

/**
 * Value class behind `CohortQuery`. query, id and both rates are required; tableName may stay null.
 */
final class CohortQueryImpl extends CohortQuery {

    private final int cyclicCalculationRateInSeconds;
    private final int initialCalculationRateInSeconds;
    private final int id;
    private final String query;
    private final String tableName;

    private CohortQueryImpl(int cyclicCalculationRateInSeconds, int initialCalculationRateInSeconds,
            int id, String query, String tableName) {
        this.cyclicCalculationRateInSeconds = cyclicCalculationRateInSeconds;
        this.initialCalculationRateInSeconds = initialCalculationRateInSeconds;
        this.id = id;
        this.query = query;
        this.tableName = tableName;
    }

    @Override
    public int getCyclicCalculationRateInSeconds() {
        return cyclicCalculationRateInSeconds;
    }

    @Override
    public int getInitialCalculationRateInSeconds() {
        return initialCalculationRateInSeconds;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparing through the CohortQuery getters lets this object equal another implementation
        // with the same values. query is called directly because build never lets it be null;
        // tableName may be null, so it goes through Objects.equals.
        if (o instanceof CohortQuery) {
            CohortQuery that = (CohortQuery) o;
            return cyclicCalculationRateInSeconds == that.getCyclicCalculationRateInSeconds()
                    && initialCalculationRateInSeconds == that.getInitialCalculationRateInSeconds()
                    && id == that.getId()
                    && query.equals(that.getQuery())
                    && Objects.equals(tableName, that.getTableName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal queries hash alike.
        return Objects.hash(cyclicCalculationRateInSeconds, initialCalculationRateInSeconds, id, query, tableName);
    }

    @Override
    public String toString() {
        return "CohortQuery{cyclicCalculationRateInSeconds=" + cyclicCalculationRateInSeconds
                + ", initialCalculationRateInSeconds=" + initialCalculationRateInSeconds
                + ", id=" + id + ", query=" + query + ", tableName=" + tableName + "}";
    }

    static final class CohortQueryImplBuilder extends CohortQueryBuilder {
        /**
         * Boxed fields start null, and build uses that to find properties that were never set; an
         * int field would read 0 and hide a missing rate or id.
         */
        private Integer cyclicCalculationRateInSeconds;
        private Integer initialCalculationRateInSeconds;
        private Integer id;
        private String query;
        private String tableName;

        @Override
        public CohortQueryBuilder setQuery(String query) {
            // A null query fails here at once instead of waiting for build.
            if (query == null) {
                throw new NullPointerException("Null query");
            }
            this.query = query;
            return this;
        }

        @Override
        public CohortQueryBuilder setId(int id) {
            this.id = id;
            return this;
        }

        @Override
        public CohortQueryBuilder setCyclicCalculationRateInSeconds(int cyclicCalculationRateInSeconds) {
            this.cyclicCalculationRateInSeconds = cyclicCalculationRateInSeconds;
            return this;
        }

        @Override
        public CohortQueryBuilder setInitialCalculationRateInSeconds(int initialCalculationRateInSeconds) {
            this.initialCalculationRateInSeconds = initialCalculationRateInSeconds;
            return this;
        }

        @Override
        public CohortQueryBuilder setTableName(String tableName) {
            // tableName accepts null, and build does not require it.
            this.tableName = tableName;
            return this;
        }

        @Override
        public CohortQuery build() {
            // Every missing property goes into one message. If only id and query are unset, the
            // message reads "Missing required properties: id query".
            if (cyclicCalculationRateInSeconds == null || initialCalculationRateInSeconds == null
                    || id == null || query == null) {
                StringBuilder missing = new StringBuilder();
                if (cyclicCalculationRateInSeconds == null) {
                    missing.append(" cyclicCalculationRateInSeconds");
                }
                if (initialCalculationRateInSeconds == null) {
                    missing.append(" initialCalculationRateInSeconds");
                }
                if (id == null) {
                    missing.append(" id");
                }
                if (query == null) {
                    missing.append(" query");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The boxed rates and the id unbox without error because the check above has ruled out
            // null.
            return new CohortQueryImpl(cyclicCalculationRateInSeconds, initialCalculationRateInSeconds,
                    id, query, tableName);
        }
    }
}
