/*
 * Copies a file on a new thread started per call. The target's parent folders are created first,
 * and an existing target is replaced. The listener hears the result on that worker thread.
 */
package com.pelnotra.youngtunes.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies a file off the calling thread and says how it went. */
public class FileCopyUtils {

    public static void copy(final String from, final String to, final FileCopyListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File target = new File(to);
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    // This runs on the worker thread, so any UI work in the listener must be
                    // posted to the main thread.
                    listener.onSuccess();
                } catch (IOException | RuntimeException e) {
                    // A missing source or any I/O error ends up here. So does a RuntimeException
                    // thrown by onSuccess, so onFailure can follow onSuccess.
                    listener.onFailure();
                }
            }
        }).start();
    }

    public interface FileCopyListener {
        void onSuccess();

        void onFailure();
    }
}
