/*
 * Two success paths: raw response text, or an already parsed object.
 */
package com.pelnotra.youngtunes.mvc.common;

public interface ObjectResultCallback {
    void onSuccess(int statusCode, String raw);
    void onLoaded(int statusCode, Object data);
}
