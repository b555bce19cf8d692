package com.pelnotra.youngtunes.downservice;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttp client for file downloads, and the header name a ranged download uses. */
public class HttpClientManager {
    public static final String HEADER_RANGE = "Range";

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** The value of a Range header that asks for the bytes from {@code offset} on. */
    public static String rangeFrom(long offset) {
        return "bytes=" + offset + "-";
    }
}
