// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): com.kochava.core.log.internal.Logger, the SDK's logger that builds one logger per class.
package logging;

import com.kochava.core.log.internal.ClassLogger;
import com.kochava.core.log.internal.ClassLoggerApi;

public final class Logger {
    private static final Logger instance = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    public ClassLogger buildClassLogger(String sdkName, String className) {
        return new ClassLogger(sdkName, className);
    }

    public static void logInvalidParameter(ClassLoggerApi logger, String methodName, String paramName, Object value) {
        logger.warn(methodName + ": Invalid value for " + paramName + " (" + value + ")");
    }
}
