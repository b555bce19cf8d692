/*
 * Holds shared constants: request parameter keys that StringResolver produces when the class
 * loads, one int request code, and plain string keys whose text matches their names. Callers refer
 * to these instead of repeating literals, so every user of a key sees the same value.
 */
package com.pelnotra.youngtunes.data;

import com.pelnotra.youngtunes.util.StringResolver;

public final class ParamKeys {



    /**
     * Each of these values comes from a method call, so none is a compile-time constant. They are
     * computed once, in the order written, when ParamKeys is first initialized.
     */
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

    /**
     * An int literal in a static final field is a compile-time constant, so javac copies it into
     * the code of each caller. Changing it means recompiling every class that uses it.
     */
    public static final int REQUEST_CODE =1002;

    // Keys the callers name (plain keys, each value unique in this class).
    public static final String EVENT_LOGIN_CHANGED = "EVENT_LOGIN_CHANGED";
    /**
     * String literals in static final fields are inlined into callers in the same way. Code that
     * compares these keys must use equals, because a match does not depend on the strings being
     * the same object.
     */
    public static final String EVENT_PAY_SUCCESS = "EVENT_PAY_SUCCESS";
    public static final String EVENT_PURCHASED = "EVENT_PURCHASED";
    public static final String EVENT_QUEUE_CHANGED = "EVENT_QUEUE_CHANGED";
    public static final String EVENT_RESUME_PLAYBACK = "EVENT_RESUME_PLAYBACK";
    public static final String EVENT_VIP_RESTORED = "EVENT_VIP_RESTORED";
    public static final String EXTRA_DATA_SIGNATURE = "EXTRA_DATA_SIGNATURE";
    public static final String EXTRA_PAY_CODE = "EXTRA_PAY_CODE";
    public static final String EXTRA_PAY_MESSAGE = "EXTRA_PAY_MESSAGE";
    public static final String EXTRA_PAY_RESULT = "EXTRA_PAY_RESULT";
    public static final String EXTRA_PURCHASE_DATA = "EXTRA_PURCHASE_DATA";
    public static final String EXTRA_RESPONSE_CODE = "EXTRA_RESPONSE_CODE";
    public static final String KEY_IS_PAID = "KEY_IS_PAID";
    public static final String KEY_IS_VIP = "KEY_IS_VIP";
    public static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
    public static final String KEY_STATUS = "KEY_STATUS";
    public static final String SKU_VIP = "SKU_VIP";
    public static final String STATUS_SUCCESS = "STATUS_SUCCESS";
    public static final String TRIAL_DURATION = "TRIAL_DURATION";
    public static final String TRIAL_START_TIME = "TRIAL_START_TIME";
    public static final String TRIAL_ACTIVE = "TRIAL_ACTIVE";
    public static final String FEATURE_ENABLED = "FEATURE_ENABLED";
}
