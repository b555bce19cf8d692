package callbacks;

/**
 * Receives a state once it has been read.
 */
public interface StateCallback<T> {
    void accept(T state);
}
