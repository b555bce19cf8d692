/*
 * Pairs a table name with a value as an immutable pair of non-null strings. ConfigParser builds
 * one for each event of a custom cohort query, from its table_name and value keys. toBuilder
 * copies both fields into a new builder for making a modified copy.
 */
package com.belrivia.atom.sdk.models.config;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue.CopyAnnotations
@AutoValue
public abstract class TableValue {

    @NonNull
    public abstract String getTableName();

    @NonNull
    public abstract String getValue();

    public TableValueBuilder toBuilder() {
        return builder()
                .setTableName(getTableName())
                .setValue(getValue());
    }

    @NonNull
    public static TableValueBuilder builder() {
        return new TableValueImpl.TableValueImplBuilder();
    }

    @AutoValue.Builder
    public abstract static class TableValueBuilder {

        @NonNull
        public abstract TableValueBuilder setTableName(
                @NonNull String tableName);

        @NonNull
        public abstract TableValueBuilder setValue(
                @NonNull String value);

        @NonNull
        public abstract TableValue build();
    }
}
