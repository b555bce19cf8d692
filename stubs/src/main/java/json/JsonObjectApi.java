// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): com.kochava.core.json.internal.JsonObjectApi, a JSON object with typed setters.
package json;

import org.json.JSONObject;

public interface JsonObjectApi {

    void setString(String key, String value);

    void setDouble(String key, double value);

    void setBoolean(String key, boolean value);

    void setJsonObject(String key, JsonObjectApi value);

    /** Copies every entry of the other object into this one, replacing same keys. */
    void join(JsonObjectApi other);

    JsonObjectApi copy();

    int length();

    JSONObject toJSONObject();
}
