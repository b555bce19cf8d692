/*
 * Wraps one UserInfoBean in data, readable only through getData.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UserInfoResponseBean implements Serializable {
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }
}
