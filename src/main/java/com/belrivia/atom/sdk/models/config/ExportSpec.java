/*
 * Describes an export as an immutable value: a source name, a target name, a limit and a list of
 * names, with every reference marked non-null. toBuilder copies the four current values into a
 * fresh builder. A caller can then change one property and build a new spec while this one stays
 * as it is.
 */
package com.belrivia.atom.sdk.models.config;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue.CopyAnnotations
@AutoValue
public abstract class ExportSpec {

    @NonNull
    public abstract String getSourceName();

    @NonNull
    public abstract String getTargetName();

    public abstract int getLimit();

    @NonNull
    public abstract List<String> getNames();

    public ExportSpecBuilder toBuilder() {
        return builder()
                .setSourceName(getSourceName())
                .setTargetName(getTargetName())
                .setLimit(getLimit())
                .setNames(getNames());
    }

    @NonNull
    public static ExportSpecBuilder builder() {
        return new ExportSpecImpl.ExportSpecImplBuilder();
    }

    @AutoValue.Builder
    public abstract static class ExportSpecBuilder {

        @NonNull
        public abstract ExportSpecBuilder setSourceName(
                @NonNull String sourceName);

        @NonNull
        public abstract ExportSpecBuilder setTargetName(
                @NonNull String targetName);

        @NonNull
        public abstract ExportSpecBuilder setLimit(
                int limit);

        @NonNull
        public abstract ExportSpecBuilder setNames(
                @NonNull List<String> names);

        @NonNull
        public abstract ExportSpec build();
    }
}
