/*
 * Immutable implementation of RemoteConfig. It holds the cohorts, the feature queries, the flush
 * rules, two archive settings, a set of collection flags and the accelerometer and gyroscope
 * sampling numbers. RemoteConfigImplBuilder keeps each of the nineteen properties in a reference
 * or boxed field that starts null. Reference setters reject null at once, and primitive setters
 * box their argument. build checks all nineteen for null, and only then does the private
 * constructor copy them across.
 */
package com.belrivia.atom.sdk.models.config;

import com.belrivia.atom.sdk.models.FlushRule;

import java.util.List;

/**
 * Value class behind `RemoteConfig`. Every property is required; `ConfigParser` sets them all.
 */
final class RemoteConfigImpl extends RemoteConfig {

    /**
     * The three lists are kept exactly as the builder held them, without copies, so they stay
     * shared with whoever passed them in.
     */
    private final List<Cohort> cohorts;
    private final List<CohortQuery> features;
    private final boolean gestureCollectionEnabled;
    private final String date;
    private final boolean sendHistoryOnStart;
    private final String version;
    private final boolean shouldStart;
    /**
     * This flag and archiveLocalDbs are stored side by side; this class does not tie the flag to
     * the shouldArchive value inside ArchiveLocalDb.
     */
    private final boolean shouldArchiveLocalDbs;
    private final int initialRefreshRateInSeconds;
    private final ArchiveLocalDb archiveLocalDbs;
    private final ArchiveSeparateTables archiveSeparateTables;
    private final List<FlushRule> flushRules;
    /**
     * The unit lives only in the name: milliseconds here, but seconds for
     * initialRefreshRateInSeconds, so the two cannot be swapped without converting.
     */
    private final int mlCohortsCalculationDelayInMilliseconds;
    private final boolean gyroscopeDataCollectionEnabled;
    private final boolean accelerometerDataCollectionEnabled;
    /**
     * The four accelerometer and gyroscope numbers are stored as given, with no range or sign
     * check anywhere in this class.
     */
    private final int accelerometerGyroscopeFrequency;
    private final int accelerometerGyroscopeMaxLimit;
    private final int accelerometerGyroscopeBatchSize;
    private final int accelerometerGyroscopeMaxBatchLimitMs;

    /**
     * Reading the Boolean and Integer builder fields unboxes them, which would throw on null;
     * build calls this constructor only after confirming that none of them is null.
     */
    private RemoteConfigImpl(RemoteConfigImplBuilder b) {
        this.cohorts = b.cohorts;
        this.features = b.features;
        this.gestureCollectionEnabled = b.gestureCollectionEnabled;
        this.date = b.date;
        this.sendHistoryOnStart = b.sendHistoryOnStart;
        this.version = b.version;
        this.shouldStart = b.shouldStart;
        this.shouldArchiveLocalDbs = b.shouldArchiveLocalDbs;
        this.initialRefreshRateInSeconds = b.initialRefreshRateInSeconds;
        this.archiveLocalDbs = b.archiveLocalDbs;
        this.archiveSeparateTables = b.archiveSeparateTables;
        this.flushRules = b.flushRules;
        this.mlCohortsCalculationDelayInMilliseconds = b.mlCohortsCalculationDelayInMilliseconds;
        this.gyroscopeDataCollectionEnabled = b.gyroscopeDataCollectionEnabled;
        this.accelerometerDataCollectionEnabled = b.accelerometerDataCollectionEnabled;
        this.accelerometerGyroscopeFrequency = b.accelerometerGyroscopeFrequency;
        this.accelerometerGyroscopeMaxLimit = b.accelerometerGyroscopeMaxLimit;
        this.accelerometerGyroscopeBatchSize = b.accelerometerGyroscopeBatchSize;
        this.accelerometerGyroscopeMaxBatchLimitMs = b.accelerometerGyroscopeMaxBatchLimitMs;
    }

    @Override
    public List<Cohort> getCohorts() {
        return cohorts;
    }

    @Override
    public List<CohortQuery> getFeatures() {
        return features;
    }

    @Override
    public boolean isGestureCollectionEnabled() {
        return gestureCollectionEnabled;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public boolean isSendHistoryOnStart() {
        return sendHistoryOnStart;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isShouldStart() {
        return shouldStart;
    }

    @Override
    public boolean isShouldArchiveLocalDbs() {
        return shouldArchiveLocalDbs;
    }

    @Override
    public int getInitialRefreshRateInSeconds() {
        return initialRefreshRateInSeconds;
    }

    @Override
    public ArchiveLocalDb getArchiveLocalDbs() {
        return archiveLocalDbs;
    }

    @Override
    public ArchiveSeparateTables getArchiveSeparateTables() {
        return archiveSeparateTables;
    }

    @Override
    public List<FlushRule> getFlushRules() {
        return flushRules;
    }

    @Override
    public int getMlCohortsCalculationDelayInMilliseconds() {
        return mlCohortsCalculationDelayInMilliseconds;
    }

    @Override
    public boolean isGyroscopeDataCollectionEnabled() {
        return gyroscopeDataCollectionEnabled;
    }

    @Override
    public boolean isAccelerometerDataCollectionEnabled() {
        return accelerometerDataCollectionEnabled;
    }

    @Override
    public int getAccelerometerGyroscopeFrequency() {
        return accelerometerGyroscopeFrequency;
    }

    @Override
    public int getAccelerometerGyroscopeMaxLimit() {
        return accelerometerGyroscopeMaxLimit;
    }

    @Override
    public int getAccelerometerGyroscopeBatchSize() {
        return accelerometerGyroscopeBatchSize;
    }

    @Override
    public int getAccelerometerGyroscopeMaxBatchLimitMs() {
        return accelerometerGyroscopeMaxBatchLimitMs;
    }

    /**
     * Lists every property in field order, and each list prints through its elements' own
     * toString, so a config with many cohorts gives a long string.
     */
    @Override
    public String toString() {
        return "RemoteConfig{"
                + "cohorts=" + cohorts
                + ", features=" + features
                + ", gestureCollectionEnabled=" + gestureCollectionEnabled
                + ", date=" + date
                + ", sendHistoryOnStart=" + sendHistoryOnStart
                + ", version=" + version
                + ", shouldStart=" + shouldStart
                + ", shouldArchiveLocalDbs=" + shouldArchiveLocalDbs
                + ", initialRefreshRateInSeconds=" + initialRefreshRateInSeconds
                + ", archiveLocalDbs=" + archiveLocalDbs
                + ", archiveSeparateTables=" + archiveSeparateTables
                + ", flushRules=" + flushRules
                + ", mlCohortsCalculationDelayInMilliseconds=" + mlCohortsCalculationDelayInMilliseconds
                + ", gyroscopeDataCollectionEnabled=" + gyroscopeDataCollectionEnabled
                + ", accelerometerDataCollectionEnabled=" + accelerometerDataCollectionEnabled
                + ", accelerometerGyroscopeFrequency=" + accelerometerGyroscopeFrequency
                + ", accelerometerGyroscopeMaxLimit=" + accelerometerGyroscopeMaxLimit
                + ", accelerometerGyroscopeBatchSize=" + accelerometerGyroscopeBatchSize
                + ", accelerometerGyroscopeMaxBatchLimitMs=" + accelerometerGyroscopeMaxBatchLimitMs
                + "}";
    }

    static final class RemoteConfigImplBuilder extends RemoteConfigBuilder {
        /**
         * Every field starts null, and build reads null as not set; this is why the boolean and
         * int properties are boxed here.
         */
        private List<Cohort> cohorts;
        private List<CohortQuery> features;
        private Boolean gestureCollectionEnabled;
        private String date;
        private Boolean sendHistoryOnStart;
        private String version;
        private Boolean shouldStart;
        private Boolean shouldArchiveLocalDbs;
        private Integer initialRefreshRateInSeconds;
        private ArchiveLocalDb archiveLocalDbs;
        private ArchiveSeparateTables archiveSeparateTables;
        private List<FlushRule> flushRules;
        private Integer mlCohortsCalculationDelayInMilliseconds;
        private Boolean gyroscopeDataCollectionEnabled;
        private Boolean accelerometerDataCollectionEnabled;
        private Integer accelerometerGyroscopeFrequency;
        private Integer accelerometerGyroscopeMaxLimit;
        private Integer accelerometerGyroscopeBatchSize;
        private Integer accelerometerGyroscopeMaxBatchLimitMs;

        @Override
        public RemoteConfigBuilder setCohorts(List<Cohort> cohorts) {
            // Reference properties fail fast on null in their setters; build still checks them,
            // which catches the ones that were never set.
            if (cohorts == null) {
                throw new NullPointerException("Null cohorts");
            }
            this.cohorts = cohorts;
            return this;
        }

        @Override
        public RemoteConfigBuilder setFeatures(List<CohortQuery> features) {
            if (features == null) {
                throw new NullPointerException("Null features");
            }
            this.features = features;
            return this;
        }

        @Override
        public RemoteConfigBuilder setGestureCollectionEnabled(boolean gestureCollectionEnabled) {
            // Primitive setters cannot receive null, so they only record the value; false and 0
            // both count as set.
            this.gestureCollectionEnabled = gestureCollectionEnabled;
            return this;
        }

        @Override
        public RemoteConfigBuilder setDate(String date) {
            if (date == null) {
                throw new NullPointerException("Null date");
            }
            this.date = date;
            return this;
        }

        @Override
        public RemoteConfigBuilder setSendHistoryOnStart(boolean sendHistoryOnStart) {
            this.sendHistoryOnStart = sendHistoryOnStart;
            return this;
        }

        @Override
        public RemoteConfigBuilder setVersion(String version) {
            if (version == null) {
                throw new NullPointerException("Null version");
            }
            this.version = version;
            return this;
        }

        @Override
        public RemoteConfigBuilder setShouldStart(boolean shouldStart) {
            this.shouldStart = shouldStart;
            return this;
        }

        @Override
        public RemoteConfigBuilder setShouldArchiveLocalDbs(boolean shouldArchiveLocalDbs) {
            this.shouldArchiveLocalDbs = shouldArchiveLocalDbs;
            return this;
        }

        @Override
        public RemoteConfigBuilder setInitialRefreshRateInSeconds(int initialRefreshRateInSeconds) {
            this.initialRefreshRateInSeconds = initialRefreshRateInSeconds;
            return this;
        }

        /**
         * Both archive settings are required objects even when archiving is off; a config that
         * omits either one cannot be built.
         */
        @Override
        public RemoteConfigBuilder setArchiveLocalDbs(ArchiveLocalDb archiveLocalDbs) {
            if (archiveLocalDbs == null) {
                throw new NullPointerException("Null archiveLocalDbs");
            }
            this.archiveLocalDbs = archiveLocalDbs;
            return this;
        }

        @Override
        public RemoteConfigBuilder setArchiveSeparateTables(ArchiveSeparateTables archiveSeparateTables) {
            if (archiveSeparateTables == null) {
                throw new NullPointerException("Null archiveSeparateTables");
            }
            this.archiveSeparateTables = archiveSeparateTables;
            return this;
        }

        /**
         * An empty list passes this check, so a config with no flush rules is allowed as long as
         * the list itself is given.
         */
        @Override
        public RemoteConfigBuilder setFlushRules(List<FlushRule> flushRules) {
            if (flushRules == null) {
                throw new NullPointerException("Null flushRules");
            }
            this.flushRules = flushRules;
            return this;
        }

        /**
         * Any int is accepted, including 0 or a negative delay; nothing here limits it.
         */
        @Override
        public RemoteConfigBuilder setMlCohortsCalculationDelayInMilliseconds(int mlCohortsCalculationDelayInMilliseconds) {
            this.mlCohortsCalculationDelayInMilliseconds = mlCohortsCalculationDelayInMilliseconds;
            return this;
        }

        @Override
        public RemoteConfigBuilder setGyroscopeDataCollectionEnabled(boolean gyroscopeDataCollectionEnabled) {
            this.gyroscopeDataCollectionEnabled = gyroscopeDataCollectionEnabled;
            return this;
        }

        @Override
        public RemoteConfigBuilder setAccelerometerDataCollectionEnabled(boolean accelerometerDataCollectionEnabled) {
            this.accelerometerDataCollectionEnabled = accelerometerDataCollectionEnabled;
            return this;
        }

        @Override
        public RemoteConfigBuilder setAccelerometerGyroscopeFrequency(int accelerometerGyroscopeFrequency) {
            this.accelerometerGyroscopeFrequency = accelerometerGyroscopeFrequency;
            return this;
        }

        @Override
        public RemoteConfigBuilder setAccelerometerGyroscopeMaxLimit(int accelerometerGyroscopeMaxLimit) {
            this.accelerometerGyroscopeMaxLimit = accelerometerGyroscopeMaxLimit;
            return this;
        }

        @Override
        public RemoteConfigBuilder setAccelerometerGyroscopeBatchSize(int accelerometerGyroscopeBatchSize) {
            this.accelerometerGyroscopeBatchSize = accelerometerGyroscopeBatchSize;
            return this;
        }

        @Override
        public RemoteConfigBuilder setAccelerometerGyroscopeMaxBatchLimitMs(int accelerometerGyroscopeMaxBatchLimitMs) {
            this.accelerometerGyroscopeMaxBatchLimitMs = accelerometerGyroscopeMaxBatchLimitMs;
            return this;
        }

        @Override
        public RemoteConfig build() {
            // The StringBuilder is always made, and every property is checked in field order
            // before anything is thrown. A builder with only cohorts and features set reports the
            // other seventeen names in one message.
            StringBuilder missing = new StringBuilder();
            if (cohorts == null) {
                missing.append(" cohorts");
            }
            if (features == null) {
                missing.append(" features");
            }
            if (gestureCollectionEnabled == null) {
                missing.append(" gestureCollectionEnabled");
            }
            if (date == null) {
                missing.append(" date");
            }
            if (sendHistoryOnStart == null) {
                missing.append(" sendHistoryOnStart");
            }
            if (version == null) {
                missing.append(" version");
            }
            if (shouldStart == null) {
                missing.append(" shouldStart");
            }
            if (shouldArchiveLocalDbs == null) {
                missing.append(" shouldArchiveLocalDbs");
            }
            if (initialRefreshRateInSeconds == null) {
                missing.append(" initialRefreshRateInSeconds");
            }
            if (archiveLocalDbs == null) {
                missing.append(" archiveLocalDbs");
            }
            if (archiveSeparateTables == null) {
                missing.append(" archiveSeparateTables");
            }
            if (flushRules == null) {
                missing.append(" flushRules");
            }
            if (mlCohortsCalculationDelayInMilliseconds == null) {
                missing.append(" mlCohortsCalculationDelayInMilliseconds");
            }
            if (gyroscopeDataCollectionEnabled == null) {
                missing.append(" gyroscopeDataCollectionEnabled");
            }
            if (accelerometerDataCollectionEnabled == null) {
                missing.append(" accelerometerDataCollectionEnabled");
            }
            if (accelerometerGyroscopeFrequency == null) {
                missing.append(" accelerometerGyroscopeFrequency");
            }
            if (accelerometerGyroscopeMaxLimit == null) {
                missing.append(" accelerometerGyroscopeMaxLimit");
            }
            if (accelerometerGyroscopeBatchSize == null) {
                missing.append(" accelerometerGyroscopeBatchSize");
            }
            if (accelerometerGyroscopeMaxBatchLimitMs == null) {
                missing.append(" accelerometerGyroscopeMaxBatchLimitMs");
            }
            // An empty buffer means all nineteen properties were set.
            if (missing.length() > 0) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Passes the builder itself, and the constructor copies its fields at this moment, so
            // setter calls on the builder after build do not reach the returned config.
            return new RemoteConfigImpl(this);
        }
    }
}
