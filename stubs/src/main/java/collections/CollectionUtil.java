// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): com.kochava.core.util.internal CollectionUtil, list helpers.
package collections;

import java.util.ArrayList;
import java.util.List;

import json.JsonArrayApi;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    /** The string entries of the array, in order; a null array gives an empty list. */
    public static List<String> fromJsonArray(JsonArrayApi array) {
        List<String> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            String value = array.getString(i, null);
            if (value != null) {
                list.add(value);
            }
        }
        return list;
    }
}
