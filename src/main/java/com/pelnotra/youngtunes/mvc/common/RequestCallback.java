package com.pelnotra.youngtunes.mvc.common;

/**
 * {@link ResultCallback} under the name some callers use: the reply of a 200 status arrives as
 * onFailure(200, body), errors as onSuccess(code, msg).
 */
public interface RequestCallback extends ResultCallback {
}
