/*
 * Routes every Retrofit response, including non-2xx HTTP statuses, to onSuccessful, and sends both
 * transport failures and any Exception thrown inside onSuccessful to onFail, so parsing errors in
 * a subclass reach the same failure hook.
 */
package com.pelnotra.youngtunes.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 用来监听事件的回调
 */
public abstract class ICallback2<T> implements Callback<T> {

    @Override public void onResponse(Call<T> call, Response<T> response) {
        try {
            onSuccessful(call, response);
        } catch (Exception e) {
            onFail(call, e);
        }
    }

    @Override public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t);
    }

    public abstract void onSuccessful(Call<T> call, Response<T> response);

    public abstract void onFail(Call<T> call, Throwable t);
}
