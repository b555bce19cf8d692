package com.pelnotra.youngtunes.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the music API that reports when the reply (or the failure) arrived.
 * Subclasses that override onResponse/onFailure call super to keep the time reported.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    private ProgressListener listener;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (listener != null) {
            listener.onProgress(System.currentTimeMillis());
        }
        onSuccess(call, response);
    }

    /** The reply arrived (called from onResponse). */
    public void onSuccess(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (listener != null) {
            listener.onProgress(System.currentTimeMillis());
        }
    }

    public void progress(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {
        void onProgress(long time);
    }
}
