package com.pelnotra.youngtunes.mvc.common;

/** {@link ApiCallback} that also hears of a failure that came with the server's reply. */
public interface ApiErrorCallback extends ApiCallback {
    void onExpFailed(int code, String msg, String response);
}
