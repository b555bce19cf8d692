/*
 * Base Retrofit callback that reports System.currentTimeMillis() to an optional listener on both a
 * response and a failure, marking the moment the call ended; subclasses that override onResponse
 * or onFailure keep this reporting only by calling super.
 */
package com.pelnotra.youngtunes.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用来监听事件的回调
 */
public abstract class ICallback<T> implements Callback<T> {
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
