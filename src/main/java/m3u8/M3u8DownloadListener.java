package m3u8;

/** Events of an M3U8 download (com.hdl.m3u8.M3U8DownloadTask): start, each segment, bytes so far, end. */
public interface M3u8DownloadListener {
    void onStart();

    void onSegmentProgress(long progress, int current, int total);

    void onProgress(long progress);

    void onError(Throwable error);

    void onSuccess();
}
