/*
 * Retrofit callback base that hands the current time in milliseconds to an optional listener when
 * the call either returns a response or fails; its nested OnGetResponseTime is a separate type
 * from the interface of the same name in ICallback.
 */
package com.pelnotra.youngtunes.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ICallbackWord<T> implements Callback<T> {
    private OnGetResponseTime listener;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if(listener!=null) {
            listener.onResponseTime(System.currentTimeMillis()); //记录获取结束时间
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if(listener!=null){
            listener.onResponseTime(System.currentTimeMillis());
        }
    }

    public void setListener(OnGetResponseTime listener) {
        this.listener = listener;
    }

    public interface OnGetResponseTime{
        void onResponseTime(long time);
    }

}
