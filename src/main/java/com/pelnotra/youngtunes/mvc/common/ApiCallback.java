/*
 * Callback contract for API results, with optional no-argument success and error hooks.
 */
package com.pelnotra.youngtunes.mvc.common;

public interface ApiCallback {
    default void onSuccess() {}
    default void onError() {}

    void onSuccess(int code, String response);

    void onFailed(int code, String msg);
}
