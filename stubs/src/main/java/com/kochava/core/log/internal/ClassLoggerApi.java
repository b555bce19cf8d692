// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the logger of one SDK class.
package com.kochava.core.log.internal;

public interface ClassLoggerApi {

    void warn(Object message);
}
