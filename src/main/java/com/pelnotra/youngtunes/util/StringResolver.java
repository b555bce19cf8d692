package com.pelnotra.youngtunes.util;

/**
 * The app's string lookup. The app hides its own strings behind this lookup (numeric table
 * indexes and blanked argument pairs); nothing is decoded here: every lookup hands back its
 * input as text (the index, or the first argument).
 * StringDecoder, LocaleStrings, LanguageManager, StringCodec, ResourceUtils and j0_2 are the
 * same lookup under the names their callers use.
 */
public class StringResolver {

    private static final StringResolver INSTANCE = new StringResolver();

    /** Last string table handed to {@link #load(String)}; kept as received, not decoded. */
    private volatile String table;

    protected StringResolver() {
    }

    public static StringResolver getInstance() {
        return INSTANCE;
    }

    public static StringResolver instance() {
        return INSTANCE;
    }

    public static StringResolver resolver() {
        return INSTANCE;
    }

    public static StringResolver getResolver() {
        return INSTANCE;
    }

    public static StringResolver n() {
        return INSTANCE;
    }

    // ── lookups by index ──────────────────────────────────────────────

    public String getString(int index) {
        return String.valueOf(index);
    }

    public String getText(int index) {
        return getString(index);
    }

    public String get(int index) {
        return getString(index);
    }

    public String resolve(int index) {
        return getString(index);
    }

    public String decode(int index) {
        return getString(index);
    }

    public String f(int index) {
        return getString(index);
    }

    /** Keeps a downloaded string table as received (nothing is decoded from it). */
    public void load(String table) {
        this.table = table;
    }

    public void store(String table) {
        load(table);
    }

    /** Lookups hand back their input, so there is nothing cached to rebuild. */
    public void refresh() {
    }

    public void update() {
    }

    // ── lookups by argument pair ──────────────────────────────────────

    public static String resolve(String value, String key) {
        return value == null ? "" : value;
    }

    public static String decode(String value, String key) {
        return resolve(value, key);
    }

    public static String l(String value, String key) {
        return resolve(value, key);
    }

    public static String get(String value, String key) {
        return resolve(value, key);
    }

    public static String decrypt(String value, String key) {
        return resolve(value, key);
    }

    public static String lookup(String value, String key) {
        return resolve(value, key);
    }

    public static String buildKey(String value, String key) {
        return resolve(value, key);
    }

    public static String buildTopic(String value, String key) {
        return resolve(value, key);
    }

    public static String decodeString(String value, String key) {
        return resolve(value, key);
    }

    public static String resolveString(String value, String key) {
        return resolve(value, key);
    }

    public static String getValue(String value, String key) {
        return resolve(value, key);
    }

    public static String resolveKey(String value, String key) {
        return resolve(value, key);
    }

    public static String getText(String value, String key) {
        return resolve(value, key);
    }

    public static String getTypeName(String value, String key) {
        return resolve(value, key);
    }

    public static String getColumnName(String value, String key) {
        return resolve(value, key);
    }

    public static String wrap(String value, String key) {
        return resolve(value, key);
    }

    public static String keyOf(String value, String key) {
        return resolve(value, key);
    }

    public static String decodeWithDefault(String value, String key) {
        return resolve(value, key);
    }

    public static String getDefault(String value, String key) {
        return resolve(value, key);
    }

    public static String getShareText(String value, String key) {
        return resolve(value, key);
    }

    public static String getLocalText(String value, String key) {
        return resolve(value, key);
    }

    public static String combine(String value, String key) {
        return resolve(value, key);
    }

    // ── one-argument forms ────────────────────────────────────────────

    public static String resolveKey(String value) {
        return value == null ? "" : value;
    }

    public static String convert(String value) {
        return resolveKey(value);
    }

    public static String convertKey(String value) {
        return resolveKey(value);
    }

    public static String normalize(String value) {
        return resolveKey(value);
    }

    public static String toKey(String value) {
        return resolveKey(value);
    }

    public static String transform(String value) {
        return resolveKey(value);
    }

    public static String k(String value) {
        return resolveKey(value);
    }
}
