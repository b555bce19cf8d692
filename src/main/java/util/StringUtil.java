package util;

/** The ad screen's string lookup: like the app's, it hands back its input. */
public final class StringUtil {

    private StringUtil() {
    }

    public static String convert(String value) {
        return value;
    }
}
