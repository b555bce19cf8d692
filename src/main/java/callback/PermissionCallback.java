package callback;

/** Answers a permission request with the result code of the permissions asked for. */
public interface PermissionCallback {
    void onPermissionResult(int result);
}
