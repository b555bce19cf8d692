package com.pelnotra.youngtunes.data.newnet;

/**
 * Reply of the API: a status code (200 when it went well), a message and the data.
 */
public class BaseResponse<T> {

    public int status;
    public String msg;
    public T data;

    public boolean isError() {
        return status != 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
