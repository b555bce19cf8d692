/*
 * Holds constant keys and one request code for VIP status and purchase handling. Every String
 * value comes from j0_2.l, computed once when the class is initialized, and the final class
 * exposes only static fields.
 */
package com.pelnotra.youngtunes.data;

import com.pelnotra.youngtunes.util.j0_2;

public final class GPConstants {

    /**
     * Because these String values are computed at runtime, they are not compile-time constants:
     * they are not inlined into callers and cannot serve as switch case labels.
     */
    public static final String GP_VIP_USER = j0_2.l("",
            "");

    public static final String GP_BUY_VIP_REFRESH = j0_2.l("",
            "");

    public static final String GP_BUY_VIP_YEAR_REFRESH = j0_2.l("",
            "");

    public static final String GP_MUSIC_BACK_REFRESH = j0_2.l("",
            "");

    public static final String GP_TIME_VIP_REFRESH = j0_2.l("",
            "");

    /**
     * This int is a compile-time constant, so it is inlined into calling classes, which must be
     * recompiled if it changes.
     */
    public static final int REQUEST_CODE_SUBS = 1002; // 订阅
    public static final String GP_TIME_VIP = j0_2.l("", "");

    public static final String GP_TIME_VIP_START_TIME = j0_2.l("",
            "");

    public static final String GP_TIME_VIP_HOURS = j0_2.l("",
            "");

    public static final String GP_SUBSCRIPTION_ID = j0_2.l("",
            "");

    /**
     * google支付
     */
    public static final String RESPONSE_CODE = j0_2.l("", "");
    public static final String PRODUCT_ID = j0_2.l("", "");
    public static final String INAPP_PURCHASE_DATA = j0_2.l("",
            "");

    public static final String INAPP_DATA_SIGNATURE = j0_2.l("",
            "");

}
