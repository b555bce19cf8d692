/*
 * Describes one feature query from the remote config: a query string, an id, an optional table
 * name and two rates in seconds, one for the first calculation and one for later cycles. Instances
 * come from builder(). ConfigParser fills it from each entry of the features array and sets only
 * the keys that entry contains.
 */
package com.belrivia.atom.sdk.models.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue.CopyAnnotations
@AutoValue
public abstract class CohortQuery {

    public abstract int getCyclicCalculationRateInSeconds();

    public abstract int getInitialCalculationRateInSeconds();

    public abstract int getId();

    public abstract String getQuery();

    /**
     * Nullable because ConfigParser calls setTableName only when the entry has a table_name key.
     */
    @Nullable
    public abstract String getTableName();

    @NonNull
    public static CohortQueryBuilder builder() {
        return new CohortQueryImpl.CohortQueryImplBuilder();
    }

    @AutoValue.Builder
    public abstract static class CohortQueryBuilder {

        @NonNull
        public abstract CohortQueryBuilder setQuery(
                String query);

        @NonNull
        public abstract CohortQueryBuilder setId(
                int id);

        @NonNull
        public abstract CohortQueryBuilder setCyclicCalculationRateInSeconds(
                int cyclicCalculationRateInSeconds);

        @NonNull
        public abstract CohortQueryBuilder setInitialCalculationRateInSeconds(
                int initialCalculationRateInSeconds);

        @Nullable
        public abstract CohortQueryBuilder setTableName(@Nullable String tableName);

        @NonNull
        public abstract CohortQuery build();
    }


}
