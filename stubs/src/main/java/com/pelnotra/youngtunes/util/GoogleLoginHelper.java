// Stand-in for the app's Google Sign-In helper (play-services-auth is not served): it can't sign anyone in.
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Google sign-in for the login, sign-up and comment screens; here no account is ever signed in. */
public class GoogleLoginHelper {

    private final Activity activity;

    private GoogleLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public static GoogleLoginHelper create(Activity activity) {
        return new GoogleLoginHelper(activity);
    }

    public static GoogleLoginHelper getInstance(Activity activity) {
        return new GoogleLoginHelper(activity);
    }

    public boolean isSignedIn() {
        return false;
    }

    public boolean isConnected() {
        return isSignedIn();
    }

    public void signOut() {
    }

    /** Would show Google's account picker; nothing answers here, so no result comes back. */
    public void signIn(int requestCode) {
    }

    public void startSignIn(int requestCode) {
        signIn(requestCode);
    }

    /** The account a sign-in result carries: none. */
    public GoogleSignInAccount getSignInAccount(Intent data) {
        return null;
    }

    public GoogleSignInAccount getAccountFromIntent(Intent data) {
        return getSignInAccount(data);
    }
}
