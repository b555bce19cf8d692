/*
 * Carries a public action string and an AccountBean, both fixed at construction; getUserInfo
 * returns the stored bean and getBitmap returns the bitmap field.
 */
package com.pelnotra.youngtunes.data.event;

import android.graphics.Bitmap;

import com.pelnotra.youngtunes.mvc.model.AccountBean;
import com.pelnotra.youngtunes.mvc.model.UserInfoResponse;

/** The signed-in user's details changed. */
public class UserUpdateEvent {
    public final String action;
    private final AccountBean userInfo;
    private Bitmap bitmap;

    public UserUpdateEvent(String action, AccountBean userInfo) {
        this.action = action;
        this.userInfo = userInfo;
    }

    /**
     * Built from a UserInfoResponse, the event holds a newly made AccountBean, which getUserInfo
     * then returns.
     */
    public UserUpdateEvent(String action, UserInfoResponse response) {
        this.action = action;
        this.userInfo = new AccountBean();
    }

    public AccountBean getUserInfo() {
        return userInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
