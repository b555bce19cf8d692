package json;

/** {@link JsonUtils} under the name its callers use. */
public class JsonUtil extends JsonUtils {
}
