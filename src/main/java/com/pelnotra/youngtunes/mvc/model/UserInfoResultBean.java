/*
 * Serializable reply whose data field is a UserBean.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class UserInfoResultBean implements Serializable {
    public UserBean data;
}
