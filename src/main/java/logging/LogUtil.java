package logging;

import android.util.Log;

/** Debug log of the API client. */
public class LogUtil {

    private static final String TAG = "ApiClient";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
