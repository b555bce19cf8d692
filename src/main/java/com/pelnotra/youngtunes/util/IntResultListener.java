package com.pelnotra.youngtunes.util;

/**
 * Callback that receives an integer value.
 */
public interface IntResultListener {
    void onResult(int targetValue);
}
