package com.pelnotra.youngtunes.mvc.common;

public interface ApiCallback {
    void onSuccess();
    void onError();
}
