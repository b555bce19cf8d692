// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): com.kochava.core.util.internal TextUtil, text checks.
package utils;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
