/*
 * Builds the app's Retrofit API service and the OkHttp client underneath it. The constructor
 * prepares one Retrofit.Builder and one OkHttpClient. The builder gets an RxJava2 call adapter, a
 * main-thread callback executor, and a CryptoConverterFactory made from Gson and a 16-character
 * key. build and buildService then attach the server URL from ApiConfig and that client, and
 * create the interface. The client runs two application interceptors in order: the first times
 * each call and logs its URL, a body preview, the elapsed milliseconds and the headers; the second
 * replaces form-encoded bodies with a single encrypted field. getService keeps one ApiService for
 * the whole process, created on first use.
 */
package com.pelnotra.youngtunes.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.util.CryptoUtils;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import logging.LogUtil;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit client. Lazily built with OkHttp interceptors for logging and
 * encrypted form bodies.
 */
public class ApiClient {

    /** Cached API client instance. */
    private volatile static ApiService service;

    /** Retrofit configuration. */
    private Retrofit.Builder retrofitBuilder;

    /** HTTP client. */
    private OkHttpClient httpClient;

    /** Cached service. */
    private ApiService cachedService;

    /**
     * Only prepares the builder and the client; no server URL is set here, so nothing can be
     * created until build or buildService adds one. The converter key is the first 16 characters
     * of deriveKey's result, so substring throws if that result is shorter than 16.
     */
    ApiClient() {
        // Retrofit builder.
        retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // replies to enqueued calls arrive on the main thread (Retrofit's default on Android)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(CryptoConverterFactory.create(new Gson(),
                        CryptoUtils.deriveKey("72").substring(0, 16)));

        // OkHttp client.
        this.httpClient = createHttpClient();
    }

    /** Builds the shared OkHttp client with logging and body encryption interceptors. */
    private OkHttpClient createHttpClient() {
        // Connect, read and write each time out after 30 seconds. NO_PROXY makes connections go
        // direct, ignoring any proxy set on the device. Interceptors run in the order they are
        // added, so the logging one wraps the encrypting one: its timing includes the encryption,
        // and response.request() is the rewritten request.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .proxy(java.net.Proxy.NO_PROXY)
                .addInterceptor(new Interceptor() {
                    @Override
                    public @NonNull
                    Response intercept(@NonNull Chain chain) throws IOException {
                        Request request = chain.request();
                        // nanoTime is monotonic, so the difference is a valid duration even if the
                        // wall clock changes during the call.
                        long start = System.nanoTime();
                        Response response = chain.proceed(request);
                        long end = System.nanoTime();
                        // peekBody copies at most 1,048,576 bytes without consuming the body, so
                        // the caller still reads the full response; only the logged copy is cut
                        // short.
                        ResponseBody responseBody = response.peekBody(1024 * 1024L);
                        // The four arguments fill the resolved format string in this order: URL,
                        // body text, milliseconds, headers. Dividing the nanosecond difference by
                        // 1e6 gives milliseconds as a double, e.g. 250,000,000 ns gives 250.0.
                        LogUtil.log(String.format(StringResolver.resolve("", "")
                                , response.request().url()
                                , responseBody.string()
                                , (end - start) / 1e6
                                , response.headers()));
                        // Hands the response on untouched; logging has no effect on what the
                        // caller receives.
                        return response;
                    }
                }).addInterceptor(chain ->
                {
                    Request request = chain.request();
                    RequestBody body = request.body();
                    try {
                        // Only FormBody bodies are rewritten. A null body (as on GET) fails
                        // instanceof, so such requests and other body types pass through as they
                        // are.
                        if (body instanceof FormBody) {
                            FormBody oldFormBody = (FormBody) body;
                            // The form fields are flattened to one string, then turned into bytes
                            // with the platform default charset, because the no-argument getBytes
                            // is used.
                            String oldHttpParams = CryptoUtils.formBodyToString(oldFormBody);
                            byte[] oldBytes = oldHttpParams.getBytes();
                            String encryptedBody = CryptoUtils.encrypt(oldBytes, CommonConstants.proAdUrl);

                            // newBuilder keeps the URL and headers of the original request; the
                            // method is set to POST with a form body holding only the encrypted
                            // text.
                            request = request.newBuilder()
                                    .post(new FormBody.Builder().add("", encryptedBody).build())
                                    .build();
                        }
                    } catch (Exception ignore) {
                    }
                    return chain.proceed(request);
                }).connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
                .build();
    }

    /** Returns the shared ApiService instance. */
    public static ApiService getService() {

        // Double-checked locking: the outer check skips the lock once the service exists, and the
        // inner check stops two threads that both passed the outer check from building it twice;
        // the volatile field makes the finished object visible to other threads.
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    // The ApiClient made here is dropped after buildService returns; only the
                    // service it produced is kept.
                    service = new ApiClient().buildService();
                }
            }
        }
        return service;
    }

    /** Builds another service interface of the same server on this client. */
    <T> T build(Class<T> serviceClass) {
        // Each call builds a new Retrofit on the shared builder and OkHttpClient, so every service
        // made this way shares the interceptors and the 5-connection pool. The base URL is read
        // from ApiConfig at call time and fixed into that Retrofit.
        return retrofitBuilder
                .baseUrl(com.pelnotra.youngtunes.mvc.common.ApiConfig.getServerUrl())
                .client(httpClient)
                .build()
                .create(serviceClass);
    }

    /** Builds the API service lazily. */
    ApiService buildService() {
        // Caches per ApiClient instance: the first call reads the server URL and creates the
        // service, and later calls return the same object even if ApiConfig's URL has changed
        // since.
        if (cachedService == null) {
            cachedService = retrofitBuilder
                    .baseUrl(com.pelnotra.youngtunes.mvc.common.ApiConfig.getServerUrl())
                    .client(httpClient)
                    .build()
                    .create(ApiService.class);
        }
        return cachedService;
    }
}
