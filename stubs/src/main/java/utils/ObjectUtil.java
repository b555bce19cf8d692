// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): com.kochava.core.util.internal ObjectUtil, conversions of loosely typed values.
package utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import json.JsonObject;
import json.JsonObjectApi;

public final class ObjectUtil {
    private ObjectUtil() {
    }

    /** "true"/"false" text (any case) or a Boolean; anything else gives the fallback. */
    public static Boolean optBoolean(Object value, Boolean fallback) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return fallback;
    }

    /**
     * A JsonObjectApi from a JsonObjectApi, JSONObject, Map, Bundle or JSON text; anything else
     * gives an empty object when emptyOnFailure, else null.
     */
    public static JsonObjectApi toJsonObject(Object value, boolean emptyOnFailure) {
        if (value instanceof JsonObjectApi) {
            return ((JsonObjectApi) value).copy();
        }
        if (value instanceof JSONObject) {
            return JsonObject.buildWithJSONObject((JSONObject) value);
        }
        if (value instanceof String) {
            try {
                return JsonObject.buildWithJSONObject(new JSONObject((String) value));
            } catch (JSONException e) {
                return emptyOnFailure ? JsonObject.build() : null;
            }
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(json, String.valueOf(entry.getKey()), entry.getValue());
            }
            return JsonObject.buildWithJSONObject(json);
        }
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            JSONObject json = new JSONObject();
            for (String key : bundle.keySet()) {
                put(json, key, bundle.get(key));
            }
            return JsonObject.buildWithJSONObject(json);
        }
        return emptyOnFailure ? JsonObject.build() : null;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            // values JSON cannot hold are left out
        }
    }
}
