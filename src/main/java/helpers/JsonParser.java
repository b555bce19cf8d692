package helpers;

/** {@link json.JsonUtils} under the name its callers use. */
public class JsonParser extends json.JsonUtils {
}
