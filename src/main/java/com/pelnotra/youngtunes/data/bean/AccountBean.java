package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

/** A sign-in answer (the account's data) with the account and password it was asked with. */
public class AccountBean extends LoginResultBean {
    public String account;
    public String password;

    public AccountBean() {
    }

    public AccountBean(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
