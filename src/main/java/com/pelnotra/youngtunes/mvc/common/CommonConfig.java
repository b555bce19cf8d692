package com.pelnotra.youngtunes.mvc.common;

/**
 * Shared settings of the app's common screens.
 */
public final class CommonConfig {

    /** Type of the notice dialog shown over the player. */
    public static int noticeType = 1;

    private CommonConfig() {
    }
}
