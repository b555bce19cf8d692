/*
 * Feeds one JSON text through ConfigParser.parse and checks both the values it carries and the
 * defaults RemoteConfig keeps for keys the text leaves out. The tests also check that a malformed
 * feature or cohort is skipped while the rest of the config still parses, and that text which is
 * not a JSON object throws JSONException. Each test parses the shared constant afresh, so no
 * parsed state passes from one test to another. parseCohort is also called on its own, to show the
 * per-cohort rule behind the skipped entry.
 */
package com.pelnotra.youngtunes.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrivia.atom.sdk.models.config.Cohort;
import com.belrivia.atom.sdk.models.config.ConfigParser;
import com.belrivia.atom.sdk.models.config.RemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    /**
     * Holds two features, one of them carrying only a query, and three cohorts, where cohort 12
     * lists a bare number among its events. It also has one flush rule and archiveSeparateTables
     * but no archiveLocalDbs, so every assert can tell a parsed value from a default.
     */
    private static final String CONFIG = "{"
            + "\"version\":\"7\",\"date\":\"2024-01-02\",\"shouldStart\":true,"
            + "\"features\":[{\"query\":\"select 1\",\"id\":3,\"cyclicCalculationRateInSeconds\":60,"
            + "\"initialCalculationRateInSeconds\":5,\"table_name\":\"plays\"},"
            + "{\"query\":\"select 2\"}],"
            + "\"cohorts\":["
            + "{\"id\":11,\"name\":\"night\",\"threshold\":40,\"cohort_ttl\":90,"
            + "\"custom\":{\"total_count\":3,\"match_count\":2,\"events\":[{\"table_name\":\"t\",\"value\":\"v\"}]},"
            + "\"signals\":{\"battery\":{\"is_charging\":{\"weight\":1,\"value\":1}}}},"
            + "{\"id\":12,\"custom\":{\"events\":[7]}},"
            + "{\"id\":13,\"name\":\"plain\"}],"
            + "\"flush\":[{\"name\":\"old\",\"query\":\"delete\",\"cyclicCleanupInSeconds\":30}],"
            + "\"archiveSeparateTables\":{\"shouldArchive\":true,\"tableNamesToExport\":[\"a\",\"b\"],"
            + "\"uploadFrequency\":{\"days\":\"2\"}}"
            + "}";

    @Test
    public void parsesTheConfigAndKeepsTheDefaults() throws Exception {
        RemoteConfig config = ConfigParser.parse(CONFIG);

        assertEquals("7", config.getVersion());
        assertTrue(config.isShouldStart());
        // Neither key appears in the text, so 600 and 5 are the parser's defaults and not parsed
        // values.
        assertEquals(600, config.getInitialRefreshRateInSeconds());
        assertEquals(5, config.getAccelerometerGyroscopeFrequency());
        // archiveLocalDbs is absent, yet the getter returns an object with a sampling rate of 1.0
        // and archiving off; the delta of 0.0 demands the exact value.
        assertEquals(1.0, config.getArchiveLocalDbs().getSamplingRate(), 0.0);
        assertFalse(config.getArchiveLocalDbs().isShouldArchive());

        assertTrue(config.getArchiveSeparateTables().isShouldArchive());
        assertEquals(Arrays.asList("a", "b"), config.getArchiveSeparateTables().getTableNamesToExport());
        // The days value stays the string "2", just as the JSON writes it, and is not turned into
        // a number.
        assertEquals("2", config.getArchiveSeparateTables().getUploadFrequency().getDays());

        // the feature without id and rates can't be built and is dropped
        assertEquals(1, config.getFeatures().size());
        // Index 0 is the complete feature with table_name "plays", so the list keeps the order of
        // the JSON array once the broken entry is gone.
        assertEquals("plays", config.getFeatures().get(0).getTableName());

        assertEquals(1, config.getFlushRules().size());
        // The flush rule's cyclicCleanupInSeconds is read back as the integer 30.
        assertEquals(30, config.getFlushRules().get(0).getCyclicCleanupInSeconds());
    }

    @Test
    public void aBrokenCohortIsDroppedAndTheOthersKept() throws Exception {
        RemoteConfig config = ConfigParser.parse(CONFIG);

        // cohort 12 has a non-object event and is dropped
        assertEquals(2, config.getCohorts().size());
        // Once cohort 12 is dropped, the rest keep their array order: 11 sits at index 0 and 13 at
        // index 1.
        Cohort night = config.getCohorts().get(0);
        assertEquals(11, night.cohortId());
        // The JSON threshold 40 comes back as the float 40; the delta of 0 demands an exact match.
        assertEquals(40f, night.threshold(), 0f);
        assertEquals(90, night.cohortTtl());
        assertEquals(2, night.custom().getMatchCount());
        assertEquals("v", night.custom().getEvents().get(0).getValue());
        // Cohort 11's battery block parses into a signals object; its scoring is checked in
        // SignalConditionsTest.
        assertNotNull(night.signals());

        Cohort plain = config.getCohorts().get(1);
        // Cohort 13 has only an id and a name, so its threshold falls back to 0, and its custom
        // and signals stay null rather than becoming empty objects.
        assertEquals(0f, plain.threshold(), 0f);
        assertNull(plain.custom());
        assertNull(plain.signals());
        // The rule that drops cohort 12 also holds for a single cohort: an event that is a string
        // rather than an object makes parseCohort return null instead of throwing.
        assertNull(ConfigParser.parseCohort(new JSONObject("{\"custom\":{\"events\":[\"x\"]}}")));
    }

    /**
     * The test passes only if parse throws JSONException; "[1,2]" is valid JSON, but its top level
     * is an array and not an object.
     */
    @Test(expected = JSONException.class)
    public void textThatIsNoObjectFails() throws Exception {
        ConfigParser.parse("[1,2]");
    }
}
