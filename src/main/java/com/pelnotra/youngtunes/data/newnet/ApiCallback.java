/*
 * Reactive Streams subscriber for items extending BaseResponse that reduces every outcome to three
 * hooks: onSuccess, onFailure with a message, and onFinish. An item whose isError() is true goes
 * to onFailure with its getMsg(). A thrown error is classified by type into an ExceptionReason,
 * which onException maps to a resource string passed to onFailure. onFinish runs after either
 * terminal signal, onError or onComplete, but not after onNext.
 */
package com.pelnotra.youngtunes.data.newnet;

import com.google.gson.JsonParseException;
import com.pelnotra.youngtunes.util.ResourceUtils;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

/**
 * Description:
 * 新的网络请求返回处理
 */

public abstract class ApiCallback<T extends BaseResponse> implements Subscriber<T> {

    /**
     * Requests unbounded demand at once; without a request the publisher would never emit, and
     * this lifts any backpressure limit on the stream.
     */
    @Override public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override public void onNext(T t) {
        if (!t.isError()) {
            onSuccess(t);
        } else {
            onFailure(t.getMsg());
        }
    }

    /**
     * The first matching type decides the reason; for example a SocketTimeoutException is an
     * InterruptedIOException and becomes CONNECT_TIMEOUT, while a Retrofit HttpException for a
     * non-2xx status becomes BAD_NETWORK.
     */
    @Override public void onError(Throwable t) {
        t.printStackTrace();
        // 请求失败处理
        if (t instanceof HttpException) {
            // 网络请求错误
            onException(ExceptionReason.BAD_NETWORK);
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            // 连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (t instanceof InterruptedIOException) {
            // 连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
            // 解析错误
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        // 请求完成
        onFinish();
    }

    @Override public void onComplete() {
        onFinish();
    }

    /**
     * 预定义异常处理
     * 可重写此方法，来统一处理异常、通知用户
     */
    public void onException(ExceptionReason reason) {
        // The base version only turns the reason into a fixed ResourceUtils string, so network
        // failures and server-reported errors both arrive through the single onFailure hook.
        switch (reason) {
            case CONNECT_ERROR:
                onFailure(ResourceUtils.getInstance().getString(251));//连接错误
                break;
            case CONNECT_TIMEOUT:
                onFailure(ResourceUtils.getInstance().getString(299));//连接超时
                break;
            case BAD_NETWORK:
                onFailure(ResourceUtils.getInstance().getString(275));//网络错误
                break;
            case PARSE_ERROR:
                onFailure(ResourceUtils.getInstance().getString(565));  //解析错误
                break;
            default:
                onFailure(ResourceUtils.getInstance().getString(478));//未知错误
                break;
        }
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(T t);

    /**
     * 请求失败
     */
    public abstract void onFailure(String msg);

    /**
     * 请求完成
     */
    public abstract void onFinish();

}
