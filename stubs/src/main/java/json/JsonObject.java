// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): com.kochava.core.json.internal.JsonObject, the JsonObjectApi over org.json.
package json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class JsonObject implements JsonObjectApi {
    private final JSONObject json;

    private JsonObject(JSONObject json) {
        this.json = json;
    }

    public static JsonObjectApi build() {
        return new JsonObject(new JSONObject());
    }

    /** Text that is no JSON object gives an empty object. */
    public static JsonObjectApi buildWithString(String text) {
        try {
            return new JsonObject(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return build();
        }
    }

    public static JsonObjectApi buildWithJSONObject(JSONObject json) {
        return buildWithString(json.toString());
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a NaN or infinite number is not stored
        }
    }

    @Override
    public synchronized void setString(String key, String value) {
        put(key, value);
    }

    @Override
    public synchronized void setDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public synchronized void setBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public synchronized void setJsonObject(String key, JsonObjectApi value) {
        put(key, value.toJSONObject());
    }

    @Override
    public synchronized void join(JsonObjectApi other) {
        JSONObject source = other.toJSONObject();
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, source.opt(key));
        }
    }

    @Override
    public synchronized JsonObjectApi copy() {
        return buildWithString(json.toString());
    }

    @Override
    public synchronized int length() {
        return json.length();
    }

    @Override
    public synchronized JSONObject toJSONObject() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public synchronized String toString() {
        return json.toString();
    }
}
