/*
 * Holds the full remote configuration as an immutable AutoValue type: the cohort and feature
 * lists, archive and flush settings, feature switches and sensor-collection limits. ConfigParser
 * fills it, calling every builder setter before build() and applying its own defaults. The values
 * a caller sees for missing keys therefore come from that parser. @AutoValue.CopyAnnotations
 * carries the @NonNull markers over to the implementing class.
 */
package com.belrivia.atom.sdk.models.config;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;
import com.belrivia.atom.sdk.models.FlushRule;

import java.util.List;

@AutoValue.CopyAnnotations
@AutoValue
public abstract class RemoteConfig {

    /**
     * Holds the cohorts from the cohorts array in array order, without the entries whose parsing
     * failed.
     */
    @NonNull
    public abstract List<Cohort> getCohorts();

    /**
     * Holds the feature queries from the features array in array order, without the entries whose
     * parsing failed.
     */
    @NonNull
    public abstract List<CohortQuery> getFeatures();

    public abstract boolean isGestureCollectionEnabled();

    @NonNull
    public abstract String getDate();

    public abstract boolean isSendHistoryOnStart();

    @NonNull
    public abstract String getVersion();

    public abstract boolean isShouldStart();

    public abstract boolean isShouldArchiveLocalDbs();

    /**
     * ConfigParser supplies 600 when initialRefreshRateInSeconds is missing.
     */
    public abstract int getInitialRefreshRateInSeconds();

    public abstract ArchiveLocalDb getArchiveLocalDbs();

    public abstract ArchiveSeparateTables getArchiveSeparateTables();

    public abstract List<FlushRule> getFlushRules();

    /**
     * Read as an int that defaults to 0 when the key is missing.
     */
    public abstract int getMlCohortsCalculationDelayInMilliseconds();

    public abstract boolean isGyroscopeDataCollectionEnabled();

    public abstract boolean isAccelerometerDataCollectionEnabled();

    /**
     * ConfigParser's defaults for the four sensor values are 5, 3000, 100 and 60000, in the order
     * declared here.
     */
    public abstract int getAccelerometerGyroscopeFrequency();

    public abstract int getAccelerometerGyroscopeMaxLimit();

    public abstract int getAccelerometerGyroscopeBatchSize();

    public abstract int getAccelerometerGyroscopeMaxBatchLimitMs();

    @NonNull
    public static RemoteConfigBuilder builder() {
        return new RemoteConfigImpl.RemoteConfigImplBuilder();
    }

    @AutoValue.Builder
    public abstract static class RemoteConfigBuilder {

        @NonNull
        public abstract RemoteConfigBuilder setCohorts(
                @NonNull List<Cohort> cohorts);

        @NonNull
        public abstract RemoteConfigBuilder setFeatures(
                @NonNull List<CohortQuery> featuresTTLs);

        @NonNull
        public abstract RemoteConfigBuilder setGestureCollectionEnabled(boolean enable);

        @NonNull
        public abstract RemoteConfigBuilder setDate(
                @NonNull String date);

        @NonNull
        public abstract RemoteConfigBuilder setSendHistoryOnStart(boolean sendTableHistoryOnStart);

        @NonNull
        public abstract RemoteConfigBuilder setVersion(@NonNull String version);

        @NonNull
        public abstract RemoteConfigBuilder setShouldStart(boolean shouldStart);

        @NonNull
        public abstract RemoteConfigBuilder setShouldArchiveLocalDbs(boolean shouldArchive);

        public abstract RemoteConfigBuilder setInitialRefreshRateInSeconds(int initialRefreshRateInSeconds);

        @NonNull
        public abstract RemoteConfigBuilder setArchiveLocalDbs(ArchiveLocalDb archiveLocalDb);

        @NonNull
        public abstract RemoteConfigBuilder setArchiveSeparateTables(ArchiveSeparateTables archiveSeparateTables);

        public abstract RemoteConfigBuilder setFlushRules(List<FlushRule> flushRules);

        public abstract RemoteConfigBuilder setMlCohortsCalculationDelayInMilliseconds(int mlCohortsCalculationDelayInMilliseconds);

        public abstract RemoteConfigBuilder setGyroscopeDataCollectionEnabled(boolean gyroscopeDataCollectionEnabled);

        public abstract RemoteConfigBuilder setAccelerometerDataCollectionEnabled(boolean accelerometerDataCollectionEnabled);

        public abstract RemoteConfigBuilder setAccelerometerGyroscopeFrequency(int accelerometerGyroscopeFrequency);

        public abstract RemoteConfigBuilder setAccelerometerGyroscopeMaxLimit(int accelerometerGyroscopeFrequency);

        public abstract RemoteConfigBuilder setAccelerometerGyroscopeBatchSize(int batchSize);

        public abstract RemoteConfigBuilder setAccelerometerGyroscopeMaxBatchLimitMs(int batchLimit);

        @NonNull
        public abstract RemoteConfig build();
    }
}
