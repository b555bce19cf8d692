package callback;

/** Told whether an image could be fetched into Glide's cache. */
public interface ImageLoadCallback {
    void onFailed();

    void onSuccess();
}
