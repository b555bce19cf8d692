// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the cached state of the wait for a network connection.
package connection;

public interface WaitStatusApi {

    boolean isSettled();

    boolean hasDelay();

    long getDelayMillis();
}
