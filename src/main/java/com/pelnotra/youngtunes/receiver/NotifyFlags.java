package com.pelnotra.youngtunes.receiver;

/**
 * What a push notice points at (kept in PushMessageBean.flag).
 */
public final class NotifyFlags {
    public static final String FLAG_MOVIE = "movie";
    public static final String FLAG_SHOW = "show";
    public static final String FLAG_NOTICE = "notice";
    public static final String FLAG_PROMO = "promo";
    public static final String FLAG_BANNER = "banner";

    private NotifyFlags() {
    }
}
