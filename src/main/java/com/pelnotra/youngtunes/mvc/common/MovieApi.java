/*
 * Builds one POST per server call. Each public method makes RequestParams from the server URL and
 * a path, adds that call's fields, and hands them to ApiClient.requestPost. With them go a
 * callback made by forward and a label equal to the path's segment. forward is where ApiClient's
 * result convention is turned round into the ApiCallback one. The ResultCallback overload of
 * getCountryCodes skips forward and gets ApiClient's convention unchanged.
 */
package com.pelnotra.youngtunes.mvc.common;

import org.xutils.http.RequestParams;

/**
 * Movie, comment and account calls of the app's API, sent through {@link ApiClient#requestPost}
 * (encrypted, common params added). The reply goes to {@link ApiCallback#onSuccess(int, String)}
 * when its status is 200, else to {@link ApiCallback#onFailed(int, String)}.
 */
public class MovieApi {

    /**
     * Plain string concatenation: the path is appended to the server URL unchanged, so "/user/"
     * gives the server URL followed by /user/.
     */
    private static RequestParams params(String path) {
        return new RequestParams(ApiClient.getServerUrl() + path);
    }

    /** Hands ApiClient's result (success arrives as onFailure(200, body)) on to the callback. */
    private static ResultCallback forward(final ApiCallback callback) {
        // A new adapter for each request; it keeps only the callback it wraps.
        return new DetailedResultCallback() {
            @Override
            public void onSuccess(int statusCode, String message) {
                // In ApiClient's convention onSuccess carries an error code and message, so here
                // it becomes onFailed.
                callback.onFailed(statusCode, message);
            }

            @Override
            public void onFailure(int code, String body) {
                callback.onSuccess(code, body);
            }

            @Override
            public void onResultWithMessage(int code, String message, String detail) {
                // A failure that came with a message and a detail. An ApiErrorCallback gets all
                // three values through onExpFailed. Any other ApiCallback gets only code and
                // message through onFailed, and the detail is dropped.
                if (callback instanceof ApiErrorCallback) {
                    ((ApiErrorCallback) callback).onExpFailed(code, message, detail);
                } else {
                    callback.onFailed(code, message);
                }
            }
        };
    }

    /**
     * Sends type, movie_id, page and select_type to /comments/; page and select_type are added as
     * ints.
     */
    public static void getComments(String type, String movieId, int page, int selectType, ApiCallback callback) {
        RequestParams params = params("/comments/");
        params.addParameter("type", type);
        params.addParameter("movie_id", movieId);
        params.addParameter("page", page);
        params.addParameter("select_type", selectType);
        ApiClient.requestPost(params, forward(callback), "comments");
    }

    /**
     * Posts a new comment with the commenter's uid and user name; the reply comes back through
     * forward like every other call here.
     */
    public static void submitComment(String type, String uid, String movieId, String content, String userName, ApiCallback callback) {
        RequestParams params = params("/comment/");
        params.addParameter("type", type);
        params.addParameter("uid", uid);
        params.addParameter("movie_id", movieId);
        params.addParameter("content", content);
        params.addParameter("user_name", userName);
        ApiClient.requestPost(params, forward(callback), "comment");
    }

    public static void getRecommend(String movieId, ApiCallback callback) {
        RequestParams params = params("/recommend/");
        params.addParameter("movie_id", movieId);
        ApiClient.requestPost(params, forward(callback), "recommend");
    }

    /**
     * Reads an album's songs from the path /45/, with the album id sent under the key id.
     */
    public static void getSongsByAlbum(String albumId, ApiCallback callback) {
        RequestParams params = params("/45/");
        params.addParameter("id", albumId);
        ApiClient.requestPost(params, forward(callback), "45");
    }

    /** Sign-up / sign-in with a Google or Facebook account. */
    public static void socialLogin(int loginType, String email, String account, String password, int platform,
                                   String openId, String avatar, String name, ApiCallback callback) {
        // All eight fields are sent on every call, whatever login_type is.
        RequestParams params = params("/register/");
        params.addParameter("login_type", loginType);
        params.addParameter("email", email);
        params.addParameter("account", account);
        params.addParameter("password", password);
        params.addParameter("platform", platform);
        params.addParameter("open_id", openId);
        params.addParameter("avatar", avatar);
        params.addParameter("name", name);
        ApiClient.requestPost(params, forward(callback), "register");
    }

    public static void getUserInfo(String uid, ApiCallback callback) {
        RequestParams params = params("/user/");
        params.addParameter("uid", uid);
        ApiClient.requestPost(params, forward(callback), "user");
    }

    /**
     * Wraps the callback with forward and hands on to the ResultCallback overload, so both
     * overloads send the same request.
     */
    public static void getCountryCodes(ApiCallback callback) {
        getCountryCodes(forward(callback));
    }

    /** The countries with their dial codes: rows of [id, name, country code, dial code]. */
    public static void getCountryCodes(ResultCallback callback) {
        // Sends no fields of its own; the caller's ResultCallback gets ApiClient's convention
        // directly, without forward's swap.
        ApiClient.requestPost(params("/countries/"), callback, "countries");
    }

    /**
     * Email and phone codes share the path /code/, and the fields sent (email, or phone and voice)
     * tell them apart. The ApiErrorCallback type lets forward hand detailed failures to
     * onExpFailed.
     */
    public static void sendEmailCode(String email, ApiErrorCallback callback) {
        RequestParams params = params("/code/");
        params.addParameter("email", email);
        ApiClient.requestPost(params, forward(callback), "code");
    }

    /**
     * voice is sent as an int next to the phone number.
     */
    public static void sendPhoneCode(String phone, int voice, ApiErrorCallback callback) {
        RequestParams params = params("/code/");
        params.addParameter("phone", phone);
        params.addParameter("voice", voice);
        ApiClient.requestPost(params, forward(callback), "code");
    }
}
