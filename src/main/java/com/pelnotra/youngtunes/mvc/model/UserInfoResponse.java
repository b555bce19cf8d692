/*
 * Serializable reply whose data field is an AccountBean.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {
    public AccountBean data;
}
