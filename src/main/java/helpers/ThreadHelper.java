package helpers;

/** {@link json.ThreadUtils} under the name its callers use. */
public class ThreadHelper extends json.ThreadUtils {
}
