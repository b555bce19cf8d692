// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the endpoint set of the init response, read from JSON (name to URL).
package com.kochava.tracker.init.internal;

import json.JsonObjectApi;

public final class InitResponseUrls {
    private final JsonObjectApi urls;

    private InitResponseUrls(JsonObjectApi urls) {
        this.urls = urls;
    }

    public static InitResponseUrls buildWithJson(JsonObjectApi json) {
        return new InitResponseUrls(json.copy());
    }

    public String getUrl(String name) {
        return urls.toJSONObject().optString(name, null);
    }
}
