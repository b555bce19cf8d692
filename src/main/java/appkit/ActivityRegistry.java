package appkit;

/** {@link tracking.AppSession} under the name its callers use. */
public class ActivityRegistry extends tracking.AppSession {
}
