/*
 * Names the keys of the remote config JSON document and of its nested objects, which ConfigParser
 * uses to look values up. Top-level keys come first, followed by the keys inside the archive
 * objects, the sensor settings, flush entries and cohort sub-objects. Several constants share one
 * string because the same key name is reused inside different objects. A constant's meaning
 * therefore depends on which JSONObject it is read from.
 */
package com.belrivia.atom.sdk.models.config;

public final class ConfigNamespace {

    /**
     * The features array holds CohortQuery entries; cohort definitions themselves sit under
     * COHORTS.
     */
    static final String QUERIES = "features";
    static final String COHORTS = "cohorts";
    static final String FLUSH_MODALS = "flush";
    static final String GESTURE_COLLECTION = "enableGestureCollection";
    static final String INITIAL_CACHE_REFRESH_RATE_SEC = "initialRefreshRateInSeconds";
    static final String DATE = "date";
    /**
     * Also read inside an ml_model object for the model's own version, not only at the top level.
     */
    static final String VERSION  = "version";
    static final String SEND_TABLE_HISTORY_ON_START = "sendHistoryOnStart";
    static final String SHOULD_START_ON_START = "shouldStart";
    /**
     * A top-level boolean, separate from the shouldArchive flag inside the archiveLocalDbs object.
     */
    static final String SHOULD_ARCHIVE_LOCAL_DBS = "shouldArchiveLocalDbs";
    static final String ARCHIVE_LOCAL_DBS = "archiveLocalDbs";
    /**
     * These archive keys are read only within their own archive object. That is why both archives
     * can reuse shouldArchive, uploadFrequency and samplingRate without clashing.
     */
    static final String ARCHIVE_LOCAL_DBS_SHOULD_ARCHIVE = "shouldArchive";
    static final String ARCHIVE_LOCAL_DBS_RATE = "uploadFrequency";
    static final String ARCHIVE_LOCAL_DBS_SAMPLING_RATE = "samplingRate";
    static final String ARCHIVE_SEPARATE_TABLES = "archiveSeparateTables";
    static final String ARCHIVE_SEPARATE_TABLES_SHOULD_ARCHIVE = "shouldArchive";
    static final String ARCHIVE_SEPARATE_TABLES_RATE = "uploadFrequency";
    static final String ARCHIVE_SEPARATE_TABLES_SAMPLING_RATE = "samplingRate";
    static final String ARCHIVE_SEPARATE_TABLES_TABLES_TO_EXPORT = "tableNamesToExport";
    static final String MILLISECONDS_DELAY_MODEL_PROCESSOR =
            "mlCohortsCalculationDelayInMilliseconds";
    /**
     * When these sensor keys are absent, ConfigParser falls back to 5, 3000, 100 and 60000
     * respectively.
     */
    public static final String ACCELEROMETER_GYROSCOPE_FREQUENCY_SEC =
            "accelerometerGyroscopeFrequency";
    public static final String ACCELEROMETER_GYROSCOPE_MAX_LIMIT =
            "accelerometerGyroscopeMaxLimit";
    public static final String ACCELEROMETER_GYROSCOPE_BATCH_SIZE =
            "accelerometerGyroscopeBatchSize";
    public static final String ACCELEROMETER_GYROSCOPE_MAX_BATCH_LIMIT =
            "accelerometerGyroscopeMaxBatchLimitMs";
    public static final String CALCULATION_INTERVAL_IN_SECONDS = "calculationIntervalInSeconds";

    static final String ENABLE_ACCELEROMETER_DATA_COLLECTION =
            "enableAccelerometerDataCollection";
    static final String ENABLE_GYROSCOPE_DATA_COLLECTION = "enableGyroscopeDataCollection";

    /**
     * Keys of one entry in the flush array. The two cleanup values are read as ints that default
     * to 0.
     */
    static final String FLUSH_MODAL_NAME = "name";
    static final String FLUSH_MODAL_QUERY = "query";
    static final String FLUSH_MODAL_INITIAL_CLEANUP = "initialCleanupInSeconds";
    static final String FLUSH_MODAL_CYCLIC_CLEANUP  = "cyclicCleanupInSeconds";

    public static final String COHORT_HISTORY_QUERY = "history";
    public static final String COHORT_CUSTOM_QUERY = "custom";
    public static final String COHORT_CUSTOM_QUERY_EVENTS = "events";
    /**
     * COHORT_CUSTOM_QUERY_TABLE_NAME and CUSTOM_QUERY_EVENT_TABLE are both "table_name". The
     * former is read from feature entries and the latter from each event of a custom query.
     */
    public static final String COHORT_CUSTOM_QUERY_TABLE_NAME = "table_name";
    public static final String COHORT_CUSTOM_QUERY_TOTAL_COUNT = "total_count";
    public static final String COHORT_CUSTOM_QUERY_MATCH_COUNT = "match_count";
    public static final String COHORT_CUSTOM_QUERY_ORDERED = "ordered";
    public static final String COHORT_CUSTOM_QUERY_LOOKUP_RANGE = "lookup_range_ms";
    public static final String CUSTOM_QUERY_EVENT_TABLE = "table_name";
    public static final String CUSTOM_QUERY_EVENT_VALUE = "value";
    public static final String COHORT_ML_MODEL_QUERY = "ml_model";
    public static final String COHORT_APPS_BASED_CLASSIFICATION_QUERY =
            "appsBasedClassification";
    /**
     * These keys apply within an ml_model object and within its providers and config_keys entries.
     */
    public static final String COHORT_ML_MODEL_NAME = "name";
    public static final String COHORT_ML_MODEL_URL = "url";
    public static final String COHORT_ML_MODEL_PROVIDERS = "providers";
    public static final String FEATURE_DEPENDENCIES = "feature_dependencies";
    public static final String PREPROCESSING = "preprocessing";
    public static final String COHORT_ML_MODEL_FEATURE_SOURCE = "source";
    public static final String COHORT_ML_MODEL_FEATURE_STATEMENT = "statement";
    public static final String COHORT_ML_MODEL_FEATURE_CONFIG_KEYS = "config_keys";
    public static final String COHORT_ML_MODEL_FEATURE_KEY = "key";
    public static final String COHORT_ML_MODEL_FEATURE_TYPE = "type";

}
