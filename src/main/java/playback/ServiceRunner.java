package playback;

/** Holds the mode the player service is started in (UIHelper sets it before handing over a queue). */
public class ServiceRunner {

    private static int mode;

    public static void setMode(int newMode) {
        mode = newMode;
    }
}
