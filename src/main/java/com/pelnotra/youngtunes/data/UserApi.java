/*
 * Builds a form POST of profile fields and hands it to ApiClient.requestPost with a ResultCallback
 * that reports back to the caller's ApiCallback2, wrapping results as a retrofit2 Response or an
 * IOException. replyType supplies the class JsonUtils parses a reply into, read from the
 * callback's generic superclass. For that to yield a concrete bean, the callback passed in must be
 * a subclass, such as an anonymous one, that fixes T to a concrete class.
 */
package com.pelnotra.youngtunes.data;

import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.mvc.common.ApiClient;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;

import org.xutils.http.RequestParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import json.JsonUtils;
import retrofit2.Response;

/**
 * Profile edits of an account (name, gender, birthday, phone), posted to the server's user/update;
 * the reply is read as the bean the callback names. A changed picture is not uploaded here.
 */
public final class UserApi {

    /**
     * Only static helpers here, so no instance is ever made.
     */
    private UserApi() {
    }

    public static <T> void updateProfile(String name, String gender, String birthday, String uid, String imagePath,
                                         int imageChanged, String phone, ApiCallback2<T> callback) {
        // Each field goes out under the server's own key, for example name as user_name and
        // birthday as user_birth.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/user/update/");
        params.addParameter("uid", uid);
        params.addParameter("user_name", name);
        params.addParameter("user_gender", gender);
        params.addParameter("user_birth", birthday);
        params.addParameter("phone", phone);
        // The trailing "user/update" is a separate argument to requestPost, apart from the URL
        // built above.
        ApiClient.requestPost(params, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String message) {
                callback.onFailure(null, new IOException(statusCode + " " + message));
            }

            @Override
            public void onFailure(int code, String json) {
                T body = JsonUtils.fromJson(json, replyType(callback));
                callback.onResponse(null, Response.success(body));
            }
        }, "user/update");
    }

    /** The bean type the callback was declared with (ApiCallback2<Bean>). */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> replyType(ApiCallback2<T> callback) {
        // Only the direct generic superclass is read, so a type argument is found only when the
        // callback's class directly extends a parameterized type.
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Takes the first type argument, for example UserInfoBean from new
            // ApiCallback2<UserInfoBean>() {}.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A nested generic such as List<Bean> is a ParameterizedType, not a Class, so it falls
            // through to the Object fallback.
            if (arg instanceof Class) {
                return (Class<T>) arg;
            }
        }
        // Raw or type-variable arguments end here, and the unchecked cast means no error is raised
        // at this point.
        return (Class<T>) Object.class;
    }
}
