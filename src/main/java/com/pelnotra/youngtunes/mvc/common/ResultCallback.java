/*
 * Basic status callback; DetailedResultCallback extends it with a detail string.
 */
package com.pelnotra.youngtunes.mvc.common;

public interface ResultCallback {
    void onSuccess(int statusCode, String message);

    void onFailure(int code, String errorText);
}
