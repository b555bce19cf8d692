package com.pelnotra.youngtunes.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that reports when the reply (or the failure) arrived; subclasses that
 * override onResponse/onFailure call super to keep the time reported.
 */
public abstract class ApiCallback3<T> implements Callback<T> {

    private ProgressCallback progressCallback;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (progressCallback != null) {
            progressCallback.onProgress(System.currentTimeMillis());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (progressCallback != null) {
            progressCallback.onProgress(System.currentTimeMillis());
        }
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public interface ProgressCallback {
        void onProgress(long time);
    }
}
