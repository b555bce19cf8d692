package com.pelnotra.youngtunes.newplayer.util;

import java.io.InterruptedIOException;
import java.nio.channels.ClosedByInterruptException;

/** Tells an interrupted request from a failed one. */
public final class InterruptionUtil {

    private InterruptionUtil() {
    }

    /** True if the throwable, or one of its causes, comes from an interrupted thread. */
    public static boolean isInterruption(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof InterruptedException || t instanceof InterruptedIOException
                    || t instanceof ClosedByInterruptException) {
                return true;
            }
            if (t.getCause() == t) break;
        }
        return false;
    }

    /** The stream info of a video page url, looked up when subscribed. */
    public static io.reactivex.Single<org.schabi.newpipe.extractor.stream.StreamInfo> getStreamInfo(int serviceId,
                                                                                               final String url,
                                                                                               boolean forceLoad) {
        return io.reactivex.Single.fromCallable(() -> org.schabi.newpipe.extractor.stream.StreamInfo.getInfo(url));
    }
}
