package com.pelnotra.youngtunes.data;

import com.pelnotra.youngtunes.util.StringResolver;

public final class ParamKeys {



    public static final String PARAM_KEY_A= StringResolver.resolve("", "");
    public static final String PARAM_KEY_B= StringResolver.resolve("", "");
    public static final String PARAM_KEY_C= StringResolver.resolve("", "");
    public static final String PARAM_KEY_D= StringResolver.resolve("", "");
    public static final String PARAM_KEY_E= StringResolver.resolve("", "");
    public static final String PARAM_KEY_F= StringResolver.resolve("", "");
    public static final String PARAM_KEY_G= StringResolver.resolve("", "");
    public static final String PARAM_KEY_H= StringResolver.resolve("", "");
    public static final String PARAM_KEY_J= StringResolver.resolve("", "");
    public static final String PARAM_KEY_K= StringResolver.resolve("", "");
    public static final String PARAM_KEY_L= StringResolver.resolve("", "");

    public static final String PARAM_KEY_M= StringResolver.resolve("", "");
    public static final String PARAM_KEY_N= StringResolver.resolve("", "");

    public static final int REQUEST_CODE =1002;
}
