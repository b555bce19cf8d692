package com.pelnotra.youngtunes.data.bean;

/** The user info bean under another name: its DataBean5 is UserInfoBean's. */
public class UserProfileBean extends UserInfoBean {
}
