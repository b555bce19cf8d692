// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): com.kochava.core.json.internal.JsonArray, the JsonArrayApi over org.json.
package json;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArray implements JsonArrayApi {
    private final JSONArray json;

    private JsonArray(JSONArray json) {
        this.json = json;
    }

    /** Text that is no JSON array gives an empty array when emptyOnError, else null. */
    public static JsonArrayApi buildWithString(String text, boolean emptyOnError) {
        try {
            return new JsonArray(new JSONArray(text));
        } catch (JSONException | NullPointerException e) {
            return emptyOnError ? new JsonArray(new JSONArray()) : null;
        }
    }

    @Override
    public int length() {
        return json.length();
    }

    @Override
    public String getString(int index, String fallback) {
        Object value = json.opt(index);
        return value instanceof String ? (String) value : fallback;
    }
}
