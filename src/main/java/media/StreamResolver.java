package media;

/**
 * Resolves a stream to a playable URL; its progress is reported through {@link Callback}.
 */
public class StreamResolver {

    public interface Callback {
        void onUrlReady(StreamResolver resolver, String url);

        void onComplete(StreamResolver resolver);

        void onRateChanged(StreamResolver resolver, float rate);

        void onProgress(StreamResolver resolver, int progress, long bytes);

        void onError(StreamResolver resolver, String message);
    }
}
