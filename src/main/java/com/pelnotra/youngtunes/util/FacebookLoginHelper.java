/*
 * Signs in with Facebook, then fetches the user's profile. login registers one callback with the
 * shared LoginManager and starts the sign-in. On success it sends a Graph "me" request and passes
 * the profile JSON to the current callback. A missing profile goes to onFailed and then onFailure.
 * A cancel is dropped, and errors go to onError. The callback is read when each answer arrives, so
 * setCallback takes effect even after login.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Collections;

/** Facebook login for the login, sign-up and comment screens: logs in, then reads the user's profile. */
public class FacebookLoginHelper {

    /** The screens override the answers they handle. */
    public interface FacebookLoginCallback {
        default void onSuccess(JSONObject object, GraphResponse response) {
        }

        default void onFailed(JSONObject object, GraphResponse response) {
        }

        default void onFailure(JSONObject object, GraphResponse response) {
        }

        default void onError(FacebookException exception) {
        }
    }

    private final Activity activity;
    private final CallbackManager callbackManager;
    private FacebookLoginCallback callback;
    /**
     * Makes sure this helper registers with the LoginManager only once, so repeated logins don't
     * stack callbacks.
     */
    private boolean registered;

    public FacebookLoginHelper(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    public void setCallback(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    public void login() {
        if (!registered) {
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    GraphRequest.newMeRequest(result.getAccessToken(), (object, response) -> {
                        // Answers that arrive with no callback set are dropped.
                        if (callback == null) {
                            return;
                        }
                        if (object != null) {
                            callback.onSuccess(object, response);
                        } else {
                            // Both methods are called, so a screen that overrides either name
                            // hears of the failure.
                            callback.onFailed(null, response);
                            callback.onFailure(null, response);
                        }
                    }).executeAsync();
                }

                // A cancelled login reports nothing to the callback.
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
            registered = true;
        }
        // Asks for no extra read permissions.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.<String>emptyList());
    }

    public void logIn() {
        login();
    }

    /**
     * Acts on the shared LoginManager, not on this helper, and leaves registered unchanged.
     */
    public static void logout() {
        LoginManager.getInstance().logOut();
    }
}
