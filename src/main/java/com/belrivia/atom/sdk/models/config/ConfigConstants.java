/*
 * Collects JSON key names that ConfigParser reads for cohorts, feature queries, app identifiers
 * and upload frequencies.
 */
package com.belrivia.atom.sdk.models.config;

public final class ConfigConstants {

    /**
     * Both are read as strings from inside an uploadFrequency object.
     */
    public static final String RATE_DAYS = "days";
    public static final String RATE_STARTUPS = "startupCount";

    public static final String IDENTIFIER = "identifier";
    /**
     * USER_CONFIG_ID and USER_CONFIG_COHORT_ID share the key "id": the first is read from feature
     * entries and the second from cohort entries. USER_CONFIG_HISTORY_MATCH likewise equals
     * ConfigNamespace.COHORT_HISTORY_QUERY.
     */
    public static final String USER_CONFIG_ID = "id";
    public static final String USER_CONFIG_QUERY_TTL = "cohort_ttl";
    public static final String USER_CONFIG_QUERY = "query";
    public static final String USER_CONFIG_SIGNALS = "signals";
    public static final String USER_CONFIG_INITIAL_TTL = "initialCalculationRateInSeconds";
    public static final String USER_CONFIG_TTL = "cyclicCalculationRateInSeconds";
    public static final String USER_CONFIG_COHORT_ID = "id";
    public static final String USER_CONFIG_COHORT_NAME = "name";
    public static final String USER_CONFIG_COHORT_THRESHOLD = "threshold";
    public static final String USER_CONFIG_HISTORY_MATCH = "history";
}
