/*
 * Carries the inputs of a configuration request as an immutable value: three required strings and
 * two consent strings held as Optional. The nested Builder rejects null for the required strings
 * at once, and build lists whichever were never set. The consent setters wrap their argument with
 * Optional.ofNullable, so each consent field has three states: null when its setter was never
 * called, empty when it was called with null, or holding a string. equals treats those three
 * states as distinct.
 */
package com.belrivia.atom.sdk.models.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Optional;

final class ConfigRequest extends ConfigRequestBase {
    private final String apiKey;
    private final String date;
    private final String ssid;
    @Nullable
    private final Optional<String> tcString;
    @Nullable
    private final Optional<String> ccpaString;

    @Override
    @NonNull
    public String apiKey() {
        return apiKey;
    }

    /**
     * Can return null itself, not only an empty Optional, so callers must check for both; tcString
     * behaves the same way.
     */
    @Override
    @Nullable
    public Optional<String> ccpaString() {
        return ccpaString;
    }

    @Override
    @NonNull
    public String date() {
        return date;
    }

    @Override
    @NonNull
    public String ssid() {
        return ssid;
    }

    /**
     * Matches any ConfigRequestBase through its accessors; the required strings are dereferenced
     * directly because the builder guarantees they are non-null, and a null Optional equals only a
     * null Optional, never Optional.empty().
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConfigRequestBase) {
            ConfigRequestBase other = (ConfigRequestBase) o;
            if (apiKey.equals(other.apiKey()) && date.equals(other.date()) && ssid.equals(other.ssid())
                    && (tcString == null ? other.tcString() == null : tcString.equals(other.tcString()))
                    && (ccpaString == null ? other.ccpaString() == null : ccpaString.equals(other.ccpaString()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    @Nullable
    public Optional<String> tcString() {
        return tcString;
    }

    @Override
    public int hashCode() {
        // Same multiply-by-1000003 chain as the other value classes, written nested: ((apiKey ^
        // 0xf4243) * 1000003 ^ date) * 1000003 ^ ssid, then times 1000003 again; * binds tighter
        // than ^ and overflow wraps.
        int h = (((apiKey.hashCode() ^ 0xf4243) * 1000003 ^ date.hashCode()) * 1000003 ^ ssid.hashCode()) * 1000003;
        h = (h ^ (tcString == null ? 0 : tcString.hashCode())) * 1000003;
        // A null Optional and Optional.empty() both add 0 here, so they hash alike even though
        // equals tells them apart.
        return h ^ (ccpaString != null ? ccpaString.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ConfigRequest{apiKey=" + apiKey + ", date=" + date + ", ssid=" + ssid + ", tcString=" + tcString
                + ", ccpaString=" + ccpaString + "}";
    }

    private ConfigRequest(String apiKey, String date, String ssid, @Nullable Optional<String> tcString,
            @Nullable Optional<String> ccpaString) {
        this.apiKey = apiKey;
        this.date = date;
        this.ssid = ssid;
        this.tcString = tcString;
        this.ccpaString = ccpaString;
    }

    static final class Builder extends ConfigRequestBase.Builder {
        private String apiKey;
        private String date;
        private String ssid;
        private Optional<String> tcString;
        private Optional<String> ccpaString;

        @Override
        ConfigRequestBase build() {
            // The Optional fields are not checked and may still be null here.
            if (apiKey != null && date != null && ssid != null) {
                return new ConfigRequest(apiKey, date, ssid, tcString, ccpaString);
            }
            // Each missing name is appended with a leading space; for example, with only apiKey
            // set the message is "Missing required properties: date ssid".
            StringBuilder builder = new StringBuilder();
            if (apiKey == null) {
                builder.append(" apiKey");
            }
            if (date == null) {
                builder.append(" date");
            }
            if (ssid == null) {
                builder.append(" ssid");
            }
            throw new IllegalStateException("Missing required properties:" + builder);
        }

        @Override
        public ConfigRequestBase.Builder apiKey(String value) {
            // Failing fast on null here means a missing property reported by build can only come
            // from a setter that was never called; date and ssid follow the same rule.
            if (value == null) {
                throw new NullPointerException("Null apiKey");
            }
            apiKey = value;
            return this;
        }

        @Override
        public ConfigRequestBase.Builder ccpaString(@Nullable String value) {
            // Optional.ofNullable turns null into Optional.empty(), so once this setter runs the
            // field is no longer null.
            ccpaString = Optional.ofNullable(value);
            return this;
        }

        @Override
        public ConfigRequestBase.Builder date(String value) {
            if (value == null) {
                throw new NullPointerException("Null date");
            }
            date = value;
            return this;
        }

        @Override
        public ConfigRequestBase.Builder tcString(@Nullable String value) {
            tcString = Optional.ofNullable(value);
            return this;
        }

        @Override
        public ConfigRequestBase.Builder ssid(String value) {
            if (value == null) {
                throw new NullPointerException("Null ssid");
            }
            ssid = value;
            return this;
        }
    }
}
