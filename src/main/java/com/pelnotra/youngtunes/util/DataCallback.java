package com.pelnotra.youngtunes.util;

/**
 * Hands back one loaded value.
 */
public interface DataCallback {
    void onData(Object data);
}
