package callback;

/**
 * A row or section that can reload what it shows.
 */
public interface Refreshable {
    void refresh();
}
