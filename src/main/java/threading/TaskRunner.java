package threading;

/** {@link json.ThreadUtils} under the name its callers use. */
public class TaskRunner extends json.ThreadUtils {
}
