package com.belrivia.atom.sdk.rules.matchers;

import org.json.JSONObject;

/**
 * The "history" query of a cohort, kept as the JSON object it came in.
 */
public class HistoryMatcher {
    private final JSONObject query;

    public HistoryMatcher(JSONObject query) {
        this.query = query;
    }

    public JSONObject getQuery() {
        return query;
    }
}
