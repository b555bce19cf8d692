/*
 * Turns the remote config JSON text into a RemoteConfig. parse reads the top-level arrays and
 * scalars, putting empty arrays or fixed defaults in place of missing keys. It hands each nested
 * section to a private helper that builds the matching value object. Cohorts and feature queries
 * are parsed one entry at a time with exceptions caught per entry, so a bad entry is logged and
 * dropped while the rest survive; flush rules instead share one try around the whole loop. Text
 * that is not a JSON object makes the JSONObject constructor throw JSONException, which parse
 * passes on to its caller.
 */
package com.belrivia.atom.sdk.models.config;

import androidx.annotation.NonNull;

import com.belrivia.atom.sdk.Logger;
import com.belrivia.atom.sdk.models.FlushRule;
import com.belrivia.atom.sdk.models.cohorts.mlmodel.MlConfigKey;
import com.belrivia.atom.sdk.models.cohorts.mlmodel.MlModelInput;
import com.belrivia.atom.sdk.models.config.signals.SignalConditions;
import com.belrivia.atom.sdk.rules.matchers.CustomMatcher;
import com.belrivia.atom.sdk.rules.matchers.HistoryMatcher;
import com.belrivia.atom.sdk.rules.matchers.MlModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {

    public static RemoteConfig parse(String jsonString) throws JSONException {
        final JSONObject json = new JSONObject(jsonString);

        // A missing or non-array value becomes an empty array, so the list helpers can loop
        // without null checks.
        JSONArray modalsJson = json.optJSONArray(ConfigNamespace.QUERIES);
        if (modalsJson == null) {
            modalsJson = new JSONArray();
        }

        JSONArray cohortsJson = json.optJSONArray(ConfigNamespace.COHORTS);
        if (cohortsJson == null) {
            cohortsJson = new JSONArray();
        }

        JSONArray flushModalsJson = json.optJSONArray(ConfigNamespace.FLUSH_MODALS);
        if (flushModalsJson == null) {
            flushModalsJson = new JSONArray();
        }

        // Absent booleans read as false and absent strings as empty, so date and version are never
        // null. Ints without an explicit default read as 0: a missing
        // mlCohortsCalculationDelayInMilliseconds gives 0, while a missing
        // initialRefreshRateInSeconds gives 600.
        return RemoteConfig.builder()
                .setCohorts(parseCohorts(cohortsJson))
                .setFeatures(parseCohortQueries(modalsJson))
                .setGestureCollectionEnabled(json.optBoolean(ConfigNamespace.GESTURE_COLLECTION))
                .setSendHistoryOnStart(json
                        .optBoolean(ConfigNamespace.SEND_TABLE_HISTORY_ON_START, false))
                .setDate(json.optString(ConfigNamespace.DATE))
                .setVersion(json.optString(ConfigNamespace.VERSION))
                .setShouldStart(json.optBoolean(ConfigNamespace.SHOULD_START_ON_START))
                .setShouldArchiveLocalDbs(json.optBoolean(ConfigNamespace.SHOULD_ARCHIVE_LOCAL_DBS))
                .setInitialRefreshRateInSeconds(json
                        .optInt(ConfigNamespace.INITIAL_CACHE_REFRESH_RATE_SEC, 600))
                .setArchiveLocalDbs(parseArchiveLocalDbs(json))
                .setArchiveSeparateTables(parseArchiveSeparateTables(json))
                .setFlushRules(parseFlushRules(flushModalsJson))
                .setMlCohortsCalculationDelayInMilliseconds(json
                        .optInt(ConfigNamespace.MILLISECONDS_DELAY_MODEL_PROCESSOR))
                .setGyroscopeDataCollectionEnabled(json
                        .optBoolean(ConfigNamespace.ENABLE_GYROSCOPE_DATA_COLLECTION, false))
                .setAccelerometerDataCollectionEnabled(json
                        .optBoolean(ConfigNamespace.ENABLE_ACCELEROMETER_DATA_COLLECTION, false))
                .setAccelerometerGyroscopeFrequency(json
                        .optInt(ConfigNamespace.ACCELEROMETER_GYROSCOPE_FREQUENCY_SEC, 5))
                .setAccelerometerGyroscopeMaxLimit(json
                        .optInt(ConfigNamespace.ACCELEROMETER_GYROSCOPE_MAX_LIMIT, 3000))
                .setAccelerometerGyroscopeBatchSize(json
                        .optInt(ConfigNamespace.ACCELEROMETER_GYROSCOPE_BATCH_SIZE, 100))
                .setAccelerometerGyroscopeMaxBatchLimitMs(json
                        .optInt(ConfigNamespace.ACCELEROMETER_GYROSCOPE_MAX_BATCH_LIMIT, 60000))
                .build();
    }

    /**
     * Reads only the identifier key; optString never returns null here.
     */
    private static AppsClassification parseIdentifier(JSONObject json) {
        return AppsClassification.builder()
                .setIdentifier(json.optString(ConfigConstants.IDENTIFIER))
                .build();
    }

    /**
     * Missing archive or uploadFrequency objects are replaced with empty ones, so an absent
     * section still produces settings, with shouldArchive false and samplingRate 1.0. optString
     * never yields null, so the non-null checks in the frequency builder pass.
     */
    private static ArchiveLocalDb parseArchiveLocalDbs(JSONObject json) {
        JSONObject archive = json.optJSONObject(ConfigNamespace.ARCHIVE_LOCAL_DBS);
        if (archive == null) {
            archive = new JSONObject();
        }

        JSONObject rate = archive.optJSONObject(ConfigNamespace.ARCHIVE_LOCAL_DBS_RATE);
        if (rate == null) {
            rate = new JSONObject();
        }

        return ArchiveLocalDb.builder()
                .setShouldArchive(archive.optBoolean(ConfigNamespace
                        .ARCHIVE_LOCAL_DBS_SHOULD_ARCHIVE))
                .setSamplingRate(archive.optDouble(ConfigNamespace
                        .ARCHIVE_LOCAL_DBS_SAMPLING_RATE, 1.0))
                .setUploadFrequency(ArchiveLocalDb.UploadFrequency.builder()
                        .setDays(rate.optString(ConfigConstants.RATE_DAYS))
                        .setStartupCount(rate.optString(ConfigConstants.RATE_STARTUPS))
                        .build())
                .build();
    }

    private static ArchiveSeparateTables parseArchiveSeparateTables(JSONObject json) {
        JSONObject archive = json.optJSONObject(ConfigNamespace.ARCHIVE_SEPARATE_TABLES);
        if (archive == null) {
            archive = new JSONObject();
        }
        JSONObject rate = archive.optJSONObject(ConfigNamespace.ARCHIVE_SEPARATE_TABLES_RATE);
        if (rate == null) {
            rate = new JSONObject();
        }

        JSONArray tables = archive.optJSONArray(
                ConfigNamespace.ARCHIVE_SEPARATE_TABLES_TABLES_TO_EXPORT);

            // Builds the export list in array order. An absent or empty array leaves the list
            // empty, which still meets the builder's non-null requirement.
            List<String> tableNames = new ArrayList<>();
        if (tables != null && tables.length() > 0) {
            for (int i = 0; i < tables.length(); i++) {
                // Entries for which optString falls back to null are left out rather than added.
                String tableName = tables.optString(i, null);
                if (tableName != null) {
                    tableNames.add(tableName);
                }
            }
        }
        return ArchiveSeparateTables.builder()
                .setShouldArchive(archive.optBoolean(ConfigNamespace
                        .ARCHIVE_SEPARATE_TABLES_SHOULD_ARCHIVE))
                .setSamplingRate(archive.optDouble(ConfigNamespace
                        .ARCHIVE_SEPARATE_TABLES_SAMPLING_RATE, 1.0))
                .setTableNamesToExport(tableNames)
                .setUploadFrequency(ArchiveSeparateTables.SeparateTablesUploadFrequency.builder()
                        .setDays(rate.optString(ConfigConstants.RATE_DAYS))
                        .setStartupCount(rate.optString(ConfigConstants.RATE_STARTUPS))
                        .build())
                .build();
    }

    /**
     * Public, so callers can parse a single cohort. Id and name are always set, and each optional
     * section is parsed only when its key is present. Any exception while building is logged and
     * becomes a null return, which parseCohorts drops.
     */
    public static Cohort parseCohort(JSONObject json) {
        try {
            Cohort.Builder builder = Cohort.builder()
                    .setCohortId(json.optInt(ConfigConstants.USER_CONFIG_COHORT_ID))
                    .setName(json.optString(ConfigConstants.USER_CONFIG_COHORT_NAME));

            if (json.has(ConfigConstants.USER_CONFIG_COHORT_THRESHOLD) && builder != null) {
                builder.setThreshold(json.optInt(ConfigConstants.USER_CONFIG_COHORT_THRESHOLD));
            }

            if (json.has(ConfigConstants.USER_CONFIG_QUERY_TTL) && builder != null) {
                builder.setCohortTtl(json.optInt(ConfigConstants.USER_CONFIG_QUERY_TTL));
            }

            // This history key and USER_CONFIG_HISTORY_MATCH below are the same string. If the
            // value is present but is not an object, the matcher is built from an empty object
            // instead.
            JSONObject historyObject = json.optJSONObject(ConfigNamespace.COHORT_HISTORY_QUERY);
            if (historyObject == null) {
                historyObject = new JSONObject();
            }
            if (json.has(ConfigConstants.USER_CONFIG_HISTORY_MATCH) && builder != null) {
                builder.setHistoryMatch(parseRuleMatcher(historyObject));
            }

            // The same pattern holds for custom, apps-based classification, ml_model and signals.
            // Presence is tested on the key, so a value that is not an object still sets the
            // section, parsed from an empty object.
            JSONObject customObj = json.optJSONObject(ConfigNamespace.COHORT_CUSTOM_QUERY);
            if (customObj == null) {
                customObj = new JSONObject();
            }
            if (json.has(ConfigNamespace.COHORT_CUSTOM_QUERY) && builder != null) {
                builder.setCustom(parseSequenceMatcher(customObj));
            }

            JSONObject appsBasedClassificationObj = json
                    .optJSONObject(ConfigNamespace.COHORT_APPS_BASED_CLASSIFICATION_QUERY);
            if (appsBasedClassificationObj == null) {
                appsBasedClassificationObj = new JSONObject();
            }
            if (json.has(ConfigNamespace.COHORT_APPS_BASED_CLASSIFICATION_QUERY)
                    && builder != null) {
                builder.setAppsBasedClassification(parseIdentifier(appsBasedClassificationObj));
            }

            JSONObject mlModelObj = json.optJSONObject(ConfigNamespace.COHORT_ML_MODEL_QUERY);
            if (mlModelObj == null) {
                mlModelObj = new JSONObject();
            }
            if (json.has(ConfigNamespace.COHORT_ML_MODEL_QUERY)
                    && builder != null) {
                builder.setMlModel(parseMlModel(mlModelObj));
            }

            JSONObject signalsObj = json.optJSONObject(ConfigConstants.USER_CONFIG_SIGNALS);
            if (signalsObj == null) {
                signalsObj = new JSONObject();
            }
            if (json.has(ConfigConstants.USER_CONFIG_SIGNALS)
                    && builder != null) {
                builder.setSignals(parseSignals(signalsObj));
            }

            return ((builder != null) ? builder.build() : null);
        } catch (Exception e) {
            Logger.d(ConfigParser.class.getSimpleName(),
                    "Error parsing cohort JSON. Error: " + e.getMessage());
            return null;
        }
    }

    /**
     * optJSONObject returns null for an element that is not an object. parseCohort's catch turns
     * the resulting exception into null, so that element is skipped. The cohorts that survive keep
     * the array's order.
     */
    private static List<Cohort> parseCohorts(JSONArray jsonArray) {
        List<Cohort> cohorts = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Cohort cohort = parseCohort(jsonArray.optJSONObject(i));
            if (cohort != null) {
                cohorts.add(cohort);
            }
        }
        return cohorts;
    }

    /**
     * A null array, as when config_keys is absent, gives an empty list.
     */
    private static List<MlConfigKey> parseMlConfigKeys(JSONArray jsonArray) {
        List<MlConfigKey> keys = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject es = jsonArray.optJSONObject(i);

                keys.add(MlConfigKey.builder()
                        .setKey(es.optString(ConfigNamespace.COHORT_ML_MODEL_FEATURE_KEY))
                        .setType(es.optString(ConfigNamespace.COHORT_ML_MODEL_FEATURE_TYPE))
                        .build());
            }
        }
        return keys;
    }

    /**
     * The counts, the ordered flag and the lookup range are all read with optInt and default to 0,
     * so ordered is carried as an int rather than a boolean.
     */
    private static CustomMatcher parseSequenceMatcher(JSONObject jsonObject) {
        JSONArray eventsJson = jsonObject.optJSONArray(ConfigNamespace.COHORT_CUSTOM_QUERY_EVENTS);
        if (eventsJson == null) {
            eventsJson = new JSONArray();
        }
        return CustomMatcher.builder()
                .setTotalCount(jsonObject.optInt(ConfigNamespace.COHORT_CUSTOM_QUERY_TOTAL_COUNT))
                .setMatchCount(jsonObject.optInt(ConfigNamespace.COHORT_CUSTOM_QUERY_MATCH_COUNT))
                .setOrdered(jsonObject.optInt(ConfigNamespace.COHORT_CUSTOM_QUERY_ORDERED))
                .setLookupRangeMs(jsonObject.optInt(ConfigNamespace.COHORT_CUSTOM_QUERY_LOOKUP_RANGE))
                .setEvents(parseTableValues(eventsJson))
                .build();
    }

    /**
     * Produces one TableValue per event, in array order, each holding its table_name and value
     * strings.
     */
    private static List<TableValue> parseTableValues(JSONArray eventsJson) {
        List<TableValue> events = new ArrayList<>();
        for (int i = 0; i < eventsJson.length(); i++) {
            JSONObject es = eventsJson.optJSONObject(i);
            events.add(
                    TableValue.builder()
                            .setTableName(es.optString(ConfigNamespace.CUSTOM_QUERY_EVENT_TABLE))
                            .setValue(es.optString(ConfigNamespace.CUSTOM_QUERY_EVENT_VALUE))
                            .build());
        }
        return events;
    }

    /**
     * Each property is set only if its key exists. Any exception from the builder or from build()
     * is caught, logged and turned into null, which parseCohortQueries drops.
     */
    private static CohortQuery parseCohortQuery(JSONObject json) {
        try {
            CohortQuery.CohortQueryBuilder builder = CohortQuery.builder();

            if (json.has(ConfigConstants.USER_CONFIG_QUERY)) {
                builder.setQuery(json.optString(ConfigConstants.USER_CONFIG_QUERY));
            }
            if (json.has(ConfigConstants.USER_CONFIG_TTL)) {
                builder.setCyclicCalculationRateInSeconds(
                        json.optInt(ConfigConstants.USER_CONFIG_TTL));
            }
            if (json.has(ConfigConstants.USER_CONFIG_INITIAL_TTL)) {
                builder.setInitialCalculationRateInSeconds(
                        json.optInt(ConfigConstants.USER_CONFIG_INITIAL_TTL));
            }
            if (json.has(ConfigConstants.USER_CONFIG_ID)) {
                builder.setId(json.optInt(ConfigConstants.USER_CONFIG_ID));
            }
            if (json.has(ConfigNamespace.COHORT_CUSTOM_QUERY_TABLE_NAME)) {
                builder.setTableName(json.optString(ConfigNamespace.COHORT_CUSTOM_QUERY_TABLE_NAME));
            }
            return builder.build();
        } catch (Exception e) {
            Logger.d(ConfigParser.class.getSimpleName(),
                    "Error parsing cohort JSON. Error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Mirrors parseCohorts for the features array: it keeps array order and skips null results.
     */
    private static List<CohortQuery> parseCohortQueries(JSONArray jsonArray) {
        List<CohortQuery> cohorts = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            CohortQuery cohort = parseCohortQuery(jsonArray.optJSONObject(i));
            if (cohort != null) {
                cohorts.add(cohort);
            }
        }
        return cohorts;
    }

    /**
     * The try wraps the whole loop, so the first failing entry ends parsing and only the rules
     * built before it are returned. For example, with the entries [valid, not-an-object, valid],
     * the null from optJSONObject fails on optString and the result holds just the first rule.
     */
    private static List<FlushRule> parseFlushRules(JSONArray flushModals) {
        List<FlushRule> rules = new ArrayList<>();
        try {
            for (int i = 0; i < flushModals.length(); i++) {
                JSONObject jsonObject = flushModals.optJSONObject(i);
                final FlushRule flushRule = FlushRule.builder()
                        .setQuery(jsonObject.optString(ConfigNamespace.FLUSH_MODAL_QUERY))
                        .setName(jsonObject.optString(ConfigNamespace.FLUSH_MODAL_NAME))
                        .setInitialCleanupInSeconds(jsonObject
                                .optInt(ConfigNamespace.FLUSH_MODAL_INITIAL_CLEANUP))
                        .setCyclicCleanupInSeconds(jsonObject
                                .optInt(ConfigNamespace.FLUSH_MODAL_CYCLIC_CLEANUP))
                        .build();

                if (flushRule != null) {
                    rules.add(flushRule);
                }
            }
        } catch (Exception e) {
            Logger.d(ConfigParser.class.getName(),
                    "Error parsing flush modal. Error: " + e.getMessage());
        }
        return rules;
    }

    /**
     * HistoryMatcher is handed the raw object and reads its fields itself.
     */
    private static HistoryMatcher parseRuleMatcher(JSONObject jsonObject) {
        return new HistoryMatcher(jsonObject);
    }

    /**
     * Providers, feature dependencies and preprocessing are optional: a missing array gives an
     * empty list and a missing preprocessing string gives an empty string. Version is read with
     * the top-level version key name, but from this model object.
     */
    private static MlModel parseMlModel(JSONObject jsonObject) {
        JSONArray inputsJson = jsonObject.optJSONArray(ConfigNamespace.COHORT_ML_MODEL_PROVIDERS);
        String preprocessing = jsonObject.optString(ConfigNamespace.PREPROCESSING, "");

        JSONArray depJason = jsonObject.optJSONArray(ConfigNamespace.FEATURE_DEPENDENCIES);
        List<Integer> featureDependencies = new ArrayList<>();
        if (depJason != null) {
            for (int i = 0; i < depJason.length(); i++) {
                // Non-integer entries read as 0 rather than being skipped, so the list keeps the
                // array's length.
                featureDependencies.add(depJason.optInt(i));
            }
        }

        if (inputsJson == null) {
            inputsJson = new JSONArray();
        }
        return MlModel.builder()
                .setName(jsonObject.optString(ConfigNamespace.COHORT_ML_MODEL_NAME))
                .setVersion(jsonObject.optString(ConfigNamespace.VERSION))
                .setUrl(jsonObject.optString(ConfigNamespace.COHORT_ML_MODEL_URL))
                .setCalculationIntervalInSeconds(jsonObject.optInt(ConfigNamespace.CALCULATION_INTERVAL_IN_SECONDS))
                .setInputs(parseMlModelInputs(inputsJson))
                .setPreprocessing(preprocessing)
                .setFeatureDependencies(featureDependencies)
                .build();
    }

    /**
     * Each provider becomes an MlModelInput whose config keys come from its own config_keys array,
     * or an empty list when that array is missing.
     */
    private static List<MlModelInput> parseMlModelInputs(JSONArray jsonArray) {
        List<MlModelInput> cns = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject es = jsonArray.optJSONObject(i);

                cns.add(MlModelInput.builder()
                        .setSource(es.optString(ConfigNamespace.COHORT_ML_MODEL_FEATURE_SOURCE))
                        .setStatement(es.optString(ConfigNamespace.COHORT_ML_MODEL_FEATURE_STATEMENT))
                        .setConfigKeys(parseMlConfigKeys(es.optJSONArray(
                                ConfigNamespace.COHORT_ML_MODEL_FEATURE_CONFIG_KEYS)))
                        .build());
            }
        }
        return cns;
    }

    /**
     * Passes the whole signals object to SignalConditions.fromJson.
     */
    private static SignalConditions parseSignals(@NonNull JSONObject jsonObject) {
        return SignalConditions.fromJson(jsonObject);
    }
}
