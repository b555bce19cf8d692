/*
 * Receives either the produced File or a failure reason string.
 */
package com.pelnotra.youngtunes.mvc.common;

import java.io.File;

public interface FileCallback {
    void onSuccess(File file);
    void onFailed(String reason);
}
