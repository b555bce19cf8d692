// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): com.kochava.core.json.internal.JsonArrayApi, a JSON array.
package json;

public interface JsonArrayApi {

    int length();

    String getString(int index, String fallback);
}
