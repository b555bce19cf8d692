/*
 * Callback with two outcomes, each carrying an untyped result object.
 */
package com.pelnotra.youngtunes.mvc.apptools.sub;

public interface ResultCallback {
    void onResult(Object obj);
    
    void onCancel(Object obj);
}
