package callback;

/** Told the result of an action that had to wait (a permission asked for, a step done). */
public interface ActionCallback {
    void onResult(int result);
}
