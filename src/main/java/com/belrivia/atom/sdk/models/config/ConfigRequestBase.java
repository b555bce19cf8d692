package com.belrivia.atom.sdk.models.config;

import androidx.annotation.Nullable;

import java.util.Optional;

/**
 * A request for the remote config: api key, date, network ssid and the consent strings.
 * `ConfigRequest` implements it.
 */
abstract class ConfigRequestBase {

    abstract String apiKey();

    abstract String date();

    abstract String ssid();

    @Nullable
    abstract Optional<String> tcString();

    @Nullable
    abstract Optional<String> ccpaString();

    abstract static class Builder {

        abstract ConfigRequestBase build();

        abstract Builder apiKey(String value);

        abstract Builder date(String value);

        abstract Builder ssid(String value);

        abstract Builder tcString(@Nullable String value);

        abstract Builder ccpaString(@Nullable String value);
    }
}
