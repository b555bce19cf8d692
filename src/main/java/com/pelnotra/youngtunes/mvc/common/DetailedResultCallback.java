package com.pelnotra.youngtunes.mvc.common;

/**
 * Result callback that can also receive an extra detail string.
 */
public interface DetailedResultCallback extends ResultCallback {
    void onResultWithMessage(int code, String message, String detail);
}
