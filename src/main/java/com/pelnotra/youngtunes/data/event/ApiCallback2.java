package com.pelnotra.youngtunes.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the API calls; callers override onResponse, or onSuccess which every
 * reply reaches unless onResponse is overridden.
 */
public abstract class ApiCallback2<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }

    public void onSuccess(Call<T> call, Response<T> response) {
    }
}
