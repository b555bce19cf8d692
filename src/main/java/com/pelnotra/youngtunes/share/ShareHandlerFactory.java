package com.pelnotra.youngtunes.share;

/**
 * Share state shared by the share handlers and the pages that wait for a share to come back.
 */
public class ShareHandlerFactory {
    public static boolean shareEnabled;
    public static boolean pendingResult;
}
